package com.dalveren.core.imageloader.transformation;

import android.graphics.Bitmap;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

}
