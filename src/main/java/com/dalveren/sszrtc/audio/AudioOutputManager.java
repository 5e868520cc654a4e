/*
 * Keeps call audio routed among the speaker, a wired headset and a Bluetooth SCO headset; a wired
 * headset takes priority over Bluetooth, and both override the speaker setting. Construction
 * switches AudioManager to communication mode and unmutes the microphone. A bound lifecycle owner
 * drives setup and teardown: on create it requests the headset profile proxy and registers for
 * plug, SCO and headset-connection broadcasts, and on destroy it undoes this. The broadcast
 * handler, the profile callbacks and setSpeakerphoneOn share wiredConnected, speakerphoneOn and
 * the headset proxy, and choose between startBluetoothSco, stopBluetoothSco and a direct speaker
 * update.
 */
package com.dalveren.sszrtc.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.MiscUtils;
import com.dalveren.sszrtc.utils.PermissionUtils;

import java.util.List;
import java.util.Objects;

public final class AudioOutputManager extends BroadcastReceiver implements LifecycleObserver, BluetoothProfile.ServiceListener {
    private static final String TAG = "AudioOutputManager";

    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    private final AudioManager audioManager;

    @Nullable
    private BluetoothHeadset bluetoothHeadset;
    @Nullable
    private LifecycleOwner lifecycleOwner;

    /**
     * Updated only by ACTION_HEADSET_PLUG broadcasts and reset in onDestroy; while true,
     * startBluetoothSco does nothing.
     */
    private boolean wiredConnected;
    /**
     * The speaker setting last requested through setSpeakerphoneOn, kept while a headset overrides
     * it and applied again once the headset route goes away.
     */
    private boolean speakerphoneOn;

    public AudioOutputManager(@NonNull Context context) {
        this.context = Objects.requireNonNull(context);
        // getDefaultAdapter returns null on devices without Bluetooth, which is why onCreate and
        // onDestroy check it.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        this.audioManager.setMicrophoneMute(false);
    }

    /**
     * Returns null when the intent carries no device extra or one of another type.
     */
    @Nullable
    private BluetoothDevice extractBluetoothDevice(@NonNull Intent intent) {
        final Parcelable extra = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (!(extra instanceof BluetoothDevice)) return null;
        return (BluetoothDevice) extra;
    }

    /**
     * False without the connect permission or when the device or its class is missing; otherwise
     * matches the full device class against hands-free, wearable headset, car audio, headphones
     * and the uncategorized major value.
     */
    private boolean isHeadsetDevice(@Nullable BluetoothDevice device) {
        if(!PermissionUtils.hasBluetoothConnectPermission(this.context)){
            //No permission
            return false;
        }
        if (device == null) return false;
        final BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass == null) return false;
        final int deviceClass = bluetoothClass.getDeviceClass();
        return deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                || deviceClass == BluetoothClass.Device.Major.UNCATEGORIZED
                || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES;
    }

    /**
     * True only with permission, a stored headset proxy and at least one connected device; a null
     * list counts as none.
     */
    private boolean isBluetoothHeadsetConnected() {
        if(!PermissionUtils.hasBluetoothConnectPermission(this.context)){
            //No permission
            return false;
        }
        if (bluetoothHeadset == null) return false;
        final List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        return !(devices == null || devices.isEmpty());
    }

    private void applySpeakerphone(boolean enabled) {
        audioManager.setSpeakerphoneOn(enabled);
    }

    /**
     * A connected wired headset wins, so this returns before touching SCO; otherwise it starts SCO
     * even when no proxy is stored, after logging the proxy's devices, and then turns the speaker
     * off.
     */
    private void startBluetoothSco() {
        LogUtils2.info(TAG, "startBluetoothSco");
        if (wiredConnected) {
            LogUtils2.debug(TAG, "startBluetoothSco, but wired already connected.");
            return;
        }
        if(!PermissionUtils.hasBluetoothConnectPermission(this.context)){
            //No permission
            LogUtils2.warn(TAG, "startBluetoothSco, but no BLUETOOTH_CONNECT permission.");
            return;
        }
        if (this.bluetoothHeadset != null) {
            final List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
            LogUtils2.debug(TAG, "startBluetoothSco, size: " + devices.size());
            for (BluetoothDevice device : devices) {
                LogUtils2.debug(TAG, "startBluetoothSco, device: " + device.getName());
            }
        }
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        // 使用蓝牙时关闭扬声器
        postSpeakerphone(false);
    }

    /**
     * Stops SCO unconditionally, then picks the speaker state: off while wired, else the
     * remembered speakerphoneOn. Example: speaker requested on, no wired headset, Bluetooth
     * disconnects, so the speaker turns back on.
     */
    private void stopBluetoothSco() {
        LogUtils2.info(TAG, "stopBluetoothSco, mIsWiredConnected: " + wiredConnected);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        if (wiredConnected) {
            // 如果没有蓝牙连接，在有线连接时应该关闭喇叭
            postSpeakerphone(false);
        } else {
            postSpeakerphone(speakerphoneOn);
        }
    }

    private void postSpeakerphone(boolean enabled) {
        MiscUtils.runSafely(() -> applySpeakerphone(enabled));
    }

    /**
     * Detaches from a different previous owner before attaching to the new one. Adding the
     * observer to an owner that is already created delivers ON_CREATE at once, since androidx
     * lifecycle replays earlier events to new observers.
     */
    public void bindLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        if(this.lifecycleOwner != lifecycleOwner && this.lifecycleOwner != null){
            // 有旧的生命周期拥有者
            this.lifecycleOwner.getLifecycle().removeObserver(this);
        }
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * The value is stored first so it survives a headset override, and applied now only when
     * neither a wired nor a Bluetooth headset is connected. Example: with a wired headset,
     * setSpeakerphoneOn(true) stores true and leaves the speaker alone until the plug is pulled.
     */
    public void setSpeakerphoneOn(boolean enabled) {
        LogUtils2.info(TAG, "setSpeakerphoneOn, on: " + enabled);
        speakerphoneOn = enabled;
        if (this.wiredConnected || this.isBluetoothHeadsetConnected()) {
            // 如果连接了耳机，不做任何设置
            return;
        }
        postSpeakerphone(enabled);
    }

    /**
     * getProfileProxy answers asynchronously through onServiceConnected, so the proxy may still be
     * null when the first broadcasts arrive; ACTION_HEADSET_PLUG is sticky, so registering
     * delivers the current plug state at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        LogUtils2.info(TAG, "onCreate");
        if (this.bluetoothAdapter != null) {
            this.bluetoothAdapter.getProfileProxy(this.context, this, BluetoothProfile.HEADSET);
        }
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        this.context.registerReceiver(this, intentFilter);
    }

    /**
     * Unregisters first so no broadcast runs during teardown, and resets both flags before
     * stopBluetoothSco so that call turns the speaker off.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils2.info(TAG, "onDestroy");
        this.context.unregisterReceiver(this);
        wiredConnected = false;
        speakerphoneOn = false;
        stopBluetoothSco();
        if (this.bluetoothAdapter != null) {
            this.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, this.bluetoothHeadset);
        }
        this.bluetoothHeadset = null;
        if (this.lifecycleOwner == null) return;
        this.lifecycleOwner.getLifecycle().removeObserver(this);
        this.lifecycleOwner = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.isEmpty(intent.getAction())) return;
        switch (intent.getAction()) {
            case Intent.ACTION_HEADSET_PLUG: {
                // The state extra is 1 when a headset is plugged in; a missing extra counts as
                // unplugged. The flag is set before stopBluetoothSco, which reads it to keep the
                // speaker off.
                this.wiredConnected = (intent.getIntExtra("state", 0) == 1);
                LogUtils2.debug(TAG, "onReceive, ACTION_HEADSET_PLUG, mIsWiredConnected: " + this.wiredConnected);
                if (this.wiredConnected) {
                    LogUtils2.debug(TAG, "onReceive, ACTION_HEADSET_PLUG, stopBluetoothSco.");
                    // 停止蓝牙连接
                    stopBluetoothSco();
                } else {
                    // On unplug, Bluetooth takes over if a headset is connected, else the
                    // remembered speaker setting is restored.
                    if (this.isBluetoothHeadsetConnected()) {
                        LogUtils2.debug(TAG, "onReceive, ACTION_HEADSET_PLUG, isBluetoothHeadsetConnected.");
                        // 开始蓝牙连接
                        startBluetoothSco();
                    } else {
                        LogUtils2.debug(TAG, "onReceive, ACTION_HEADSET_PLUG, tryCatchSetSpeakerphoneOn.");
                        postSpeakerphone(speakerphoneOn);
                    }
                }
                break;
            }
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED: {
                final BluetoothDevice device = extractBluetoothDevice(intent);
                // A missing device, a device outside the accepted headset classes, or a failed
                // permission check ends handling here.
                if (!isHeadsetDevice(device)) {
                    // 不是耳机，不处理
                    break;
                }
                final int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                LogUtils2.debug(TAG, "onReceive, ACTION_CONNECTION_STATE_CHANGED, name: " + device.getName() + ", state: " + state);
                // Only the fully connected and fully disconnected states act; a missing state
                // extra counts as disconnected, and intermediate states are ignored.
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    // 开始蓝牙连接
                    startBluetoothSco();
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    // 停止蓝牙连接
                    stopBluetoothSco();
                }
                break;
            }
            case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED: {
                // SCO state changes are only logged; routing does not react to them.
                final int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
                LogUtils2.debug(TAG, "onReceive, ACTION_SCO_AUDIO_STATE_UPDATED, state: " + state);
                break;
            }
        }
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        LogUtils2.info(TAG, "onServiceConnected, profile: " + profile);
        // Without permission the proxy is closed and never stored, so Bluetooth routing stays off.
        if(!PermissionUtils.hasBluetoothConnectPermission(this.context)){
            //No permission
            this.bluetoothAdapter.closeProfileProxy(profile, proxy);
            return;
        }
        if (profile != BluetoothProfile.HEADSET) return;
        if (!(proxy instanceof BluetoothHeadset)) return;
        final List<BluetoothDevice> devices = proxy.getConnectedDevices();
        LogUtils2.debug(TAG, "onServiceConnected, size: " + devices.size());
        for (BluetoothDevice device : devices) {
            LogUtils2.debug(TAG, "onServiceConnected, device: " + device.getName());
        }
        this.bluetoothHeadset = (BluetoothHeadset) proxy;
        // Starts SCO for headsets already connected when the proxy arrives.
        if (!devices.isEmpty()) {
            this.startBluetoothSco();
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        LogUtils2.info(TAG, "onServiceDisconnected, profile: " + profile);
        if (profile != BluetoothProfile.HEADSET) return;
        // Acts only when a proxy had been stored, stopping SCO so the speaker setting is restored.
        if (this.bluetoothHeadset == null) return;
        this.stopBluetoothSco();
    }

}
