/*
 * Carries a title, a description and a dismissed flag that starts false. Only title has a setter,
 * and no constructor is declared. Description therefore stays null unless code in this package
 * assigns it.
 */
package com.renrofen.textme3.data.local.events;

public class TitledEvent {

    String title;
    String description;
    boolean dismissed = false;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
