package com.dalveren.app.ui.shopassistant.shopSetting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Layout-binding subclass of the auto reply editor: inflates its layout, binds the text field,
 * reports each text change to {@code onTextChanged}, then runs {@code initView}. Create it with
 * build().
 */
public final class AutoReplySettingView_ extends AutoReplySettingView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public AutoReplySettingView_(Context context, String initialText) {
        super(context, initialText);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /** The view is built in code, so onFinishInflate is called here to inflate and bind it. */
    public static AutoReplySettingView build(Context context, String initialText) {
        AutoReplySettingView_ instance = new AutoReplySettingView_(context, initialText);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.auto_reply_setting_layout, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        input = hasViews.internalFindViewById(R.id.input);
        final EditText field = input;
        if (field != null) {
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    AutoReplySettingView_.this.onTextChanged(field);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        initView();
    }
}
