/*
 * Extends VideoView so that several VideoPlaybackListener objects can observe one video. The view
 * registers itself as the player's completion and prepared listener and relays those events, its
 * own pause, seekTo and start calls, and the raw touch phases to every registered listener in
 * insertion order. The listener list is created on the first addListener call, so every dispatch
 * first checks it for null and does nothing before then.
 */
package com.braneria.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Iterator;

final class ListenableVideoView extends VideoView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener
{
    /**
     * Raw list holding only VideoPlaybackListener instances. Duplicates are allowed, so a listener
     * added twice is notified twice, and one removeListener call drops only one copy.
     */
    private ArrayList listeners;

    public ListenableVideoView(final Context context)
    {
        super(context);
        // The view takes the single completion and prepared slots of VideoView, so a later
        // external setOnCompletionListener or setOnPreparedListener call would stop the relay.
        setOnCompletionListener(this);
        setOnPreparedListener(this);
    }

    public final void addListener(final VideoPlaybackListener listener)
    {
        if (listeners == null)
        {
            listeners = new ArrayList<VideoPlaybackListener>();
        }
        listeners.add(listener);
    }

    public final void removeListener(final VideoPlaybackListener listener)
    {
        if (listeners != null)
        {
            listeners.remove(listener);
        }
    }

    @Override
    public final void onCompletion(final MediaPlayer player)
    {
        if (listeners != null)
        {
            for (final VideoPlaybackListener listener : (ArrayList<VideoPlaybackListener>)listeners)
            {
                listener.onCompletion();
            }
        }
    }

    @Override
    public final void onPrepared(final MediaPlayer player)
    {
        if (listeners != null)
        {
            for (final VideoPlaybackListener listener : (ArrayList<VideoPlaybackListener>)listeners)
            {
                listener.onPrepared();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event)
    {
        // Only the four basic touch phases are relayed; other actions, such as extra pointers,
        // reach super without notifying anyone.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            if (listeners != null)
            {
                final Iterator<VideoPlaybackListener> iterator = listeners.iterator();
                while (iterator.hasNext())
                {
                    iterator.next().onTouchStart();
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            if (listeners != null)
            {
                final Iterator<VideoPlaybackListener> iterator = listeners.iterator();
                while (iterator.hasNext())
                {
                    iterator.next().onTouchEnd();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
            if (listeners != null)
            {
                final Iterator<VideoPlaybackListener> iterator = listeners.iterator();
                while (iterator.hasNext())
                {
                    iterator.next().onTouchMove();
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            if (listeners != null)
            {
                final Iterator<VideoPlaybackListener> iterator = listeners.iterator();
                while (iterator.hasNext())
                {
                    iterator.next().onTouchCancel();
                }
            }
            break;
            default:
            break;
        }

        // Listeners are notified before super handles the event, and its result is returned
        // unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    public final void pause()
    {
        // The player call happens first and listeners get onPause afterwards; seekTo and start
        // keep the same order.
        super.pause();
        if (listeners != null)
        {
            for (final VideoPlaybackListener listener : (ArrayList<VideoPlaybackListener>)listeners)
            {
                listener.onPause();
            }
        }
    }

    @Override
    public final void seekTo(final int position)
    {
        super.seekTo(position);
        if (listeners != null)
        {
            for (final VideoPlaybackListener listener : (ArrayList<VideoPlaybackListener>)listeners)
            {
                // onTimeUpdate fires once per seekTo call, right after the seek is requested.
                listener.onTimeUpdate();
            }
        }
    }

    @Override
    public final void start()
    {
        super.start();
        if (listeners != null)
        {
            for (final VideoPlaybackListener listener : (ArrayList<VideoPlaybackListener>)listeners)
            {
                listener.onPlay();
            }
        }
    }
}
