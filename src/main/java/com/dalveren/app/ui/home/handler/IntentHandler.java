package com.dalveren.app.ui.home.handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.util.AppSessionManager;

/**
 * The links the home screen is opened with: the link extra its intent builder sets (redirect) or
 * the intent's own data (a deep link). Each is opened once, through the session manager, on top
 * of the home view. A business (ToB) account may only follow links that stay on the home screen.
 */
public class IntentHandler extends BaseHandler {
    /** The extra HomeActivity_'s builder puts the link to open under. */
    public static final String EXTRA_REDIRECT = "redirect";
    private static final String HANDLED = "home_intent_handled";

    private final HomeActivity activity;
    private final AppSessionManager sessionManager;
    private final ActionTracker actionTracker;
    private final TrackingV3Tracker tracker;

    public IntentHandler(HomeActivity activity, AppSessionManager sessionManager, ActionTracker actionTracker,
                         TrackingV3Tracker tracker) {
        this.activity = activity;
        this.sessionManager = sessionManager;
        this.actionTracker = actionTracker;
        this.tracker = tracker;
    }

    /** Opens the intent's link, once per intent. */
    public void handleIntent(Intent intent) {
        if (intent == null || intent.getBooleanExtra(HANDLED, false)) {
            return;
        }
        String link = linkOf(intent);
        if (TextUtils.isEmpty(link)) {
            return;
        }
        intent.putExtra(HANDLED, true);
        handleIntentLink(intent, link);
    }

    /** Opens a link the intent brought (reported as a deep-link open). */
    public void handleIntentLink(Intent intent, String link) {
        if (actionTracker != null) {
            actionTracker.trackAction("deep_link_open", null);
        }
        openLink(link);
    }

    public void openLink(String link) {
        // NotificationsRoute's link "notifications": the home's notifications tab.
        if ("notifications".equals(link) && activity.getHomeController() != null) {
            activity.getHomeController().setSelectTab("notification");
        } else if (!TextUtils.isEmpty(link)) {
            // "home?apprl=<route>" (a notification folder's home intent): the route opens on home.
            String route = link.startsWith("home?") ? Uri.parse(link).getQueryParameter("apprl") : null;
            sessionManager.openUrl(activity.getHomeController(), route != null ? route : link, null);
        }
    }

    /** Whether a business account may follow this link: only links to the home screen itself. */
    public boolean isLinkAllowed(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        // "home?apprl=<route>" opens <route>, so that route is what must be allowed.
        String route = link.startsWith("home?") ? uri.getQueryParameter("apprl") : null;
        if (route != null) {
            return isLinkAllowed(route);
        }
        String target = uri.getHost() != null ? uri.getHost() : uri.getPath();
        if (target == null) {
            return false;
        }
        if (target.startsWith("/")) {
            target = target.substring(1);
        }
        return target.equals("home") || target.startsWith("home/");
    }

    public boolean isIntentLinkAllowed(Intent intent, String link) {
        return isLinkAllowed(link);
    }

    private static String linkOf(Intent intent) {
        String link = intent.getStringExtra(EXTRA_REDIRECT);
        if (TextUtils.isEmpty(link) && intent.getData() != null) {
            link = intent.getDataString();
        }
        return link;
    }
}
