package com.dalveren.app.database.orm.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalveren.app.security.SecurityProvider;

/**
 * A contact of the phone book, e-mail list or Facebook friends uploaded to the server, keyed by
 * "account_accountType". userId is 0 until the server answers, -1 when the account has no user.
 * The name may be stored encrypted (doEncrypted); getName() gives it back in plain text.
 */
@DatabaseTable(tableName = "sp_shopee_contact")
public class DBShopeeContact {

    @DatabaseField(columnName = "key", id = true)
    private String key;

    @DatabaseField(columnName = "account", index = true)
    private String account;

    @DatabaseField(columnName = "accountType")
    private int accountType;

    @DatabaseField(columnName = "displayAccount")
    private String displayAccount;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "nameEncrypted")
    private String nameEncrypted;

    @DatabaseField(columnName = "contactId")
    private String contactId;

    @DatabaseField(columnName = "userId")
    private int userId;

    @DatabaseField(columnName = "sourceType")
    private int sourceType;

    /** A copy whose name is kept only encrypted; a row already encrypted is copied as it is. */
    public DBShopeeContact doEncrypted() {
        DBShopeeContact copy = new DBShopeeContact();
        copy.key = key;
        copy.account = account;
        copy.accountType = accountType;
        copy.displayAccount = displayAccount;
        copy.contactId = contactId;
        copy.userId = userId;
        copy.sourceType = sourceType;
        copy.name = name;
        copy.nameEncrypted = nameEncrypted;
        if (!TextUtils.isEmpty(name)) {
            copy.nameEncrypted = SecurityProvider.encrypt(name);
            copy.name = "";
        }
        return copy;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getDisplayAccount() {
        return displayAccount;
    }

    public void setDisplayAccount(String displayAccount) {
        this.displayAccount = displayAccount;
    }

    /** The plain name; an encrypted one that cannot be read gives "". */
    public String getName() {
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(nameEncrypted)) {
            try {
                return SecurityProvider.decrypt(nameEncrypted);
            } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
                return "";
            }
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
