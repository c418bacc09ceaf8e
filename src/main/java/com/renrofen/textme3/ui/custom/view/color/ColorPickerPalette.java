/*
 * Lays out color circles in a table with a fixed column count, filling rows in snake order: even
 * rows left to right, odd rows right to left. setup must run first to set the column count, circle
 * size, margins and listener. populate then rebuilds every row from a key-to-color map, pads the
 * last row with blank spacers, and gives each circle a content description numbered by its
 * on-screen position.
 */
package com.renrofen.textme3.ui.custom.view.color;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.renrofen.freetone.R;

import java.util.HashMap;

public class ColorPickerPalette extends TableLayout {

    public ColorPickerCircle.OnColorSelectedListener listener;
    private int circleSize;
    private int circleMargin;

    private int columnCount;
    private String selectedDescriptionFormat;
    private String unselectedDescriptionFormat;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerPalette(Context context) {
        super(context);
    }

    public void setup(int size, int columns, ColorPickerCircle.OnColorSelectedListener listener) {
        columnCount = columns;
        Resources res = this.getResources();
        // A size of 1 picks the large dimensions; any other value picks the small ones.
        if (size == 1) {
            circleSize = res.getDimensionPixelSize(R.dimen.color_picker_circle_large);
            circleMargin = res.getDimensionPixelSize(R.dimen.color_picker_circle_margins_large);
        } else {
            circleSize = res.getDimensionPixelSize(R.dimen.color_picker_circle_small);
            circleMargin = res.getDimensionPixelSize(R.dimen.color_picker_circle_margins_small);
        }
        this.listener = listener;

        // These formats contain no conversion, so String.format returns them unchanged and the
        // item number does not appear in the text.
        unselectedDescriptionFormat = "description";
        selectedDescriptionFormat = "description";
    }

    private TableRow createRow() {
        TableRow row = new TableRow(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);
        return row;
    }

    /**
     * A null map leaves the current views untouched, and an empty map leaves the table empty.
     * Circles follow the HashMap's key iteration order, which is not the insertion order. Example
     * with 5 colors and 3 columns: row 0 holds 1, 2, 3; row 1 is built by inserting at index 0 and
     * ends as spacer, 5, 4.
     */
    public void populate(HashMap<String, Integer> colorList, String selectedColorKey) {
        if (colorList == null) {
            return;
        }

        this.removeAllViews();

        int rowNumber = 0;
        int columnNumber = 0;
        int itemNumber = 0;

        TableRow row = createRow();

        for (String key : colorList.keySet()) {
            itemNumber++;
            ColorPickerCircle button = createCircle(colorList.get(key), key, selectedColorKey);
            setDescription(rowNumber, itemNumber, columnNumber, (key.equals(selectedColorKey)), button);
            addToRow(row, button, rowNumber);

            columnNumber++;
            // Relies on columnCount being at least 1; a row is added to the table only once it is
            // full.
            if (columnNumber == columnCount) {
                this.addView(row);
                row = createRow();
                rowNumber++;
                columnNumber = 0;
            }
        }

        // Create blank spaces to fill out the last row, if necessary.
        if (columnNumber > 0) {
            // Spacers match the circles' size and margins so the columns of the last row line up.
            while (columnNumber != columnCount) {
                addToRow(row, createSpacer(), rowNumber);
                columnNumber++;
            }

            addView(row);
        }
    }

    /**
     * Views on even rows are appended; views on odd rows are inserted
     * at index 0, so odd rows are filled in reverse order.
     */
    private void addToRow(TableRow row, View child, int rowNumber) {
        if (rowNumber % 2 == 0) {
            row.addView(child);
        } else {
            row.addView(child, 0);
        }
    }

    private void setDescription(int rowNumber, int itemNumber, int columnNumber, boolean isSelected, View circle) {
        // Reverse the numbering of the odd numbered rows
        if (rowNumber % 2 != 0) {
            // Numbers odd-row items by their left-to-right position. In the 3-column example, item
            // 4 has columnNumber 0 and gets 2 * 3 - 0 = 6, and item 5 gets 5, matching their
            // places after the spacer.
            itemNumber = ((rowNumber + 1) * columnCount) - columnNumber;
        }
        circle.setContentDescription(isSelected ?
                String.format(selectedDescriptionFormat, itemNumber) :
                String.format(unselectedDescriptionFormat, itemNumber));
    }

    private ImageView createSpacer() {
        ImageView spacer = new ImageView(getContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(circleSize, circleSize);
        params.setMargins(circleMargin, circleMargin, circleMargin, circleMargin);
        spacer.setLayoutParams(params);
        return spacer;
    }

    private ColorPickerCircle createCircle(int color, String key, String selectedKey) {
        // An empty key marks the clear choice and shows the clear icon.
        ColorPickerCircle circle = new ColorPickerCircle(getContext(), key, color, key.equals(selectedKey), (key.equals("")), listener);
        TableRow.LayoutParams params = new TableRow.LayoutParams(circleSize, circleSize);
        params.setMargins(circleMargin, circleMargin, circleMargin, circleMargin);
        circle.setLayoutParams(params);

        return circle;
    }


}
