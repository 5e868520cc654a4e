package com.dalveren.app.data.store;

/**
 * Made new for each ContactsInteractor by the recommend-friends graph (RecommendComponentImpl).
 * Nothing in the program calls a member of it: the upload's work is ContactInteractor's.
 */
public class ContactUpdateHelper {
}
