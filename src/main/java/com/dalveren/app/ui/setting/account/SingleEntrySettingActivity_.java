/*
 * The concrete single-entry settings activity. It reads its settingType extra, maps activity
 * results to the base class's finish helpers and reports each setContentView to its view-changed
 * notifier. The nested IntentBuilder_ starts it with a settingType extra from a fragment, an
 * activity or any other context.
 */
package com.dalveren.app.ui.setting.account;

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

public final class SingleEntrySettingActivity_ extends SingleEntrySettingBaseActivity implements HasViews {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier is swapped before init_ and super.onCreate, so content set during
        // creation reports to this activity. It is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle bundle) {
        // Runs before super.onCreate, so settingType is already read from the intent when the base
        // class's creation runs.
        readExtras();
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras so settingType follows a newly set intent. A missing key keeps the
        // current value, which starts at 0.
        readExtras();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // Only keys that are present are read, and an intent without extras leaves settingType
        // unchanged.
        if (extras != null) {
            if (extras.containsKey("settingType")) {
                this.settingType = extras.getInt("settingType");
            }
            if (extras.containsKey("password")) {
                extras.getString("password");
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request codes map to helpers: 2 to finishWithResultCheck, 24 to setResultAndFinishIfOk,
        // 5 to finishWithOptionalResult and 6 to finishWithDefaultResultOk. Any other code is
        // ignored after super. For example, request 24 with RESULT_CANCELED records that result
        // but leaves the activity open.
        if (i != 2) {
            if (i != 24) {
                if (i != 5) {
                    if (i == 6) {
                        finishWithDefaultResultOk(i2);
                        return;
                    }
                    return;
                }
                finishWithOptionalResult(i2);
                return;
            }
            setResultAndFinishIfOk(i2);
            return;
        }
        finishWithResultCheck(i2);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        // Notifying after super means listeners see the views of the new content. The other two
        // overloads do the same.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, SingleEntrySettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment fragment = this.supportFragment_;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment2 = this.fragment_;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_ settingType(int i) {
            // Uses the same "settingType" key that readExtras reads on the started activity.
            super.extra("settingType", i);
            return this;
        }
    }
}
