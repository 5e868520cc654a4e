/*
 * Launch wrapper for FzLoggerDetailActivity that fills its tag field from the intent's "tag" extra
 * and adds view-change notification. Builder.tag puts that extra into the intent.
 * readTagFromIntent copies it into the field before super.onCreate, and again whenever setIntent
 * replaces the intent. The notifier fires after each setContentView overload.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FzLoggerActivity extends FzLoggerDetailActivity implements HasViews {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Call tag on the returned Builder so the launched screen gets its tag.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // This runs before super.onCreate, so tag is already set when the parent's onCreate runs.
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored after the parent's onCreate, so the swap stays local.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the tag from the new intent; if it has no "tag" extra, the old value is kept.
        super.setIntent(newIntent);
        this.readTagFromIntent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * savedInstanceState is ignored; the tag comes only from the intent.
     */
    private void initFromBundle(Bundle savedInstanceState) {
        this.readTagFromIntent();
    }

    private void readTagFromIntent() {
        Bundle extras_ = this.getIntent().getExtras();

        // A missing extras bundle or key leaves tag untouched. A key holding null or a non-String
        // value sets tag to null, because getString returns null then.
        if (extras_ != null && extras_.containsKey("tag")) {
            this.tag = extras_.getString("tag");
        }
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, FzLoggerActivity.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then an Activity context;
            // otherwise it uses plain startActivity, which drops the request code.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * Stores the value under "tag", the key readTagFromIntent looks for.
         */
        public Builder tag(String tag) {
            super.extra("tag", tag);
            return this;
        }
    }
}
