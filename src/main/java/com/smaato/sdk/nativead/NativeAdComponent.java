/*
 * Injection component whose only exposed binding is the native ad presenter.
 */
package com.smaato.sdk.nativead;

import com.smaato.sdk.inject.Component;

@Component
abstract class NativeAdComponent {

    abstract NativeAdPresenter presenter();

}
