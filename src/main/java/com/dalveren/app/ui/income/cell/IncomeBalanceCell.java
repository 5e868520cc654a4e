/*
 * Header cell for income lists whose content depends on mode. Modes 0 and values other than 1 and
 * 2 show only a price; mode 1 adds a self-arrange title; mode 2 shows the frozen amount under an
 * escrow title, plus released-amount and bank-account rows. Bank status, balances and the weekly
 * released amount are pushed in through the bind methods, while refresh re-reads the week range
 * from the shared UiStatusStore. In mode 2, bindBottomHeader must run before bindWeekBalance or
 * refresh, since it creates the text builder they fill.
 */
package com.dalveren.app.ui.income.cell;

import com.amulyakhare.textie.Textie;
import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.TextItem;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.income.IncomeComponent;
import com.dalveren.app.ui.income.IncomeWeekData;
import com.dalveren.app.ui.income.list.IncomeHeaderView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.Calendar;

public class IncomeBalanceCell extends IncomeHeaderView {
   TextView addButton;
   TextView bottomHeader;
   UiStatusStore shopStore;
   TextView timeLabel;
   TextView titleView;
   /**
    * Epoch seconds for this week's Monday at the time of day the cell was created, computed once
    * in the constructor.
    */
   private final int weekStart;
   /**
    * Created by bindBottomHeader only in mode 2; it holds a single item keyed "value" whose text
    * the bind methods replace.
    */
   private Textie textBuilder;
   UserInfo userInfo;
   TextView subtitleView;
   TextView releasedAmount;
   Navigator helper;
   /**
    * Fixed at construction; it selects every mode-dependent branch below, including titles, help
    * text, dialog buttons and which binds run.
    */
   private final int mode;
   TextView releasedBox;
   TextView priceView;
   ImageView helpIcon;
   RelativeLayout addButtonLayout;
   RelativeLayout releasedLayout;

   /**
    * The context must be a ComponentProvider whose component is an IncomeComponent; injection
    * fills helper, shopStore and userInfo before the week start is computed.
    */
   public IncomeBalanceCell(Context context, int mode) {
      super(context);
      this.mode = mode;
      ((IncomeComponent)((ComponentProvider)context).getComponent()).injectBalanceCell(this);
      // Monday of the current week, in seconds
      Calendar calendar = Calendar.getInstance();
      // Calendar field 7 is DAY_OF_WEEK and value 2 is MONDAY, so this moves to the Monday of the
      // current week while keeping the time of day.
      calendar.set(7, 2);
      calendar.setFirstDayOfWeek(2);
      // Milliseconds are divided by 1000 and narrowed to int, matching the int week start it is
      // compared against in bindReleasedAmount.
      this.weekStart = (int)(calendar.getTimeInMillis() / 1000L);
   }

   private void bindReleasedAmount() {
      // Negative amounts are formatted from their magnitude with a leading minus; for example,
      // -1500 becomes "-" followed by the formatted 1500.
      long amount = this.shopStore.getReleasedAmount();
      String price;
      if (amount < 0L) {
         price = "-" + PriceFormatter.format(Math.abs(amount));
      } else {
         price = PriceFormatter.format(amount);
      }

      this.textBuilder.find("value").setText(price);
      this.textBuilder.into(this.releasedAmount);
      IncomeWeekData weekData = new IncomeWeekData(this.shopStore.getWeekStart(), this.shopStore.getWeekEnd());
      // Within half a day of this week's start counts as the current week
      if (Math.abs(weekData.start - this.weekStart) < 43200) {
         this.timeLabel.setText(ResourceHelper.getString(R.string.sp_release_amount_current_week));
      } else {
         int start = weekData.start;
         String range;
         // A start of -1 shows the all label instead of a date range.
         if (start == -1) {
            range = ResourceHelper.getString(R.string.sp_all);
         } else {
            String startText = BBTimeHelper.formatDate(start, "CO");
            String endText = BBTimeHelper.formatDate(weekData.end, "CO");
            StringBuilder rangeBuilder = new StringBuilder();
            rangeBuilder.append(startText);
            rangeBuilder.append(" - ");
            rangeBuilder.append(endText);
            range = rangeBuilder.toString();
         }

         TextView label = this.timeLabel;
         StringBuilder labelBuilder = new StringBuilder();
         labelBuilder.append("(");
         labelBuilder.append(range);
         labelBuilder.append(")");
         // The range is wrapped in parentheses, as "(start - end)", with both dates formatted by
         // BBTimeHelper.
         label.setText(labelBuilder.toString());
      }

   }

   @Override
   public void refresh() {
      // Only mode 2 has the released-amount row; a store week start of 0 is left to
      // bindWeekBalance, which uses the balance's current-week figure instead.
      if (this.mode == 2) {
         if (this.shopStore.getWeekStart() != 0) {
            this.bindReleasedAmount();
         }
      }

   }

   @Override
   public void bindBalance(ShopBalance balance) {
      StringBuilder titleBuilder = new StringBuilder();
      int mode = this.mode;
      // Mode 0 shows the other amount unsigned, with title and subtitle hidden; mode 1 shows it
      // signed, with the self-arrange title; mode 2 shows the frozen amount under escrow; any
      // other mode shows the other amount signed, with no title or subtitle.
      if (mode != 0) {
         String price;
         long amount;
         if (mode != 1) {
            if (mode != 2) {
               amount = balance.getOther();
               if (amount < 0L) {
                  price = "-" + PriceFormatter.format(Math.abs(amount));
               } else {
                  price = PriceFormatter.format(amount);
               }

               this.priceView.setText(price);
               this.titleView.setVisibility(View.GONE);
               this.subtitleView.setVisibility(View.GONE);
            } else {
               amount = balance.getFrozen();
               if (amount < 0L) {
                  price = "-" + PriceFormatter.format(Math.abs(amount));
               } else {
                  price = PriceFormatter.format(amount);
               }

               this.priceView.setText(price);
               // Replaces the bottom header text that bindBottomHeader set, now including the
               // formatted frozen amount.
               this.bottomHeader.setText(ResourceHelper.formatString(R.string.sp_label_escrow_transactions_amount, price));
               this.titleView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(R.drawable.ic_guarantee), null, null, null);
               // The title begins with a space and sits after the drawable set just above.
               titleBuilder.append(" ").append(ResourceHelper.getString(R.string.sp_label_under_escrow));
               this.titleView.setText(titleBuilder.toString());
               // With the wallet feature on, the subtitle is removed and title and price are
               // centred horizontally. A view
               // with no layout params is skipped.
               if (this.userInfo.isWalletFeatureOn()) {
                  this.subtitleView.setVisibility(View.GONE);
                  RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.titleView.getLayoutParams();
                  if (layoutParams != null) {
                     layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                     this.titleView.setLayoutParams(layoutParams);
                  }

                  layoutParams = (RelativeLayout.LayoutParams)this.priceView.getLayoutParams();
                  if (layoutParams != null) {
                     layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                     this.priceView.setLayoutParams(layoutParams);
                  }
               } else {
                  this.subtitleView.setText(ResourceHelper.getString(R.string.sp_to_be_released));
               }
            }
         } else {
            amount = balance.getOther();
            if (amount < 0L) {
               price = "-" + PriceFormatter.format(Math.abs(amount));
            } else {
               price = PriceFormatter.format(amount);
            }

            this.priceView.setText(price);
            this.titleView.setText(ResourceHelper.getString(R.string.sp_label_self_arrange));
            this.subtitleView.setVisibility(View.GONE);
         }
      } else {
         // This branch passes the amount to the formatter as is, without the separate minus
         // handling used in the other branches.
         this.priceView.setText(PriceFormatter.format(balance.getOther()));
         this.titleView.setVisibility(View.GONE);
         this.subtitleView.setVisibility(View.GONE);
      }

   }

   @Override
   public void bindShopDetail(ShopDetail detail) {
      // Maps the bank status to the add button's text: statuses 3 and 5 share the rejected text,
      // status 2 shows the value from getBankNoSecret, and any value outside 0 to 5 leaves the
      // text unchanged.
      switch(detail.getBankStatus()) {
      case 0:
         this.addButton.setText(R.string.sp_label_add);
         break;
      case 1:
         this.addButton.setText(R.string.sp_label_under_review);
         break;
      case 2:
         this.addButton.setText(detail.getBankNoSecret());
         break;
      case 3:
      case 5:
         this.addButton.setText(R.string.sp_bank_account_rejected);
         break;
      case 4:
         this.addButton.setText(R.string.sp_label_checked);
      }

   }

   @Override
   public void bindWeekBalance(ShopBalance balance) {
      if (this.mode == 2) {
         // A week start of 0 in the store means the balance's current-week amount is shown;
         // otherwise bindReleasedAmount reads the store's released amount and range.
         if (this.shopStore.getWeekStart() == 0) {
            long amount = balance.getCurrentWeek();
            String price;
            if (amount < 0L) {
               price = "-" + PriceFormatter.format(Math.abs(amount));
            } else {
               price = PriceFormatter.format(amount);
            }

            this.textBuilder.find("value").setText(price);
            this.textBuilder.into(this.releasedAmount);
         } else {
            this.bindReleasedAmount();
         }
      }

   }

   void onReleasedBoxClick() {
      this.helper.goToBankAccount();
   }

   void showHelpDialog() {
      int negativeText;
      // Outside mode 2 the negative text is 0 and onNegative does nothing; in mode 2 the button
      // reads learn more and opens a help page.
      if (this.mode == 2) {
         negativeText = R.string.sp_label_learn_more;
      } else {
         negativeText = 0;
      }

      DialogHelper.showTwoButtonDialog(this.getContext(), this.getDialogTitle(this.mode), this.getHelpText(this.mode), negativeText, R.string.sp_label_ok, new MaterialDialog.ButtonCallback() {
         @Override
         public void onNegative(MaterialDialog dialog) {
            if (IncomeBalanceCell.this.mode == 2) {
               IncomeBalanceCell.this.helper.openHelpPage("3030");
            }

         }

         @Override
         public void onPositive(MaterialDialog dialog) {
            dialog.dismiss();
         }
      });
   }

   void onReleasedAmountClick() {
      this.helper.goToReleasedTransactions();
   }

   @Override
   public void setAmount(Long amount) {
   }

   /**
    * Called once views are bound; outside mode 2 it only sets the bottom header text. In mode 2
    * the wallet flag decides whether the add-button row, the released row and the header are
    * hidden or shown, and the released-amount texts are rebuilt, starting at "0".
    */
   void bindBottomHeader() {
      this.bottomHeader.setText(this.getBottomHeaderText(this.mode));
      if (this.mode == 2) {
         if (this.userInfo.isWalletFeatureOn()) {
            this.addButtonLayout.setVisibility(View.GONE);
            this.releasedLayout.setVisibility(View.GONE);
            this.bottomHeader.setVisibility(View.GONE);
         } else {
            this.addButtonLayout.setVisibility(View.VISIBLE);
            this.releasedLayout.setVisibility(View.VISIBLE);
            this.bottomHeader.setVisibility(View.VISIBLE);
         }

         Format<TextItem.Builder> header = Textie.with(this.getContext()).append(ResourceHelper.getString(R.string.sp_label_released_amount)).format();
         header.textSize(SpacingConstants.MEDIUM);
         header.done().add().and().into(this.releasedBox);
         // A fresh builder is made on each call; the "value" key is what bindReleasedAmount and
         // bindWeekBalance look up to replace the placeholder.
         this.textBuilder = Textie.with(this.getContext());
         TextItem.Builder valueText = this.textBuilder.append("0");
         valueText.key("value");
         valueText.add().and().into(this.releasedAmount);
      }

   }

   /**
    * Same mapping as the help text and dialog title: 0 gives the released strings, 2 the escrow
    * strings, and any other mode the offline-income strings.
    */
   private int getBottomHeaderText(int mode) {
      int textRes;
      if (mode != 0) {
         if (mode != 2) {
            textRes = R.string.sp_label_offline_income;
         } else {
            textRes = R.string.sp_label_escrow_transactions;
         }
      } else {
         textRes = R.string.sp_label_transactions_released;
      }

      return textRes;
   }

   private int getHelpText(int mode) {
      int textRes;
      if (mode != 0) {
         if (mode != 2) {
            textRes = R.string.sp_offline_income_help_text;
         } else {
            textRes = R.string.sp_escrow_help_text;
         }
      } else {
         textRes = R.string.sp_escrow_released_help_text;
      }

      return textRes;
   }

   private int getDialogTitle(int mode) {
      int textRes;
      if (mode != 0) {
         if (mode != 2) {
            textRes = R.string.sp_label_offline_income;
         } else {
            textRes = R.string.sp_label_escrow;
         }
      } else {
         textRes = R.string.sp_label_released_amount;
      }

      return textRes;
   }
}
