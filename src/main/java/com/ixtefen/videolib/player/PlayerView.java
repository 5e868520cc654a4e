package com.ixtefen.videolib.player;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.ixtefen.videolib.Layouts;
import com.ixtefen.videolib.ViewIds;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.h0;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.s0;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.v;
import com.google.android.exoplayer2.source.y;
import com.google.android.exoplayer2.t0;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.j;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.l;
import com.google.android.exoplayer2.upstream.r;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.util.j0;
import com.google.android.exoplayer2.video.n;
import com.google.android.exoplayer2.video.o;
import com.google.android.exoplayer2.w;
import com.google.android.exoplayer2.x;

/**
 * Plays one stream at a time into a TextureView inside an AspectRatioFrameLayout.
 */
public class PlayerView extends FrameLayout implements o {

    private TextureView textureView;
    private AspectRatioFrameLayout aspectRatioFrame;

    private l.a dataSourceFactory;
    private String userAgent;

    private s0 player;

    private PlayerListener listener;

    private boolean autoPlay;
    /**
     * -1 means there is no pending start position.
     */
    private int startPosition = -1;

    public PlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private v buildMediaSource(Uri uri, int type, String userAgent) {
        // Type -1 means the type is derived from the uri; any type other than 0, 2 or 3 throws.
        if (type == (int) (-1)) {
            type = j0.S(uri);
        }
        switch (type) {
            case 0: // DASH
                // DASH builds its own source with the same arguments instead of using
                // dataSourceFactory.
                return new DashMediaSource.Factory(
                        new t(userAgent, null, 8000, 8000, true))
                        .createMediaSource(uri);
            case 2: // HLS
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case 3: // progressive / other
                return new y.a(
                        dataSourceFactory)
                        .a(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }

    }

    private void initialize(Context context) {
        // Must run before the findViewById calls, which only find views from this layout.
        inflate(context, Layouts.PLAYER_LAYOUT, this);
        textureView = findViewById(ViewIds.TEXTURE_VIEW_ID);
        aspectRatioFrame = findViewById(ViewIds.ASPECT_RATIO_VIEW_ID);

        userAgent = j0.Q(getContext(),
                getContext().getPackageName());

        dataSourceFactory = new r(
                getContext(),
                null,
                new t(userAgent, null, 8000,
                        8000, true));
        listener = new PlayerListener();
    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        int textureViewWidth = this.textureView.getWidth();
        int textureViewHeight = this.textureView.getHeight();
        float aspectRatio;

        float textureViewCenterX = textureViewWidth / 2f;
        float textureViewCenterY = textureViewHeight / 2f;
        Matrix matrix = new Matrix();
        matrix.postRotate((float) unappliedRotationDegrees, textureViewCenterX, textureViewCenterY);

        // For quarter turns the axes swap, so x is scaled by 1/ratio and y by ratio. For a
        // 1080x1920 view, ratio is about 1.778, x is scaled by 0.5625 and y by 1.778.
        if (unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270) {
            float ratio = (float) textureViewHeight / (float) textureViewWidth;
            matrix.postScale(1 / ratio, ratio, textureViewCenterX, textureViewCenterY);
            // Width and height swap under rotation: a 1920x1080 video with square pixels gives
            // 1080/1920 = 0.5625. A zero dimension falls back to 1.
            aspectRatio = width != 0 ? height * pixelWidthHeightRatio / width : 1f;
        } else {
            aspectRatio = height != 0 ? width * pixelWidthHeightRatio / height : 1f;
        }

        aspectRatioFrame.setAspectRatio(aspectRatio);
        this.textureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        n.a(this, width, height);
    }

    @Override
    public void q() {

    }

    public void play(String url, int type, boolean autoPlay, int startPosition) {
        // Only true when play() is called again; the old instance is replaced by a fresh one
        // below.
        if (player != null) {
            player.i(listener);
            player.v(this);
            player.I();
        }
        setAutoPlay(autoPlay);
        this.startPosition = startPosition;
        w renderersFactory = new w(getContext());
        com.google.android.exoplayer2.trackselection.b.d trackSelectionFactory = new com.google.android.exoplayer2.trackselection.b.d();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        player = x.b(getContext(), renderersFactory, trackSelector);
        player.F(listener);
        player.J(this);
        // Only positive positions are applied here; 0 or -1 keep the default start.
        if (startPosition > 0) {
            player.W(startPosition);
        }
        player.z0(buildMediaSource(Uri.parse(url), type, userAgent));
        player.s(textureView);

        // autoPlay also gates the pending seek in the listener's ready-state check.
        player.k(autoPlay);
    }

    public s0 getPlayer() {
        return player;
    }

    public void release() {
        // Clearing the field makes a second release a no-op and lets play() start fresh.
        if (player != null) {
            player.B0();
            player = null;
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Reads and updates the outer view's autoPlay, startPosition and player fields.
     */
    private class PlayerListener implements k0.a {

        @Override
        public void N(boolean enabled) {
            com.google.android.exoplayer2.j0.a(this, enabled);
        }

        @Override
        public void c(int reason) {
            com.google.android.exoplayer2.j0.d(this, reason);
        }

        @Override
        public void l(boolean enabled) {
            com.google.android.exoplayer2.j0.j(this, enabled);
        }

        @Override
        public void A(ExoPlaybackException e) {
            // Errors are only logged; nothing is retried or reported to callers.
            Log.d("TEST2", "ERROR: " + e.getMessage());
        }

        @Override
        public void B() {
            com.google.android.exoplayer2.j0.i(this);
        }

        @Override
        public void G(boolean playWhenReady, int playbackState) {
            Log.d("TEST2", "STATE: " + playWhenReady + " | " + playbackState);
            // 3 is the ready state: apply the pending start position once
            if (autoPlay && startPosition > 0 && playbackState == 3 && playWhenReady) {
                player.W(startPosition);
                // Reset so later returns to the ready state, for example after buffering, do not
                // seek back again.
                startPosition = -1;
            }
        }

        @Override
        public void x(int reason) {
            com.google.android.exoplayer2.j0.g(this, reason);
        }

        @Override
        public void H(t0 timeline, Object manifest, int reason) {
            com.google.android.exoplayer2.j0.k(this, timeline, manifest, reason);
        }

        @Override
        public void t(TrackGroupArray trackGroupArray, j selections) {

        }

        @Override
        public void m(int mode) {

        }

        @Override
        public void d(boolean loading) {

        }

        @Override
        public void b(h0 parameters) {

        }

    }

}
