/*
 * Turns a configuration-center JSON response into model objects and hands them to a
 * ConfigCallback. onResponse maps the whole response with Gson, then re-parses the push, convert
 * and play extend strings with org.json through the private helpers. It attaches each result to
 * its SDK model and reports it with a numeric type code, followed by the common section and the
 * whole data object. The raw string is passed on for saving only after every section is reported
 * and the response code is 0. setCallback must be called before any response arrives, since every
 * step reports through the shared callback field.
 */
package com.dalveren.szconfigurationcenter.parser;

import android.util.Log;

import com.dalveren.szconfigurationcenter.ConfigCallback;
import com.dalveren.szconfigurationcenter.GsonHolder;
import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.CommonNetworkCallback;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;
import com.dalveren.sz.mediasdk.trim.data.SSZDeviceModel;
import com.dalveren.szconfigurationcenter.network.SSZVideoUploadModel;
import com.dalveren.szconfigurationcenter.network.model.MMSTransportSdkUserPercentageModel;
import com.dalveren.szconfigurationcenter.network.model.SSZCommonModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConfigureCenterModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConfigureData;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkExtendModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkExtendModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkExtendModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSZConfigParser implements CommonNetworkCallback {

    /**
     * Receives parsed sections, errors and save requests. It is null until setCallback runs and is
     * used without a null check everywhere except the final catch block in onResponse.
     */
    ConfigCallback callback;

    /**
     * Copies every key into useInfoMap as an int; optInt gives 0 for values that are not numbers,
     * so {"a":1,"b":"x"} becomes a=1, b=0. A null object gives null rather than an empty model.
     */
    private SSZCommonSwitchModel parseSwitchInfo(JSONObject infoObject) {
        if (infoObject != null) {
            SSZCommonSwitchModel sszCommonSwitchModel = new SSZCommonSwitchModel();
            Iterator<String> keys = infoObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                int value = infoObject.optInt(key);
                sszCommonSwitchModel.useInfoMap.put(key, value);
            }
            return sszCommonSwitchModel;
        }
        return null;
    }

    /**
     * Reads the five transport and P2P fields by name, and any absent key becomes 0.
     */
    private MMSTransportSdkUserPercentageModel parseTransportInfo(JSONObject infoObject) {
        if (infoObject != null) {
            MMSTransportSdkUserPercentageModel transportSdkUserPercentageModel = new MMSTransportSdkUserPercentageModel();
            transportSdkUserPercentageModel.Transport = infoObject.optInt("Transport", 0);
            transportSdkUserPercentageModel.P2P = infoObject.optInt("P2P", 0);
            // The JSON key is spelled httpToP2PCacheTime, while the field is httpTop2pCacheTime.
            transportSdkUserPercentageModel.httpTop2pCacheTime = infoObject.optInt("httpToP2PCacheTime", 0);
            // The default here is 0, so a response that lacks p2pDANGERTime or p2pQuickOffset
            // replaces the model's own defaults of 2000 and 5000 with 0.
            transportSdkUserPercentageModel.p2pDANGERTime = infoObject.optInt("p2pDANGERTime", 0);
            transportSdkUserPercentageModel.p2pQuickOffset = infoObject.optInt("p2pQuickOffset", 0);
            return transportSdkUserPercentageModel;
        }
        return null;
    }

    /**
     * Builds the upload model from the UseInfo switches, CodeInfo ints, UserId longs and three
     * scalars. Every key is optional, but infoObject itself must not be null: it is dereferenced
     * at once, and the caller's catch turns the exception into an error report.
     */
    private SSZVideoUploadModel parseVideoUploadInfo(JSONObject infoObject) {
        SSZVideoUploadModel sszVideoUploadModel = new SSZVideoUploadModel();
        JSONObject useInfoObject = infoObject.optJSONObject("UseInfo");
        if (useInfoObject != null) {
            // The switch entries go into the switch model that the new upload object already
            // holds, not into a new one.
            SSZCommonSwitchModel sszCommonSwitchModel = sszVideoUploadModel.sszCommonSwitchModel;
            Iterator<String> keys = useInfoObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                int value = useInfoObject.optInt(key);
                sszCommonSwitchModel.useInfoMap.put(key, value);
            }
        }
        JSONArray codeInfoJsonArray = infoObject.optJSONArray("CodeInfo");
        if (codeInfoJsonArray != null) {
            // optInt stores non-numeric entries as 0, so the list keeps the array's length and
            // order.
            for (int i = 0; i < codeInfoJsonArray.length(); i++) {
                sszVideoUploadModel.codeList.add(codeInfoJsonArray.optInt(i));
            }
        }

        JSONArray userIdJsonArray = infoObject.optJSONArray("UserId");
        if (userIdJsonArray != null) {
            for (int i = 0; i < userIdJsonArray.length(); i++) {
                sszVideoUploadModel.userIdList.add(userIdJsonArray.optLong(i));
            }
        }
        // Absent keys leave 0 for the two sizes and false for isNeadWifi.
        sszVideoUploadModel.fsizeMax = infoObject.optInt("fsizeMax");
        sszVideoUploadModel.isNeadWifi = infoObject.optBoolean("isNeadWifi");
        sszVideoUploadModel.failFileSize = infoObject.optInt("failFileSize");
        return sszVideoUploadModel;
    }

    /**
     * A null array, or a value that is not an array, gives null, while an empty array gives a
     * model holding an empty list.
     */
    private CommonBlackListModel parseBlacklist(JSONArray array) {
        if (array != null) {
            CommonBlackListModel blackListModel = new CommonBlackListModel();
            List<SSZDeviceModel> list = new ArrayList<SSZDeviceModel>();
            if (array.length() > 0) {
                for (int a = 0; a < array.length(); a++) {
                    SSZDeviceModel sszDeviceModel = new SSZDeviceModel();
                    // Each entry must be a JSON object, because any other entry makes
                    // optJSONObject return null and this call throws; the calling parse method
                    // then reports the failure through onError.
                    sszDeviceModel.setMan(array.optJSONObject(a).optString("man"));
                    sszDeviceModel.setModel(array.optJSONObject(a).optString("model"));
                    list.add(sszDeviceModel);
                }
            }
            blackListModel.setBlacklist(list);
            return blackListModel;
        }
        return null;
    }

    /**
     * Each key is read only when it is present, so absent keys keep the model's defaults. Any
     * exception reports onError(-1, ...) and returns null instead of a partial model.
     */
    private SSZConvertSdkExtendModel parseConvertSdkExtend(JSONObject jsonObject,
        ConfigCallback callback) {
        SSZConvertSdkExtendModel convertSdkExtendModel = new SSZConvertSdkExtendModel();
        try {
            if (jsonObject.has("blacklist")) {
                convertSdkExtendModel.setBlacklist(parseBlacklist(jsonObject.optJSONArray("blacklist")));
            }
            if (jsonObject.has("OpenH264UseInfo")) {
                convertSdkExtendModel.setOpenH264UseInfo(parseSwitchInfo(jsonObject.optJSONObject("OpenH264UseInfo")));
            }
            if (jsonObject.has("s264Percentage")) {
                convertSdkExtendModel.setS264Percentage(jsonObject.optInt("s264Percentage"));
            }
            if (jsonObject.has("UploadVideoInfo")) {
                // An UploadVideoInfo value that is not an object reaches parseVideoUploadInfo as
                // null. That throws and sends the whole convert section to the catch below.
                convertSdkExtendModel.setUploadVideoInfo(parseVideoUploadInfo(jsonObject.optJSONObject("UploadVideoInfo")));
            }
        } catch (Exception e) {
            // 捕获其他异常
            callback.onError(-1, "parseConvertSdk info failed");
            Log.e("SSZVideoConfigParser", Log.getStackTraceString(e));
            return null;
        }
        return convertSdkExtendModel;
    }

    /**
     * Follows the convert parser's pattern but reports errors with an empty message. The transport
     * model stays null when TransportSdkUserPercentage is absent or is not an object.
     */
    private SSZPlaySdkExtendModel parsePlaySdkExtend(JSONObject jsonObject, ConfigCallback callback) {
        SSZPlaySdkExtendModel playSdkExtendModel = new SSZPlaySdkExtendModel();
        try {
            if (jsonObject.has("blacklist")) {
                playSdkExtendModel.setBlacklist(parseBlacklist(jsonObject.optJSONArray("blacklist")));
            }
            if (jsonObject.has("TransportSdkUserPercentage")) {
                playSdkExtendModel.setTransportSdkUserPercentageModel(
                    parseTransportInfo(jsonObject.optJSONObject("TransportSdkUserPercentage")));
            }
            if (jsonObject.has("cronetSdkUserPercentage")) {
                playSdkExtendModel.setCronetSdkUserPercentage(jsonObject.optInt("cronetSdkUserPercentage"));
            }

        } catch (Exception e) {
            // 捕获其他异常
            callback.onError(-1, "");
            Log.e("SSZVideoConfigParser", Log.getStackTraceString(e));
            return null;
        }
        return playSdkExtendModel;
    }

    /**
     * Reads each of its keys only when present, and any failure reports onError(-1, ...) and
     * yields null for the whole push section.
     */
    private SSZPushSdkExtendModel parsePushSdkExtend(JSONObject jsonObject, ConfigCallback callback) {
        SSZPushSdkExtendModel pushSdkExtendModel = new SSZPushSdkExtendModel();
        try {
            if (jsonObject.has("blacklist")) {
                pushSdkExtendModel.setBlacklist(parseBlacklist(jsonObject.optJSONArray("blacklist")));
            }
            // agcdata holds its own blacklist array. If agcdata is not an object, optJSONObject
            // returns null, the next line throws, and the push section fails as a whole.
            if (jsonObject.has(("agcdata"))) {
                JSONObject agcdata = jsonObject.optJSONObject("agcdata");
                pushSdkExtendModel.setAgcdataBlackList(parseBlacklist(agcdata.optJSONArray("blacklist")));
            }
            if (jsonObject.has("OpenH264UseInfo")) {
                pushSdkExtendModel.setOpenH264UseInfo(parseSwitchInfo(jsonObject.optJSONObject("OpenH264UseInfo")));
            }
            if (jsonObject.has("dropFrameStrategy")) {
                pushSdkExtendModel.setDropFrameStrategy(jsonObject.optInt("dropFrameStrategy"));
            }
            if (jsonObject.has("s264Percentage")) {
                pushSdkExtendModel.setS264Percentage(jsonObject.optInt("s264Percentage"));
            }
        } catch (Exception e) {
            // 捕获其他异常
            callback.onError(-1, "");
            Log.e("SSZVideoConfigParser", Log.getStackTraceString(e));
            return null;
        }
        return pushSdkExtendModel;
    }


    /**
     * Sections are reported in a fixed order: push (type 1), convert (2), play (3), common (12),
     * then the whole data object (11). All of them are sent before the response code is checked,
     * so a response with a nonzero code still delivers its data, and the code only gates the save
     * request.
     */
    @Override
    public void onResponse(String responseJsonString, boolean callbackSave) {
        try {
             // A null input gives a null model and malformed JSON throws; both end in the catch
             // below.
             SSZConfigureCenterModel model = GsonHolder.gson.fromJson(responseJsonString, SSZConfigureCenterModel.class);

            SSZConfigureData configureData = model.getData();
            if (configureData != null) {
                //解析 pushSdkExtend
                if (configureData.getPushSdk() != null && configureData.getPushSdk().getPushSdkExtend() != null) {
                    SSZPushSdkModel pushModel = configureData.getPushSdk();
                    if (pushModel != null) {
                        String pushSdkExtend = pushModel.getPushSdkExtend();
                        // Malformed extend text throws JSONException here, which skips every later
                        // section and the save.
                        JSONObject jsonObject = new JSONObject(pushSdkExtend);
                        SSZPushSdkExtendModel pushSdkExtendModel = parsePushSdkExtend(jsonObject, callback);
                        pushModel.setPushSdkExtendModel(pushSdkExtendModel);
                        configureData.setPushSdk(pushModel);

                        if (pushSdkExtendModel != null) {
                            //回调pushSdkExtend
                            callback.onDataReceived(pushModel, 1);
                        }
                    }

                }
                //解析convert
                if (configureData.getConvertSdk() != null) {

                    SSZConvertSdkModel convertModel = configureData.getConvertSdk();
                    if (convertModel != null) {
                        String convertModelJson = convertModel.getConvertSdkExtend();
                        // Unlike push, convert is still reported with type 2 when its extend
                        // string is missing or fails to parse, with a null extend model attached.
                        JSONObject jsonObject = convertModelJson != null ? new JSONObject(convertModelJson) : null;
                        SSZConvertSdkExtendModel convertExtendModel = jsonObject != null ? parseConvertSdkExtend(jsonObject, callback) : null;
                        convertModel.setConvertSdkExtendModel(convertExtendModel);
                        configureData.setConvertSdk(convertModel);

                        //回调convertSdkExtendModel
                        callback.onDataReceived(convertModel, 2);
                    }

                }
                //解析 playSdkExtend
                if (configureData.getPlaySdk() != null) {

                    SSZPlaySdkModel playModel = configureData.getPlaySdk();
                    if (playModel != null) {
                        String playModeJson = playModel.getPlaySdkExtend();
                        JSONObject jsonObject = playModeJson != null ? new JSONObject(playModeJson) : null;
                        // Like convert, play is reported with type 3 even when its extend model is
                        // null.
                        SSZPlaySdkExtendModel playExtendModel = jsonObject != null ? parsePlaySdkExtend(jsonObject, callback) : null;
                        playModel.setPlaySdkExtendModel(playExtendModel);
                        configureData.setPlaySdk(playModel);

                        //回调playSdkExtend
                        callback.onDataReceived(playModel, 3);
                    }

                }
                if (configureData.getCommon() != null) {

                    SSZCommonModel commonModel = configureData.getCommon();
                    if (commonModel != null) {
                        // The common section is passed on as Gson mapped it, with no further
                        // parsing.
                        callback.onDataReceived(commonModel, 12);
                    }
                }
                // report the whole configuration
                callback.onDataReceived(configureData, 11);

            }

            // Only a response code of 0 lets the raw string be passed on for saving. Sections
            // already reported above are not withdrawn.
            if (model == null || model.getCode() != 0) {
                Log.e("SSZVideoConfigParser", "ConfigureCenterModel is null or code is not 0 ");
                return;
            }
            //store local
            if (callbackSave) {
                // The raw response text, not the parsed models, is handed over, and only when the
                // caller set callbackSave.
                callback.onSaveRequested(responseJsonString);
            }

        } catch (Exception err) {
            // Processing stops at the first exception. Later sections get no callback, nothing is
            // saved, and onError(-1) is reported when a callback is set.
            Log.e("SSZVideoConfigParser", "onResponse exception:" + Log.getStackTraceString(err));
            // This is the only place that checks callback for null, so with no callback set the
            // failure is only logged.
            if (callback != null) {
                callback.onError(-1, "parse config response failed");
            }
        }
    }

    /**
     * Replaces the single receiver used for all later responses, so it must be called before
     * onResponse.
     */
    public void setCallback(ConfigCallback callback) {
        this.callback = callback;
    }
}
