/*
 * Runs one file upload at a time through FileManager and turns its callbacks into a blocking
 * return value. Each upload method picks a local path from BBPathManager and a buffer size, then
 * starts the transfer with this object as the callback. It then waits on a one-slot queue until
 * onFinish or onError fills it. Progress callbacks go on to an optional listener.
 */
package com.dalveren.app.util.file;

import com.beetalklib.network.file.client.UploadCallback;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.manager.file.FileManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class FileUploader implements UploadCallback
{

    protected final ServerUrlRotator fileManager;
    protected final UserInfo user;
    /**
     * Holds at most one result: onFinish and onError fill it and transferAndWait takes it, so a
     * second callback before the take would make add throw IllegalStateException.
     */
    protected BlockingQueue<Integer> resultQueue;

    @Override
    public void onProgress( int uploaded, int total )
    {
        if( listener != null )
        {
            listener.onProgress( uploaded, total );
        }
    }

    public interface ProgressListener2
    {
        void onProgress( int uploaded, int total );
    }

    private ProgressListener2 listener;

    public FileUploader( ServerUrlRotator fileManager, UserInfo user ) {
        this.fileManager = fileManager;
        this.user = user;
        resultQueue = new ArrayBlockingQueue<>( 1 );
    }

    private int startTransfer( String uploadID, String path, String url ) {
        return transferAndWait( uploadID, path, url, 4096 );
    }

    /**
     * Blocks the calling thread until the transfer reports back. It returns 1 after onFinish, the
     * error code from onError, or 2 if the wait is interrupted.
     */
    private int transferAndWait( String uploadID, String path, String url, int bufferSize ) {
        FileManager.INSTANCE.upload( url, uploadID, path, String.valueOf( user.getUserId() ), bufferSize, this );
        try
        {
            return resultQueue.take();
        }
        catch( InterruptedException e )
        {
            return 2;
        }
    }

    public int uploadFile( String uploadID ) {
        return uploadFileAt( uploadID, 0, this.fileManager.getFileServerUrl() );
    }

    public int uploadFileAt( String msgId, int index, String serverUrl ) {
        // The image as its callers saved and checked it (the image folder, per file server).
        String path = BBPathManager.getInstance().getImagePath( msgId, index );
        return startTransfer( msgId, path, serverUrl );
    }

    /**
     * The listener stays on this instance, so later uploads through the same object keep reporting
     * to it.
     */
    public int uploadFileWithListener( String uploadID, ProgressListener2 listener ) {
        this.listener = listener;
        return uploadFile( uploadID );
    }

    public int uploadLargeFile( String uploadID, String url ) {
        String path = BBPathManager.getInstance().getLargeUploadPath( uploadID );
        // Uses a 24576-byte buffer, six times the 4096 bytes that startTransfer passes for regular
        // uploads.
        return transferAndWait( uploadID, path, url, 24576 );
    }

    @Override
    public void onError( int errorCode )
    {
        com.ixtefen.android.appkit.logging.Logger2.debug( "ERROR CODE %d", errorCode );
        resultQueue.add(errorCode);
    }

    @Override
    public void onFinish()
    {
        resultQueue.add( 1 );
    }

}
