// Stand-in for CameraKit's camera view (com.camerakit:camerakit), which no registry serves; written
// from the app's callers (the stub_camera layout and its binding, which only hold the view). The
// camera engine is not rebuilt: the view is an empty frame that shows no preview.
package com.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraKitView extends FrameLayout {

    public CameraKitView(Context context) {
        super(context);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
