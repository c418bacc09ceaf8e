/*
 * Carries a list of stickers, fixed at construction, plus an optional package. The package is
 * added through chained withStickersPackage and stays null until then. The list is stored by
 * reference.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.StickersPackage;

import java.util.List;

public class StickersEvent {

    private final List<Stickers> stickers;

    public List<Stickers> getStickers() {
        return stickers;
    }

    public StickersEvent withStickersPackage(StickersPackage stickersPackage) {
        this.stickersPackage = stickersPackage;
        return this;
    }
    public StickersEvent(List<Stickers> stickers) {
        this.stickers = stickers;
    }

    public StickersPackage getStickersPackage() {
        return stickersPackage;
    }

    private StickersPackage stickersPackage;
}
