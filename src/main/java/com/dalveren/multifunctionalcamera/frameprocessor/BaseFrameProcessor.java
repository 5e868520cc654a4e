/*
 * Turns CameraView preview frames into NV21-tagged byte arrays and hands them, with size, rotation
 * and timestamp, to the subclass's onFrameData. NV21 byte-array frames pass straight through.
 * YUV_420_888 Image frames are copied into a buffer that is reused from frame to frame. Frames in
 * any other format are dropped without a callback.
 */
package com.dalveren.multifunctionalcamera.frameprocessor;

import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Build;

import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.dalveren.multifunctionalcamera.utils.ImageUtils2;

public abstract class BaseFrameProcessor implements FrameProcessor {
    /**
     * Allocated from a YUV_420_888 frame and reused while the frame size stays the same, so
     * FrameData from that path share this array.
     */
    private byte[] buffer;

    public abstract void onFrameData(FrameData data);

    @Override
    public final void process(Frame frame) {
        byte[] imageData;
        if (frame.getFormat() == ImageFormat.NV21 && frame.getDataClass() == byte[].class) {
            imageData = frame.getData();
            onFrameData(new FrameData(imageData, frame.getSize(), frame.getRotationToUser(), frame.getTime()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && frame.getFormat() == ImageFormat.YUV_420_888 && frame.getDataClass() == Image.class) {
            int bitsPerPixel = ImageFormat.getBitsPerPixel(frame.getFormat());
            // Example: a 640x480 frame at the 12 bits per pixel that YUV_420_888 reports gives
            // 3,686,400 bits, which the next line turns into 460,800 bytes.
            long bytes = (long) (frame.getSize().getHeight() * frame.getSize().getWidth() * bitsPerPixel);
            int needed = (int) Math.ceil(bytes / 8.0);
            // The array is reallocated only when the size changes, so the subclass must finish
            // with it before the next frame overwrites it.
            if (buffer == null || buffer.length != needed) {
                buffer = new byte[needed];
            }

            ImageUtils2.copyImageToBytes((Image) frame.getData(), buffer);
            onFrameData(new FrameData(buffer, frame.getSize(), frame.getRotationToUser(), frame.getTime()));
        }
    }
}
