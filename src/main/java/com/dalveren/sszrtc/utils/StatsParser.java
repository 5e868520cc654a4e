/*
 * Turns a stats JSON report into callbacks on a MainThreadDispatcher. dispatchVolumes reports
 * per-peer audio volumes. dispatchNetworkAndUserEvents reports local and then remote network
 * quality, and maps each audio and video status of "normal" or "alert" to a pair of event codes.
 * Missing or unrecognized values send no callback.
 */
package com.dalveren.sszrtc.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sszrtc.utils.dispatchers.MainThreadDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatsParser {
    /**
     * Reports volume only for the local peer and the given remote peer; entries for other peers
     * and non-object entries are skipped.
     */
    public static void dispatchVolumes(@NonNull MainThreadDispatcher dispatcher,
                                       @Nullable JSONObject json,
                                       @Nullable String localPeerId,
                                       @Nullable String remotePeerId) {
        if (json == null) {
            return;
        }
        JSONArray array = json.optJSONArray("volumes");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            String peerId = obj.optString("peerId");
            float volume = (float) obj.optDouble("volume", 0);
            // The local id is compared first, so if both ids are equal only the local callback
            // fires. The isEmpty guard stops an entry with no "peerId" (read as "") from matching
            // an empty id; it also keeps the remote branch from being tried.
            if (TextUtils.equals(peerId, localPeerId)) {
                if (!TextUtils.isEmpty(localPeerId)) {
                    dispatcher.onLocalAudioVolume(volume);
                }
            } else if (TextUtils.equals(peerId, remotePeerId)) {
                if (!TextUtils.isEmpty(remotePeerId)) {
                    dispatcher.onRemoteAudioVolume(remotePeerId, volume);
                }
            }
        }
    }

    public static void dispatchNetworkAndUserEvents(
        @NonNull MainThreadDispatcher dispatcher,
        @Nullable JSONObject json, @Nullable String remotePeerId) {
        if (json == null) {
            return;
        }
        String localOutboundNetwork =
            normalizeQuality(json.optString("localOutboundNetwork"));
        String localInboundNetwork =
            normalizeQuality(json.optString("localInboundNetwork"));
        // Quality is reported only when both directions normalize to a known value; for example,
        // "Good" with "fair" sends nothing.
        if (!TextUtils.isEmpty(localOutboundNetwork) &&
            !TextUtils.isEmpty(localInboundNetwork)) {
            dispatcher.onLocalNetworkQuality(localOutboundNetwork,
                                             localInboundNetwork);
        }

        String localOutboundAudio = json.optString("localOutboundAudio");
        // Each status key has its own code pair, and any value other than exactly "normal" or
        // "alert", including an absent key, sends no event.
        if (TextUtils.equals(localOutboundAudio, "normal")) {
            dispatcher.onLocalUserEvent(104);
        } else if (TextUtils.equals(localOutboundAudio, "alert")) {
            dispatcher.onLocalUserEvent(105);
        }

        String localOutboundVideo = json.optString("localOutboundVideo");
        if (TextUtils.equals(localOutboundVideo, "normal")) {
            dispatcher.onLocalUserEvent(204);
        } else if (TextUtils.equals(localOutboundVideo, "alert")) {
            dispatcher.onLocalUserEvent(205);
        }

        String localInboundAudio = json.optString("localInboundAudio");
        if (TextUtils.equals(localInboundAudio, "normal")) {
            dispatcher.onLocalUserEvent(112);
        } else if (TextUtils.equals(localInboundAudio, "alert")) {
            dispatcher.onLocalUserEvent(113);
        }

        String localInboundVideo = json.optString("localInboundVideo");
        if (TextUtils.equals(localInboundVideo, "normal")) {
            dispatcher.onLocalUserEvent(212);
        } else if (TextUtils.equals(localInboundVideo, "alert")) {
            dispatcher.onLocalUserEvent(213);
        }

        // Local callbacks above fire even without a remote peer; remote ones need a non-empty
        // remotePeerId, which is also passed with each remote callback.
        if (remotePeerId == null || TextUtils.isEmpty(remotePeerId)) {
            return;
        }

        String remoteOutboundNetwork =
            normalizeQuality(json.optString("remoteOutboundNetwork"));
        String remoteInboundNetwork =
            normalizeQuality(json.optString("remoteInboundNetwork"));
        if (!TextUtils.isEmpty(remoteOutboundNetwork) &&
            !TextUtils.isEmpty(remoteInboundNetwork)) {
            dispatcher.onRemoteNetworkQuality(
                remotePeerId, remoteOutboundNetwork, remoteInboundNetwork);
        }

        String remoteOutboundAudio = json.optString("remoteOutboundAudio");
        if (TextUtils.equals(remoteOutboundAudio, "normal")) {
            dispatcher.onRemoteUserEvent(remotePeerId, 104);
        } else if (TextUtils.equals(remoteOutboundAudio, "alert")) {
            dispatcher.onRemoteUserEvent(remotePeerId, 105);
        }

        String remoteOutboundVideo = json.optString("remoteOutboundVideo");
        if (TextUtils.equals(remoteOutboundVideo, "normal")) {
            dispatcher.onRemoteUserEvent(remotePeerId, 204);
        } else if (TextUtils.equals(remoteOutboundVideo, "alert")) {
            dispatcher.onRemoteUserEvent(remotePeerId, 205);
        }

        String remoteInboundAudio = json.optString("remoteInboundAudio");
        if (TextUtils.equals(remoteInboundAudio, "normal")) {
            dispatcher.onRemoteUserEvent(remotePeerId, 112);
        } else if (TextUtils.equals(remoteInboundAudio, "alert")) {
            dispatcher.onRemoteUserEvent(remotePeerId, 113);
        }

        String remoteInboundVideo = json.optString("remoteInboundVideo");
        if (TextUtils.equals(remoteInboundVideo, "normal")) {
            dispatcher.onRemoteUserEvent(remotePeerId, 212);
        } else if (TextUtils.equals(remoteInboundVideo, "alert")) {
            dispatcher.onRemoteUserEvent(remotePeerId, 213);
        }
    }

    /**
     * Lower-cases the value and keeps it only if it is one of the five known grades; any other
     * value, including "", becomes null.
     */
    private static String normalizeQuality(String quality) {
        if (quality == null) {
            return null;
        }
        quality = quality.toLowerCase();
        switch (quality) {
        case "excellent":
        case "good":
        case "poor":
        case "bad":
        case "terrible":
            return quality;
        }
        return null;
    }
}
