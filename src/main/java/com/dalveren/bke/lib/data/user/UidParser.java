package com.dalveren.bke.lib.data.user;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UidParser {

    /**
     * Returns the first non-empty "uid" found in the top-level objects, in order. Objects that
     * fail to parse are skipped, and every failure path returns "".
     */
    public static String extractUid(String uidEncoded) {
        if (TextUtils.isEmpty(uidEncoded)) {
            return "";
        }

        try {
            // Step 1: Decode the string
            String decodedString = decodeBase64(uidEncoded);

            // Step 2: Check if decoded string is not empty
            if (!TextUtils.isEmpty(decodedString)) {
                // Step 3: Split the decoded string into JSON objects
                List<String> jsonObjects = splitJsonObjects(decodedString);
                // Step 4: Check if jsonObjects is not empty
                if (!jsonObjects.isEmpty()) {
                    // Parse each JSON object
                    for (String jsonObject : jsonObjects) {
                        try {
                            JSONObject obj = new JSONObject(jsonObject);
                            String uid = obj.optString("uid");
                            if (!TextUtils.isEmpty(uid)) {
                                return uid;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return "";
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both the input and the output use UTF-8. UnsupportedEncodingException is caught by
     * extractUid.
     */
    public static String decodeBase64(String encodedString) throws UnsupportedEncodingException {
        byte[] decodedBytes = org.apache.commons.codec.binary.Base64.decodeBase64(encodedString.getBytes("UTF-8"));
        return new String(decodedBytes, "UTF-8");
    }

    /**
     * Splits on balanced top-level braces and drops text between objects. For example,
     * {"a":1}x{"uid":"u"} gives two items. A trailing object that never closes is not added.
     */
    public static List<String> splitJsonObjects(String input) {
        List<String> jsonObjects = new ArrayList<>();

        // Check if input contains any JSON objects
        if (!input.contains("{") || !input.contains("}"))
            return jsonObjects; // Return empty list if no JSON objects found

        // Perform splitting of JSON objects
        int openBraces = 0;
        int startIndex = 0;
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '{') {
                if (openBraces == 0)
                    startIndex = i;
                openBraces++;
            }
            if (input.charAt(i) == '}') {
                openBraces--;
                if (openBraces == 0)
                    jsonObjects.add(input.substring(startIndex, i + 1).trim());
            }
        }
        return jsonObjects;
    }
}
