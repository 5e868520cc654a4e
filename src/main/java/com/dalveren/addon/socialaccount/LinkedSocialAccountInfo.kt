/*
 * Holds a linked social account's id, name and email as a value type: equality and hashing use all
 * three fields, so two instances match only when every field matches, with null name or email
 * hashed as 0.
 */
package com.dalveren.addon.socialaccount

class LinkedSocialAccountInfo(val id: String, private val name: String?, private val email: String?) {

    override fun equals(other: Any?): Boolean = run {
        if (this === other) {
            return@run true
        } else {
            return@run other is LinkedSocialAccountInfo &&
                id == other.id &&
                name == other.name &&
                email == other.email
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "LinkedSocialAccountInfo(id=$id, name=$name, email=$email)"
}
