/*
 * Shows the video-call queue screen, which a VideoAuthEntryCompactPresenter drives through the
 * IWaitingView callbacks. The presenter is created and attached in onAttach, given the activity
 * intent and applicationId in onActivityCreated, asked for the queue on every onResume, and
 * destroyed and detached in onDestroy. It reports back through updateQueueNum, the dialog methods
 * and the loading methods. Each way out of the queue shown here calls presenter.deque(): making an
 * appointment, closing the long-wait dialog, a timeout, an unavailable agent, or the leave dialog.
 * Several of these also finish the activity. One re-enter dialog is shared by the error and
 * timeout paths.
 */
package com.dalveren.bke.biz.auth.videoauth.agora.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.auth.videoauth.agora.iview.IWaitingView;
import com.dalveren.bke.biz.auth.videoauth.agora.presenter.VideoAuthEntryCompactPresenter;
import com.dalveren.bke.biz.base.BaseFragment;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.commonui.widget.LoadingDialog;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

import java.util.HashMap;
import java.util.Map;

/*
 * 视频呼叫等待界面
 * */
public class WaitingFragment extends BaseFragment implements SeabankClickListener, IWaitingView {
    public static final String TAG = WaitingFragment.class.getSimpleName();
    /**
     * Created in onAttach, so it is set before any later lifecycle call; onDestroy detaches it but
     * keeps the reference.
     */
    public VideoAuthEntryCompactPresenter presenter;
    public CommonDialog waitDialog;
    public CommonDialog appointmentDialog;
    /**
     * Built lazily by whichever of fetchQueueErrorHappened or showTimeoutDialog runs first, then
     * reused; every builder installs the same title, buttons and callbacks.
     */
    public CommonDialog reEnterDialog;
    public TextView queueText;
    public View scheduleContainer;
    public TextView summaryText;
    public TextView scheduleBtn;
    public String applicationId;
    public boolean schedule;
    public LoadingDialog loadingDialog;
    /**
     * Runs the one-second delayed tasks; onDestroy removes all its pending callbacks so none run
     * after the fragment is destroyed.
     */
    public Handler handler = new Handler();
    /**
     * Set to true on the first updateQueueNum call, so the first-report block runs only once per
     * fragment instance.
     */
    public boolean hasReportedQueueNum = false;

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_fragment_video_auth_entry_wait;
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dimiss();
        }
    }

    @Override
    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onAttach having created the presenter before this callback.
        presenter.onCreate(getContext());
        if (getArguments() != null) {
            applicationId = getArguments().getString("applicationId");
        }
        if (savedInstanceState != null) {
            applicationId = savedInstanceState.getString("applicationId");
        }
        // init receives the resolved applicationId (arguments first, saved state overriding) along
        // with the host activity's intent, so the id must be read before this call.
        presenter.init(getActivity().getIntent(), applicationId);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach creates a new presenter, and attach(this) registers this fragment as the
        // view the presenter reports to.
        presenter = new VideoAuthEntryCompactPresenter();
        presenter.attach(this);
    }

    @Override
    public void onCreate() {
        // Scheduled one second out on the shared handler; onDestroy cancels it if the fragment is
        // destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                params.put("uid", userManager.getUserId());
                params.put("timestamp", System.currentTimeMillis());
                params.put("application_id", applicationId);
                Map<String, Object> viewParams = new HashMap<>();
                viewParams.put("uid", userManager.getUserId());
                viewParams.put("timestamp", System.currentTimeMillis());
                viewParams.put("schedule", schedule);
                viewParams.put("application_id", applicationId);
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        queueText = mView.findViewById(R.id.queueText);
        // Until the presenter reports a position, the title is formatted with a dash placeholder;
        // updateQueueNum later replaces it with the coloured estimate.
        queueText.setText(String.format(getString(R.string.seabank_sdk_text_video_call_waiting_title), "-"));
        queueText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        summaryText = mView.findViewById(R.id.summaryText);
        scheduleBtn = mView.findViewById(R.id.scheduleBtn);
        scheduleBtn.setOnClickListener(this);
        scheduleBtn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        scheduleContainer = mView.findViewById(R.id.scheduleContainer);
        // The container is registered too, but onSeabankClick acts only on the scheduleBtn id.
        scheduleContainer.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup runs before detach, and pending handler tasks are dropped before the
        // base class tears down.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (presenter != null) {
            presenter.detach();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogFacade.debug(TAG, "---onResume-----");
        if (presenter != null) {
            presenter.onResume();
            // Every resume fetches the queue again, so coming back to the screen refreshes the
            // position and estimate.
            presenter.fetchQueue();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onActivityCreated reads back, so the id survives
        // recreation.
        outState.putString("applicationId", applicationId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSeabankClick(View view) {
        // Only scheduleBtn is handled, and it goes straight to makeAppointment, which dequeues and
        // closes the screen.
        if (view.getId() == R.id.scheduleBtn) {
            Map<String, Object> params = new HashMap<>();
            IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
            params.put("uid", userManager.getUserId());
            params.put("timestamp", System.currentTimeMillis());
            params.put("schedule", false);
            params.put("application_id", applicationId);
            makeAppointment();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogFacade.debug(TAG, "---onStop-----");
        if (presenter != null) {
            presenter.onStop();
            // When the presenter reports no successful dequeue as the screen stops, a long toast
            // is shown.
            if (!presenter.hasDequeSuccess()) {
                ToastUtil.showLongToast(getString(R.string.seabank_sdk_text_video_call_in_queue_hiding_tips));
            }
        }
    }

    @Override
    public void dismissWaitDialog() {
        LogFacade.debug(TAG, "---dismissWaitDialog----");
        Map<String, Object> params = new HashMap<>();
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        params.put("uid", userManager.getUserId());
        params.put("timestamp", System.currentTimeMillis());
        params.put("application_id", applicationId);
        // Acts only while the long-wait dialog is open: it closes the dialog, dequeues and ends
        // the activity; otherwise nothing on screen changes.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            if (presenter != null) {
                presenter.deque();
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void fetchQueueErrorHappened(int code, String message) {
        // These two codes, and any error with an empty message, lead to the re-enter dialog; any
        // other error with a message only shows a toast.
        if (code == 4051018
                || code == 4051019) {
            if (getContext() == null) {
                return;
            }
            // Created once, so later errors reuse the same dialog and callbacks.
            if (reEnterDialog == null) {
                reEnterDialog = new CommonDialog.Builder(getContext()).setTitleId(R.string.seabank_sdk_header_re_enter_video_confirm)
                        .setMsgId(R.string.seabank_sdk_text_re_enter_video_confirm)
                        .setNegativeId(R.string.seabank_sdk_bt_video_exit_confirm_stay)
                        .setPositiveId(R.string.seabank_sdk_bt_re_enter_video_confirm_exit).build();
                reEnterDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

                    @Override
                    public void positiveButtonClick() {
                        // Both buttons first release the presenter's fetch; the positive one then
                        // ends the activity, and the negative one starts the call again through
                        // the presenter.
                        presenter.releaseFetchMsg();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void negativeButtonClick() {
                        presenter.releaseFetchMsg();
                        presenter.startVideoCall();
                    }
                });
            }
            // The isShowing guard stops repeated errors from showing the dialog again while it is
            // already open.
            if (!reEnterDialog.isShowing()) {
                reEnterDialog.show();
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                // A non-empty message takes priority over the dialog and is shown as a failure
                // toast.
                ToastUtil.showMessage(new ToastMessage(message, "failure"));
            } else {
                if (getContext() == null) {
                    return;
                }
                // Built the same way as the branch above, so the shared dialog looks and behaves
                // the same whichever path creates it.
                if (reEnterDialog == null) {
                    reEnterDialog = new CommonDialog.Builder(getContext()).setTitleId(R.string.seabank_sdk_header_re_enter_video_confirm)
                            .setMsgId(R.string.seabank_sdk_text_re_enter_video_confirm)
                            .setNegativeId(R.string.seabank_sdk_bt_video_exit_confirm_stay)
                            .setPositiveId(R.string.seabank_sdk_bt_re_enter_video_confirm_exit).build();
                    reEnterDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

                        @Override
                        public void positiveButtonClick() {
                            presenter.releaseFetchMsg();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void negativeButtonClick() {
                            presenter.releaseFetchMsg();
                            presenter.startVideoCall();
                        }
                    });
                }
                if (!reEnterDialog.isShowing()) {
                    reEnterDialog.show();
                }
            }
        }

    }

    @Override
    public void showAgetnUnavailableDialog() {
        if (getContext() == null) {
            return;
        }
        // Built once with only a message and a positive button, whose callback goes to
        // makeAppointment; that method dequeues and finishes.
        if (appointmentDialog == null) {
            appointmentDialog = new CommonDialog.Builder(getContext()).setHasTitle(false).setMsgId(R.string.seabank_sdk_text_video_no_idle_agent)
                    .setPositiveId(R.string.seabank_sdk_bt_video_make_an_appointment).build();
            appointmentDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

                @Override
                public void positiveButtonClick() {
                    Map<String, Object> params = new HashMap<>();
                    IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                    params.put("uid", userManager.getUserId());
                    params.put("application_id", applicationId);
                    makeAppointment();
                }

                @Override
                public void negativeButtonClick() {
                }
            });
        }
        // The dequeue runs only when the dialog is newly shown, so repeated calls while it is open
        // do not dequeue again.
        if (!appointmentDialog.isShowing()) {
            presenter.deque();
            appointmentDialog.show();
            Map<String, Object> params = new HashMap<>();
            IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
            params.put("uid", userManager.getUserId());
            params.put("application_id", applicationId);
        }
    }

    @Override
    public void showLoading() {
        // Any earlier loading dialog is dismissed first so only one is tracked; without a context
        // nothing new is shown, and the field keeps the dismissed dialog that isLoading then
        // reports on.
        hideLoading();
        if (getContext() != null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
        }
    }

    @Override
    public void showTimeoutDialog() {
        LogFacade.debug(TAG, "---showTimeoutDialog----");
        // The timeout leaves the queue first; the re-enter dialog's negative button can then start
        // the call again.
        if (presenter != null) {
            presenter.deque();
        }
        if (reEnterDialog == null) {
            reEnterDialog = new CommonDialog.Builder(getContext()).setTitleId(R.string.seabank_sdk_header_re_enter_video_confirm)
                    .setMsgId(R.string.seabank_sdk_text_re_enter_video_confirm)
                    .setNegativeId(R.string.seabank_sdk_bt_video_exit_confirm_stay)
                    .setPositiveId(R.string.seabank_sdk_bt_re_enter_video_confirm_exit).build();
            reEnterDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

                @Override
                public void positiveButtonClick() {
                    presenter.releaseFetchMsg();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void negativeButtonClick() {
                    presenter.releaseFetchMsg();
                    presenter.startVideoCall();
                }
            });
        }
        if (!reEnterDialog.isShowing()) {
            reEnterDialog.show();
        }
    }

    @Override
    public void showWaitDialog() {
        LogFacade.debug(TAG, "---showWaitDialog----");
        // Built once: the positive button goes to makeAppointment, and the negative one has no
        // action, so no dequeue happens and the user stays in the queue.
        if (waitDialog == null) {
            waitDialog = new CommonDialog.Builder(getContext()).setTitleId(R.string.seabank_sdk_bt_video_queue_long_title)
                    .setMsgId(R.string.seabank_sdk_bt_video_queue_long_desc)
                    .setNegativeId(R.string.seabank_sdk_bt_video_wait_in_queue)
                    .setPositiveId(R.string.seabank_sdk_bt_video_make_an_appointment).build();
            waitDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

                @Override
                public void positiveButtonClick() {
                    Map<String, Object> params = new HashMap<>();
                    IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                    params.put("uid", userManager.getUserId());
                    params.put("timestamp", System.currentTimeMillis());
                    params.put("application_id", applicationId);
                    params.put("schedule", schedule);
                    makeAppointment();
                }

                @Override
                public void negativeButtonClick() {
                }
            });
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
            // After one second the task checks that the dialog is still open before its body runs;
            // onDestroy cancels it if the fragment goes away first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        Map<String, Object> params = new HashMap<>();
                        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                        params.put("uid", userManager.getUserId());
                        params.put("timestamp", System.currentTimeMillis());
                        params.put("application_id", applicationId);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void updateQueueNum(int priority, int estimateTime) {
        // priority is only logged; the text shown depends on estimateTime alone.
        LogFacade.debugFormatted(TAG, "---updateQueueNum----[%s, %s]", priority, estimateTime);

        queueText.setVisibility(View.VISIBLE);
        String formatTime = estimateTime + "";
        if (!hasReportedQueueNum) {
            hasReportedQueueNum = true;
            Map<String, Object> params = new HashMap<>();
            IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
            params.put("uid", userManager.getUserId());
            params.put("application_id", applicationId);
            params.put("est_waiting_time", estimateTime);
        }
        // Estimates above 30 are capped in the text: 45 shows as >30, while 30 stays 30.
        if (estimateTime > 30) {
            formatTime = ">30";
        }
        String finalStr = String.format(getString(R.string.seabank_sdk_text_video_call_waiting_title), formatTime);
        // n is where the value sits in the formatted title; the text before it gets the primary
        // colour, the value orange, and the text after it primary again.
        int n = finalStr.indexOf(formatTime);
        SpannableString spanString = new SpannableString(finalStr);
        // The prefix span is skipped when the value starts the string (n is 0).
        if (n > 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.seabank_sdk_type_primary));
            spanString.setSpan(span, 0, n, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.seabank_sdk_orange));
        spanString.setSpan(span1, n, n + formatTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (n < finalStr.length() - 1) {
            ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.seabank_sdk_type_primary));
            // The suffix span starts one character after the value: if finalStr were "Wait >30
            // min", n is 5, orange covers 5 to 8, and this span runs from 9 to 12.
            spanString.setSpan(span2, n + formatTime.length() + 1, finalStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        queueText.setText(spanString);
        summaryText.setVisibility(View.VISIBLE);
        summaryText.setText(getString(R.string.seabank_sdk_text_video_call_waiting_desc));
    }

    @Override
    public void updateScheduleContainer(boolean visible) {
        // The null check covers presenter calls that arrive before onCreateView has bound the
        // view.
        if (scheduleContainer != null) {
            scheduleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Used by the schedule button, the long-wait dialog and the agent-unavailable dialog. It
     * dequeues and pushes the appointment route with an empty JSON params object when the context
     * is an Activity. It finishes the activity whenever one is attached, even if the context was
     * null.
     */
    public final void makeAppointment() {
        if (getContext() != null) {
            if (presenter != null) {
                presenter.deque();
            }
            JsonObject paramsObj = new JsonObject();
            if (getContext() instanceof Activity) {
                AdapterCore.getInstance().abstractRouterAdapterHandler.push((Activity) getContext(), "rn/@shopee-rn/seabank/EKYC_MAKE_APPOINTMENT", paramsObj);
            }
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Builds a new dialog on every call instead of caching one. The positive button does nothing,
     * so the user stays in the queue; the negative button dequeues and finishes.
     */
    public void showLeaveQueueDialog() {
        if (getContext() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        params.put("uid", userManager.getUserId());
        params.put("timestamp", System.currentTimeMillis());
        params.put("application_id", applicationId);

        CommonDialog dialog = new CommonDialog.Builder(getContext())
                .setTitleId(R.string.seabank_sdk_title_video_call_leave_queue).setMsgId(R.string.seabank_sdk_text_video_exit_confirm)
                .setNegativeId(R.string.seabank_sdk_bt_exit)
                .setPositiveId(R.string.seabank_sdk_bt_video_call_remain_queue)
                .build();
        dialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

            @Override
            public void positiveButtonClick() {
            }

            @Override
            public void negativeButtonClick() {
                if (presenter != null) {
                    presenter.deque();
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }
}
