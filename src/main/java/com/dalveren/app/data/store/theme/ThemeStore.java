package com.dalveren.app.data.store.theme;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.ObjectDataField;
import com.dalveren.core.datastore.DataStore;

/** The home action bar theme the server set last (standard until one arrives). */
public class ThemeStore extends BaseDataStore {
    private final ObjectDataField<ActionBarTheme> actionBarTheme;

    public ThemeStore(DataStore store) {
        super(store);
        actionBarTheme = new ObjectDataField<>(store, "action_bar_theme", "{}", TypeToken.get(ActionBarTheme.class));
    }

    public ActionBarTheme getActionBarTheme() {
        ActionBarTheme theme = actionBarTheme.getValue();
        return theme == null ? new ActionBarTheme() : theme;
    }

    public void setActionBarTheme(ActionBarTheme theme) {
        actionBarTheme.setValue(theme);
    }
}
