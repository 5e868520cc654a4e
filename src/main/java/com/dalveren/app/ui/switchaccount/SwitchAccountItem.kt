/*
 * Sealed base for list rows, so the set of row kinds is closed; AccountItem and EmptyAccountItem
 * are the kinds used here.
 */
package com.dalveren.app.ui.switchaccount

sealed class SwitchAccountItem
