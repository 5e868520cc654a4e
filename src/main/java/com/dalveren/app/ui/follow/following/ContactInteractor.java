package com.dalveren.app.ui.follow.following;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ContactStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.database.orm.bean.DBShopeeContact;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.network.request.chat.UpdateContactsRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.friends.ContactPermissionHelper;
import com.dalveren.app.util.friends.UpdateContactsStartEvent;
import com.dalveren.protocol.action.ContactMeta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads the phone book for the friends match: the numbers the contact store does not hold yet
 * (or holds under another name) go as additions, stored numbers gone from the phone book as
 * removals; a forced upload sends the whole phone book again. Contacts go in requests of at most
 * {@link #BATCH}; the upload's request id and its requests' ids are posted first as an
 * {@link UpdateContactsStartEvent}. The server's answers come back through UpdateContactProcessor,
 * which stores what was uploaded and posts CONTACT_UPLOAD_DONE or CONTACT_UPLOAD_ERROR per request.
 * Without the contacts permission nothing is read or sent.
 */
public class ContactInteractor extends BaseInteractor {

    static final int BATCH = 500;
    private static final int PHONE = 1;

    private final ContactStore contactStore;
    private final DeviceStore deviceStore;
    private volatile boolean force;
    private volatile String requestId;

    public ContactInteractor(NetworkEventBus eventBus, ContactStore contactStore, DeviceStore deviceStore) {
        super(eventBus);
        this.contactStore = contactStore;
        this.deviceStore = deviceStore;
    }

    /** Uploads the changes of the phone book; with force, all of it. */
    public void load(boolean force) {
        this.force = force;
        this.requestId = null;
        execute();
    }

    /** A forced upload reported under the caller's request id. */
    public void sync(String requestId) {
        this.force = true;
        this.requestId = requestId;
        execute();
    }

    @Override
    protected String getName() {
        return "ContactInteractor";
    }

    @Override
    protected String getPriority() {
        return "ContactInteractor";
    }

    @Override
    protected void onExecute() {
        boolean forced = force;
        String uploadId = requestId != null ? requestId : UUID.randomUUID().toString();
        if (!ContactPermissionHelper.hasContactsPermission()) {
            return;
        }
        Map<String, String> phoneBook = readPhoneBook(ShopeeApplication.getContext().getContentResolver());
        List<ContactMeta> added = new ArrayList<>();
        List<ContactMeta> removed = new ArrayList<>();
        Map<String, String> stored = new LinkedHashMap<>();
        for (DBShopeeContact contact : contactStore.getContacts(PHONE, 0)) {
            stored.put(contact.getAccount(), contact.getName());
        }
        for (Map.Entry<String, String> entry : phoneBook.entrySet()) {
            if (forced || !stored.containsKey(entry.getKey())
                    || !TextUtils.equals(stored.get(entry.getKey()), entry.getValue())) {
                added.add(new ContactMeta(entry.getValue(), entry.getKey()));
            }
        }
        for (String account : stored.keySet()) {
            if (!phoneBook.containsKey(account)) {
                removed.add(new ContactMeta(stored.get(account), account));
            }
        }

        List<UpdateContactsRequest> requests = new ArrayList<>();
        for (int start = 0; start < Math.max(added.size(), removed.size()); start += BATCH) {
            UpdateContactsRequest request = new UpdateContactsRequest();
            request.setPhoneContacts(slice(added, start));
            request.setRemovePhone(slice(removed, start));
            request.setClearAll(false);
            request.setDeviceId(deviceStore.getDeviceId());
            request.setDeviceFingerprint(deviceStore.getDeviceFingerprint());
            requests.add(request);
        }
        List<String> subRequestIds = new ArrayList<>();
        for (UpdateContactsRequest request : requests) {
            subRequestIds.add(request.getRequestInfo().getId());
        }
        eventBus.getNetworkBus().contactUploadStart.send(new UpdateContactsStartEvent(uploadId, subRequestIds, forced));
        for (UpdateContactsRequest request : requests) {
            request.submit();
        }
    }

    private static List<ContactMeta> slice(List<ContactMeta> contacts, int start) {
        return new ArrayList<>(contacts.subList(Math.min(start, contacts.size()), Math.min(start + BATCH, contacts.size())));
    }

    /** Number (without spaces, dashes and brackets) to the name it is saved under. */
    private static Map<String, String> readPhoneBook(ContentResolver resolver) {
        Map<String, String> contacts = new LinkedHashMap<>();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (!TextUtils.isEmpty(number)) {
                    contacts.put(number.replaceAll("[\\s\\-()]", ""), cursor.getString(1));
                }
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
