/*
 * Shows a full-width, transparent dialog with a three-column grid of stickers and hands the chosen
 * sticker to a pick listener. Icons start from the controller's snapshot set in newInstance. If
 * that snapshot is empty, they are fetched on the host's executor and stored in cachedIcons, and
 * view updates are posted through mainHandler to the UI thread. A network observer, registered in
 * onResume and unregistered in onPause, shows the error view while offline with nothing to show
 * and fetches again when the network returns. Scrolling stops GIF animations while dragging and
 * restarts them once the grid settles.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkObserver;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerIds;
import com.dalveren.sz.mediasdk.sticker.StickerMessages;
import com.dalveren.sz.mediasdk.sticker.StickerResIds;
import com.dalveren.sz.mediasdk.sticker.StickerStringRes;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * The host, presenter, listener and icon lists are plain fields filled by newInstance, not kept in
 * the arguments bundle, so an instance the system recreates has a null host and closes itself in
 * onCreate.
 */
public class StickerEditorDialogFragment extends DialogFragment {
    private StickerPickerAdapter adapter;
    /**
     * Written on the executor thread by fetchIcons and refreshIcons and read on the UI thread;
     * null or empty means nothing to show, which drives the error view and refreshes.
     */
    private List<StickerIcon> cachedIcons;
    private List<StickerIcon> gifEntranceIcons;
    /**
     * Read from the arguments written by newInstance; when true, fetched icons are stored but the
     * fetch and refresh paths do not push them into the adapter.
     */
    private boolean listMode;


    private StickerHost stickerManager;
    private OnStickerPickListener pickListener;
    private StickerPickerController presenter;
    private NetworkObserver networkObserver;

    RecyclerView recyclerView;
    View closeButton;
    LinearLayout errorContainer;
    private RobotoTextView retryButton;
    private SSZMediaLoadingView loadingView;
    /**
     * Lets executor work and network callbacks update views on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before Android M the Holo no-action-bar dialog theme is applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
        }
        // The host is set only through newInstance; without one the dialog closes at once, and
        // onViewCreated returns before touching it.
        if (stickerManager == null) {
            dismissAllowingStateLoss();
        }
        networkObserver = new NetworkObserver();
        // With icons cached, a change hides the error view and re-posts the list; otherwise the
        // error shows while offline, and going online schedules a refresh and updates the host.
        // Example: empty list and network lost gives the error view; network back hides it and
        // queues refreshIcons.
        networkObserver.setNetworkWatch(new NetworkObserver.NetworkWatch() {
            @Override
            public void onNetWorkChange(boolean isAvailable) {
                if (cachedIcons != null && cachedIcons.size() > 0) {
                    setErrorVisible(false);
                    mainHandler.post(()->adapter.setIcons(cachedIcons));
                } else {
                    setErrorVisible(!isAvailable);
                    if (isAvailable) {
                        refreshIfEmpty();
                        updateEditorState();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later callbacks and posted runnables read these view fields, so they must be set here
        // before onViewCreated runs.
        View view = inflater.inflate(StickerResIds.STICKER_ITEM_LAYOUT, container, false);
        closeButton = view.findViewById(StickerIds.CLOSE_BUTTON);
        recyclerView = (RecyclerView) view.findViewById(StickerIds.RECYCLER_VIEW);
        errorContainer = (LinearLayout) view.findViewById(StickerIds.ERROR_CONTAINER);
        retryButton = view.findViewById(StickerIds.RETRY_BUTTON);
        loadingView = view.findViewById(StickerIds.LOADING_VIEW);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Cleared back to 0 in onPause.
            getDialog().getWindow().getAttributes().windowAnimations = StickerStringRes.STICKER_DELETE_HINT;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (stickerManager == null) {
            return;
        }
        // Three columns, matching the adapter's item height of a third of the screen width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Animations stop when a drag starts and restart after the list comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleAnimations();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    stopAnimations();
                }
            }
        });
        adapter = new StickerPickerAdapter(getActivity());
        // The host gets one exposure report per grid position.
        adapter.setExposureReporter(stickerManager);
        adapter.setOnStickerClickListener((int pos, StickerIcon icon, int width, int height) -> onIconSelected(pos, icon, width, height));
        recyclerView.setAdapter(adapter);

        if (getArguments() != null) {
            listMode = getArguments().getBoolean(KEY_LIST_MODE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        // Runs after the adapter is attached because it may call adapter.setIcons straight away.
        loadInitialIcons();
        // Retry queues a local fetch only when nothing is cached, and always asks the host to
        // refresh its stickers.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshIfEmpty();
                stickerManager.refreshStickers();
            }
        });
    }

    /**
     * A non-empty snapshot is shown at once; otherwise the spinner shows and the host's executor
     * does the fetch.
     */
    private void loadInitialIcons() {
        if (cachedIcons != null && cachedIcons.size() > 0) {
            adapter.setIcons(cachedIcons);
            updateEditorState();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            stickerManager.getExecutor().execute(()->fetchIcons());
        }
    }

    /**
     * Runs on the host's executor. It stores the host's icons in the presenter too, so the next
     * dialog starts from them, posts them to the adapter unless in list mode, and shows the error
     * view and a toast when empty and offline. The spinner is hidden in every case, and
     * updateEditorState runs on this worker thread.
     */
    private void fetchIcons() {
        // A local copy, because onDestroy can null the field while this runs.
        final StickerPickerController p = presenter;
        if (p != null) {
            p.icons = stickerManager.getStickerIcons();
            cachedIcons = p.icons;
        } else {
            cachedIcons = stickerManager.getStickerIcons();
        }
        if (cachedIcons != null && !listMode) {
            mainHandler.post(()->applyCachedIcons());
        }
        if ((cachedIcons == null || cachedIcons.size() <= 0) && !NetworkUtils.isConnected()) {
            setErrorVisible(true);
            showEmptyToast();
        }
        mainHandler.post(()->hideLoadingAfterFetch());
        updateEditorState();
    }

    private void applyCachedIcons() {
        adapter.setIcons(cachedIcons);
    }

    private void hideLoadingAfterFetch() {
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is live only while the dialog is
        // resumed.
        networkObserver.registerChangeReceiver(getContext());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal, including the one after a pick, notifies the host.
        stickerManager.onResumeHost();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the listener passed to newInstance only when the host context implements the
        // interface.
        if (context instanceof OnStickerPickListener) pickListener = (OnStickerPickListener) context;
    }

    @Override
    public void onStart() {
        // A failure in the base onStart is logged, and the window setup below still runs.
        try {
            super.onStart();
        } catch (Throwable e) {
            MediaLog.e("mediasdk sticker", "Start fragment StickerEditorDialogFragment failed.", e);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final Window window = getDialog().getWindow();
        if (window != null) {
            // Screen width by full height, with a transparent background and no dimming behind it.
            window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);

            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            //set background transparent
            window.setBackgroundDrawable(d);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.0f;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onPause() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Window animations are turned off before pausing.
            getDialog().getWindow().getAttributes().windowAnimations = 0;
        }
        super.onPause();
        networkObserver.unregisterChangeReceiver(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fetch and refresh read presenter into a local first, so clearing it here does not break
        // a running fetch.
        pickListener = null;
        presenter = null;
    }

    /**
     * Only an empty list triggers a fetch, so repeated network events don't reload a list that is
     * already shown.
     */
    private void refreshIfEmpty() {
        if (cachedIcons == null || cachedIcons.size() <= 0) {
            stickerManager.getExecutor().execute(() -> refreshIcons());
        }
    }

    /**
     * Nothing happens without a pickListener. A GifEntrance item swaps the grid to
     * gifEntranceIcons; a null list there shows an empty grid. Any other sticker closes the dialog
     * and passes its loaded width, height and position on.
     */
    private void onIconSelected(int pos, StickerIcon icon, int w, int h) {
        if (pickListener != null) {
            if (icon.stickerType == StickerType.GifEntrance) {
                onGifEntranceClicked();
                adapter.setIcons(gifEntranceIcons);
            } else {
                dismissAllowingStateLoss();
                pickListener.onStickerPicked(icon, w, h, pos);
            }
        }
    }

    private void onGifEntranceClicked() {
    }

    private void scheduleAnimations() {
        // Delay of 300 ms, run through ThreadExecutors rather than mainHandler.
        ThreadExecutors.getInstance().postDelayed(() -> startAnimations(), 300);
    }

    /**
     * Only items attached to the RecyclerView are visited; an item's first child must be a
     * SimpleDraweeView for its animation to start.
     */
    private void startAnimations() {
        int visibleChildCount = recyclerView.getChildCount();
        for (int i = 0; i < visibleChildCount; i++) {
            View itemHolder = recyclerView.getChildAt(i);
            if (itemHolder instanceof ViewGroup) {
                View child = ((ViewGroup) itemHolder).getChildAt(0);
                if (child instanceof SimpleDraweeView) {
                    SimpleDraweeView draweeView = (SimpleDraweeView) child;
                    DraweeController ctrl = draweeView.getController();
                    Animatable animatable = ctrl.getAnimatable();
                    if (animatable != null) animatable.start();
                }
            }
        }
    }

    private void stopAnimations() {
        int visibleChildCount = recyclerView.getChildCount();
        for (int i = 0; i < visibleChildCount; i++) {
            View itemHolder = recyclerView.getChildAt(i);
            if (itemHolder instanceof ViewGroup) {
                View child = ((ViewGroup) itemHolder).getChildAt(0);
                if (child instanceof SimpleDraweeView) {
                    SimpleDraweeView draweeView = (SimpleDraweeView) child;
                    DraweeController ctrl = draweeView.getController();
                    if(ctrl != null) {
                        Animatable animatable = ctrl.getAnimatable();
                        if (animatable != null) animatable.stop();
                    }
                }
            }
        }
    }

    /**
     * With icons present the host's onDestroyHost is called; with none, finishEditing.
     */
    private void updateEditorState() {
        if (cachedIcons != null && cachedIcons.size() > 0) {
            stickerManager.onDestroyHost();
        } else {
            stickerManager.finishEditing();
        }
    }

    /**
     * The fragment's one entry point. presenter must not be null, since its lists are read here,
     * and cachedIcons starts as presenter's list itself, not a copy.
     */
    public static StickerEditorDialogFragment newInstance(FragmentManager manager, StickerHost host,
                                                          StickerPickerController presenter,
                                                          boolean listMode, OnStickerPickListener pickListener) {
        StickerEditorDialogFragment dialog = new StickerEditorDialogFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(KEY_LIST_MODE, listMode);
        dialog.setArguments(arg);
        dialog.pickListener = pickListener;
        dialog.stickerManager = host;
        dialog.presenter = presenter;
        dialog.cachedIcons = presenter.getIcons();
        dialog.gifEntranceIcons = presenter.getGifEntranceIcons();
        // showNow commits synchronously, so every field above must be set before this call for
        // onCreate to see the host.
        dialog.showNow(manager, "StickerEditorDialogFragment");
        return dialog;
    }

    private static final String KEY_LIST_MODE = "list_mode";

    public interface OnStickerPickListener {
        /**
         * 用户选中了一枚贴纸
         *
         * @param icon          贴纸信息
         * @param outputWidth   贴纸的宽
         * @param outputHeight  贴纸的高
         * @param stickerIndex  贴纸序号
         */
        void onStickerPicked(StickerIcon icon, int outputWidth, int outputHeight, int stickerIndex);
    }

    /**
     * Posted to the UI thread and skipped when the fragment has no context.
     */
    private void showEmptyToast() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context ctx = getContext();
                if (ctx != null) {
                    Toast.makeText(ctx, ResourceHelper.getString(StickerMessages.NO_STICKER_FOUND), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Any thread may call this; the grid and the error container are never visible together.
     */
    private void setErrorVisible(boolean visible) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
                errorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void applyIcons() {
        adapter.setIcons(cachedIcons);
    }

    private void hideLoadingAfterRefresh() {
        loadingView.setVisibility(View.GONE);

    }

    /**
     * Runs on the host's executor. Unlike fetchIcons, it shows the spinner first and hides the
     * error view when icons arrive. It only toasts when the list is empty and offline, and it does
     * not call updateEditorState.
     */
    private void refreshIcons() {
        mainHandler.post(()->showLoadingView());
        final StickerPickerController p = presenter;
        if (p != null) {
            p.icons = stickerManager.getStickerIcons();
            cachedIcons = p.icons;
        } else {
            cachedIcons = stickerManager.getStickerIcons();
        }
        if (cachedIcons != null && cachedIcons.size() > 0 && !listMode) {
            setErrorVisible(false);
            mainHandler.post(()->applyIcons());
        } else if (!NetworkUtils.isConnected()) {
            showEmptyToast();
        }
        mainHandler.post(()->hideLoadingAfterRefresh());
    }
}
