/*
 * Adds to a recipient chip a bounding rectangle and a way to draw itself onto a Canvas.
 */
package com.renrofen.android.sdk.widget.chips.recipientchip;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface DrawableRecipientChip extends BaseRecipientChip {

	Rect getBounds();

	void draw(Canvas canvas);

}
