package com.renrofen.textme3.data.local.manager.linphone;

import org.linphone.core.AudioRoute;
import org.linphone.core.Call;

/**
 * What the device manager and the service ask of the core manager about the running call: its
 * service start, the current call, the proxy configuration, the audio route, incoming calls and
 * the end of the call report.
 */
public interface CallQualityListener {

    void onServiceReady(LinphoneCoreManager.LinphoneReadyListener listener);

    void setCurrentCall(Call call);

    void refreshProxyConfig();

    void setAudioRoute(AudioRoute route);

    void onIncomingCall(Call call);

    void onReportReady();
}
