package events

import android.widget.TextView

/** A TML counter block asks for a countdown of [duration] seconds, shown in [textView]. */
data class StartTimerEvent(val duration: Int, val textView: TextView)
