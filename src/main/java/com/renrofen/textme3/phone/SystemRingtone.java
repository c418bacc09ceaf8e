/*
 * Wraps a platform ringtone together with its Uri and its playback length, read from the media
 * metadata when the object is built. play and stop start and halt playback, skipping either when
 * it would change nothing. preview plays once and starts a timer that calls stop after the
 * measured length. Two instances compare equal by Uri alone.
 */
package com.renrofen.textme3.phone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.mediastream.Log;

public class SystemRingtone extends Ringtone{
	
	private final Context mContext;
	private final android.media.Ringtone mRingtone;
	private final Uri mUri;
	/**
	 * Playback length in milliseconds from METADATA_KEY_DURATION, or 0 when the metadata has none.
	 */
	private final long mDuration;
	
	private Timer mTimer;
	
	public SystemRingtone(Context context, android.media.Ringtone ringtone, Uri uri){
		mContext = context;
		mRingtone = ringtone;
		mUri = uri;
			     
	     MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	     retriever.setDataSource(mContext, mUri);
	     String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);  
	     try{
	    	 retriever.release();
	     }catch(Exception e){
	    	 Log.d(getClass().getName(), " retriever release failed: "+e);
	     }
	      
	     // Notification stream by default; RingtonesManager switches it to the music stream when a
	     // headset is connected.
	     setStreamType(AudioManager.STREAM_NOTIFICATION);
	     
	     Log.d(getClass().getName(), " duration: "+duration);
	     
	     if(duration != null)
	     mDuration = Long.parseLong(duration);
	     else{
	    	 mDuration = 0;
	     }
	}

	@Override
	public void setStreamType(int stream){
		if(mRingtone != null)
		mRingtone.setStreamType(stream);
	}
	
	@Override
	public int getStreamType(){
		// Returns 0 when there is no wrapped ringtone.
		return mRingtone != null ? mRingtone.getStreamType() : 0;
	}
	
	@Override
	public String getTitle(){
		return mRingtone.getTitle(mContext);
	}
	
	@Override
	public Uri getUri(){
		return mUri;
	}
	
	@Override
	public void preview(){
		if(mRingtone != null && ! isPlaying()){
			play();		
			// The timer calls stop after mDuration ms, so a duration of 3000 ends the preview
			// after 3 s and a duration of 0 stops it at once.
			mTimer = new Timer();
			mTimer.schedule(new TimerTask(){
				
				@Override
				public void run(){
					stop();	
				}
				
			}, mDuration);

		}
	}
	
	@Override
	public void play(){
		if(mRingtone != null && ! isPlaying()){
			mRingtone.play();
		}
	}
	
	@Override
	public void stop(){
		if(mTimer != null){
			// A manual stop also cancels any pending preview timer, so it cannot fire later.
			mTimer.cancel();
			mTimer = null;
		}
		if(mRingtone != null && isPlaying()){
			mRingtone.stop();
		}
	}
	
	@Override
	public boolean isPlaying(){
		return mRingtone.isPlaying();
	}
	
	@Override
	public boolean equals(Object o){
		Log.d(getClass().getName(), " compare: "+mUri+" - "+((SystemRingtone)o).mUri);
		
		return mUri.equals(((SystemRingtone)o).mUri);
	}

}
