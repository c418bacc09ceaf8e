/*
 * Declares the state of a recipient chip: its selection flag, its RecipientEntry, and its value,
 * display and original text.
 */
package com.renrofen.android.sdk.widget.chips.recipientchip;

import com.renrofen.android.sdk.widget.chips.RecipientEntry;

interface BaseRecipientChip {

	boolean isSelected();

	void setSelected(boolean selected);

	RecipientEntry getEntry();

	CharSequence getValue();

	CharSequence getOriginalText();

	CharSequence getDisplay();

	void setOriginalText(String text);
}
