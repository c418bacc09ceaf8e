package tv.melsadex.sdk.android.infeed.core.jsRecoverer;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads the stored core JS in the background and hands it to a callback.
 */

public final class GetJSCoreTask extends AsyncTask<WeakReference<Context>, String, String> {


    /**
     * Held as Function1<String, Unit> so it can be invoked with a String; the cast in the
     * constructor is sound because the callback accepts any supertype of String.
     */
    private final Function1<String, Unit> callback;

    /**
     * Constructor
     *
     * @param mCallback receives the loaded core JS, which may be null
     */
    @SuppressWarnings("unchecked")
    public GetJSCoreTask(Function1<? super String, Unit> mCallback) {
        this.callback = (Function1<String, Unit>) mCallback;
    }


    @Override
    public String doInBackground(WeakReference<Context>[] weakContexts) {
        // Only the first reference is used; a cleared reference or a missing one yields null
        // instead of loading.
        Context context = weakContexts[0] != null ? weakContexts[0].get() : null;
        if (context != null)
            return AdCoreStorage.companion.loadCoreJs(context);
        else
            return null;
    }


    @Override
    public void onPostExecute(String s) {
        // Runs on the main thread, so the callback may touch views.
        deliverResult(s);
    }

    protected void deliverResult(String jsRequest) {
        callback.invoke(jsRequest);
    }


}
