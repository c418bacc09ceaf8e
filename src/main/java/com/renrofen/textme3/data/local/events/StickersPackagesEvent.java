/*
 * Carries a list of sticker packages, set by the constructor and stored by reference rather than
 * copied.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.StickersPackage;

import java.util.List;

public class StickersPackagesEvent {
    public List<StickersPackage> getStickersPackages() {
        return stickersPackages;
    }

    private List<StickersPackage> stickersPackages;

    public StickersPackagesEvent(List<StickersPackage> stickersPackages) {
        this.stickersPackages = stickersPackages;
    }


}
