/*
 * Collects the ten digit keys, the erase button, its container and a spare container of a keypad
 * whose root is a LinearLayout. bind looks up each child by id in a fixed order: 0 through 9, then
 * erase, the erase container and the none container. It casts the root only after all of them are
 * found. The first missing child ends the search with a NullPointerException naming its id, so a
 * returned instance never holds a null field.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.KeyPadButton;

public final class KeypadBinding {
    /**
     * Same object as rootLayout; bind passes the view it was given for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final KeyPadButton button0;

    @NonNull
    public final KeyPadButton button1;

    @NonNull
    public final KeyPadButton button2;

    @NonNull
    public final KeyPadButton button3;

    @NonNull
    public final KeyPadButton button4;

    @NonNull
    public final KeyPadButton button5;

    @NonNull
    public final KeyPadButton button6;

    @NonNull
    public final KeyPadButton button7;

    @NonNull
    public final KeyPadButton button8;

    @NonNull
    public final KeyPadButton button9;

    @NonNull
    public final AppCompatImageButton eraseButton;

    @NonNull
    public final FrameLayout eraseContainer;

    /**
     * Found under the id button_none and typed as a FrameLayout, unlike the ImageView used for
     * that id on the lock screen layouts.
     */
    @NonNull
    public final FrameLayout noneContainer;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Private; bind is the only caller.
     */
    private KeypadBinding(@NonNull LinearLayout rootView, @NonNull KeyPadButton button0,
            @NonNull KeyPadButton button1, @NonNull KeyPadButton button2,
            @NonNull KeyPadButton button3, @NonNull KeyPadButton button4,
            @NonNull KeyPadButton button5, @NonNull KeyPadButton button6,
            @NonNull KeyPadButton button7, @NonNull KeyPadButton button8,
            @NonNull KeyPadButton button9, @NonNull AppCompatImageButton eraseButton,
            @NonNull FrameLayout eraseContainer, @NonNull FrameLayout noneContainer,
            @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.eraseButton = eraseButton;
        this.eraseContainer = eraseContainer;
        this.noneContainer = noneContainer;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static KeypadBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Setting id before each lookup keeps the error accurate: if button0 through button6
            // are found and button7 is not, the break leaves id at R.id.button7.
            id = R.id.button0;
            // findViewById's result is cast to the declared type on assignment, so a view with
            // this id but another class throws ClassCastException instead of reaching the
            // missing-view path.
            KeyPadButton button0 = rootView.findViewById(R.id.button0);
            if (button0 == null) {
                break missingId;
            }

            id = R.id.button1;
            KeyPadButton button1 = rootView.findViewById(R.id.button1);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button2;
            KeyPadButton button2 = rootView.findViewById(R.id.button2);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button3;
            KeyPadButton button3 = rootView.findViewById(R.id.button3);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.button4;
            KeyPadButton button4 = rootView.findViewById(R.id.button4);
            if (button4 == null) {
                break missingId;
            }

            id = R.id.button5;
            KeyPadButton button5 = rootView.findViewById(R.id.button5);
            if (button5 == null) {
                break missingId;
            }

            id = R.id.button6;
            KeyPadButton button6 = rootView.findViewById(R.id.button6);
            if (button6 == null) {
                break missingId;
            }

            id = R.id.button7;
            KeyPadButton button7 = rootView.findViewById(R.id.button7);
            if (button7 == null) {
                break missingId;
            }

            id = R.id.button8;
            KeyPadButton button8 = rootView.findViewById(R.id.button8);
            if (button8 == null) {
                break missingId;
            }

            id = R.id.button9;
            KeyPadButton button9 = rootView.findViewById(R.id.button9);
            if (button9 == null) {
                break missingId;
            }

            id = R.id.button_erase;
            AppCompatImageButton eraseButton = rootView.findViewById(R.id.button_erase);
            if (eraseButton == null) {
                break missingId;
            }

            id = R.id.button_erase_container;
            FrameLayout eraseContainer = rootView.findViewById(R.id.button_erase_container);
            if (eraseContainer == null) {
                break missingId;
            }

            id = R.id.button_none;
            FrameLayout noneContainer = rootView.findViewById(R.id.button_none);
            if (noneContainer == null) {
                break missingId;
            }

            // The root is cast only after all thirteen lookups succeed. A root that is not a
            // LinearLayout therefore passes every lookup and then fails here with
            // ClassCastException.
            LinearLayout rootLayout = (LinearLayout) rootView;

            return new KeypadBinding((LinearLayout) rootView, button0, button1, button2, button3,
                    button4, button5, button6, button7, button8, button9, eraseButton,
                    eraseContainer, noneContainer, rootLayout);
        }
        // Reached only through a break, with id holding the missing view's id; getResourceName
        // turns it into the package:type/entry string used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
