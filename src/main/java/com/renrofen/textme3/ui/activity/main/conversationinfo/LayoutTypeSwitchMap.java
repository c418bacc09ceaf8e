/*
 * Maps each LayoutType constant's ordinal to a fixed case number from 1 to 15, so code can switch
 * on an int that stays stable if the enum's declaration order changes. A lookup is
 * map[type.ordinal()]. For example, LAYOUT_BIG_LIST gives 3 and LAYOUT_CTA_CARD gives 15. Because
 * the array is sized to LayoutType.values().length, every ordinal is a valid index. Any constant
 * not assigned below keeps the default 0, which matches none of the numbered cases.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo;

import layouts.LayoutType;

public final class LayoutTypeSwitchMap {
    /**
     * Index is a LayoutType ordinal, and the value is the case number; the field is public and not
     * final-content, so writers could change entries.
     */
    public static final int[] $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType = new int[LayoutType.values().length];

    static {
        // Each assignment runs once, when the class is first initialized.
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_PROMO_BANNER.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_SMALL_LIST.ordinal()] = 2;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_BIG_LIST.ordinal()] = 3;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_SMALL_CARD.ordinal()] = 4;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_BIG_CARD.ordinal()] = 5;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_SECTION_HEADER.ordinal()] = 6;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_BASIC_LIST.ordinal()] = 7;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_BIG_COUNTER.ordinal()] = 8;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_ALERT.ordinal()] = 9;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_NUMBER_LIST.ordinal()] = 10;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_SETTINGS_LIST.ordinal()] = 11;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_TEXT.ordinal()] = 12;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_BUTTON.ordinal()] = 13;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_INBOX.ordinal()] = 14;
        $SwitchMap$com$renrofen$textme3$data$local$entity$constant$ViewConstants$LayoutType[LayoutType.LAYOUT_CTA_CARD.ordinal()] = 15;
    }
}
