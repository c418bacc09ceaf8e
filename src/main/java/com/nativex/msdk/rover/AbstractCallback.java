/*
 * Fixes the object and integer handlers of BaseCallback as final, so subclasses cannot override
 * either; the object handler's body is empty.
 */
package com.nativex.msdk.rover;

import com.nativex.msdk.base.net.request.callback.BaseCallback;

public abstract class AbstractCallback extends BaseCallback {

	@Override
	public final void handleObject( Object object ) {    }

	@Override
	public final void handleInt(int value) {
        String eventName = value + "";
    }
}
