/*
 * Delivers refreshed stickers together with their package. The list is fixed at construction,
 * while the package is attached afterwards with the chainable setStickersPackage.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.StickersPackage;

import java.util.List;

public class StickersRefreshedEvent {

    private final List<Stickers> mSticker;

    private StickersPackage mStickersPackage;

    public StickersRefreshedEvent(List<Stickers> stickers){
        this.mSticker = stickers;
    }

    public List<Stickers> getStickers() {
        return this.mSticker;
    }

    /**
     * Requires setStickersPackage to have been called first. With no package set, the field is
     * null and this call throws.
     */
    public String getPackageId() {
        return mStickersPackage.getPackageId();
    }

    public StickersRefreshedEvent setStickersPackage(StickersPackage stickersPackage) {
        this.mStickersPackage = stickersPackage;
        return this;
    }

    public StickersPackage getStickersPackage() {
        return this.mStickersPackage;
    }
}
