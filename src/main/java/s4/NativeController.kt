package s4

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData

/** Loads the native ad of one slot and renders it into the container it is bound to. */
interface NativeController {
    fun onBindAd(context: Context?, ad: NativeAd, container: ViewGroup)

    fun isBound(): Boolean

    fun loadAd()

    fun showAd()

    fun isNativeAdLoaded(): MutableLiveData<Boolean>

    fun isNativeAdLoading(): MutableLiveData<Boolean>

    fun pause()

    fun resume()

    fun stop()

    fun destroy()
}
