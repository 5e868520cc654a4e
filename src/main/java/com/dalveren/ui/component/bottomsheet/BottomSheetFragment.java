/*
 * Shows a modal sheet pinned to the bottom of a dialog window, with an optional title group,
 * subtitle, close icon and action button, and hands the middle area to a BottomSheetContent
 * adapter that fills it. Builder puts the texts, flags, animation and height into the arguments
 * Bundle and assigns the listeners, adapter and lifecycle observer straight onto fields. onCreate
 * reads the Bundle; onCreateDialog configures the window and attaches the adapter; onCreateView
 * binds the fixed views and lets the adapter inflate into the container. onViewCreated gives the
 * adapter a SheetViewHelper, and onActivityCreated sets the bottom gravity and height.
 */
package com.dalveren.ui.component.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;

import com.dalveren.ui.component.bottomsheet.adapter.BottomSheetContent;
import com.dalveren.ui.component.button.PFilledButton;
import com.ixbevo.uicomponent.R;

import java.util.Objects;

/**
 * A wrapper of DialogFragment that shows a bottom sheet with blocking background.
 */
@Deprecated
public class BottomSheetFragment extends DialogFragment {

    /**
     * Computed once when the class loads, as three quarters of the system display height in
     * pixels; a 2000 px tall display gives 1500.
     */
    private static final int MAX_HEIGHT = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.75f);

    private static final String KEY_TV_TITLE = "key_tv_title";
    private static final String KEY_TITLE_RES_ID = "key_title_res_id";
    private static final String KEY_SUB_TITLE = "key_sub_title";
    private static final String KEY_SUB_TITLE_RES_ID = "key_sub_title_res_id";
    private static final String KEY_ACTION_TEXT = "key_action_text";
    private static final String KEY_ACTION_RES_ID = "key_action_res_id";
    private static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "key_canceled_on_touch_outside";
    private static final String KEY_ANIMATION = "key_animation";
    private static final String KEY_MAX_HEIGHT = "key_max_height";

    /**
     * Listeners, adapter and observer are set only by Builder.build and are never put in the
     * arguments Bundle.
     */
    private DialogInterface.OnClickListener actionListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    private boolean cancelOnTouchOutside;
    private BottomSheetContent contentAdapter;
    private LifecycleObserver lifecycleObserver;
    private int windowAnimation;

    private String title;
    private int titleResId;
    private String subTitle;
    private int subTitleResId;
    private String actionText;
    private int actionResId;

    private int maxHeight;

    private ContentViews views;

    public BottomSheetFragment() {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    /**
     * With a listener set, the sheet stays open and the listener decides whether to dismiss; with
     * none, the click just closes the sheet.
     */
    private void onActionClicked(View v) {
        if (actionListener != null) {
            actionListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        } else {
            dismissAllowingStateLoss();
        }
    }

    public static BottomSheetFragment.Builder builder() {
        return new BottomSheetFragment.Builder();
    }

    private void onOutsideClicked(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Calls onCancel itself before dismissing, so the cancel listener also runs when the close
     * icon is tapped.
     */
    private void onCancelClicked(View v) {
        onCancel(getDialog());
        dismissAllowingStateLoss();
    }

    /**
     * Needs views from onCreateView; the early return covers a missing root.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = views.root;
        if (root == null) {
            return;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) root.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        // A stored height below MAX_HEIGHT becomes a fixed height. Otherwise the content is
        // measured and capped: with MAX_HEIGHT 1500 and a stored 1500, content measuring 800 gets
        // 800, and content measuring 1800 gets 1500.
        if (maxHeight > 0 && maxHeight < MAX_HEIGHT) {
            lp.height = maxHeight;
        } else {
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            lp.height = Math.min(root.getMeasuredHeight(), maxHeight);
        }

        // Makes the changed layout params take effect.
        root.requestLayout();
        ViewParent parent = root.getParent();
        // Taps on the view around the sheet dismiss it, but only when touch-outside cancelling is
        // enabled.
        if (parent instanceof View && cancelOnTouchOutside) {
            ((View) parent).setOnClickListener(this::onOutsideClicked);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Added here and removed in onDetach, so the observer follows this fragment only while it
        // is attached.
        if (lifecycleObserver != null) {
            getLifecycle().addObserver(lifecycleObserver);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance is dismissed straight away, because the listeners and adapter live
        // only in fields that Builder.build set on the first instance and are not restored.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(KEY_TV_TITLE);
            // Missing keys read as 0 or false, which the bind methods treat as no text and a
            // hidden view.
            titleResId = arguments.getInt(KEY_TITLE_RES_ID);

            subTitle = arguments.getString(KEY_SUB_TITLE);
            subTitleResId = arguments.getInt(KEY_SUB_TITLE_RES_ID);

            actionText = arguments.getString(KEY_ACTION_TEXT);
            actionResId = arguments.getInt(KEY_ACTION_RES_ID);

            cancelOnTouchOutside = arguments.getBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE);

            windowAnimation = arguments.getInt(KEY_ANIMATION);

            maxHeight = arguments.getInt(KEY_MAX_HEIGHT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // One flag controls both outside touches and setCancelable, so back-press cancelling is
        // switched on or off together with it.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        setCancelable(cancelOnTouchOutside);
        dialog.setOnShowListener(showListener);

        Window window = dialog.getWindow();
        if (window != null) {
            // Zero comes from arguments without an animation key.
            window.setWindowAnimations(windowAnimation);
        }

        // Calling on the adapter so it can save this fragment,
        // usually for dismiss
        if (contentAdapter != null) {
            // Runs before the content view is built, so adapters already hold the fragment when
            // their views bind.
            contentAdapter.attachFragment(this);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, and used by ContentViews as the root.
        View view = inflater.inflate(R.layout.bottom_sheet, container, false);
        views = new ContentViews(view);
        views.bindTitle(title, titleResId);
        views.bindSubTitle(subTitle, subTitleResId);
        views.bindClose(this::onCancelClicked);
        views.bindAction(actionText, actionResId, this::onActionClicked);

        if (contentAdapter != null) {
            // The return value is ignored, so the adapter must add its view to the container
            // itself.
            contentAdapter.onCreateView(inflater, views.container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentAdapter != null) {
            contentAdapter.onDestroyView();
        }
    }

    @Override
    public void onDetach() {
        if (lifecycleObserver != null) {
            getLifecycle().removeObserver(lifecycleObserver);
        }
        super.onDetach();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (contentAdapter != null) {
            // Gets both the whole sheet view and the container, so the adapter can look up its own
            // views and the fixed ones.
            contentAdapter.bindViews(new SheetViewHelper(view, views.container, this));
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Skips the commit when the manager is null, destroyed or has saved state, since
        // committing after state is saved throws IllegalStateException.
        if (fragmentManager == null) {
            return;
        }
        if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
            return;
        }
        super.show(fragmentManager, tag);
    }

    public static class Builder {
        /**
         * Defaults are outside-touch cancelling on and the sheet animation style; fields without a
         * setter keep their zero or null values.
         */
        private boolean cancelOnTouchOutside = true;
        private BottomSheetContent contentAdapter;

        private int animation = R.style.BottomSheetAnimation;

        private DialogInterface.OnClickListener actionListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;

        private LifecycleObserver lifecycleObserver;

        private String title;
        private int titleResId;
        private String subTitle;
        private int subTitleResId;
        private String actionText;
        private int actionResId;

        private int maxHeight;

        private Builder() {
        }

        public BottomSheetFragment.Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public BottomSheetFragment.Builder setContentAdapter(@NonNull BottomSheetContent contentAdapter) {
            // A null adapter fails here, at build time, not later inside the fragment.
            this.contentAdapter = Objects.requireNonNull(contentAdapter);
            return this;
        }

        public BottomSheetFragment build() {
            BottomSheetFragment fragment = new BottomSheetFragment();

            Bundle args = new Bundle();
            args.putString(KEY_TV_TITLE, title);
            args.putInt(KEY_TITLE_RES_ID, titleResId);

            args.putString(KEY_SUB_TITLE, subTitle);
            args.putInt(KEY_SUB_TITLE_RES_ID, subTitleResId);

            args.putString(KEY_ACTION_TEXT, actionText);
            args.putInt(KEY_ACTION_RES_ID, actionResId);
            args.putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, cancelOnTouchOutside);

            args.putInt(KEY_ANIMATION, animation);
            // Stores a height within 1 to MAX_HEIGHT: zero or negative becomes MAX_HEIGHT, and 400
            // stays 400 when MAX_HEIGHT is 1500.
            args.putInt(KEY_MAX_HEIGHT, maxHeight <= 0 ? MAX_HEIGHT : Math.min(maxHeight, MAX_HEIGHT));

            fragment.actionListener = actionListener;
            fragment.cancelListener = cancelListener;
            fragment.dismissListener = dismissListener;
            fragment.showListener = showListener;
            fragment.contentAdapter = contentAdapter;
            fragment.lifecycleObserver = lifecycleObserver;

            // Only the Bundle survives recreation; the fields assigned above do not.
            fragment.setArguments(args);
            return fragment;
        }

        public void show(FragmentManager fragmentManager) {
            // Passes a null tag, so the fragment cannot be found by tag later.
            build().show(fragmentManager, null);
        }
    }

    /**
     * Holds the views of the sheet layout, which must be a ConstraintLayout at its root with the
     * ids looked up below.
     */
    private static class ContentViews {

        private final ConstraintLayout root;
        private final TextView titleView;
        private final TextView subTitleView;
        private final ImageView closeButton;
        private final Group group;
        private final FrameLayout container;
        private final PFilledButton actionButton;

        public ContentViews(View contentView) {
            this.root = (ConstraintLayout) contentView;
            this.titleView = contentView.findViewById(R.id.tv_title);
            this.subTitleView = contentView.findViewById(R.id.tv_sub_title);
            this.closeButton = contentView.findViewById(R.id.iv_close);
            this.group = contentView.findViewById(R.id.group_title);
            this.container = contentView.findViewById(R.id.fl_container);
            this.actionButton = contentView.findViewById(R.id.btn_action);
        }

        /**
         * The click listener is set even when the button ends up hidden.
         */
        public void bindAction(String actionText, int actionResId, View.OnClickListener listener) {
            this.actionButton.setOnClickListener(listener);
            // A non-empty raw string wins over a resource id; with neither, the button is gone.
            if (!TextUtils.isEmpty(actionText)) {
                this.actionButton.setText(actionText);
                this.actionButton.setVisibility(View.VISIBLE);
            } else if (actionResId != 0) {
                this.actionButton.setText(actionResId);
                this.actionButton.setVisibility(View.VISIBLE);
            } else {
                this.actionButton.setVisibility(View.GONE);
            }
        }

        public void bindClose(View.OnClickListener listener) {
            closeButton.setOnClickListener(listener);
        }

        public void bindSubTitle(String subTitle, int subTitleResId) {
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleView.setText(subTitle);
                subTitleView.setVisibility(View.VISIBLE);
            } else if (subTitleResId != 0) {
                subTitleView.setText(subTitleResId);
                subTitleView.setVisibility(View.VISIBLE);
            } else {
                subTitleView.setVisibility(View.GONE);
            }
        }

        public void bindTitle(String title, int titleResId) {
            // Shows or hides the whole title group, not just the text view; a raw string wins over
            // a resource id.
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
                this.group.setVisibility(View.VISIBLE);
            } else if (titleResId != 0) {
                this.titleView.setText(titleResId);
                this.group.setVisibility(View.VISIBLE);
            } else {
                this.group.setVisibility(View.GONE);
            }
        }
    }

}
