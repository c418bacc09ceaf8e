/*
 * Plain holder of a name. The enabled flag starts false, and no method here reads or sets it.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response;

public class Label {
    private String name;
    private boolean enabled = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
