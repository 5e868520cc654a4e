/*
 * Extends MyAccountBaseView with click wiring for eighteen rows and buttons, using the
 * AndroidAnnotations notifier mechanism. The constructor registers this view on its own
 * OnViewChangedNotifier; the first onFinishInflate then fires that notifier, whose callback
 * onViewChanged looks up each view by id and attaches a listener that calls the matching handler
 * inherited from MyAccountBaseView. build() creates an instance in code and calls onFinishInflate
 * itself, since the framework calls it only after XML inflation.
 */
package com.dalveren.app.ui.myaccount.v3;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAccountView_ extends MyAccountBaseView implements HasViews, OnViewChangedListener {
  /**
   * Set on the first onFinishInflate so the listeners are attached only once, even if the method
   * is called again.
   */
  private boolean injected = false;
  /**
   * A notifier per instance, so the listener registered in the constructor belongs to this view
   * only.
   */
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  /**
   * Without this explicit onFinishInflate call, a view built in code would never get its click
   * listeners.
   */
  public static MyAccountBaseView build(Context context) {
    MyAccountView_ myAccountView = new MyAccountView_(context);
    myAccountView.onFinishInflate();
    return myAccountView;
  }

  public MyAccountView_(Context context) {
    super(context);
    // Field initializers have run by this point, so viewInjector already exists when it is
    // registered.
    injectViewDependencies();
  }

  private void injectViewDependencies() {
    // replaceNotifier installs this view's notifier as the current one and returns the previous
    // one; the registration then goes to this view's notifier, and the previous one is put back so
    // later registrations elsewhere are not sent here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Plain findViewById, so ids resolve only inside this view's own hierarchy.
    return MyAccountView_.this.findViewById(id);
  }

  /**
   * Called by the framework after XML inflation and by build() for views made in code.
   */
  @Override
  public void onFinishInflate() {
    if (!this.injected) {
      this.injected = true;
      // Notified before super.onFinishInflate(), so the listeners are already in place when the
      // base class finishes inflating.
      this.viewInjector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Looks up all eighteen ids before wiring any listener; an id not present in the hierarchy
    // gives null.
    View btnProfile = hasViews.internalFindViewById(R.id.btnProfile);
    View btnEditAddress = hasViews.internalFindViewById(R.id.btnEditAddress);
    View btnBankAndCard = hasViews.internalFindViewById(R.id.btnBankAndCard);
    View myEReceipt = hasViews.internalFindViewById(R.id.myEReceipt);
    View btnChatSetting = hasViews.internalFindViewById(R.id.btnChatSetting);
    View btnNotificationBatchSettings = hasViews.internalFindViewById(R.id.btnNotificationBatchSettings);
    View btnPrivacySettings = hasViews.internalFindViewById(R.id.btnPrivacySettings);
    View btnBlockedUser = hasViews.internalFindViewById(R.id.btnBlockedUser);
    View btnLanguageSettings = hasViews.internalFindViewById(R.id.btnLanguageSettings);
    View btnHelperCenter = hasViews.internalFindViewById(R.id.btnHelperCenter);
    View btnTipsAndTricks = hasViews.internalFindViewById(R.id.btnTipsAndTricks);
    View btnCommunityRules = hasViews.internalFindViewById(R.id.btnCommunityRules);
    View btnShopeePolicies = hasViews.internalFindViewById(R.id.btnShopeePolicies);
    View btnGooglePlay = hasViews.internalFindViewById(R.id.btnGooglePlay);
    View btnSwitchAccount = hasViews.internalFindViewById(R.id.btnSwitchAccount);
    View btnLogout = hasViews.internalFindViewById(R.id.btnLogout);
    View btnRequestAccountDeletion = hasViews.internalFindViewById(R.id.btnRequestAccountDeletion);
    View btnAbout = hasViews.internalFindViewById(R.id.btnAbout);
    // Each null check lets a layout leave out any of these views: its listener is skipped and
    // nothing fails.
    if (btnProfile != null) {
      btnProfile.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Delegates to the handler inherited from MyAccountBaseView; the clicked view
              // argument is not used.
              MyAccountView_.this.onProfileClicked();
            }
          });
    }
    if (btnEditAddress != null) {
      btnEditAddress.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onEditAddressClicked();
            }
          });
    }
    if (btnBankAndCard != null) {
      btnBankAndCard.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onBankAndCardClicked();
            }
          });
    }
    if (myEReceipt != null) {
      myEReceipt.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onEReceiptClicked();
            }
          });
    }
    if (btnChatSetting != null) {
      btnChatSetting.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onChatSettingClicked();
            }
          });
    }
    if (btnNotificationBatchSettings != null) {
      btnNotificationBatchSettings.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onNotificationBatchSettingsClicked();
            }
          });
    }
    if (btnPrivacySettings != null) {
      btnPrivacySettings.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onPrivacySettingsClicked();
            }
          });
    }
    if (btnBlockedUser != null) {
      btnBlockedUser.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onBlockedUserClicked();
            }
          });
    }
    if (btnLanguageSettings != null) {
      btnLanguageSettings.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onLanguageSettingsClicked();
            }
          });
    }
    if (btnHelperCenter != null) {
      btnHelperCenter.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onHelperCenterClicked();
            }
          });
    }
    if (btnTipsAndTricks != null) {
      btnTipsAndTricks.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onTipsAndTricksClicked();
            }
          });
    }
    if (btnCommunityRules != null) {
      btnCommunityRules.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onCommunityRulesClicked();
            }
          });
    }
    if (btnShopeePolicies != null) {
      btnShopeePolicies.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onShopeePoliciesClicked();
            }
          });
    }
    if (btnGooglePlay != null) {
      btnGooglePlay.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onGooglePlayClicked();
            }
          });
    }
    if (btnSwitchAccount != null) {
      btnSwitchAccount.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onSwitchAccountClicked();
            }
          });
    }
    if (btnLogout != null) {
      btnLogout.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Logout goes through the inherited onLogoutClicked like every other row; nothing
              // extra happens here.
              MyAccountView_.this.onLogoutClicked();
            }
          });
    }
    if (btnRequestAccountDeletion != null) {
      btnRequestAccountDeletion.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MyAccountView_.this.onRequestAccountDeletionClicked();
            }
          });
    }
    if (btnAbout != null) {
      btnAbout.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // This is the last of the eighteen listeners; a new row needs both a lookup above
              // and a block like this one.
              MyAccountView_.this.onAboutClicked();
            }
          });
    }
  }
}
