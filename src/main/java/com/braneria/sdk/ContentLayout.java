/*
 * Abstract RelativeLayout that holds at most one ContentHolder, whose view is its child while that
 * holder is set.
 */
package com.braneria.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

abstract class ContentLayout extends RelativeLayout
{
    private ContentHolder content;

    /**
     * Chains to the three-argument constructor with no attributes and style 0, then shows the
     * given holder at once.
     */
    public ContentLayout(final Context context, final ContentHolder holder)
    {
        this(context, null, 0);
        content = holder;
        addView(holder.getView());
    }

    public ContentLayout(final Context context, final AttributeSet attributes, final int defStyle)
    {
        super(context, attributes, defStyle);
    }

    /**
     * Detaches the view and forgets the holder, which lets setContent accept a new one; it needs a
     * holder to be set.
     */
    protected final void clearContent()
    {
        removeView(content.getView());
        content = null;
    }

    // Only attaches the holder when no content is shown yet
    protected final void setContent(final ContentHolder holder)
    {
        if (content == null)
        {
            addView(holder.getView());
            content = holder;
        }
    }
}
