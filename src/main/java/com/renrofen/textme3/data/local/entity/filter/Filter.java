package com.renrofen.textme3.data.local.entity.filter;

import android.os.Handler;
import android.os.Looper;

/**
 * A list filter whose requests can wait before running: filterDelayed asks the Delayer how long
 * to wait for a constraint, and a newer request replaces one still waiting, so fast typing
 * filters only once.
 */
public abstract class Filter extends android.widget.Filter {

    /**
     * How long to wait before filtering for a constraint, in milliseconds.
     */
    public interface Delayer {
        long getPostingDelay(CharSequence constraint);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delayer delayer;
    private Runnable pending;

    public void setDelayer(Delayer delayer) {
        this.delayer = delayer;
    }

    public void filterDelayed(final CharSequence constraint, final FilterListener listener) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        final long delay = delayer != null ? delayer.getPostingDelay(constraint) : 0L;
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                filter(constraint, listener);
            }
        };
        handler.postDelayed(pending, delay);
    }
}
