package com.dalveren.app.ui.switchaccount

/**
 * Single shared placeholder row (an object: a Java class cannot extend the sealed
 * SwitchAccountItem).
 */
object EmptyAccountItem : SwitchAccountItem()
