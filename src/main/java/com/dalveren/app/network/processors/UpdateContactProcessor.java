/*
 * Handles the reply to a contact upload, command 110. A zero error code counts as success, and so
 * does code 3, which also sets a per-user contact-limit flag in the data store. On success, the
 * handler pulls the cached UpdateContactsRequest and drops the contacts the server reports as
 * skipped. It then writes the remaining phone, email and Facebook contacts and removals to the
 * ContactStore, and reconciles the returned Shopee users with the friends module. Each success
 * ends by posting contactUploadDone with the request id and contact count; errors and failed
 * requests post contactUploadError instead.
 */
package com.dalveren.app.network.processors;

import android.util.Pair;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ContactStore;
import com.dalveren.app.database.orm.bean.DBShopeeContact;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.network.ProtoMessageParser;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.data.ResponseDetailData;
import com.dalveren.app.network.request.chat.UpdateContactsRequest;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.friends.ContactResultInfo;
import com.dalveren.app.util.product.StringMatcher;
import com.dalveren.app.manager.TransientCache;
import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.dalveren.friends.FriendsModule;
import com.dalveren.friends.RefreshFriendInfoListener;
import com.dalveren.friends.api.GetFriendInfoRequest;
import com.dalveren.protocol.action.ContactMeta;
import com.dalveren.protocol.action.ContactShopeeUser;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.SkippedContact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class UpdateContactProcessor extends BaseProcessor implements ResponseParser<ResponseCommon> {

	private UpdateContactHandler getHandler() {
		return ShopeeApplication.getInstance().getAppComponent().updateContactProcessor();
	}

	@Override
	public Pair<String, ResponseCommon> parseResponse(byte[] buffer) throws IOException {
		// Unlike onResponse, this parse passes buffer.length as the third argument, and it returns
		// the request id paired with the response.
		ResponseCommon res = ProtoMessageParser.PARSER.parseFrom(buffer, 0, buffer.length, ResponseCommon.class);
		return new Pair<>(res.requestid, res);
	}

	@Override
	public void onResponse(byte[] buffer, int userId) throws IOException {
		ResponseCommon responseCommon = ProtoMessageParser.PARSER.parseFrom(buffer, 0, userId, ResponseCommon.class);
		getHandler().handleResponse(responseCommon);
	}

	@Override
	public void onRequestFailed(String requestId) {
		getHandler().failRequest(requestId);
	}

	@Override
	public int getCommandId() {
		return 110;
	}

	public static class UpdateContactHandler {
		private final NetworkEventBus appComponent;
		private final ContactStore contactStore;
		private final GetFriendInfoInteractor contactInteractor;
		private final DataStorePackage dataStore;
		private final UserInfo userInfo;
		private final FriendsModule friendsModule;

		public UpdateContactHandler(NetworkEventBus appComponent, ContactStore contactStore,
									GetFriendInfoInteractor contactInteractor, DataStorePackage dataStore,
									UserInfo userInfo, FriendsModule friendsModule) {
			this.appComponent = appComponent;
			this.contactStore = contactStore;
			this.contactInteractor = contactInteractor;
			this.dataStore = dataStore;
			this.userInfo = userInfo;
			this.friendsModule = friendsModule;
		}

		private boolean isSuccess(ResponseCommon responseCommon) {
			// Error code 3 (contact limit reached) is still handled as a success
			if (responseCommon.errcode.intValue() == 0
					|| responseCommon.errcode.intValue() == 3) {
                return true;
            }

            // Failure posts the error event before returning false, so callers only need to
            // return.
            postContactError(responseCommon);
            return false;
		}

		/**
		 * Asks the friends module to refresh info for the given users with empty callbacks, so the
		 * outcome is ignored, then syncs friends when isFriendsContactsByAccountEnabled is true.
		 * handleResponse calls this on a background executor.
		 */
		private void syncFriendsInfo(List<Integer> userIds) {
			friendsModule.refreshFriendInfoApi(new GetFriendInfoRequest(userIds),
					new RefreshFriendInfoListener() {
						@Override
						public void onRefreshFriendInfoError(String errMsg) {
						}

						@Override
						public void onRefreshFriendInfoSuccess() {
						}
					}, 2);
			if (friendsModule.isFriendsContactsByAccountEnabled()) {
				friendsModule.syncShopeeFriends();
			}
		}

		private void postContactError(ResponseCommon responseCommon) {
			// The cached request is removed here only to count its contacts; on success
			// handleResponse removes it instead, so only one path takes it. A missing request
			// reports a count of 0.
			UpdateContactsRequest request = (UpdateContactsRequest) TransientCache.getInstance().removeRequest(responseCommon.requestid);
			int countAll = 0;
			if (request != null) {
				countAll = request.countContacts();
			}
			ResponseDetailData<ContactResultInfo> response =
					new ResponseDetailData<>(responseCommon.errcode, responseCommon.err_message,
							new ContactResultInfo(responseCommon.requestid, countAll, false));
			EventBusChannel<Object> channel = appComponent.getNetworkBus().contactUploadError;
			channel.setData(response);
			channel.post();
		}

		public void failRequest(String requestId) {
			ResponseCommon.Builder resBuilder = new ResponseCommon.Builder();
			resBuilder.errcode = -100;
			// The request id is set here, unlike the other processors' failure paths, so
			// postContactError can find and count the cached request.
			resBuilder.requestid = requestId;
			ResponseCommon res = resBuilder.build();
			postContactError(res);
		}

		public void handleResponse(ResponseCommon responseCommon) {
			if (!isSuccess(responseCommon)) {
				return;
			}

            String requestid = responseCommon.requestid;

			// The request is removed from TransientCache by id; without it, no contact lists are
			// touched and only the done event is posted.
			UpdateContactsRequest request = (UpdateContactsRequest) TransientCache.getInstance().removeRequest(responseCommon.requestid);

			if (request != null) {
				List<ContactMeta> phoneContacts = request.getPhoneContacts();
				List<ContactMeta> emailContacts = request.getEmailContacts();
				List<ContactMeta> removePhone = request.getRemovePhone();
				List<ContactMeta> removeEmail = request.getRemoveEmail();
				List<ContactMeta> fbContacts = request.getFacebookContacts();
				List<ContactMeta> removeFB = request.getRemoveFacebook();

				if (responseCommon.errcode.intValue() == 3) {
	                // The flag key ends in the current user's id: user 42 gives
	                // CONTACT_LIST_UPLOAD_CONTACT_LIMIT_ERROR_42.
	                String key = "CONTACT_LIST_UPLOAD_CONTACT_LIMIT_ERROR_" + (userInfo.getUserId());
	                dataStore.getProvider().save(key, "true", false);
	            }

	            List<SkippedContact> skippedContacts = responseCommon.skipped_contacts;

				// Remove skipped contacts from the uploaded contact lists
				if (!ListUtils.isNullOrEmpty(skippedContacts)) {
					// The lists are copied before removals so the request's own lists are not
					// changed.
					if (phoneContacts != null) {
						phoneContacts = new ArrayList<>(phoneContacts);
					}
					if (emailContacts != null) {
						emailContacts = new ArrayList<>(emailContacts);
					}
					if (fbContacts != null) {
						fbContacts = new ArrayList<>(fbContacts);
					}
					for (SkippedContact entry: skippedContacts) {
						if (phoneContacts != null) {
                            int index = kotlin.collections.CollectionsKt.indexOfFirst(phoneContacts, new Function1<ContactMeta, Boolean>() {
                                @Override
                                public Boolean invoke(ContactMeta it) {
                                    return StringMatcher.matches(it.name, String.valueOf(entry.account));
                                }
                            });
							if (index > -1) {
								phoneContacts.remove(index);
								// A match in the phone list ends the search for this entry.
								// Otherwise the first match is removed from the email list and the
								// first match from the Facebook list, possibly one from each.
								continue;
							}
						}
						if (emailContacts != null) {
                            int index = kotlin.collections.CollectionsKt.indexOfFirst(emailContacts, new Function1<ContactMeta, Boolean>() {
                                @Override
                                public Boolean invoke(ContactMeta it) {
                                    return StringMatcher.matches(it.name, String.valueOf(entry.account));
                                }
                            });
                            if (index > -1) {
								emailContacts.remove(index);
							}
						}
						if (fbContacts != null) {
							int index = kotlin.collections.CollectionsKt.indexOfFirst(fbContacts, new Function1<ContactMeta, Boolean>() {
                                @Override
                                public Boolean invoke(ContactMeta it) {
									return StringMatcher.matches(it.name, String.valueOf(entry.account));
								}
                            });
							if (index > -1) {
								fbContacts.remove(index);
							}
						}
					}
				}

				// The second argument pairs with the source list: 1 for phone, 3 for email and 2
				// for Facebook, in both updates and deletions.
				if (!ListUtils.isNullOrEmpty(phoneContacts)) {
					contactStore.updateContacts(phoneContacts, 1);
				}
				if (!ListUtils.isNullOrEmpty(emailContacts)) {
					contactStore.updateContacts(emailContacts, 3);
				}
				if (!ListUtils.isNullOrEmpty(fbContacts)) {
					contactStore.updateContacts(fbContacts, 2);
				}
				if (!ListUtils.isNullOrEmpty(removePhone)) {
					contactStore.deleteContacts(removePhone, 1);
				}
				if (!ListUtils.isNullOrEmpty(removeEmail)) {
					contactStore.deleteContacts(removeEmail, 3);
				}
				if (!ListUtils.isNullOrEmpty(removeFB)) {
					contactStore.deleteContacts(removeFB, 2);
				}

                if (!ListUtils.isNullOrEmpty(responseCommon.shopee_contacts)) {
					List<Integer> userIds = new ArrayList<>();
					List<Integer> phoneContactUserIds = new ArrayList<>();
					List<Integer> removedFriendUserIds = new ArrayList<>();
					List<Integer> removedFbContactUserIds = new ArrayList<>();
                    for (ContactShopeeUser entry: responseCommon.shopee_contacts) {
                        DBShopeeContact contact = contactStore.getContact(entry.account);
                        // A userid of 0 sends a stored contact's user id to the friend removal
                        // list, and also to the list passed to deleteFBContacts when its source
                        // type is 1. With no stored contact, the entry is ignored.
                        if (entry.userid == 0) {
                        	if (contact != null) {
								if (contact.getSourceType() == 1) {
									removedFbContactUserIds.add(contact.getUserId());
								}
                        		removedFriendUserIds.add(contact.getUserId());
							}
						} else {
							// Every entry with a nonzero userid gets a friend info request; those
							// whose stored contact has source type 1 are also refreshed through
							// syncFriendsInfo.
							if (contact != null && contact.getSourceType() == 1) {
								phoneContactUserIds.add(entry.userid);
							}
                        	userIds.add(entry.userid);
						}
                    }

					friendsModule.deleteFriends(removedFriendUserIds);
					friendsModule.deleteFBContacts(removedFbContactUserIds);
					// countShopeeUsers gets the full response list, including entries with userid
					// 0.
					contactStore.countShopeeUsers(responseCommon.shopee_contacts);
					// Friend info for the matched users is requested under the upload's request
					// id.
					contactInteractor.requestFriendInfo(requestid, userIds);
					// syncFriendsInfo runs on a background executor, so it may finish after
					// contactUploadDone is posted.
					org.androidannotations.api.BackgroundExecutor.execute(() -> {
						syncFriendsInfo(phoneContactUserIds);
					});
				} else {
					// A response with no Shopee users posts contactUploadNoShopeeUser before the
					// done event below.
					EventBusChannel<Object> chan = appComponent.getNetworkBus().contactUploadNoShopeeUser;
					chan.setData(requestid);
					chan.post();
				}
            }

            // contactUploadDone posts on every success, even without a cached request, in which
            // case the count is 0.
            int countAll = 0;
			if (request != null) {
				countAll = request.countContacts();
			}

			EventBusChannel<Object> chan = appComponent.getNetworkBus().contactUploadDone;
			chan.setData(new ContactResultInfo(requestid, countAll, false));
			chan.post();
        }
	}
}
