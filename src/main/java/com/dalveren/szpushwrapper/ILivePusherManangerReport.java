/*
 * Adds tracking reports on top of the push interface but does no pushing itself. A caller's
 * listener is wrapped so each callback still reaches the caller, while network status and push
 * events are also sent to the shared tracking reporter along with one live info entity.
 * createLiveInfoEntity should run first so that entity is not null. A subclass must set mContext,
 * because the constructor leaves it unset.
 */
package com.dalveren.szpushwrapper;

import android.content.Context;
import android.os.Bundle;

import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.SZLiveTechTrackingReporter;
import com.dalveren.livetechsdk.trackreport.util.ShopeeSdkHelper;
import com.dalveren.shopeexlog.config.ShopeeLog;

public abstract class ILivePusherManangerReport implements ILivePusherMananger{

    /**
     * Every reporter lookup here reads this field, but only subclasses assign it, so it stays null
     * until one does.
     */
    protected Context mContext;
    protected ILivePusherListener mLivePushListener;
    protected String currentUrl = "";

    /**
     * Time in milliseconds of the last live detail report; 0 means nothing has been reported yet,
     * so the next status is sent at once.
     */
    protected long mLastNetStatusTime = 0;
    public LiveInfoEntity mSZLiveTechLiveInfoEntity = null;
    /**
     * Retry settings are kept here so a subclass can hand them to a backend it creates later.
     */
    protected int mRetryInteval;
    protected int mRetryCount;

    /**
     * The parameter shadows the field, so this only initialises the reporter singleton and leaves
     * mContext unset.
     */
    public ILivePusherManangerReport(Context mContext) {
        SZLiveTechTrackingReporter.getInstance(mContext);
    }

    /**
     * Keeps one entity object across sessions. The first call creates it, and later calls
     * overwrite its ids in place, with the shop id going into mRoomId. The reporter is handed the
     * same reference each time.
     */
    public void createLiveInfoEntity(long mSessionId, long mShopId){

        if (mSZLiveTechLiveInfoEntity == null) {
            mSZLiveTechLiveInfoEntity = new LiveInfoEntity(mSessionId, mShopId);
        } else {
            mSZLiveTechLiveInfoEntity.mSessionId = mSessionId;
            mSZLiveTechLiveInfoEntity.mRoomId = mShopId;
        }

        SZLiveTechTrackingReporter.getInstance(mContext).setmSZLiveTechLiveInfoEntity(mSZLiveTechLiveInfoEntity);
    }

    private void handNormalPushEventListener( int event, Bundle bundle){
        SZLiveTechTrackingReporter.getInstance(mContext).reportPushEvent(event, mSZLiveTechLiveInfoEntity, bundle);
    }

    @Override
    public void setLivePusherListener(final ILivePusherListener mListener){
        ShopeeLog.log("ILivePusherManangerReport","setLivePusherListener livePusherListener:"+mListener);
        if(mListener == null){
            mLivePushListener = null;
        }else {

            mLivePushListener = new ILivePusherListener() {
                @Override
                public void onNetStatus(Bundle bundle) {
                    if(mListener !=null){
                        mListener.onNetStatus(bundle);
                    }

                    // report live details at most once every 1.5 seconds
                    if (mLastNetStatusTime == 0) {
                        mLastNetStatusTime = System.currentTimeMillis();
                        SZLiveTechTrackingReporter.getInstance(mContext).reportPushActionLiveDetails(bundle, mSZLiveTechLiveInfoEntity);
                    } else {
                        // Example: with the last report at 10000 ms, a status at 11400 ms gives
                        // 1.4 s and is skipped. A status at 11600 ms gives 1.6 s, so it is
                        // reported and the window restarts. Exactly 1.5 s is skipped because the
                        // test is strictly greater.
                        long coustTime = System.currentTimeMillis() - mLastNetStatusTime;
                        if (coustTime / 1000f > 1.5f) {
                            mLastNetStatusTime = System.currentTimeMillis();
                            SZLiveTechTrackingReporter.getInstance(mContext).reportPushActionLiveDetails(bundle, mSZLiveTechLiveInfoEntity);
                        }
                    }
                }

                @Override
                public void onPausePush() {
                    if(mListener !=null){
                        mListener.onPausePush();
                    }


                }

                @Override
                public void onPushBefore() {
                    if(mListener !=null){
                        mListener.onPushBefore();
                    }


                }

                @Override
                public void onPushEnd() {
                    if(mListener !=null){
                        mListener.onPushEnd();
                    }
                }

                @Override
                public void onPushEvent(int event, Bundle bundle) {
                    if(mListener !=null){
                        mListener.onPushEvent(event,bundle);
                    }
                    // Every push event is reported after the caller's listener has run.
                    handNormalPushEventListener(event,bundle);
                }

                @Override
                public void onResumePush() {
                    if(mListener !=null){
                        mListener.onResumePush();
                    }

                }

                @Override
                public void pausePush() {
                    if(mListener !=null){
                        mListener.pausePush();
                    }

                }

                @Override
                public void resumePush() {
                    if(mListener !=null){
                        mListener.resumePush();
                    }

                }

                @Override
                public void startCameraPreview() {
                    if(mListener !=null){
                        mListener.startCameraPreview();
                    }

                }

                @Override
                public void startPush() {
                    if(mListener !=null){
                        mListener.startPush();
                    }

                }

                @Override
                public void stopPush() {
                    if(mListener !=null){
                        mListener.stopPush();
                    }
                }

                @Override
                public void switchCamera() {
                    if(mListener !=null){
                        mListener.switchCamera();
                    }
                }
            };
        }
    }

    @Override
    public void setPushUrl(String url){
        SZLiveTechTrackingReporter.getInstance(mContext).setVideoUrl(url,mSZLiveTechLiveInfoEntity);
        this.currentUrl = url;
        SZLiveTechTrackingReporter.getInstance(mContext).updateUid(ShopeeSdkHelper.getUserId());
    }
}
