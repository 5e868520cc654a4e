/*
 * Rating prompt panel driven by a three-state machine. bind() sets the background and calls
 * updateState. In state 0 two buttons show: the right one moves to state 1 and the left one to
 * state 2, each also reported to RatingInteractor. States 1 and 2 show one full-width button that
 * hides the panel, reporting status 3, and then opens app rating or contact us. RatingShopeePanel_
 * assigns the view fields, and the constructor needs a context that is a Provider2 whose get()
 * returns a RatingPanelComponent.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.domain.interactor.RatingInteractor;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class RatingPanelView extends RelativeLayout {
    /**
     * Implemented by the component returned from the context's Provider2.get(); it fills the
     * dependency fields below.
     */
    public interface RatingPanelComponent {
        void inject(RatingPanelView view);
    }

    TextView titleView;
    LinearLayout buttonPanel;
    Button leftButton;
    Button rightButton;
    Button wholeRowButton;
    Navigator ratingHelper;
    OrderRateStore dataStore;
    EventBusHelper shopStore;
    RatingInteractor ratingInteractor;
    /**
     * Only 0, 1 and 2 change the panel; any other value is stored but leaves the views as they
     * were.
     */
    private int ratingStatus = 0;
    private boolean useDefaultBackground = true;


    public RatingPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies(context);
    }

    private void injectDependencies(Context context) {
        ((RatingPanelComponent) ((Provider2) context).get()).inject(this);
    }

    /**
     * Reports status 3 with the current background flag before hiding, so the close path and the
     * full-width buttons record the same status.
     */
    private void hide() {
        ratingInteractor.updateRatingStatus(3, useDefaultBackground);
        setVisibility(View.GONE);
    }

    void refresh() {
    }


    private void updateState(int state) {
        ratingStatus = state;
        switch (state) {
            case 0: {
                buttonPanel.setVisibility(View.VISIBLE);
                wholeRowButton.setVisibility(View.GONE);
                titleView.setText(R.string.sp_enjoying_shopee);
                rightButton.setText(R.string.sp_oh_yes);
                leftButton.setText(R.string.sp_not_really);
                // Listeners are created anew on each state change and replace the earlier ones.
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The panel switches first, then the choice is reported.
                        updateState(1);
                        ratingInteractor.updateRatingStatus(1, useDefaultBackground);
                    }
                });

                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateState(2);
                        ratingInteractor.updateRatingStatus(2, useDefaultBackground);
                    }
                });
                break;
            }
            case 1: {
                buttonPanel.setVisibility(View.GONE);
                wholeRowButton.setVisibility(View.VISIBLE);
                titleView.setText(R.string.sp_enjoying_shopee_confirmed);
                wholeRowButton.setText(R.string.sp_rate_now);
                wholeRowButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides the panel and reports status 3 before calling rateApp.
                        hide();
                        ratingHelper.rateApp(getContext());
                    }
                });
                break;
            }
            case 2: {
                buttonPanel.setVisibility(View.GONE);
                wholeRowButton.setVisibility(View.VISIBLE);
                titleView.setText(R.string.sp_enjoying_shopee_denied);
                wholeRowButton.setText(R.string.sp_give_feedback);
                wholeRowButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hide();
                        ratingHelper.openContactUs();
                    }
                });
                break;
            }
        }
    }

    void dismiss() {
        hide();
    }

    /**
     * The flag is kept so that later reports from the buttons and from hide() pass the same value.
     */
    public void bind(int ratingStatus, boolean useDefaultBackground) {
        this.ratingStatus = ratingStatus;
        this.useDefaultBackground = useDefaultBackground;
        if (useDefaultBackground) {
            setBackgroundColor(ResourceHelper.getColor(R.color.background));
        } else {
            setBackgroundColor(ResourceHelper.getColor(R.color.white));
        }
        updateState(this.ratingStatus);
    }
}
