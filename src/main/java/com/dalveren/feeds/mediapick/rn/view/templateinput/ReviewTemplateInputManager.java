package com.dalveren.feeds.mediapick.rn.view.templateinput;

import com.facebook.react.views.textinput.ReactTextInputManager;

/**
 * The review form's text input ("ReviewTemplateInput"): React's text input under this feature's
 * own component name.
 */
public class ReviewTemplateInputManager extends ReactTextInputManager {

    public static final String REACT_CLASS = "ReviewTemplateInput";

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
