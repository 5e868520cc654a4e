/*
 * Phone number and name used to prefill the system contact-insert screen.
 */
package com.dalveren.friends.bridge

data class AddContactRequest(val phoneNumber: String?, val name: String?)
