/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

public class Call {

    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia,
        Connected, StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End, PausedByRemote,
        UpdatedByRemote, IncomingEarlyMedia, Updating, Released, EarlyUpdatedByRemote, EarlyUpdating
    }

    public enum Dir {
        Outgoing, Incoming
    }

    private final Core core;
    private final Dir dir;
    private final Address remoteAddress;
    private final CallParams params;
    private State state = State.Idle;
    private long connectedAt;
    private boolean microphoneMuted, speakerMuted;
    private float microphoneVolumeGain, speakerVolumeGain;
    private ErrorInfo errorInfo = new ErrorInfo(Reason.None, 0, null);
    private final CallLog callLog = new CallLog(this);

    Call(Core core, Dir dir, Address remoteAddress, CallParams params) {
        this.core = core;
        this.dir = dir;
        this.remoteAddress = remoteAddress;
        this.params = params != null ? params : new CallParams();
    }

    public Core getCore() { return core; }
    public Dir getDir() { return dir; }
    public State getState() { return state; }
    public Address getRemoteAddress() { return remoteAddress; }
    public String getRemoteContact() { return remoteAddress != null ? remoteAddress.asStringUriOnly() : null; }
    public CallParams getRemoteParams() { return dir == Dir.Incoming ? params : null; }
    public CallParams getCurrentParams() { return params; }
    public CallParams getParams() { return params; }
    /**
     * Always null in this stub; the SDK returns the call that this one replaces when it came in
     * with a Replaces header.
     */
    public Call getReplacedCall() { return null; }
    public ErrorInfo getErrorInfo() { return errorInfo; }
    public Reason getReason() { return errorInfo.getReason(); }
    public CallLog getCallLog() { return callLog; }

    /** Whole seconds since the call was connected, 0 before that. */
    public int getDuration() {
        return connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - connectedAt) / 1000);
    }

    /** No media stream runs, so there is no quality measure. */
    public float getCurrentQuality() { return 0f; }
    public float getAverageQuality() { return 0f; }

    public boolean getMicrophoneMuted() { return microphoneMuted; }
    public void setMicrophoneMuted(boolean muted) { microphoneMuted = muted; }
    public boolean getSpeakerMuted() { return speakerMuted; }
    public void setSpeakerMuted(boolean muted) { speakerMuted = muted; }
    public float getMicrophoneVolumeGain() { return microphoneVolumeGain; }
    public void setMicrophoneVolumeGain(float gain) { microphoneVolumeGain = gain; }
    public float getSpeakerVolumeGain() { return speakerVolumeGain; }
    public void setSpeakerVolumeGain(float gain) { speakerVolumeGain = gain; }

    public int accept() { return acceptWithParams(null); }

    /**
     * The params argument is ignored here, and the call keeps the params it was created with; the
     * SDK accepts the call with the params it is given.
     */
    public int acceptWithParams(CallParams params) {
        if (dir != Dir.Incoming || state != State.IncomingReceived) return -1;
        connectedAt = System.currentTimeMillis();
        core.changeState(this, State.Connected, "Connected");
        core.changeState(this, State.StreamsRunning, "Streams running");
        return 0;
    }

    public int decline(Reason reason) {
        if (state != State.IncomingReceived) return -1;
        errorInfo = new ErrorInfo(reason, 603, reason.name());
        end("Call declined");
        return 0;
    }

    public int terminate() {
        if (state == State.End || state == State.Released) return -1;
        end("Call terminated");
        return 0;
    }

    public int pause() {
        if (state != State.StreamsRunning) return -1;
        core.changeState(this, State.Pausing, "Pausing call");
        core.changeState(this, State.Paused, "Call paused");
        return 0;
    }

    public int resume() {
        if (state != State.Paused) return -1;
        core.changeState(this, State.Resuming, "Resuming call");
        core.changeState(this, State.StreamsRunning, "Streams running");
        return 0;
    }

    /**
     * No digit is sent here, and 0 only reports that streams are running; the SDK sends the digit
     * to the remote party.
     */
    public int sendDtmf(char dtmf) {
        return state == State.StreamsRunning ? 0 : -1;
    }

    void setState(State state) { this.state = state; }

    private void end(String message) {
        core.changeState(this, State.End, message);
        core.changeState(this, State.Released, "Call released");
    }
}
