/*
 * Shows the supported languages as a vertical list of checkable cells, lets the user pick one, and
 * writes the choice when the presenter asks. Fields are filled by the setting component during
 * construction, and populateLanguages builds the list once the layout exists. onClick records the
 * tapped cell's label resource id. saveSelectedLanguage maps that id back to a language tag,
 * persists it and closes the hosting activity.
 */
package com.dalveren.app.ui.setting.language;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.helper.LanguageHelper2;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingTrackingHelper;
import com.dalveren.app.ui.setting.cell.SettingCellView;
import com.dalveren.app.ui.setting.cell.SettingCellView_;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.client.ClientHelper;

import java.util.ArrayList;
import java.util.List;

public class LanguageSettingView extends LinearLayout implements View.OnClickListener
{
	LanguageSettingPresenter presenter;

    PresenterScope userInfoManager;

	LoadingOverlay uiRefresher;

	DeviceStore languageStore;

    SettingConfigStore settingConfigStore;

	private List<SettingCellView> languageCells;
	/**
	 * Holds a label resource id taken from a cell tag, not a list index; -1 means no cell has been
	 * tapped yet.
	 */
	private int selectedLanguage = -1;

	Activity activity;

	int itemHeight;

	public LanguageSettingView(Context context) {
		super(context);
		((SettingComponent) ((Provider2) context).get2()).inject(this);
		setOrientation(VERTICAL);
		languageCells = new ArrayList<SettingCellView>();
	}

	public SettingCellView createLanguageCell(String language) {
		SettingCellView settingToggle = SettingCellView_.build(getContext());
		settingToggle.setCheckable(true);
		settingToggle.setText(language);
		settingToggle.setOnClickListener(this);
		return settingToggle;
	}

	void populateLanguages(){
        // From here on the presenter can act on this view, which saveLanguage and hideLoading
        // depend on.
        userInfoManager.register(presenter);
        presenter.attach(this);

		String currentLanguage = languageStore.getLanguage();

        List<Integer> languageLabels = new ArrayList<>();
        // Tags whose label resource is 0 are skipped. For example, a config listing one known tag
        // and one unknown tag yields one label, and a config of only unknown tags yields none,
        // which triggers the fallback.
        for(String language : settingConfigStore.getSupportedLanguage()){
            if(LanguageHelper2.INSTANCE.getLanguageLabelRes(language) != 0){
                languageLabels.add(LanguageHelper2.INSTANCE.getLanguageLabelRes(language));
            }
        }
        // Fall back to the built-in language list when the config names none we know
        List<Integer> supported = null;
        if(!languageLabels.isEmpty()){
            supported = languageLabels;
        }else{
            supported = LanguageHelper2.INSTANCE.getLanguageLabelResIds();
        }

		for (Integer labelId : supported) {
            if(labelId == 0){
                continue;
            }
			SettingCellView languageCell = createLanguageCell(ResourceHelper.getString(labelId));
			// The tag carries the label id that onClick copies into selectedLanguage and that maps
			// back to a language tag on save.
			languageCell.setTag(labelId);
			if(LanguageHelper2.INSTANCE.getLanguageTagForLabel(labelId).equals(currentLanguage)){
				languageCell.setChecked(true);
			}
			languageCells.add(languageCell);
			addView(languageCell, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	public void saveSelectedLanguage(){
		final String language = LanguageHelper2.INSTANCE.getLanguageTagForLabel(selectedLanguage);
		SettingTrackingHelper.trackLanguageChange(language);
        // Finishing without writing covers two cases: no cell was tapped, or the tapped language
        // already equals the stored one.
        if (selectedLanguage == -1 || languageStore.getLanguage().equals(language)) {
            activity.finish();
            return;
        }
		languageStore.setLanguage(language);
		uiRefresher.show();
        activity.finish();
		// finish() only schedules closing, so this line still runs and the web cookie language is
		// updated.
		ClientHelper.WebCookieManager.INSTANCE.setLanguage(language, true);
	}

	public void refreshView(){
		uiRefresher.show();
	}

	@Override
	public void onClick(View view) {
		SettingCellView clickedView = (SettingCellView) view;
		selectedLanguage = (int) view.getTag();
		// Unchecking every cell before checking the tapped one leaves a single checked cell.
		for(SettingCellView setToggle : languageCells){
			setToggle.setChecked(false);
		}
		clickedView.setChecked(true);
	}
}
