/*
 * Carries a trimmer entity that MediaPickEditFragment.applyTrimmer applies to playback.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;

public class TrimmerEditEvent {

    public SSZTrimmerEntity trimmerEntity;
}
