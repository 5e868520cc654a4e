/*
 * Marks every stored contact of one requested type as followed and writes the change back through
 * the contact store. followAll stores the type in a field and then calls execute from
 * BaseInteractor, which leads to onExecute and the read, update and save. The type reaches the
 * work only through that field, so it has to be set before execute runs.
 */
package com.dalveren.app.ui.follow.following.recommend;

import com.dalveren.app.data.store.ContactInfoStore;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;

public class FollowAllDbInteractor extends BaseInteractor {

  private final ContactInfoStore contactStore;
  private int contactType;

  public FollowAllDbInteractor(
      NetworkEventBus eventBus,
      ContactInfoStore contactStore
  ) {
    super(eventBus);
    this.contactStore = contactStore;
  }

  @Override
  protected String getName() {
    return "FollowAllDBInteractor";
  }

  /**
   * Loads all contacts of the stored type, sets each one's following flag, and saves the whole
   * list in one call. An empty list still reaches saveContacts.
   */
  private void followAllContacts() {

    // Db Operation
    final List<DBContactInfo> contactList = contactStore.getContactsByType(contactType);
    for (DBContactInfo contactInfo : contactList) {
      contactInfo.setFollowing(true);
    }
    contactStore.saveContacts(contactList);
  }

  // Entry point
  public void followAll(int contactType) {
    // This must come before execute because onExecute takes no argument and reads the type from
    // this field.
    this.contactType = contactType;
    execute();
  }

  @Override
  protected void onExecute() {
    followAllContacts();
  }
}
