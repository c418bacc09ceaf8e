/*
 * Carries one final flag, read through useFacingCamera, that tells receivers which camera to
 * switch to.
 */
package com.renrofen.textme3.event;

public class SwitchCameraEvent {

    private final boolean mUseFrontFacingCamera;

    public SwitchCameraEvent(boolean useFacingCamera) {
            this.mUseFrontFacingCamera = useFacingCamera;
    }

    public boolean useFacingCamera() {
        return this.mUseFrontFacingCamera;
    }
}
