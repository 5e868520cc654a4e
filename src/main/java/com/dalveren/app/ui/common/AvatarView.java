/*
 * Image view that shows a user's avatar, opens that user's profile when clicked and darkens while
 * pressed. Construction gets the Navigator from the Context through injection and installs the
 * view itself as its click and touch listener. The load and default-image methods record the user
 * id that onClick later uses.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.ImageLoader2;

public class AvatarView extends ImageView
        implements View.OnClickListener, View.OnTouchListener
{
    Navigator profileNavigator;

    /**
     * -1 means no user is set, so onClick does nothing unless a custom listener exists.
     */
    private int userId = -1;
    private String username;
    private String avatarUrl;
    private boolean anonymous = false;

    private OnClickListener customClickListener;

    public interface AvatarViewInjector
    {
        void inject10(AvatarView view);
    }

    public AvatarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        // Injection is skipped in the layout editor. Elsewhere the Context must implement
        // Provider2, and its get2 result must implement AvatarViewInjector, or the casts throw.
        if(isInEditMode())
            return;
        ((AvatarView.AvatarViewInjector) ((Provider2)context).get2()).inject10(this);


        setOnClickListener(this);
        setOnTouchListener(this);
    }

    /**
     * Records the id even though only a placeholder is shown, so a click still opens that user's
     * profile.
     */
    public void setDefaultImage(int userId, int placeholder)
    {
        this.userId = userId;
        setImageResource(placeholder);
    }

    public void loadAvatarByUrl(int userId, String url)
    {
        this.userId = userId;
        this.avatarUrl = url;
        ImageLoader2.AvatarImageRequest imageRequest = ImageLoader2.avatarRequest(getContext());
        imageRequest.setImageUrl(avatarUrl);
        imageRequest.loadWithFallback(this);
    }

    public void loadAvatarByName(int userId, String username)
    {
        this.userId =  userId;
        this.username = username;
        ImageLoader2.AvatarImageRequest imageRequest = ImageLoader2.avatarRequest(getContext());
        // The username is handed to setUrl, whereas loadAvatarByUrl passes a URL to setImageUrl.
        imageRequest.setUrl(username);
        imageRequest.loadWithFallback(this);
    }

    @Override
    public void onClick(View view) {
        // A custom listener replaces profile navigation entirely. Otherwise userId 42 with
        // anonymous false opens profile 42, while userId -1 or anonymous true does nothing.
        if (customClickListener != null) {
            customClickListener.onClick(view);
        } else if (userId != -1 && !anonymous) {
            profileNavigator.openUserProfile(userId);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ImageView imageView = (ImageView)view;
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    imageView.invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ImageView imageView_ = (ImageView)view;
                Drawable drawable_ = imageView_.getDrawable();
                if (drawable_ != null) {
                    drawable_.clearColorFilter();
                    imageView_.invalidate();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // press tint is cleared.
        return false;
    }

    public void setAnonymous(boolean isAnonymous) {
        this.anonymous = isAnonymous;
    }

    public void setCustomClickListener(OnClickListener listener) {
        this.customClickListener = listener;
    }
}
