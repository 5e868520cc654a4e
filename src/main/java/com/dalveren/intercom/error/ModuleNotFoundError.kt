package com.dalveren.intercom.error

/**
 * No registered provider offers the module that was called.
 */
class ModuleNotFoundError : IntercomError("Module not found")
