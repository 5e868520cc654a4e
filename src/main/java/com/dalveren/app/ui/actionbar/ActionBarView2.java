package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.ui.base.LifecycleCallbacks;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;

/**
 * The search field of the action bar. Typing posts SEARCH_TEXT_CHANGED with the text on the UI
 * bus, the keyboard's search key SEARCH_TEXT_DONE, the cross SEARCH_TEXT_CANCELLED; the screen's
 * presenters answer with SHOW_SEARCH_PROGRESS and HIDE_SEARCH_PROGRESS while they search.
 * {@link SearchView_} inflates the layout and binds the views.
 */
public class ActionBarView2 extends FrameLayout {
    public static final String SEARCH_TEXT_CHANGED = "SEARCH_TEXT_CHANGED";
    public static final String SEARCH_TEXT_DONE = "SEARCH_TEXT_DONE";
    public static final String SEARCH_TEXT_CANCELLED = "SEARCH_TEXT_CANCELLED";
    public static final String SHOW_SEARCH_PROGRESS = "SHOW_SEARCH_PROGRESS";
    public static final String HIDE_SEARCH_PROGRESS = "HIDE_SEARCH_PROGRESS";

    protected ImageButton crossButton;
    protected EditText searchEditText;
    protected ProgressBar progressBar;

    FeatureToggleManager featureToggleManager;
    Navigator navigator;
    ActionBarPresenter presenter;
    PresenterScope presenterScope;
    EventBusHelper eventBusHelper;

    private CharSequence pendingHint;

    public ActionBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode() && context instanceof Provider2
                && ((Provider2<?>) context).get() instanceof ActionBarView2Injector) {
            ((ActionBarView2Injector) ((Provider2<?>) context).get()).injectActionBarView(this);
        }
        if (presenter == null) {
            presenter = new ActionBarPresenter(eventBusHelper != null ? eventBusHelper : new EventBusHelper());
        }
    }

    /** Wires the text field to the presenter; runs once the views are bound. */
    protected void setUpSearchView() {
        if (pendingHint != null) {
            searchEditText.setHint(pendingHint);
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                crossButton.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
                presenter.onTextChanged(s.toString());
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    presenter.onSearchDone(getText());
                    return true;
                }
                return false;
            }
        });
        crossButton.setVisibility(INVISIBLE);
        progressBar.setVisibility(GONE);
        presenter.takeView(this);
        if (presenterScope != null) {
            presenterScope.register(presenter);
        }
    }

    void onCrossClicked() {
        searchEditText.setText("");
        presenter.onCancelled();
    }

    public String getText() {
        return searchEditText == null ? "" : searchEditText.getText().toString();
    }

    public void setText(String text) {
        searchEditText.setText(text);
        searchEditText.setSelection(searchEditText.length());
    }

    public void setHint(CharSequence hint) {
        pendingHint = hint;
        if (searchEditText != null) {
            searchEditText.setHint(hint);
        }
    }

    /** Focuses the field and shows the keyboard. */
    public void focus() {
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Clears the field, hides the keyboard and tells the screen the search was cancelled. */
    public void cancel() {
        hideKeyboard();
        if (searchEditText.length() > 0) {
            searchEditText.setText("");
        }
        presenter.onCancelled();
    }

    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
        crossButton.setVisibility(show || searchEditText.length() == 0 ? INVISIBLE : VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** Components that can fill a search view's fields. */
    public interface ActionBarView2Injector {
        void injectActionBarView(ActionBarView2 view);
    }

    /**
     * Turns the field's input into UI bus events and shows the progress the screen reports.
     */
    public static class ActionBarPresenter implements LifecycleCallbacks<ActionBarView2> {
        private final EventBusHelper eventBus;
        private ActionBarView2 view;

        private final EventBusListener showProgress = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                if (view != null) {
                    view.showProgress(true);
                }
            }
        };
        private final EventBusListener hideProgress = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                if (view != null) {
                    view.showProgress(false);
                }
            }
        };

        public ActionBarPresenter(EventBusHelper eventBus) {
            this.eventBus = eventBus;
        }

        void takeView(ActionBarView2 view) {
            this.view = view;
            onInit();
        }

        void onTextChanged(String text) {
            eventBus.post(SEARCH_TEXT_CHANGED, new EventBusEvent(text));
        }

        void onSearchDone(String text) {
            eventBus.post(SEARCH_TEXT_DONE, new EventBusEvent(text));
        }

        void onCancelled() {
            eventBus.post(SEARCH_TEXT_CANCELLED, new EventBusEvent());
        }

        @Override
        public void onInit() {
            eventBus.subscribeUi(SHOW_SEARCH_PROGRESS, showProgress);
            eventBus.subscribeUi(HIDE_SEARCH_PROGRESS, hideProgress);
        }

        @Override
        public void onDestroy() {
            eventBus.postToUi(SHOW_SEARCH_PROGRESS, showProgress);
            eventBus.postToUi(HIDE_SEARCH_PROGRESS, hideProgress);
            view = null;
        }
    }
}
