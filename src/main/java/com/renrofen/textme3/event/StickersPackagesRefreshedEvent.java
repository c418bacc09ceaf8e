/*
 * Delivers a refreshed list of StickersPackage records. The list given to the constructor can be
 * replaced later through setStickersPackages, so receivers see whichever list was set last.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.StickersPackage;

import java.util.List;

public class StickersPackagesRefreshedEvent {

    private List<StickersPackage> mStickersPackages;

    public StickersPackagesRefreshedEvent(List<StickersPackage> stickersPackages){
        this.mStickersPackages = stickersPackages;
    }

    public List<StickersPackage> getStickersPackages() {
        return this.mStickersPackages;
    }

    public void setStickersPackages(List<StickersPackage> mStickersPackages) {
        this.mStickersPackages = mStickersPackages;
    }
}
