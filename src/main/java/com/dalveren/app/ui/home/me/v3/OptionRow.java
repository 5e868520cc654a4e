package com.dalveren.app.ui.home.me.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * A row of the account pages: a title, a value on the right and an arrow. A row that needs a
 * signed-in user opens the sign-in page instead of its action while nobody is signed in.
 */
public class OptionRow extends LinearLayout {
    UserInfo userInfo;

    private final TextView titleView;
    private final TextView valueView;
    private final ImageView arrowView;
    private boolean needsUser;
    private OnClickListener action;

    public OptionRow(Context context) {
        this(context, null);
    }

    public OptionRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode() && context instanceof Provider2
                && ((Provider2<?>) context).get() instanceof OptionRowInjector) {
            ((OptionRowInjector) ((Provider2<?>) context).get()).injectOptionRow(this);
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.option_row_height));
        int padding = getResources().getDimensionPixelSize(R.dimen.dp16);
        setPadding(padding, 0, padding, 0);
        setBackgroundResource(R.drawable.option_row_background);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.black87));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueView = new TextView(context);
        valueView.setTextColor(getResources().getColor(R.color.black54));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.ic_arrow_default);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needsUser && (userInfo == null || !userInfo.isLoggedIn())) {
                    LoginActivity_.intentBuilder(getContext()).start();
                } else if (action != null) {
                    action.onClick(v);
                }
            }
        });
    }

    public OptionRow setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public OptionRow setTitle(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    public OptionRow setValue(CharSequence value) {
        valueView.setText(value);
        return this;
    }

    public OptionRow setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** The row acts only for a signed-in user. */
    public OptionRow setNeedsUser(boolean needsUser) {
        this.needsUser = needsUser;
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.action = listener;
    }

    public interface OptionRowInjector {
        void injectOptionRow(OptionRow row);
    }
}
