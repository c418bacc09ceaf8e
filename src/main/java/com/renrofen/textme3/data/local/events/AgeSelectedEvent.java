package com.renrofen.textme3.data.local.events;

/**
 * An age picked in the age picker: the label of the row shown to the user and the age it stands
 * for.
 */
public class AgeSelectedEvent {

    public final String ageText;
    public final int age;

    public AgeSelectedEvent(String ageText, int age) {
        this.ageText = ageText;
        this.age = age;
    }

    public String getLabel() {
        return ageText;
    }

    public int getAge() {
        return age;
    }
}
