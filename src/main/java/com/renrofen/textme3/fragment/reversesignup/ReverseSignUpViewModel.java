/*
 * Keeps a list of number strings in an Android ViewModel, so the list survives configuration
 * changes of its owner.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.arch.lifecycle.ViewModel;

import java.util.List;

public class ReverseSignUpViewModel extends ViewModel {

    private List<String> numbers;

    public List<String> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

}
