/*
 * Mediates between the language list view and PreSwitchLanguageInteractor. Saving shows the
 * loading overlay and runs the interactor, and hideLoading hands control back to the view, which
 * stores the chosen language and closes the screen. The event bus registration created in the
 * constructor is registered in onInit and unregistered in onDestroy.
 */
package com.dalveren.app.ui.setting.language;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.domain.interactor.PreSwitchLanguageInteractor;
import com.dalveren.app.ui.base.BasePresenter2;

public class LanguageSettingPresenter extends BasePresenter2<LanguageSettingView>  {

	private EventBusRegistration eventBusHandle;
	private final PreSwitchLanguageInteractor settingInteractor;

    public LanguageSettingPresenter(PreSwitchLanguageInteractor interactor) {
        settingInteractor = interactor;
		eventBusHandle = EventHandlerFactory.forLanguageSettingPresenter(this);
    }

	@Override
	public void onDestroy() {
		eventBusHandle.unregister();
	}

    @Override
    public void onInit() {
        eventBusHandle.register();
    }

	@Override
	public void onStart() {
		eventBusHandle.unregisterUI();
	}

	@Override
	public void onStop() {
		eventBusHandle.registerUI();
	}

	/**
	 * Needs the view attached first; populateLanguages attaches it when the list is built.
	 */
	void saveLanguage() {
        view.refreshView();
        settingInteractor.execute();
    }

    void hideLoading(){
        view.saveSelectedLanguage();
    }
}
