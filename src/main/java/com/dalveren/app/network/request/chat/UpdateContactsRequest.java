/*
 * Builds a contacts update that adds and removes phone, email and Facebook contacts, can clear all
 * contacts, and identifies the device. Setters only store values. send hands the request to the
 * parent, then caches it in TransientCache. The message is built from whatever fields are set at
 * build time, and countContacts reports how many contacts are being added.
 */
package com.dalveren.app.network.request.chat;

import android.util.Base64;

import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ContactMeta;
import com.dalveren.protocol.action.UpdateContacts;
import com.squareup.wire.Message;

import java.util.List;

import okio.ByteString;

public class UpdateContactsRequest extends NetworkRequest implements CompatRequest {

    private List<ContactMeta> emailContacts;
    private List<ContactMeta> facebookContacts;
    private List<ContactMeta> phoneContacts;
    private List<ContactMeta> removeEmail;
    private List<ContactMeta> removeFacebook;
    private List<ContactMeta> removePhone;

    /**
     * Boxed; it stays null until setClearAll is called and is passed to the builder as is.
     */
    private Boolean clearAll;
    private String deviceId;
    private byte[] deviceFingerprint;

    @Override
    public Message buildMessage() {
        // deviceFingerprint and deviceId must be non-null here, because ByteString.of and
        // Base64.decode throw on null. deviceId is expected as a Base64 string; it is decoded to
        // raw bytes with DEFAULT flags, and malformed input throws IllegalArgumentException.
        return new UpdateContacts.Builder()
                .requestid(getRequestInfo().getId())
                .add_phone(phoneContacts)
                .add_email(emailContacts)
                .add_facebookid(facebookContacts)
                .remove_email(removeEmail)
                .remove_facebookid(removeFacebook)
                .remove_phone(removePhone)
                .device_fingerprint(ByteString.of(deviceFingerprint))
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .clear_all_contacts(clearAll)
                .build();
    }

    @Override
    protected void send() {
        // The parent send runs first, so the request is put in the cache only after it returns; if
        // super.send throws, nothing is cached.
        super.send();
        TransientCache.getInstance().putRequest(this);
    }

    public List<ContactMeta> getEmailContacts() {
        return emailContacts;
    }

    public List<ContactMeta> getFacebookContacts() {
        return facebookContacts;
    }

    public List<ContactMeta> getPhoneContacts() {
        return phoneContacts;
    }

    public List<ContactMeta> getRemoveEmail() {
        return removeEmail;
    }

    public List<ContactMeta> getRemoveFacebook() {
        return removeFacebook;
    }

    public List<ContactMeta> getRemovePhone() {
        return removePhone;
    }

    /**
     * Counts only the three add lists, never the removals, and treats a null list as empty. For
     * example, 3 phone, null Facebook and 2 email contacts give 5.
     */
    public int countContacts() {
        int count = 0;

        if (phoneContacts != null) {
            count += phoneContacts.size();
        }

        if (facebookContacts != null) {
            count += facebookContacts.size();
        }

        if (emailContacts != null) {
            count += emailContacts.size();
        }

        return count;
    }

    @Override
    public int getPacketType() {
        return 110;
    }

    public void setEmailContacts(List<ContactMeta> emailContacts) {
        this.emailContacts = emailContacts;
    }

    public void setFacebookContacts(List<ContactMeta> facebookContacts) {
        this.facebookContacts = facebookContacts;
    }

    public void setPhoneContacts(List<ContactMeta> phoneContacts) {
        this.phoneContacts = phoneContacts;
    }

    public void setClearAll(Boolean b) {
        this.clearAll = b;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceFingerprint(byte[] deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public void setRemoveEmail(List<ContactMeta> removeEmail) {
        this.removeEmail = removeEmail;
    }

    public void setRemoveFacebook(List<ContactMeta> removeFacebook) {
        this.removeFacebook = removeFacebook;
    }

    public void setRemovePhone(List<ContactMeta> removePhone) {
        this.removePhone = removePhone;
    }
}
