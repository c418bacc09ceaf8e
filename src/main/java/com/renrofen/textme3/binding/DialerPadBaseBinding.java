/*
 * Gives typed access to the views of a phone dialer layout. These are twelve PadButton keys, erase
 * and validate buttons, a country code label with a flag image, the DialerEditText holding the
 * number, and the containers around them. Static factories inflate the fixed layout or bind an
 * existing view from it. A concrete subclass supplies the views in the constructor's parameter
 * order. The overloads with no component argument use the default data binding component and
 * delegate to the deprecated ones. Key presses, number editing and country selection are all
 * handled by the code that owns this binding.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.renrofen.freetone.R;
import com.renrofen.sdk.widget.DialerEditText;
import com.renrofen.textme3.ui.custom.view.PadButton;

/** The fragment_dialer layout's binding: its views. */
public abstract class DialerPadBaseBinding extends ViewDataBinding {
    @NonNull
    public final PadButton button0;
    @NonNull
    public final PadButton button1;
    @NonNull
    public final PadButton button2;
    @NonNull
    public final PadButton button3;
    @NonNull
    public final PadButton button4;
    @NonNull
    public final PadButton button5;
    @NonNull
    public final PadButton button6;
    @NonNull
    public final PadButton button7;
    @NonNull
    public final PadButton button8;
    @NonNull
    public final PadButton button9;
    /**
     * buttonDiez and buttonStar are PadButtons like the digits, so code that treats all keys as
     * PadButton covers them too.
     */
    @NonNull
    public final PadButton buttonDiez;
    /**
     * buttonErase and buttonValidate are AppCompatButtons, not PadButtons, so any
     * PadButton-specific API or loop over PadButton fields leaves them out.
     */
    @NonNull
    public final AppCompatButton buttonErase;
    @NonNull
    public final PadButton buttonStar;
    @NonNull
    public final AppCompatButton buttonValidate;
    @NonNull
    public final RelativeLayout ContentLayout;
    @NonNull
    public final TextView countryCodeTextView;
    @NonNull
    public final AppCompatImageView destinationFlag;
    @NonNull
    public final View divider;
    /**
     * Typed as DialerEditText, so that class's own methods are available without a cast.
     */
    @NonNull
    public final DialerEditText editTextPhoneNumber;
    @NonNull
    public final LinearLayoutCompat layoutCountryCode;
    @NonNull
    public final RelativeLayout phoneNumberLayout;
    @NonNull
    public final TableLayout tableLayout;

    /**
     * Twelve PadButton parameters run almost in a row: button0 to button9, then buttonDiez, with
     * buttonStar placed after buttonErase. Swapping any two still compiles but wires a key to the
     * wrong field, so a subclass must match this order exactly.
     */
    protected DialerPadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PadButton button0
            , PadButton button1
            , PadButton button2
            , PadButton button3
            , PadButton button4
            , PadButton button5
            , PadButton button6
            , PadButton button7
            , PadButton button8
            , PadButton button9
            , PadButton buttonDiez
            , AppCompatButton buttonErase
            , PadButton buttonStar
            , AppCompatButton buttonValidate
            , RelativeLayout ContentLayout
            , TextView countryCodeTextView
            , AppCompatImageView destinationFlag
            , View divider
            , DialerEditText editTextPhoneNumber
            , LinearLayoutCompat layoutCountryCode
            , RelativeLayout phoneNumberLayout
            , TableLayout tableLayout) {
        // Hands the root and the component to ViewDataBinding before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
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
        this.buttonDiez = buttonDiez;
        this.buttonErase = buttonErase;
        this.buttonStar = buttonStar;
        this.buttonValidate = buttonValidate;
        this.ContentLayout = ContentLayout;
        this.countryCodeTextView = countryCodeTextView;
        this.destinationFlag = destinationFlag;
        this.divider = divider;
        this.editTextPhoneNumber = editTextPhoneNumber;
        this.layoutCountryCode = layoutCountryCode;
        this.phoneNumberLayout = phoneNumberLayout;
        this.tableLayout = tableLayout;
    }

    @NonNull
    public static DialerPadBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialerPadBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses the fixed layout id, so every inflate overload produces the same tree. A null root
        // applies no parent layout params.
        return ViewDataBinding.<DialerPadBaseBinding>inflateInternal(inflater, R.layout.fragment_dialer, root, attachToRoot, component);
    }

    @NonNull
    public static DialerPadBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialerPadBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the four-argument overload with a null parent and attachToRoot false. The
        // caller attaches the root view.
        return ViewDataBinding.<DialerPadBaseBinding>inflateInternal(inflater, R.layout.fragment_dialer, null, false, component);
    }

    public static DialerPadBaseBinding bind(@NonNull View view) {
        // The default component is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialerPadBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id and casts it; the view must have been inflated
        // from this layout.
        return (DialerPadBaseBinding) bind(component, view, R.layout.fragment_dialer);
    }
}
