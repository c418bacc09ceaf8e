/*
 * Holds a list of strings in an androidx ViewModel so it survives configuration changes of its
 * owner; it is null until setList.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import androidx.lifecycle.ViewModel;

import java.util.List;

public class ReverseSignUpViewModel extends ViewModel {
    private List<String> mListItems;

    public List<String> getList(){
        return mListItems;
    }

    public void setList(List<String> list){
        this.mListItems = list;
    }
}
