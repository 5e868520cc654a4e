/*
 * Keeps four of its eight constructor arguments (account, accountKind, name, nameKind) as
 * read-only properties.
 */
package com.dalveren.sdk.modules.app.contact

class ContactAccount(key: String, account: String, accountKind: Int?, displayAccount: String, name: String, contactId: String, nameKind: Int?, extra: Int?) {
    val account: String = account
    val accountKind: Int? = accountKind
    val name: String = name
    val nameKind: Int? = nameKind
}
