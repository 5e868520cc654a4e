package com.dalveren.app.upload;

/**
 * The signed-in user's upload store: one instance per user graph ({@code UserComponent.uploadStore()}),
 * handed to the upload jobs and the screens that the graphs build. None of them calls a member of it.
 */
public class UploadStore {
}
