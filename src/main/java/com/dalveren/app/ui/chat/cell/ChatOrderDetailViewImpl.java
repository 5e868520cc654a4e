/*
 * Concrete ChatOrderDetailView that inflates the product card layout into itself, binds the views,
 * and wires the clicks. build constructs the instance and calls onFinishInflate right away, so
 * callers get a view that is ready for accept. The constructor registers this view with its own
 * OnViewChangedNotifier. notifyViewChanged then calls onViewChanged, which looks up each view,
 * attaches listeners for opening the order and sending the link, and finally runs initView.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatOrderDetailViewImpl extends ChatOrderDetailView
  implements HasViews, OnViewChangedListener
{


  /**
   * Guards onFinishInflate so the layout is inflated and the views are bound only once, even
   * though build calls it directly and the framework may call it again.
   */
  private boolean viewInflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  public static ChatOrderDetailView build(Context context) {
    ChatOrderDetailViewImpl instance = new ChatOrderDetailViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  public ChatOrderDetailViewImpl(Context context) {
    super(context);
    init_();
  }

  private void init_() {
    // The notifier is swapped in temporarily so that the static register call attaches this
    // listener to this instance's notifier. The previous notifier is then restored so that other
    // views being built are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);

  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // Inflation adds the layout's children to this view, and notifyViewChanged then triggers
    // onViewChanged to bind them; the flag makes any repeat call skip straight to the super call.
    if (!viewInflated) {
      viewInflated = true;
      LinearLayout.inflate(getContext(), R.layout.chat_product_card_item_view, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    productName = (TextView) hasViews.internalFindViewById(R.id.product_name);
    productVariation = (TextView) hasViews.internalFindViewById(R.id.product_variation);
    productPrice = (TextView) hasViews.internalFindViewById(R.id.product_price);
    productImage = (ImageView) hasViews.internalFindViewById(R.id.product_image);
    sentLabel = (TextView) hasViews.internalFindViewById(R.id.sent_label);
    sendLinkButton = (Button) hasViews.internalFindViewById(R.id.send_link_btn);
    {
      View view = hasViews.internalFindViewById(R.id.content_container);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            ChatOrderDetailViewImpl.this.openOrder();
          }


        }
        );
      }
    }
    {
      View view = sendLinkButton;
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            ChatOrderDetailViewImpl.this.sendLinkBtn();
          }


        }
        );
      }
    }
    // Runs last because initView uses productPrice, which is only assigned by the lookups above.
    initView();
  }
}
