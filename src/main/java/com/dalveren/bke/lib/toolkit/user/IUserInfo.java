package com.dalveren.bke.lib.toolkit.user;

import java.io.Serializable;


/**
 * Details of the bank user and of the linked shop account, as the server sends them; merge takes
 * the set fields of another record, save stores the record.
 */
public interface IUserInfo extends Serializable {

    String getUserId();

    void setUserId(String userId);

    String getPhoneNo();

    void setPhoneNo(String phoneNo);

    String getUserName();

    void setUserName(String userName);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getSex();

    void setSex(String sex);

    String getStatus();

    void setStatus(String status);

    String getAvatar();

    void setAvatar(String avatar);

    String getBiometricEnable();

    void setBiometricEnable(String isEnable);

    String getCyCode();

    void setCyCode(String cyCode);

    String getEmail();

    void setEmail(String email);

    String getClientStatus();

    void setClientStatus(String accStatus);

    String getAccStatus();

    void setAccStatus(String accStatus);

    boolean isOpendedAccount();

    String getBirthday();

    void setBirthday(String birthday);

    long getShopeeUid();

    void setShopeeUid(long shopeeUid);

    String getShopeeName();

    void setShopeeName(String shopeeName);

    String getShopeeAvatar();

    void setShopeeAvatar(String shopeeAvatar);

    String getShopeePhone();

    void setShopeePhone(String shopeePhone);

    String getShopeeEmail();

    void setShopeeEmail(String shopeeEmail);

    int getShopeeStatus();

    void setShopeeStatus(int shopeeStatus);

    long getShopeeLinkTime();

    void setShopeeLinkTime(long shopeeLinkTime);

    String getLoginTypes();

    void setLoginTypes(String loginTypes);

    int getBindStatus();

    void setBindStatus(int bindStatus);

    boolean getContractStatus();

    void setContractStatus(boolean contractStatus);

    boolean merge(IUserInfo x);

    boolean save();

    String toString();

    IUserInfo clone();
}
