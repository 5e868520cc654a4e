/*
 * Translates the integer tip codes produced during face detection into three forms: a specific
 * string resource id, a grouped hint text, and a string key. Each method is a standalone switch
 * over the codes listed in the class comment. They differ in how they treat codes outside a group.
 * getTipResId falls back to the looking-for-face resource, getTipText returns an empty string, and
 * getTipKey returns null.
 */
package com.dalveren.shopeepaysdk.livenesscheck.util;

import android.content.Context;

import com.dalveren.shopeepaysdk.livenesscheck.LivenessCheckIds;

import java.util.HashSet;
import java.util.Set;

/**
 * Tip codes: 0 looking for face, 1 no face, 2 face too far, 3 face too near, 4 blur, 5 face blocked,
 * 6 too bright, 7 too dark, 8 motion detected, 9 rotation detected, 10 checking Aurora,
 * 11 waiting for Aurora result, 12 restarting Aurora.
 */
public class LivenessTipUtils {

    /**
     * Returns codes 1 through 9, leaving out 0, 10, 11 and 12. A new HashSet is built on each
     * call, so a caller may modify it without affecting other callers.
     */
    public static Set<Integer> getAllTipCodes() {
        final Set<Integer> tipCodeSet = new HashSet<>();
        tipCodeSet.add(1);
        tipCodeSet.add(2);
        tipCodeSet.add(3);
        tipCodeSet.add(8);
        tipCodeSet.add(9);

        tipCodeSet.add(4);
        tipCodeSet.add(5);
        tipCodeSet.add(6);
        tipCodeSet.add(7);
        return tipCodeSet;
    }

    /**
     * Codes 0 to 12 each map to their own resource id. Any other value, such as -1 or 13, falls to
     * the default and gets the same id as code 0.
     */
    public static int getTipResId(int tipCode) {
        int resId;
        switch (tipCode) {
            case 0:
                resId = LivenessCheckIds.tipLookingForFace;
                break;

            case 1:
                resId = LivenessCheckIds.tipNoFace;
                break;

            case 2:
                resId = LivenessCheckIds.tipFaceTooFar;
                break;

            case 3:
                resId = LivenessCheckIds.tipFaceTooNear;
                break;

            case 4:
                resId = LivenessCheckIds.tipFaceBlur;
                break;

            case 5:
                resId = LivenessCheckIds.tipFaceBlock;
                break;

            case 6:
                resId = LivenessCheckIds.tipFaceBright;
                break;

            case 7:
                resId = LivenessCheckIds.tipFaceDark;
                break;

            case 8:
                resId = LivenessCheckIds.tipMotionDetected;
                break;

            case 9:
                resId = LivenessCheckIds.tipRotationDetected;
                break;

            case 10:
                resId = LivenessCheckIds.tipCheckingAurora;
                break;

            case 11:
                resId = LivenessCheckIds.tipWaitAuroraResult;
                break;

            case 12:
                resId = LivenessCheckIds.tipRestartAurora;
                break;

            default:
                resId = LivenessCheckIds.tipLookingForFace;
                break;
        }
        return resId;
    }

    /**
     * Resolves a shared hint string for a group of codes: 0–3 give face position, 4–7 image
     * quality, 8–9 motion and 10 the Aurora check. Codes 11, 12 and any unknown code match no case
     * and yield "", never null. The context is only used when a case matches.
     */
    public static String getTipText(Context context, int tipCode) {
        String key = null;

        switch (tipCode) {
            case 0:
            case 1:
            case 2:
            case 3:
                key = ResourceUtils.getStringById(context, LivenessCheckIds.hintFacePosition);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                key = ResourceUtils.getStringById(context, LivenessCheckIds.hintImageQuality);
                break;
            // Code 10 sits before 8 and 9 here. Case order does not affect the result because each
            // group ends in a break.
            case 10:
                key = ResourceUtils.getStringById(context, LivenessCheckIds.hintCheckingAurora);
                break;
            case 8:
            case 9:
                key = ResourceUtils.getStringById(context, LivenessCheckIds.hintMotion);
                break;
        }
        return (key != null)?key:"";
    }

    /**
     * Returns a fixed string key for codes 0 to 12. Unlike getTipResId, an unknown code such as 13
     * returns null, so callers using the key must handle null.
     */
    public static String getTipKey(int tipCode) {
        String key = null;
        switch (tipCode) {
            case 0:
                key = "lookingForFace";
                break;

            case 1:
                key = "noFace";
                break;

            case 2:
                key = "faceTooFar";
                break;

            case 3:
                key = "faceTooNear";
                break;

            case 4:
                key = "lookingForFaceBlur";
                break;

            case 5:
                key = "lookingForFaceBlock";
                break;

            case 6:
                key = "lookingForFaceBright";
                break;

            case 7:
                key = "lookingForFaceDark";
                break;

            case 8:
                key = "motionDetected";
                break;

            case 9:
                key = "rotationDetected";
                break;

            case 10:
                key = "checkingAurora";
                break;

            case 11:
                key = "waitAuroraResult";
                break;

            case 12:
                key = "restartAurora";
                break;

            // An empty default leaves key as null.
            default:
        }
        return key;
    }

}
