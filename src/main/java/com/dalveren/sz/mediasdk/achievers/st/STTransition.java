/*
 * Holds one sticker transition from the JSON: its conditions, its targets and a randomShow flag.
 */
package com.dalveren.sz.mediasdk.achievers.st;

import java.util.List;

public class STTransition {
    public List<STConditions> conditions;
    public boolean randomShow;
    public List<STTarget> targets;
}
