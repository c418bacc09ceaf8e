package com.renrofen.textme3.ui.custom.view.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.textme3.ui.custom.view.chip.model.Chip;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipient input of a new conversation: the chosen recipients as chips, followed by a field to
 * type the next one. A chip's view shows its title; tapping it removes the chip.
 */
public class ChipsInput extends LinearLayout {

    private final List<Chip> selectedChips = new ArrayList<>();
    private final List<View> chipViews = new ArrayList<>();
    private EditText editText;

    public ChipsInput(Context context) {
        super(context);
        init(context);
    }

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChipsInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getEditText() {
        return editText;
    }

    public List<Chip> getSelectedChipList() {
        return selectedChips;
    }

    public void addChip(final Chip chip) {
        TextView chipView = new TextView(getContext());
        chipView.setText(chip.getTitle());
        chipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChip(chip);
            }
        });
        selectedChips.add(chip);
        chipViews.add(chipView);
        // Chips come before the text field, in the order they were chosen.
        addView(chipView, chipViews.size() - 1);
    }

    public void removeChip(Chip chip) {
        int index = selectedChips.indexOf(chip);
        if (index < 0) {
            return;
        }
        selectedChips.remove(index);
        removeView(chipViews.remove(index));
    }
}
