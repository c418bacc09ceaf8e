package com.renrofen.textme3.ui.custom.view.chip.model;

/**
 * One recipient shown as a chip: a title (the name) and a subtitle (the number or address).
 */
public class Chip {

    private final String title;
    private final String subtitle;

    public Chip(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
