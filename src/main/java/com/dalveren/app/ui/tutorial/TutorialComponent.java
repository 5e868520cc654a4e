/*
 * Injection entry points for the tutorial and language screens; each activity or view calls its
 * matching method to receive its dependencies.
 */
package com.dalveren.app.ui.tutorial;

import com.dalveren.app.activity.ActivityHost;

public interface TutorialComponent extends ActivityHost {
   void injectLanguageInitActivity(LanguageInitBaseActivity activity);

   void injectLanguageOptionView(LanguageOptionView view);

   void injectTutorialActivity(TutorialBaseActivity activity);

   void injectTutorialView(TutorialView view);
}
