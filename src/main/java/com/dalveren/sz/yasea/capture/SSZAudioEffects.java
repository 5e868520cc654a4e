/*
 * Wraps the platform echo canceller, noise suppressor and gain control for one audio recording
 * session. The static support checks read the device's effect list once and cache it. Echo
 * cancelling and noise suppression count as supported only on API level 18 or later, and only when
 * the first listed effect of that type is not the AOSP implementation; gain control relies on
 * AutomaticGainControl.isAvailable. Callers set the wanted states with setAEC/setNS before
 * enable(audioSession), which creates each supported effect on that session and applies its flag.
 * release() frees the effects, and while an effect exists its requested state cannot change.
 */
package com.dalveren.sz.yasea.capture;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import com.dalveren.shopeexlog.config.ShopeeLog;

import java.util.UUID;

class SSZAudioEffects {
    private static final boolean DEBUG = false;
    private static final String TAG = "SSZAudioEffects";
    /**
     * Shared by all instances and filled on the first query; if queryEffects returns null it stays
     * null, so the next check queries again.
     */
    private static AudioEffect.Descriptor[] cachedEffects = null;
    // Member variables
    private AcousticEchoCanceler aec;
    private NoiseSuppressor ns;
    private AutomaticGainControl agc;
    /**
     * Wanted states read by enable(); they start true, so an effect is switched on unless it is
     * turned off before enable() runs.
     */
    private boolean shouldEnableAec = true;
    private boolean shouldEnableNs = true;
    private boolean shouldEnableAgc = true;
    /**
     * Passed as the excluded id to isEffectTypeAvailable, so a device whose only listed echo
     * canceller or noise suppressor is this implementation reports it as unsupported.
     */
    private static final UUID AOSP_ACOUSTIC_ECHO_CANCELER = UUID
            .fromString("bb392ec0-8d4d-11e0-a896-0002a5d5c51b");
    private static final UUID AOSP_NOISE_SUPPRESSOR = UUID
            .fromString("c06c8400-8e06-11e0-9cb6-0002a5d5c51b");

    public SSZAudioEffects() {
        ShopeeLog.debug(TAG, "ctor" + getThreadInfo());
    }

    // Returns true if |type| is a supported AEC or NS effect type.
    private boolean effectTypeIsVoIP(UUID type) {
        if (Build.VERSION.SDK_INT < 18)
            return false;
        return (AudioEffect.EFFECT_TYPE_AEC.equals(type) && isAcousticEchoCancelerSupported())
                || (AudioEffect.EFFECT_TYPE_NS.equals(type) && isNoiseSuppressorSupported());
    }

    // Returns the name and id of the current thread.
    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName()
                + ", id=" + Thread.currentThread().getId() + "]";
    }

    // Returns true if an AEC other than the AOSP one is available.
    public static boolean isAcousticEchoCancelerSupported() {
        if (Build.VERSION.SDK_INT < 18)
            return false;
        return isEffectTypeAvailable(AudioEffect.EFFECT_TYPE_AEC, AOSP_ACOUSTIC_ECHO_CANCELER);
    }

    public static boolean isAutomaticGainControlSupported() {
        return AutomaticGainControl.isAvailable();
    }

    // Queries the device's effects once and caches the result.
    private static AudioEffect.Descriptor[] getAvailableEffects() {
        // Later calls return the same array without asking the platform again.
        if (cachedEffects != null){
            return cachedEffects;
        }
        cachedEffects = AudioEffect.queryEffects();
        return cachedEffects;
    }

    // Returns true if an effect of |effectType| exists and is not the excluded implementation.
    private static boolean isEffectTypeAvailable(UUID effectType, UUID blackListedUuid) {
        AudioEffect.Descriptor[] effects = getAvailableEffects();
        if (effects == null) {
            return false;
        }
        // Only the first descriptor of the matching type decides: if an AOSP noise suppressor is
        // listed before another one, the result is false because the loop returns at the AOSP
        // entry.
        for (AudioEffect.Descriptor d : effects) {
            if (d.type.equals(effectType)) {
                return !d.uuid.equals(blackListedUuid);
            }
        }
        return false;
    }

    public static boolean isNoiseSuppressorSupported() {
        if (Build.VERSION.SDK_INT < 18)
            return false;
        return isEffectTypeAvailable(AudioEffect.EFFECT_TYPE_NS, AOSP_NOISE_SUPPRESSOR);
    }

    // Creates the supported effects on |audioSession| and applies the requested states.
    public void enable(int audioSession) {
        ShopeeLog.debug(TAG, "enable(audioSession=" + audioSession + ")");

        // An effect is created only when supported; if create() returns null this is logged and
        // the field stays null, so release() skips it.
        if (isAcousticEchoCancelerSupported()) {
            // Create an AcousticEchoCanceler and attach it to the AudioRecord on
            // the specified audio session.
            aec = AcousticEchoCanceler.create(audioSession);
            if (aec != null) {
                boolean enabled = aec.getEnabled();
                // The repeated support check reads the cached descriptor list, so it agrees with
                // the check above and the flag alone decides.
                boolean enable = shouldEnableAec && isAcousticEchoCancelerSupported();
                // A failed setEnabled is only logged; the instance stays attached and is still
                // freed by release().
                if (aec.setEnabled(enable) != AudioEffect.SUCCESS) {
                    ShopeeLog.debug(TAG, "Failed to set the AcousticEchoCanceler state");
                }

                ShopeeLog.debug(TAG, "AcousticEchoCanceler: was "
                        + (enabled ? "enabled" : "disabled") + ", enable: " + enable + ", is now: "
                        + (aec.getEnabled() ? "enabled" : "disabled"));
            } else {
                ShopeeLog.debug(TAG, "Failed to create the AcousticEchoCanceler instance");
            }
        }

        if (isNoiseSuppressorSupported()) {
            // Create an NoiseSuppressor and attach it to the AudioRecord on the
            // specified audio session.
            ns = NoiseSuppressor.create(audioSession);
            if (ns != null) {
                boolean enabled = ns.getEnabled();
                boolean enable = shouldEnableNs && isNoiseSuppressorSupported();
                if (ns.setEnabled(enable) != AudioEffect.SUCCESS) {
                    ShopeeLog.debug(TAG, "Failed to set the NoiseSuppressor state");
                }

                ShopeeLog.debug(TAG, "NoiseSuppressor: was "
                        + (enabled ? "enabled" : "disabled") + ", enable: " + enable + ", is now: "
                        + (ns.getEnabled() ? "enabled" : "disabled"));
            } else {
                ShopeeLog.debug(TAG, "Failed to create the NoiseSuppressor instance");
            }
        }

        if (isAutomaticGainControlSupported()) {
            agc = AutomaticGainControl.create(audioSession);
            if (agc != null) {
                boolean enabled = agc.getEnabled();
                boolean enable = shouldEnableAgc && isAutomaticGainControlSupported();
                if (agc.setEnabled(enable) != AudioEffect.SUCCESS) {
                    ShopeeLog.debug(TAG, "Failed to set the AutomaticGainControl state");
                }

                ShopeeLog.debug(TAG, "AutomaticGainControl: was "
                        + (enabled ? "enabled" : "disabled") + ", enable: " + enable + ", is now: "
                        + (!agc.getEnabled() ? "disabled" : "enabled"));
            }
        }
    }

    // Releases all native AudioEffect resources.
    public void release() {
        ShopeeLog.debug(TAG, "release");
        // Each field is nulled after release, so a second release() does nothing and setAEC/setNS
        // treat the effect as absent again.
        if (aec != null) {
            aec.release();
            aec = null;
        }
        if (ns != null) {
            ns.release();
            ns = null;
        }
        if (agc != null) {
            agc.release();
            agc = null;
        }
    }

    // Enables/disables HW AEC if available.
    public boolean setAEC(boolean enable) {
        ShopeeLog.debug(TAG, "setAEC(" + enable + ")");
        // On an unsupported device the flag is forced to false and false is returned, whatever was
        // asked.
        if (!isAcousticEchoCancelerSupported()) {
            ShopeeLog.warn(TAG, "Platform AEC is not supported");
            shouldEnableAec = false;
            return false;
        }
        // Between enable() and release() only a request matching the current flag succeeds: with
        // the flag true, setAEC(true) returns true, while setAEC(false) returns false and changes
        // nothing.
        if (aec != null && (enable != shouldEnableAec)) {
            ShopeeLog.error(TAG,"Platform AEC state can't be modified while recording");
            return false;
        }
        shouldEnableAec = enable;
        return true;
    }

    // Enables/disables the NS if supported; the state can't change while an NS instance exists.
    public boolean setNS(boolean enable) {
        ShopeeLog.debug(TAG, "setNS(" + enable + ")");
        if (!isNoiseSuppressorSupported()) {
            ShopeeLog.warn(TAG, "Platform NS is not supported");
            shouldEnableNs = false;
            return false;
        }
        // Same rule as setAEC: while the suppressor exists, only a request equal to shouldEnableNs
        // is accepted.
        if (ns != null && (enable != shouldEnableNs)) {
            ShopeeLog.error(TAG,"Platform NS state can't be modified while recording");
            return false;
        }
        shouldEnableNs = enable;
        return true;
    }
}
