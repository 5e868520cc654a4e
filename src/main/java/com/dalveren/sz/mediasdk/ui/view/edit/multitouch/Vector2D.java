package com.dalveren.sz.mediasdk.ui.view.edit.multitouch;

import android.graphics.PointF;

/**
 * Simple 2D real vector.
 */
public class Vector2D extends PointF {
}
