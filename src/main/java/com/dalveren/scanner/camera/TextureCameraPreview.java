/*
 * Shows a camera preview in an inflated TextureView, feeding surface size and readiness to the
 * CameraPreview base class from the texture listener. On each available or resized surface it
 * reports the size, rebuilds the orientation matrix, then signals readiness; on destruction it
 * reports a zero size.
 */
package com.dalveren.scanner.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import com.dalveren.scanner.ScannerIdIds;
import com.dalveren.scanner.ScannerLayoutIds;

class TextureCameraPreview extends CameraPreview {
    private final TextureView textureView;
    /**
     * Display rotation in degrees; only 90, 180 and 270 change the matrix, and any other value
     * leaves it as the identity.
     */
    private int rotation;

    TextureCameraPreview(Context context, ViewGroup parent) {
        View view = View.inflate(context, ScannerLayoutIds.layout, parent);
        textureView = view.findViewById(ScannerIdIds.id);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                onSurfaceSizeChanged(width, height);
                updateTransform();
                onSurfaceReady();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                onSurfaceSizeChanged(width, height);
                updateTransform();
                onSurfaceReady();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                onSurfaceSizeChanged(0, 0);
                // Returning true lets the TextureView release the SurfaceTexture itself once this
                // callback ends.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    View getView() {
        return textureView;
    }

    @Override
    boolean hasSurfaceTexture() {
        return textureView.getSurfaceTexture() != null;
    }

    @Override
    SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    /**
     * Update the transformation matrix for the {@link android.graphics.SurfaceTexture} to correctly
     * handle the surface orientation
     */
    private void updateTransform() {
        Matrix matrix = new Matrix();

        // Catches 90 and 270, the quarter turns that swap the axes; 90 takes the first mapping
        // below, while 270 % 180 is also 90 but lands in the else branch.
        if (rotation % 180 == 90) {
            int width = getWidth();
            int height = getHeight();

            float[] source = new float[]{
                    0, 0,
                    width, 0,
                    0, height,
                    width, height
            };

            float[] dst;
            if (rotation == 90) {
                dst = new float[]{
                        0, height, // top-left corner maps to bottom-left corner
                        0, 0,      // top-right corner maps to top-left corner
                        width, height, // bottom-left corner maps to bottom-right corner
                        width, 0       // bottom-right corner maps to top-right corner
                };
            } else {
                dst = new float[]{
                        width, 0,
                        width, height,
                        0, 0,
                        0, height
                };
            }

            // Solves for the matrix that sends each of the four source corners to its destination;
            // with rotation 90 on a 1080x1920 view, (0,0) goes to (0,1920) and (1080,1920) goes to
            // (1080,0).
            matrix.setPolyToPoly(source, 0, dst, 0, 4);
        } else if (rotation == 180) {
            // Integer division picks the pivot, so an odd width of 1081 rotates about x = 540.
            matrix.postRotate(180, getWidth() / 2, getHeight() / 2); // rotate 180 degrees
        }

        // Applied even for rotation 0, where the identity matrix clears any earlier transform.
        textureView.setTransform(matrix);
    }
}
