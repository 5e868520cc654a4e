/*
 * Two helpers for tidying phone-number text: one always drops spaces and also drops parentheses
 * when they pair up, and the other returns everything after the first occurrence of a given
 * character.
 */
package com.dalveren.phonenumber

import java.util.Stack

// Spaces are always removed; brackets are only stripped when they are balanced.
fun String.removeValidSpacesAndBrackets(): String {
    val result = StringBuilder()
    val validateStack = Stack<Char>()
    for (char in this) {
        when (char) {
            ' ' -> {
            }
            '(' -> validateStack.push('(')
            ')' -> {
                // A ')' with no open '(' on top is pushed rather than ignored, so an unmatched
                // closer keeps all brackets; for example ")(" pushes both and stays unchanged.
                if (validateStack.isNotEmpty() && validateStack.peek() == '(') {
                    validateStack.pop()
                } else {
                    validateStack.push(')')
                }
            }
        }
        if (char != ' ') result.append(char)
    }
    if (validateStack.isEmpty()) {
        val temp = result.toString()
        result.clear()
        for (char in temp) {
            if (char != '(' && char != ')') {
                result.append(char)
            }
        }
    }
    return result.toString()
}

fun String.takeAllAfter(char: Char): String {
    val result = StringBuilder()
    var passed = false
    for (c in this) {
        // The character is appended before the match check, so the first match itself is skipped
        // but later ones are kept: "+65+1" with '+' gives "65+1", and a string without the
        // character gives "".
        if (passed) result.append(c)
        if (c == char) {
            passed = true
        }
    }
    return result.toString()
}
