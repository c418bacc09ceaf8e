/*
 * Carries one area code string to subscribers; the no-argument constructor leaves it null.
 */
package com.renrofen.textme3.event;

public class AreaCodeSelectedEvent {

    String mAreaCode;

    public AreaCodeSelectedEvent(String code){
        this.mAreaCode = code;
    }

    public AreaCodeSelectedEvent() {

    }

    public String getAreaCode(){
        return this.mAreaCode;
    }
}
