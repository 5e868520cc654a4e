/*
 * Holds ID-card fields returned by OCR. KtpCameraActivity also builds one with only idPhotoUrl
 * set, and compares the static codes, as strings, with failed-call codes.
 */
package com.dalveren.bke.biz.auth.videoauth.data.response;

import java.util.HashMap;

public class KtpIdentifyResp {

    public String idNumber;

    public String gender;

    public HashMap<String, Object> address;// map

    public String idPhotoUrl; //image url

    public String fullName; //customer fullname (String)

    public String placeOfBirth;

    public String dateOfBirth;

    public String marriageStatus;


    //ocr 不清晰
    public static int CODE_OCR_ERROR = 4051101;

    //安全风控异常
    public static int CODE_SECURITY_ERROR = 4051009;

    public static int CODE_OCR_ERROR_2 = 4051100;
}
