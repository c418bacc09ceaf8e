package com.renrofen.textme3.ui.activity.main.shared;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.PhoneNumberEvent;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.ui.custom.view.color.ColorPickerCircle;
import com.renrofen.textme3.ui.custom.view.color.ColorPickerPalette;

import java.util.LinkedHashMap;

/**
 * A utility dialog to choose a color
 *
 */
public class ColorPickerDialogFragment extends DialogFragment implements ColorPickerCircle.OnColorSelectedListener {
    public static final String CLASS_NAME = "com.renrofen.textme3.ui.activity.main.shared.e";
    protected int titleId = R.string.bundle_id;
    protected int columns;
    protected int size;
    protected ColorPickerCircle.OnColorSelectedListener listener;
    protected LinkedHashMap<String, Integer> colors = null;
    protected String selectedColor;
    private ProgressBar progressBar;
    private ColorPickerPalette palette;
    protected AlertDialog dialog;
    private PhoneNumber phoneNumber;

    /**
     * Create a new dialog instead of the constructor
     */
    public static ColorPickerDialogFragment newInstance(int titleId, LinkedHashMap<String, Integer> colors, String selectedColor, int columns, int size) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        fragment.setup(titleId, colors, selectedColor, columns, size);
        return fragment;
    }

    /**
     * Voluntary setter for a listener
     */
    public ColorPickerDialogFragment setColorListener(ColorPickerCircle.OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With show set, the palette also offers the clear entry (the empty color key, which the
     * palette draws with the clear icon), so the user can drop the color.
     */
    public ColorPickerDialogFragment showClearValue(boolean show) {
        if (show && colors != null && !colors.containsKey("")) {
            LinkedHashMap<String, Integer> withClear = new LinkedHashMap<>(colors);
            withClear.put("", Color.LTGRAY);
            updateColors(withClear, selectedColor);
        }
        return this;
    }

    /**
     * Title, columns and size go into the arguments Bundle so they survive recreation; colors, the
     * selection and the phone number live in fields and are kept through onSaveInstanceState instead.
     */
    public void setup(int titleId, LinkedHashMap<String, Integer> colors, String selectedColor, int columns, int size) {
        putArguments(titleId, columns, size);
        updateColors(colors, selectedColor);
    }

    public void putArguments(int titleId, int columns, int size) {
        // Add arguments.
        Bundle args = new Bundle();
        args.putInt("title_id", titleId);
        args.putInt("columns", columns);
        args.putInt("size", size);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Here we will read the arguments
        if (getArguments() != null) {
            titleId = getArguments().getInt("title_id");
            columns = getArguments().getInt("columns");
            size = getArguments().getInt("size");
        }

        // A recreated fragment starts with null fields, so colors, selection and phone number must
        // be read back here before onCreateDialog runs.
        if (savedInstanceState != null) {
            colors = (LinkedHashMap<String, Integer>) savedInstanceState.getSerializable("colors");
            selectedColor = savedInstanceState.getString("selected_color");
            phoneNumber = savedInstanceState.getParcelable("phone_number");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_color_picker_dialog, null);

        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);

        palette = (ColorPickerPalette) view.findViewById(R.id.color_picker);
        // The palette must be set up before showPalette or refreshPalette can populate it.
        palette.setup(size, columns, this);

        // When colors are still null, the progress bar stays visible until updateColors and
        // showPalette are called later.
        if (colors != null) {
            showPalette();
        }

        int theme = R.style.AlertDialogStyle;

        dialog = new AlertDialog.Builder(activity, theme).
                setTitle(titleId).
                setView(view).
                create();

        return dialog;
    }

    @Override
    public void onColorSelected(String colorCode) {

        // Notify the listener
        if (listener != null) {
            listener.onColorSelected(colorCode);
        }

        // Notify the fragment
        if (getTargetFragment() instanceof ColorPickerCircle.OnColorSelectedListener) {
            ((ColorPickerCircle.OnColorSelectedListener) getTargetFragment()).onColorSelected(colorCode);
        }

        // Reload the palette with the new selection
        if (colorCode != selectedColor) {
            selectedColor = colorCode;
            palette.populate(colors, selectedColor);
        }

        // Update the phone number
        if (phoneNumber != null) {
            PhoneNumber myPhoneNumber = PhoneNumber.getCopy(phoneNumber);
            myPhoneNumber.setColorCode(colorCode);
            TextMeUp.getBus().post(new PhoneNumberEvent(myPhoneNumber));
        }

        // Dismiss
        dismiss();

    }

    /**
     * This does nothing until onCreateDialog has inflated the progress bar and palette.
     */
    public void showPalette() {
        if (progressBar != null && palette != null) {
            progressBar.setVisibility(View.GONE);
            refreshPalette();
            palette.setVisibility(View.VISIBLE);
        }
    }

    public void updateColors(LinkedHashMap<String, Integer> colors, String selectedColor) {
        // This compares references, so a new map with equal contents still causes a refresh, and a
        // null selection replacing a null one does not.
        if (this.colors != colors || this.selectedColor != selectedColor) {
            this.colors = colors;
            this.selectedColor = selectedColor;
            refreshPalette();
        }
    }

    private void refreshPalette() {
        // Before the dialog exists, or while colors is null, only the fields are updated; the
        // palette is filled when it is shown.
        if (palette != null && colors != null) {
            palette.populate(colors, selectedColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // LinkedHashMap is Serializable and keeps the insertion order, so colors come back in the
        // same order.
        outState.putSerializable("colors", colors);
        outState.putString("selected_color", selectedColor);
        outState.putParcelable("phone_number", phoneNumber);
    }

    public void setPhoneNumber(PhoneNumber number) {
        this.phoneNumber = number;
    }

}
