package com.dalveren.app.domain.interactor;

import com.dalveren.app.instagram.InstagramAuthResult;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.instagram.api.InstagramAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the connected Instagram account's pictures for the gallery screens and posts them under
 * INSTAGRAM_IMAGE: a list of {@link InstagramAuthResult}, each holding one picture's URL as its
 * token (a carousel gives its pictures one by one; videos are left out), or null when there is no
 * connected account or the request failed. A fetch cancelled before it ends posts nothing.
 */
public class InstagramInteractor extends BaseInteractor {

    static final int PAGE_SIZE = 100;

    private final InstagramClient client;
    private volatile boolean cancelled;

    public InstagramInteractor(NetworkEventBus eventBus, InstagramClient client) {
        super(eventBus);
        this.client = client;
    }

    /** Starts loading; the screens' name for execute(). */
    public void fetch() {
        cancelled = false;
        execute();
    }

    /** Drops the result of a fetch still running. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    protected void onExecute() {
        List<InstagramAuthResult> images = load();
        if (!cancelled) {
            eventBus.post("INSTAGRAM_IMAGE", images);
        }
    }

    private List<InstagramAuthResult> load() {
        String token = client.authManager().isConnected() ? client.authManager().getAccessToken() : null;
        if (token == null) {
            return null;
        }
        try {
            InstagramAPI.MediaResponse response = client.api().getMediaSync(token, null, null, PAGE_SIZE);
            List<InstagramAuthResult> images = new ArrayList<>();
            for (InstagramAPI.Media media : response.getData()) {
                addImages(media, images);
            }
            return images;
        } catch (IOException e) {
            return null;
        }
    }

    private static void addImages(InstagramAPI.Media media, List<InstagramAuthResult> images) {
        if ("CAROUSEL_ALBUM".equals(media.getMediaType()) && media.getChildren() != null) {
            for (InstagramAPI.Media child : media.getChildren().getData()) {
                addImages(child, images);
            }
        } else if ("IMAGE".equals(media.getMediaType()) && media.getMediaUrl() != null) {
            images.add(new InstagramAuthResult(media.getMediaUrl()));
        }
    }

    @Override
    protected String getName() {
        return "InstagramInteractor";
    }
}
