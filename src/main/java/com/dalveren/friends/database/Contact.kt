package com.dalveren.friends.database

/**
 * An immutable contact row combining friend data with an optional local contact name and phone,
 * with flags derived from relationType.
 */
data class Contact(
    val userId: Int,
    val userName: String? = null,
    val shopName: String? = null,
    val portrait: String? = null,
    val contactName: String? = null,
    val phoneNumber: String? = null,
    val relationType: Int,
    val chatCounter: Int,
    val lastActivityTime: Int,
    val isSeller: Boolean,
    val isPhonePrivate: Boolean,
    val isMasked: Boolean) {

    /**
     * Only relationType 2 sets hasMyContact, while 1 and 3 set isFriend, so no value sets both.
     */
    val hasMyContact: Boolean
        get() = relationType == 2

    val isFriend: Boolean
        get() = relationType == 1 || relationType == 3

    val displayName: String?
        get() {
            // Falls back in order: contactName, then shopName for sellers, then phoneNumber only
            // if it is not private and hasMyContact. For example, with no contact name, a
            // non-seller, relationType 2 and a public phone, the phone is shown; with relationType
            // 1 the result is null.
            return contactName ?: (if (isSeller) shopName else null)
            ?: if (phoneNumber != null && !isPhonePrivate && hasMyContact) phoneNumber
            else null
        }
}
