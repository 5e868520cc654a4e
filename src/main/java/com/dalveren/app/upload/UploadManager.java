package com.dalveren.app.upload;

/**
 * The signed-in user's upload manager: one instance per user graph
 * ({@code UserComponent.getUploadManager()}), handed to the session manager, the navigators and the
 * upload jobs that the graphs build. None of them calls a member of it.
 */
public class UploadManager {
}
