/*
 * Static setters for SendChatJob's four dependencies: the upload-task provider, the two chat
 * stores and the current user. Each setter writes straight into the matching field of the given
 * job, one setter per dependency.
 */
package com.dalveren.app.util.jobs;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.util.file.ChatUploadTaskProvider;

public final class SendChatJobInjector {
    public static void injectChatMediaUploaderFactory(SendChatJob target, ChatUploadTaskProvider mChatMediaUploaderFactory)
    {
        target.mChatMediaUploaderFactory = mChatMediaUploaderFactory;
    }

    public static void injectChatStore(SendChatJob target, ChatStore mChatStore)
    {
        target.mChatStore = mChatStore;
    }

    public static void injectPChatStore(SendChatJob target, PChatStore mPChatStore)
    {
        target.mPChatStore = mPChatStore;
    }

    public static void injectUser(SendChatJob target, UserInfo mUser)
    {
        target.mUser = mUser;
    }
}
