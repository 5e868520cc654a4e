package com.dalveren.app.data.store;

/**
 * The settings graph's name for the action contents the language switch clears
 * ({@code PreSwitchLanguageInteractor} empties them: their texts are in the old language).
 */
public class LanguageStore extends ActionContentStore {
}
