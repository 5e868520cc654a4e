package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ContactStore;
import com.dalveren.app.data.store.ContactUpdateHelper;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.ui.follow.following.ContactInteractor;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The phone-book upload under the name the recommend-friends graph builds it by: the same work as
 * {@link ContactInteractor} (changes of the phone book, or all of it when forced, answered by
 * CONTACT_UPLOAD_DONE / CONTACT_UPLOAD_ERROR), one instance per screen. The UI status store and
 * the update helper the graph hands in take no part in the upload.
 */
public class ContactsInteractor extends ContactInteractor {

    public ContactsInteractor(NetworkEventBus eventBus, DeviceStore deviceStore, UiStatusStore uiStatusStore,
            ContactUpdateHelper contactUpdateHelper, ContactStore contactStore) {
        super(eventBus, contactStore, deviceStore);
    }
}
