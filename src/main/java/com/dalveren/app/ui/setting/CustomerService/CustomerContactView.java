/*
 * Shows the support phone number and email address in a vertical layout and acts on taps on them.
 * The constructor takes its dependencies from the component that the hosting context provides. A
 * subclass then inflates the layout, fills phoneView and emailView, sets textSize and textColor,
 * calls bindContactText and routes clicks to onContactClick. Tapping the email row opens a chooser
 * for a prefilled mail, and tapping the phone row hands the number to DeepLinkHandler.
 */
package com.dalveren.app.ui.setting.CustomerService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textie.TextItem;
import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.Textie;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.deeplink.DeepLinkHandler;
import com.dalveren.co.R;

public class CustomerContactView
  extends LinearLayout
{
  Navigator navigator;
  TextView phoneView;
  TextView emailView;
  int textColor;
  int textSize;
  UserInfo userInfo;
  
  public CustomerContactView(Context context)
  {
    super(context);
    setOrientation(LinearLayout.VERTICAL);
    ((SettingComponent)((Provider2)context).get2()).inject(this);
  }
  
  private void sendEmail()
  {
    // A SENDTO intent with a mailto URI is aimed at email apps. The subject is the user's name in
    // brackets, so userInfo must be injected before any tap.
    Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "support@mail.example", null));
    intent.putExtra("android.intent.extra.SUBJECT", "[" + userInfo.getUsername() + "] ");
    getContext().startActivity(Intent.createChooser(intent, "Send email..."));
  }
  
  /**
   * Ids other than the two contact rows are ignored. The phone path casts the context to Activity,
   * so this view has to live inside an Activity.
   */
  void onContactClick(View view)
  {
    int id = view.getId();
    if (id != R.id.customer_email) {
      if (id == R.id.customer_phone) {
        DeepLinkHandler.callPhone((Activity)getContext(), "+65 5550 0100");
      }
    } else {
      sendEmail();
    }
  }
  
  /**
   * The phone text stays plain. The email view gets the address, a line break and then a feedback
   * note drawn at textSize and textColor, so both must be set before this runs.
   */
  void bindContactText()
  {
    phoneView.setText("+65 5550 0100");
    
    Textie textBuilder = Textie.with(getContext());
    textBuilder.append("support@mail.example").add();
    textBuilder.append("\n").add();
    
    TextItem.Builder noteBlock = textBuilder.append();
    noteBlock.value(ResourceHelper.getString(R.string.sp_feedback_with_email));
    Format<TextItem.Builder> noteStyle = noteBlock.format();
    noteStyle.textSize(textSize);
    noteStyle.textColor(textColor);
    noteStyle.done().add();
    
    textBuilder.into(emailView);
  }
}
