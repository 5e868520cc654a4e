/*
 * Hosts a single WalletBarView inside a FrameLayout so it can serve as a cell view: each
 * constructor adds the bar, sets a shadow background and a fixed size, and each lifecycle callback
 * hands the cell to the bar unchanged.
 */
package com.dalveren.app.ui.home.native_home.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.co.R;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.util.TangramViewMetrics;

public class WalletBarViewContainer extends FrameLayout implements ITangramViewLifeCycle {

    /**
     * Created in init, which every constructor calls, so it is non-null by the time any lifecycle
     * callback arrives.
     */
    private WalletBarView walletBarView;

    public WalletBarViewContainer(Context context) {
        super(context);
        init();
    }

    public WalletBarViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WalletBarViewContainer(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The bar fills the container. Inside a FrameLayout subclass, LayoutParams is
     * FrameLayout.LayoutParams.
     */
    private void init() {
        walletBarView = new WalletBarView(getContext());
        addView(walletBarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        walletBarView.applyMargins();
        ViewCompat.setBackground(
                this,
                ResourcesCompat.getDrawable(
                        getResources(), R.drawable.ic_home_wallet_shadow, null));
        // Width is the screen width reported by TangramViewMetrics, and the 68 dp height is
        // converted to pixels by Style.dp2px.
        setLayoutParams(
                new LayoutParams(
                        TangramViewMetrics.screenWidth(), Style.dp2px(68.0)));
    }

    private void init1() {
        MaterialCardView rootView =
                (MaterialCardView)
                        LayoutInflater.from(getContext())
                                .inflate(R.layout.layout_walletbar_container, this, false);
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        walletBarView = new WalletBarView(getContext());
        rootView.addView(walletBarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLayoutParams(
                new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The container keeps no cell state of its own; binding and unbinding are entirely the
        // bar's.
        walletBarView.cellInited(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        walletBarView.postBindView(cell);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        walletBarView.postUnBindView(cell);
    }
}
