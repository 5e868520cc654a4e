/*
 * Base row view for an activity item. It receives its Navigator by injection from the hosting
 * context, and on accept it draws a fixed action-box banner that opens the action box when
 * clicked.
 */
package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textie.Textie;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ActivityItemView extends RelativeLayout
    implements DataConsumer<ActivityItemInfo> {

  /**
   * Filled through ActivityItemViewMembersInjector during the constructor.
   */
  Navigator actionHandler;

  /**
   * Assigned by a subclass such as ActionBoxView after inflation; accept writes into both, so they
   * must be set before accept is called.
   */
  ImageView avatarView;
  TextView contentView;

  public ActivityItemView(Context context) {
    super(context);
    ((HomeActivityComponent) ((Provider2) context).get2()).inject(this);
  }

  @Override
  public void accept(ActivityItemInfo info) {
    setBackgroundResource(R.drawable.activity_item_banner_background);

    Textie helper =
        Textie.with(getContext());
    helper.append(R.string.sp_activity_action_box).add();
    helper.into(contentView);

    avatarView.setBackgroundResource(R.drawable.action_box_avatar);

    setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        actionHandler.openActionBox();
      }
    });

  }
}
