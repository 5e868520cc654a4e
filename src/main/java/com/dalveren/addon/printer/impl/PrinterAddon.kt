/*
 * Builds the printer module factory around a supplied PrinterBridge.
 */
package com.dalveren.addon.printer.impl

import com.dalveren.addon.printer.PrinterBridge
import com.dalveren.addon.printer.PrinterModuleFactory

class PrinterAddon(provider: PrinterBridge) : PrinterModuleFactory(provider)
