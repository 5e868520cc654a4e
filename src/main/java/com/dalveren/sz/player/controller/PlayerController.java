package com.dalveren.sz.player.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.player.base.BaseVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer over a video view that follows its player: it is handed the view it controls and hears
 * its play states and events. A controller holds further components (controllers themselves),
 * laid over one another in the order added, and hands all of that on to them.
 */
public class PlayerController extends FrameLayout {
    private final List<PlayerController> components = new ArrayList<>();
    protected BaseVideoView<?> videoView;

    public PlayerController(Context context) {
        super(context);
    }

    public void addComponent(PlayerController component) {
        if (component == null || components.contains(component)) {
            return;
        }
        components.add(component);
        addView(component, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (videoView != null) {
            component.attach(videoView);
        }
    }

    /** Takes the video view to control (null: let go of it). */
    public void attach(BaseVideoView<?> view) {
        videoView = view;
        for (PlayerController component : components) {
            component.attach(view);
        }
    }

    public BaseVideoView<?> getVideoView() {
        return videoView;
    }

    /** A play state of the player (see BaseVideoView's states); subclasses add theirs and call this. */
    public void onPlayerStateChanged(int state) {
        for (PlayerController component : components) {
            component.onPlayerStateChanged(state);
        }
    }

    /** An event of the engine; subclasses add theirs and call this. */
    public void onPlayEvent(int event, Bundle bundle) {
        for (PlayerController component : components) {
            component.onPlayEvent(event, bundle);
        }
    }
}
