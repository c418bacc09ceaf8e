/*
 * A stateless listener that passes each finished-recording event, unchanged, to the event bus
 * returned by TextMeUp.getEventBus. Because it holds no state, the single INSTANCE can be
 * registered on any number of recorders.
 */
package com.renrofen.textme3.ui.activity.main.chat;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.StringPairEvent;
import com.renrofen.textme3.data.local.manager.recorder.AudioRecorder;

final class RecorderEventForwarder implements AudioRecorder.RecordingFinishedListener  {


public static final RecorderEventForwarder INSTANCE = new RecorderEventForwarder();

RecorderEventForwarder() {}



@Override
public final void onRecordingFinished(StringPairEvent event) {

  // forward the event to the application's event bus
  TextMeUp.getEventBus().post(event);
}
}
