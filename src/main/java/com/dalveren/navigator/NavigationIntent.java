package com.dalveren.navigator;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.options.JumpOption;
import com.dalveren.navigator.options.PopOption;
import com.dalveren.navigator.options.PushOption;

/**
 * The extras that travel with a navigation between activities: the screen data as a JSON string
 * under PUSH_DATA_KEY, and for forwarded steps the path, the push, pop or jump option and the name
 * of the screen that answered.
 */
public class NavigationIntent {

    public static final String KEY_DATA = "PUSH_DATA_KEY";
    public static final String KEY_PATH = "NAVIGATION_PATH_KEY";
    public static final String KEY_PUSH_OPTION = "NAVIGATION_PUSH_OPTION_KEY";
    public static final String KEY_POP_OPTION = "NAVIGATION_POP_OPTION_KEY";
    public static final String KEY_JUMP_OPTION = "NAVIGATION_JUMP_OPTION_KEY";
    public static final String KEY_IS_JUMP = "NAVIGATION_IS_JUMP_KEY";
    public static final String KEY_SCREEN_NAME = "NAVIGATION_SCREEN_NAME_KEY";

    private final Intent intent;

    public NavigationIntent(Intent intent) {
        this.intent = intent;
    }

    /** The screen data as sent; "{}" when there is none. */
    public String getJson() {
        String json = intent.getStringExtra(KEY_DATA);
        return json != null ? json : GsonProvider.EMPTY_JSON;
    }

    public JsonObject getData() {
        return GsonProvider.jsonParser.parse(getJson()).getAsJsonObject();
    }

    public NavigationPath getPath() {
        return intent.getParcelableExtra(KEY_PATH);
    }

    public PushOption getPushOption() {
        PushOption option = intent.getParcelableExtra(KEY_PUSH_OPTION);
        return option != null ? option : PushOption.createDefault();
    }

    public PopOption getPopOption() {
        PopOption option = intent.getParcelableExtra(KEY_POP_OPTION);
        return option != null ? option : PopOption.createDefault();
    }

    public boolean isJump() {
        return intent.getBooleanExtra(KEY_IS_JUMP, false);
    }

    public JumpOption getJumpOption() {
        return intent.getParcelableExtra(KEY_JUMP_OPTION);
    }

    public String getScreenName() {
        String name = intent.getStringExtra(KEY_SCREEN_NAME);
        return name != null ? name : "";
    }

    public Intent getIntent() {
        return intent;
    }

    public Intent toIntent() {
        return intent;
    }

    public static class IntentBuilder {

        private final Intent intent;

        /** Extras only, for a result set with Activity.setResult. */
        public IntentBuilder() {
            intent = new Intent();
        }

        public IntentBuilder(Context from, Class<?> target) {
            intent = new Intent(from, target);
        }

        public IntentBuilder setData(JsonObject data) {
            intent.putExtra(KEY_DATA, (data != null ? data : new JsonObject()).toString());
            return this;
        }

        public IntentBuilder setPath(NavigationPath path) {
            intent.putExtra(KEY_PATH, path);
            return this;
        }

        public IntentBuilder setPushOption(PushOption option) {
            intent.putExtra(KEY_PUSH_OPTION, option);
            return this;
        }

        public IntentBuilder setPopOption(PopOption option) {
            intent.putExtra(KEY_POP_OPTION, option);
            return this;
        }

        public IntentBuilder setJumpOption(boolean isJump, JumpOption option) {
            intent.putExtra(KEY_IS_JUMP, isJump);
            intent.putExtra(KEY_JUMP_OPTION, option);
            return this;
        }

        public IntentBuilder setScreenName(String name) {
            intent.putExtra(KEY_SCREEN_NAME, name);
            return this;
        }

        public IntentBuilder addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        public NavigationIntent build() {
            return new NavigationIntent(intent);
        }
    }
}
