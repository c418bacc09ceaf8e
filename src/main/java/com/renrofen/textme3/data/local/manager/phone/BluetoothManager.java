/*
 * Tracks a Bluetooth headset and routes call audio over SCO, and doubles as the BroadcastReceiver
 * for SCO, headset-audio and adapter-connection broadcasts. connect() checks that an adapter
 * exists and is enabled, then requests the profile-1 proxy and registers this object as a
 * receiver. When the proxy arrives, onServiceConnected stores it, picks the first connected device
 * and calls startBluetooth(), which turns SCO on and starts voice recognition. stopBluetooth()
 * undoes this and closes the proxy, and shutdown() also unregisters the receiver. Every path
 * reports through the shared connectionState LiveData, which the broadcast handler can also
 * overwrite.
 */
package com.renrofen.textme3.data.local.manager.phone;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothProfile.ServiceListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.renrofen.textme3.util.AppLogger;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * This is a manager responsible of handling Bluetooth and related intents
 * about Bluetooth and its connections.
 *
 */

public final class BluetoothManager extends BroadcastReceiver {

    /**
     * Holds no members and has a private constructor, so this static instance is the only one.
     */
    public final static Companion companion = new Companion();

    private final Context context;
    /**
     * Null means the device has no Bluetooth; isBluetoothSupported is only this test, and every
     * use of the adapter checks it first.
     */
    private final BluetoothAdapter bluetoothAdapter;

    /**
     * Filled by loadPairedDevices and used only to log the bonded devices.
     */
    private Set<BluetoothDevice> pairedDevices;
    /**
     * Set in onServiceConnected and nulled by stopBluetooth and onServiceDisconnected, so a
     * non-null value means a live proxy is held.
     */
    private BluetoothHeadset headset;
    private ServiceListener serviceListener;
    /**
     * Target for starting and stopping voice recognition; stopBluetooth does not clear it.
     */
    private BluetoothDevice connectedDevice;
    /**
     * Cleared only in onServiceDisconnected, so it can stay true after stopBluetooth has nulled
     * the headset; startBluetooth therefore checks both.
     */
    private boolean headsetConnected;

    private android.bluetooth.BluetoothManager systemBluetoothManager;
    private AudioManager audioManager;
    /**
     * Written with postValue, so calls from binder and receiver threads are delivered on the main
     * thread; several posts before delivery collapse to the last one.
     */
    private MutableLiveData<Boolean> connectionState;

    public final static class Companion {
        private Companion() {
        }
    }

    @Inject
    public BluetoothManager(Context context, android.bluetooth.BluetoothManager lowEnergyBluetoothManager, AudioManager audioManager) {
        this.context = context;
        this.systemBluetoothManager = lowEnergyBluetoothManager;
        this.audioManager = audioManager;
        this.connectionState = new MutableLiveData< Boolean>();
        // The adapter comes from the static default, not from the injected system manager.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // One listener serves every getProfileProxy request, from startProfile and from
        // startBluetooth.
        this.serviceListener = new ServiceListener() {
            public void onServiceDisconnected(int profile) {
                // Only profile 1, the one requested in getProfileProxy, is handled; other profiles
                // are ignored.
                if (profile == 1) {
                    BluetoothHeadset currentHeadset = BluetoothManager.this.headset;
                    if (currentHeadset != null) {
                        // Voice recognition is stopped here because the headset is nulled next, so
                        // the stopBluetooth call below skips its own stopVoiceRecognition, then
                        // disables SCO and posts false.
                        currentHeadset.stopVoiceRecognition(BluetoothManager.this.connectedDevice);
                    }
                    BluetoothManager.this.headset = null;
                    BluetoothManager.this.headsetConnected = false;
                    BluetoothManager.this.stopBluetooth();

                    AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "onServiceDisconnected()");
                }
            }

            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile != 1) {
                    return;
                }
                BluetoothHeadset previousHeadset = BluetoothManager.this.headset;
                // A new, different proxy closes the old one, so at most one proxy is held.
                if (previousHeadset != null && previousHeadset != proxy && BluetoothManager.this.bluetoothAdapter != null) {
                    BluetoothManager.this.bluetoothAdapter.closeProfileProxy(1, (BluetoothProfile) previousHeadset);
                }
                BluetoothManager.this.headset = (BluetoothHeadset) proxy;
                BluetoothHeadset headsetFinal = BluetoothManager.this.headset;
                if (headsetFinal != null) {
                    List<BluetoothDevice> list = headsetFinal.getConnectedDevices();
                    // A proxy with no connected device is stored, but the state is left as it is
                    // and SCO is not started.
                    if (list != null && !list.isEmpty()) {
                        BluetoothHeadset currentHeadset = BluetoothManager.this.headset;
                        List<BluetoothDevice> devices = currentHeadset != null ? currentHeadset.getConnectedDevices() : null;
                        // With several connected headsets, the one at index 0 is used.
                        BluetoothManager.this.connectedDevice = devices != null ? devices.get(0) : null;
                        BluetoothManager.this.headsetConnected = true;
                        BluetoothManager.this.getConnectionState().postValue(true);
                        // startBluetooth now sees isConnected() true and a non-null headset, so it
                        // enables SCO instead of requesting another proxy.
                        BluetoothManager.this.startBluetooth();

                        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "onServiceConnected()");
                    }
                }
            }
        };
    }

    /**
     *
     * @return an observable state about Bluetooth connection
     */
    public final MutableLiveData< Boolean> getConnectionState() {
        // Returns the same instance every time; values are posted by onServiceConnected,
        // startBluetooth, stopBluetooth, shutdown and onReceive.
        return this.connectionState;
    }

    /**
     * The receiver is registered only through this call; shutdown() undoes it.
     */
    public final void connect() {
        startProfile(this.context);
    }

    private final void startProfile(Context context) {
        // There are three outcomes: with no adapter it shuts down, which posts false; when
        // disabled it only logs and registers nothing; when enabled it loads devices, requests the
        // proxy and registers the receiver.
        if (!isBluetoothSupported()) {
            AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Bluetooth is not supported on this device");
            shutdown();
        } else if (isBluetoothEnabled()) {
            loadPairedDevices();
            BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
            if (bluetoothAdapter != null) {
                // The request is asynchronous and its result arrives in
                // serviceListener.onServiceConnected.
                bluetoothAdapter.getProfileProxy(context, (ServiceListener) this.serviceListener, 1);
            }
            registerStateReceiver(context);
        } else {
            AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "No Bluetooth Device is currently connected");
        }
    }

    private final void registerStateReceiver(Context context) {


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory("android.bluetooth.headset.intent.category.companyid.85"); // BluetoothHeadset::VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY for company id 85
        intentFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        intentFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT"); // BluetoothHeadset::ACTION_VENDOR_SPECIFIC_HEADSET_EVENT

        if (context != null) {
            // Registers this object, so the actions above reach onReceive until shutdown()
            // unregisters it.
            context.registerReceiver(this, intentFilter);
        }

        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Bluetooth receiver started");

    }

    private final void loadPairedDevices() {
        BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
        if (bluetoothAdapter != null) {
            this.pairedDevices = bluetoothAdapter.getBondedDevices();
        }
        if (!this.pairedDevices.isEmpty()) {
            for (BluetoothDevice device : this.pairedDevices) {
                String name = device.getName();
                String address = device.getAddress();


                // Each bonded device's name and address is logged; the set has no other use.
                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Paired device found: name: " + name + ", address: " + address);

            }
        }
    }

    private final boolean isBluetoothSupported() {
        return this.bluetoothAdapter != null;
    }

    private final boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
        return bluetoothAdapter != null ? bluetoothAdapter.isEnabled() : false;
    }

    /**
     * The SCO link is started before audio is routed to it; the SCO broadcast in onReceive later
     * sets the ScoOn flag again when the link reports connected.
     */
    private final void enableSco() {
        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Enabling Bluetooth SCO");


        this.audioManager.startBluetoothSco();
        this.audioManager.setBluetoothScoOn(true);
    }

    /**
     * Called by stopBluetooth on every stop, even if SCO was never started.
     */
    private final void disableSco() {

        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Disabling Bluetooth SCO");

        this.audioManager.stopBluetoothSco();
        this.audioManager.setBluetoothScoOn(false);
    }

    public final boolean isConnected() {
        return this.headsetConnected;
    }

    /**
     * Returns false when the adapter is missing or off, or when a device is connected below API
     * 23. It returns true after enabling SCO, or after requesting a proxy. For example, after
     * stopBluetooth the headset is null while headsetConnected is still true, so the else branch
     * asks for a proxy; onServiceConnected then calls back here with the headset set.
     */
    public final boolean startBluetooth() {

        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Starting Bluetooth");

        if (!isBluetoothSupported()) {
            AppLogger.logWriter.log("Bluetooth unsupported on device");
            return false;
        } else if (!isBluetoothEnabled()) {
            return false;
        } else {
            if (isConnected() && this.headset != null) {
                // SCO and voice recognition are used only from API 23; below that the method
                // returns false and posts nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    enableSco();
                    BluetoothDevice bluetoothDevice = this.connectedDevice;
                    if (bluetoothDevice != null) {
                        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Bluetooth Device - NAME: " + bluetoothDevice.getName() + ", MAC: " + bluetoothDevice.getAddress());
                        BluetoothHeadset bluetoothHeadset = this.headset;
                        if (bluetoothHeadset != null) {
                            bluetoothHeadset.startVoiceRecognition(bluetoothDevice);
                        }
                        // True is posted only when a device is known, although SCO has already
                        // been enabled.
                        this.connectionState.postValue(true);
                    }
                    return true;
                }
                return false;
            } else {
                // Not yet connected, or the proxy was closed by stopBluetooth: request the headset
                // proxy and report success; the real start happens in onServiceConnected.
                BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.getProfileProxy(this.context, (ServiceListener) this.serviceListener, 1);
                }
            }
            return true;
        }
    }

    /**
     * Called from onServiceDisconnected and shutdown. It always posts false but leaves
     * headsetConnected and connectedDevice as they are.
     */
    public final void stopBluetooth() {

        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Stopping Bluetooth " + (this.connectedDevice != null ? this.connectedDevice.getName() : null));

        disableSco();
        if (this.connectedDevice != null) {
            BluetoothHeadset bluetoothHeadset = this.headset;
            if (bluetoothHeadset != null) {
                bluetoothHeadset.stopVoiceRecognition(this.connectedDevice);
            }
        }
        BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
        if (bluetoothAdapter != null) {
            // Closing the proxy and nulling the headset make the next startBluetooth request a
            // fresh proxy.
            bluetoothAdapter.closeProfileProxy(1, (BluetoothProfile) this.headset);
        }
        this.headset = null;
        this.connectionState.postValue(false);
    }

    public final void shutdown() {
        // unregisterReceiver throws if connect() never registered, for example when Bluetooth was
        // disabled; the exception is logged and false is still posted after the try.
        try {
            stopBluetooth();
            BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
            if (bluetoothAdapter != null) {
                bluetoothAdapter.closeProfileProxy(1, (BluetoothProfile) this.headset);
            }
            this.context.unregisterReceiver(this);
        } catch (Exception e) {
            Timber.e(e.toString());
        }
        this.connectionState.postValue(false);
    }

    /**
     * Matches the action by its hashCode and then confirms it with equals, which is the usual form
     * of a string switch. A handled action returns inside its case; anything else falls through to
     * the warning, including the vendor-specific headset event this receiver registers for.
     */
    public void onReceive(Context context, Intent intent) {
        String unhandledAction = null;
        CharSequence action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action.hashCode()) {
                case -1692127708:
                    if (action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")) {
                        // A missing extra defaults to -1 and is logged as an error.
                        int scoAudioState = intent != null ? intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1) : 0;
                        switch (scoAudioState) {
                            case -1:

                                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Bluetooth sco audio state error occured");
                                return;
                            // The SCO link state drives the ScoOn flag: 0 turns it off and 1 turns
                            // it on.
                            case 0:

                                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Bluetooth sco state : disconnected");
                                this.audioManager.setBluetoothScoOn(false);
                                return;
                            case 1:

                                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Bluetooth sco state : connected");
                                this.audioManager.setBluetoothScoOn(true);
                                return;
                            // State 2 is ignored without logging.
                            case 2:
                                return;
                            default:

                                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Bluetooth sco unhandled state : " + scoAudioState);
                                return;
                        }
                    }
                    break;
                case -1435586571:
                    if (action.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")) {
                        // A missing extra defaults to 10 and is logged as disconnected.
                        int headsetAudioState = intent != null ? intent.getIntExtra("android.bluetooth.profile.extra.STATE", 10) : 10;
                        switch (headsetAudioState) {
                            case 10:

                                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "BluetoothHeadset state : disconnected");
                                return;
                            case 11:

                                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "BluetoothHeadset state : connecting");
                                return;
                            case 12:

                                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "BluetoothHeadset state : connected");
                                return;
                            default:
                                Log.w("BluetoothManager", "Unhandled audio state : " + headsetAudioState);
                                return;
                        }
                    }
                    break;
                case 1123270207:
                    if (action.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")) {
                        // Adapter state 0 posts false and state 2 posts true, overwriting whatever
                        // the headset callbacks last posted; other states are only logged, and a
                        // missing extra counts as 0.
                        int adapterConnectionState = intent != null ? intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", 0) : 0;
                        switch (adapterConnectionState) {
                            case 0:

                                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Bluetooth Adapter state : disconnected");
                                this.connectionState.postValue(false);
                                return;
                            case 2:

                                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "BluetoothManager", "Bluetooth Adapter state : connected");
                                this.connectionState.postValue(true);
                                return;
                            default:

                                AppLogger.logWriter.log("Bluetooth Adapter unknown state : " + adapterConnectionState);
                                return;
                        }
                    }
                    break;
            }
        }

        // Also reached for a null intent or action, in which case the message ends with "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Unhandled intent action for BluetoothManager: ");
        if (intent != null) {
            unhandledAction = intent.getAction();
        }

        Log.w("BluetoothManager", stringBuilder.append(unhandledAction).toString());
    }
}
