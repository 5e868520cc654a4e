/*
 * Language choice panel. Once its views are bound, loadBackground loads a header image sized to
 * the screen, fills optionContainer with one radio button per listed language and preselects
 * English. Selecting a button records the matching language tag, marks that button and switches
 * the resources' locale at once, so the OK label redraws in the new language. OK just closes the
 * activity when the stored language already matches. Otherwise it saves the choice to DeviceStore
 * and LoginStore and shows a loading overlay.
 */
package com.dalveren.app.ui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.helper.LanguageHelper2;
import com.dalveren.app.tracking.trackingv3.StartupTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.BaseRequestBuilder;
import com.dalveren.core.imageloader.RequestBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LanguageOptionView extends RelativeLayout {
   Activity activity;
   LinearLayout optionContainer;
   ImageView backgroundView;
   Button okButton;
   Navigator preferences;
   LoginStore loginStore;
   DeviceStore languageStore;
   RiskLevelCalculator homeHelper;
   LoadingOverlay progressHelper;
   int selectedTextColor;
   int unselectedTextColor;
   private List<RadioButton> optionButtons = new ArrayList();
   /**
    * Language tag of the marked option. Only selectLanguage sets it; applyLocale and onOkClicked
    * read it.
    */
   private String selectedLanguageTag;

   public LanguageOptionView(Context context) {
      // The context must be the host activity implementing Provider2, because the cast that
      // follows fetches the component that injects every non-view field.
      super(context);
      ((TutorialComponent)((Provider2)context).get2()).injectLanguageOptionView(this);
   }

   /**
    * List order is the on-screen order. Each entry is a string resource id that also serves as the
    * button tag and as the key LanguageHelper2 maps to a language tag.
    */
   private List<Integer> languageOptions() {
      ArrayList options = new ArrayList();
      options.add(R.string.label_english);
      options.add(R.string.label_malay);
      options.add(R.string.label_simplified_chinese);
      return options;
   }

   private int getDefaultLangId() {
      return R.string.label_english;
   }

   /**
    * Sets the selected locale on this view's Resources configuration and applies it with
    * updateConfiguration. API 17 and up use setLocale; older levels assign the public locale
    * field. ResourceHelper.refreshLocale then lets strings fetched through that helper follow the
    * change.
    */
   private void applyLocale() {
      Resources resources = this.getResources();
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      Configuration configuration = resources.getConfiguration();
      if (Build.VERSION.SDK_INT >= 17) {
         configuration.setLocale(DeviceStore.toLocale(this.selectedLanguageTag));
      } else {
         configuration.locale = DeviceStore.toLocale(this.selectedLanguageTag);
      }

      resources.updateConfiguration(configuration, displayMetrics);
      ResourceHelper.refreshLocale();
   }

   private void populateOptions() {
      Iterator iterator = this.languageOptions().iterator();

      while(iterator.hasNext()) {
         int labelRes = (Integer)iterator.next();
         // Inflated with attachToRoot false so the button can be added below with explicit
         // full-width, wrap-height params.
         RadioButton button = (RadioButton)LayoutInflater.from(this.getContext()).inflate(R.layout.language_init_item_layout, this.optionContainer, false);
         button.setTag(labelRes);
         button.setText(labelRes);
         button.setOnClickListener(view -> this.onOptionClicked(view));
         ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         this.optionContainer.addView(button, params);
         this.optionButtons.add(button);
      }

      // Runs only after every button exists, since selectLanguage marks only buttons already in
      // optionButtons.
      this.selectLanguage(this.getDefaultLangId());
   }

   private void onOptionClicked(View view) {
      this.selectLanguage((Integer)view.getTag());
   }

   /**
    * Walks every button. The one whose tag equals labelRes gets the check icon and the selected
    * color; all others lose their drawables and get the unselected color. For example, label_malay
    * stores the Malay tag, checks that button and clears English and Chinese. A labelRes with no
    * button keeps the previous tag but clears every mark.
    */
   private void selectLanguage(int labelRes) {
      Iterator iterator = this.optionButtons.iterator();

      while(iterator.hasNext()) {
         RadioButton button = (RadioButton)iterator.next();
         if (labelRes == (Integer)button.getTag()) {
            this.selectedLanguageTag = LanguageHelper2.INSTANCE.getLanguageTagForLabel((Integer)button.getTag());
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.getContext(), R.drawable.com_ixtefen_shopee_ic_ok), null);
            button.setTextColor(this.selectedTextColor);
            // The locale switches before the OK text is set, so R.string.sp_label_ok resolves in
            // the newly chosen language.
            this.applyLocale();
            this.okButton.setText(R.string.sp_label_ok);
         } else {
            button.setCompoundDrawables(null, null, null, null);
            button.setTextColor(this.unselectedTextColor);
         }
      }

   }

   void onOkClicked() {
      StartupTracker.logLanguageConfirm();
      // Compares the persisted tag with the selection; when they match nothing is saved and the
      // activity just finishes.
      if (this.languageStore.getLanguage().equals(this.selectedLanguageTag)) {
         this.activity.finish();
      } else {
         // For a new choice the tag goes to DeviceStore first, then the overlay is shown and the
         // language-selected flag is committed through LoginStore.
         this.languageStore.setLanguage(this.selectedLanguageTag);
         this.progressHelper.show();
         this.loginStore.setLanguageSelected(Boolean.TRUE);
         this.loginStore.commit();
         ShopeeApplication.setRestartRequired(false);
      }

   }

   void loadBackground() {
      int width = ResourceHelper.getScreenWidth();
      // Height keeps a 1.9:1 width-to-height ratio; on a 1080-pixel-wide screen it is (int)(1080 /
      // 1.9) = 568.
      int height = (int)((float)ResourceHelper.getScreenWidth() / 1.9F);
      BaseRequestBuilder request = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2().with(this.getContext()).load("http://content.example/assets/conf_a/D96ADD52E5434118.png");
      request.overrideSize(width, height);
      request.centerCrop();
      request.dontAnimate(true);
      ((RequestBuilder)request).intoImageView(this.backgroundView);
      // Options are built here, after onViewChanged has bound optionContainer and okButton, which
      // populateOptions and selectLanguage need.
      this.populateOptions();
   }
}
