package com.dalveren.app.ui.follow.following;

import com.dalveren.app.data.store.ContactInfoStore;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;

/**
 * Reads the stored contacts of one type (the people the user may follow) off the main thread and
 * posts them as {@link #CONTACTS_LOADED} with a {@link Loaded}.
 */
public class FollowingInteractor extends BaseInteractor {

    public static final String CONTACTS_LOADED = "FOLLOWING_CONTACTS_LOADED";

    private final ContactInfoStore contactStore;
    private volatile int contactType;

    public FollowingInteractor(NetworkEventBus eventBus, ContactInfoStore contactStore) {
        super(eventBus);
        this.contactStore = contactStore;
    }

    public void load(int contactType) {
        this.contactType = contactType;
        execute();
    }

    @Override
    protected String getName() {
        return "FollowingInteractor";
    }

    @Override
    protected void onExecute() {
        int type = contactType;
        eventBus.post(CONTACTS_LOADED, new Loaded(type, contactStore.getContactsByType(type)));
    }

    /** The contacts of one type as stored when read. */
    public static final class Loaded {
        public final int contactType;
        public final List<DBContactInfo> contacts;

        public Loaded(int contactType, List<DBContactInfo> contacts) {
            this.contactType = contactType;
            this.contacts = contacts;
        }
    }
}
