/*
 * Concrete balance cell wired through AndroidAnnotations. build constructs it and forces
 * onFinishInflate, which inflates income_banner_layout into the cell once, looks up its views,
 * attaches click handlers and runs bindBottomHeader. The parent constructor has already injected
 * dependencies and fixed mode, so bindBottomHeader can read userInfo and mode.
 */
package com.dalveren.app.ui.income.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeBannerCell extends IncomeBalanceCell implements HasViews, OnViewChangedListener {
   private boolean inflated = false;
   private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

   public IncomeBannerCell(Context context, int mode) {
      super(context, mode);
      this.initAnnotations();
   }

   public static IncomeBalanceCell build(Context context, int mode) {
      IncomeBannerCell cell = new IncomeBannerCell(context, mode);
      cell.onFinishInflate();
      return cell;
   }

   /**
    * The cell's own notifier is active only while it registers as listener; the previous notifier
    * is restored right after.
    */
   private void initAnnotations() {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // The flag makes repeated calls inflate and notify only once; the superclass call runs each
      // time.
      if (!this.inflated) {
         this.inflated = true;
         inflate(this.getContext(), R.layout.income_banner_layout, this);
         this.annotationHelper.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // The title view is looked up by the id from com.facebook.R, not the app's R.
      this.titleView = (TextView)hasViews.internalFindViewById(com.facebook.R.id.title);
      this.subtitleView = (TextView)hasViews.internalFindViewById(R.id.subtitle);
      this.priceView = (TextView)hasViews.internalFindViewById(R.id.price);
      this.timeLabel = (TextView)hasViews.internalFindViewById(R.id.time_label);
      this.bottomHeader = (TextView)hasViews.internalFindViewById(R.id.bottom_header);
      this.releasedBox = (TextView)hasViews.internalFindViewById(R.id.released_income_box);
      this.releasedAmount = (TextView)hasViews.internalFindViewById(R.id.released_income_amount);
      this.addButton = (TextView)hasViews.internalFindViewById(R.id.add_btn);
      this.releasedLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.released_income_layout);
      this.addButtonLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.add_btn_layout);
      this.helpIcon = (ImageView)hasViews.internalFindViewById(R.id.help);
      ImageView helpIcon = this.helpIcon;
      // Each handler is attached only if its view was found; a layout lacking one simply gets no
      // click action for it.
      if (helpIcon != null) {
         helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               IncomeBannerCell.this.showHelpDialog();
            }
         });
      }

      RelativeLayout layout = this.releasedLayout;
      if (layout != null) {
         layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               IncomeBannerCell.this.onReleasedAmountClick();
            }
         });
      }

      // The add-button row opens the bank account screen through onReleasedBoxClick, while the
      // released row above opens released transactions.
      layout = this.addButtonLayout;
      if (layout != null) {
         layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               IncomeBannerCell.this.onReleasedBoxClick();
            }
         });
      }

      // Runs last because it needs releasedBox, releasedAmount and the other views just bound.
      this.bindBottomHeader();
   }
}
