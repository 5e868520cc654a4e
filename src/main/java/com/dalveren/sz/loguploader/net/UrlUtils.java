/*
 * Turns parameter maps into query strings in two ways: a key-sorted form whose text is signed, and
 * a URL with the parameters appended for the request itself.
 */
package com.dalveren.sz.loguploader.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlUtils {


    /**
     * Builds the string that gets signed. Keys are sorted so that HashMap order cannot change the
     * result. For example, {timestamp=5, access_key=a, nonstr=n} gives
     * "access_key=a&nonstr=n&timestamp=5". Values are not URL-encoded.
     */
    public static String buildSortedQuery(HashMap<String, Object> map) {
        try{
            StringBuilder signatureBuilder = new StringBuilder();
            List<Map.Entry<String,Object>> infoIds = new ArrayList<>(map.entrySet());
            // If there is a null key beside other keys, the comparator throws and the catch below
            // turns that into a null result.
            Collections.sort(infoIds, (o1, o2) -> (o1.getKey()).compareTo(o2.getKey()));
            for (Map.Entry<String,Object> item:infoIds) {
                // Entries with an empty key are skipped, so their values never reach the signed
                // text.
                if (!"".equals(item.getKey())){
                    String key = item.getKey();
                    Object val = item.getValue();
                    signatureBuilder.append(key).append("=").append(val).append("&");
                }
            }
            String signatureUrl = signatureBuilder.toString();
            if (!signatureUrl.isEmpty()) {
                // Drops the trailing '&'. An empty map, or one with only empty keys, gives "".
                signatureUrl = signatureUrl.substring(0, signatureUrl.length() - 1);
            }
            return signatureUrl;
        }catch (Exception e){
            return null;
        }
    }

    public static String appendQuery(String baseUrl, HashMap<String, Object> params) {
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        // The first appended pair gets '?' and each later one gets '&', so baseUrl must not carry
        // a query yet. With no usable pairs, baseUrl comes back unchanged.
        boolean sFirstEnter = true;
        for (String key : params.keySet()) {
            if (key != null && params.get(key) != null) {
                if (sFirstEnter) {
                    sFirstEnter = false;
                    urlBuilder.append("?");
                } else {
                    urlBuilder.append("&");
                }
                // Pairs follow HashMap iteration order, not the sorted signing order, and values
                // are not URL-encoded. For example, base "/x" with {a=1, b=2} can give
                // "/x?a=1&b=2" or "/x?b=2&a=1".
                urlBuilder.append(key).append("=").append(params.get(key));
            }
        }
        return urlBuilder.toString();
    }


}
