/*
 * Static setters that fill the two transient dependencies of SendBizChatJob, the message store and
 * the upload-task provider. The job's persisted state does not carry them, and onRun and onCancel
 * need them.
 */
package com.dalveren.app.util.jobs;

import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.util.file.ChatUploadTaskProvider;

public final class SendBizChatJobInjector {
    public static void injectMessageStore(SendBizChatJob target, BizChatMessageStore mBizChatMessageStore)
    {
        target.mBizChatMessageStore = mBizChatMessageStore;
    }

    public static void injectChatMediaUploaderFactory(SendBizChatJob target, ChatUploadTaskProvider mChatMediaUploaderFactory)
    {
        target.mChatMediaUploaderFactory = mChatMediaUploaderFactory;
    }
}
