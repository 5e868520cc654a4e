package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * The media SDK's own Picasso, apart from the app's default one, so that the SDK can shut it
 * down (and free its memory cache and threads) when its screens close. The next with() makes a
 * new one. Besides images it loads video thumbnails: "video:<path>" is the video's first frame.
 */
public class SSZMediaPicasso {

    static final String VIDEO_SCHEME = "video";

    private static Picasso sPicasso;

    public static synchronized Picasso with(Context context) {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(context.getApplicationContext())
                    .addRequestHandler(new VideoFrameRequestHandler()).build();
        }
        return sPicasso;
    }

    public static synchronized void shutdown() {
        if (sPicasso != null) {
            sPicasso.shutdown();
            sPicasso = null;
        }
    }

    static final class VideoFrameRequestHandler extends RequestHandler {

        @Override
        public boolean canHandleRequest(Request data) {
            return data.uri != null && VIDEO_SCHEME.equals(data.uri.getScheme());
        }

        @Override
        public Result load(Request request, int networkPolicy) throws IOException {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(request.uri.getSchemeSpecificPart());
                Bitmap frame = retriever.getFrameAtTime();
                if (frame == null) {
                    throw new IOException("no frame in " + request.uri);
                }
                return new Result(frame, Picasso.LoadedFrom.DISK);
            } catch (RuntimeException e) {
                throw new IOException(e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // already released
                }
            }
        }
    }
}
