/*
 * Holds one code string that is fixed at construction and read through getCode.
 */
package com.renrofen.textme3.data.local.events;

public class CodeHolder {

    private final String code;

    public CodeHolder(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
