package com.dalveren.app.application;

/** The step the home screen runs once when it starts (HomePresenter.onInit). */
public interface AppInitializer {
    void initialize();
}
