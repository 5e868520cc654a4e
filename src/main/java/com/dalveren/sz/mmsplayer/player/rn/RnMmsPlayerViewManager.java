/*
 * Registers the SSZMMSPlayerView native component. React props are forwarded one by one to an
 * RnMmsPlayerContainer, imperative commands arrive as integer ids through receiveCommand, and the
 * event names raised by RnMmsPlayerView are exported as direct events. After each batch of prop
 * updates React Native calls onAfterUpdateTransaction, which hands control to the container so it
 * can act on the whole set of props. The command ids must stay in step between getCommandsMap and
 * the branches of receiveCommand.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalveren.sz.mmsplayer.player.rn.event.BufferEndEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.BufferingEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.EndEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.ErrorEvent2;
import com.dalveren.sz.mmsplayer.player.rn.event.FirstFrameReadyEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.PauseEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.PlayingEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.ProgressEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.RecycleEvent;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.util.Map;

public class RnMmsPlayerViewManager extends ViewGroupManager<RnMmsPlayerContainer> {

    /**
     * Integer ids sent from JS for each command. getCommandsMap publishes them by name and
     * receiveCommand matches on them, so changing a value here changes both sides.
     */
    private static final int PAUSE = 1;
    private static final int PLAY = 2;
    private static final int DESTROY = 3;
    private static final int SEEK_TO = 4;
    private static final int SET_MUTE = 5;

    private static final String NAME = "SSZMMSPlayerView";
    private static final String TAG = "SZMmsPlayerViewManager";

    /**
     * JS calls a command by name, for example "seekTo", and React Native delivers the id 4 to
     * receiveCommand.
     */
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                "pause", PAUSE,
                "seekTo", SEEK_TO,
                "destroy", DESTROY,
                "play", PLAY,
                "setMuted", SET_MUTE
        );
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Entries from the parent class are copied first. Then one entry per event class is added,
        // with a registrationName equal to the event name, so the JS handler prop has the same
        // name as the dispatched event.
        Map<String, Object> constants = super.getExportedCustomDirectEventTypeConstants();
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        if (constants != null){
            for (Map.Entry<String, Object> entry : constants.entrySet()){
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        return builder.put(
                BufferEndEvent.eventName,
                MapBuilder.of("registrationName", BufferEndEvent.eventName))
                .put(BufferingEvent.eventName,
                        MapBuilder.of("registrationName", BufferingEvent.eventName))
                .put(EndEvent.eventName,
                        MapBuilder.of("registrationName", EndEvent.eventName))
                .put(ErrorEvent2.eventName,
                        MapBuilder.of("registrationName", ErrorEvent2.eventName))
                .put(PauseEvent.eventName,
                        MapBuilder.of("registrationName", PauseEvent.eventName))
                .put(PlayingEvent.eventName,
                        MapBuilder.of("registrationName", PlayingEvent.eventName))
                .put(ProgressEvent.eventName,
                        MapBuilder.of("registrationName", ProgressEvent.eventName))
                .put(RecycleEvent.eventName,
                        MapBuilder.of("registrationName", RecycleEvent.eventName))
                .put(FirstFrameReadyEvent.eventName,
                    MapBuilder.of("registrationName", FirstFrameReadyEvent.eventName))
                .build();
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactProp(name = "autoPlay")
    public void setAutoPlay(RnMmsPlayerContainer player, boolean autoPlay) {
        MmsPlayerLogger.logDebugTagged(TAG, "setAutoPlay " + autoPlay + "," + player.getId());
        player.setAutoPlay(autoPlay);
    }


    @ReactProp(name = "format")
    public void setFormat(RnMmsPlayerContainer player, int format) {
        player.setFormat(format);
        MmsPlayerLogger.logDebugTagged(TAG, "setFormat " + format + "," + player.getId());
    }

    @ReactProp(name = "isMuted")
    public void setIsMuted(RnMmsPlayerContainer player, boolean isMuted) {
        MmsPlayerLogger.logDebugTagged(TAG, "setIsMuted " + isMuted + "," + player.getId());
        player.setIsMute(isMuted);
    }

    @ReactProp(name = "isRepeat")
    public void setIsRepeat(RnMmsPlayerContainer player, boolean isRepeat) {
        MmsPlayerLogger.logDebugTagged(TAG, "setIsRepeat " + isRepeat + "," + player.getId());
        player.setIsRepeat(isRepeat);
    }

    @ReactProp(name = "mmsData")
    public void setMmsData(RnMmsPlayerContainer player, ReadableMap mmsData) {
        // The ReadableMap is converted through MmsData.createMmsData before it reaches the
        // container.
        player.setMmsData(MmsData.createMmsData(mmsData));
        MmsPlayerLogger.logDebugTagged(TAG, "setMmsData "  + player.getId());
    }

    @ReactProp(name = "source")
    public void setSource(RnMmsPlayerContainer player, String source) {
        player.setSource(source);
        MmsPlayerLogger.logDebugTagged(TAG, "setSource " + source + "," + player.getId());
    }

    @ReactProp(name = "timeout")
    public void setTimeout(RnMmsPlayerContainer player, int timeout) {
        MmsPlayerLogger.logDebugTagged(TAG, "setTimeout " + timeout + "," + player.getId());
        player.setTimeout(timeout);
    }

    @ReactProp(name = "typeId")
    public void setTypeId(RnMmsPlayerContainer player, int typeId) {
        // The JS prop typeId is passed to setSceneId, so the JS name and the container setter name
        // differ.
        MmsPlayerLogger.logDebugTagged(TAG, "setTypeId " + typeId + "," + player.getId());
        player.setSceneId(typeId);
    }

    @ReactProp(name = "vid")
    public void setVid(RnMmsPlayerContainer player, String vid) {
        player.setVid(vid);
        MmsPlayerLogger.logDebugTagged(TAG, "setVid " + vid + "," + player.getId());
    }

    @ReactProp(name = "videoGravity")
    public void setVideoGravity(RnMmsPlayerContainer player, int videoGravity) {
        MmsPlayerLogger.logDebugTagged(TAG, "setVideoGravity " + videoGravity + "," + player.getId());
        player.setVideoGravity(videoGravity);
    }


    @Override
    protected RnMmsPlayerContainer createViewInstance(ThemedReactContext context) {
        return new RnMmsPlayerContainer(context);
    }

    /**
     * React Native calls this once after every prop in an update batch has been applied.
     * Forwarding it lets the container respond once to the whole batch rather than to each setter.
     */
    @Override
    protected void onAfterUpdateTransaction(RnMmsPlayerContainer view) {
        super.onAfterUpdateTransaction(view);
        view.onAfterUpdateTransaction();
    }

    @Override
    public void receiveCommand(RnMmsPlayerContainer root, int commandId, ReadableArray args) {
        // Each branch logs, tolerates a null root and calls one container method.
        if (commandId == PAUSE) {
            MmsPlayerLogger.logDebugTagged(TAG, "receiveCommand PAUSE " + ",viewId:" + (root != null? root.getId():""));
            if (null != root) {
                root.pause();
            }
        } else if (commandId == SEEK_TO) {
            MmsPlayerLogger.logDebugTagged(TAG,"receiveCommand SEEK_TO " + ",viewId:" + (root != null? root.getId():""));
            // The seek position is args[0] read as an int. Any Throwable from reading it or
            // seeking is reported through reportException instead of propagating.
            if (null != root && null != args) {
                try {
                    root.seekTo(args.getInt(0));
                } catch (Throwable throwable) {
                    MmsPlayerLogger.reportException(throwable, "SEEK_TO");
                }
            }
        } else if (commandId == PLAY) {
            MmsPlayerLogger.logDebugTagged(TAG, "receiveCommand PLAY " + ",viewId:" + (root != null? root.getId():""));
            if (null != root) {
                root.play();
            }
        } else if (commandId == DESTROY) {
            MmsPlayerLogger.logDebugTagged(TAG, "receiveCommand DESTROY " + ",viewId:" + (root != null? root.getId():""));
            if (null != root) {
                root.release();
            }
        } else if (commandId == SET_MUTE) {
            MmsPlayerLogger.logDebugTagged(TAG, "receiveCommand SET_MUTE " + ",viewId:" + (root != null? root.getId():""));
            if (null != root) {
                // The mute flag is args[0] read as a boolean inside the try. Any Throwable from
                // reading it or muting, including one caused by null args, is reported instead of
                // propagating.
                try {
                    root.setIsMute(args.getBoolean(0));
                } catch (Throwable throwable) {
                    MmsPlayerLogger.reportException(throwable, "setIsMute");
                }
            }
        } else {
            // An unrecognised command id only produces a log line and changes nothing.
            MmsPlayerLogger.logDebugTagged(TAG, "receiveCommand " + commandId + ",viewId:" + (root != null? root.getId():""));
        }
    }
}
