// Stand-in for the fenchtose Tooltip library (a view shown next to an anchor view inside a container),
// which no registry serves; written from the app's callers (MapsFragment). The tooltip is an overlay
// added to the container: it places the content beside the anchor, draws the tip pointing at it,
// keeps the content inside the container when auto-adjust is on, and animates in and out.
package com.fenchtose.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows itself by adding itself to the container as a full-size overlay, after moving the content
 * view into itself. onLayout places the content beside the anchor, using window positions relative
 * to the overlay, keeps it inside the padding when auto-adjust is set, and builds the tip triangle
 * that onDraw fills. The show animation fades the overlay, scales the content from a pivot on the
 * anchor's side, or both. dismiss acts only once and, when animated, fades the overlay out before
 * removing it.
 */
public class Tooltip extends ViewGroup {

    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    /** The pointer drawn between the content and the anchor. */
    public static class Tip {
        private final int width;
        private final int height;
        private final int color;
        private final int radius;

        public Tip(int width, int height, int color, int radius) {
            this.width = width;
            this.height = height;
            this.color = color;
            this.radius = radius;
        }
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private int position = TOP;
        private View content;
        private ViewGroup root;
        private Tip tip;
        private TooltipAnimation animation;
        private boolean autoAdjust;
        private boolean cancelable = true;
        private int padding;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor, int position) {
            this.anchor = anchor;
            this.position = position;
            return this;
        }

        public Builder content(View content) {
            this.content = content;
            return this;
        }

        public Builder into(ViewGroup root) {
            this.root = root;
            return this;
        }

        public Builder withTip(Tip tip) {
            this.tip = tip;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder autoAdjust(boolean autoAdjust) {
            this.autoAdjust = autoAdjust;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder withPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Tooltip build() {
            if (anchor == null || content == null || root == null) {
                throw new IllegalArgumentException("Tooltip needs an anchor, a content view and a container");
            }
            return new Tooltip(this);
        }

        public Tooltip show() {
            Tooltip tooltip = build();
            tooltip.show();
            return tooltip;
        }
    }

    private final View anchor;
    private final int position;
    private final View content;
    private final ViewGroup root;
    private final Tip tip;
    private final TooltipAnimation animation;
    private final boolean autoAdjust;
    private final boolean cancelable;
    private final int padding;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tipPath = new Path();
    private boolean dismissed;

    private Tooltip(Builder builder) {
        super(builder.context);
        anchor = builder.anchor;
        position = builder.position;
        content = builder.content;
        root = builder.root;
        tip = builder.tip;
        animation = builder.animation;
        autoAdjust = builder.autoAdjust;
        cancelable = builder.cancelable;
        padding = builder.padding;
        setWillNotDraw(false);
        if (tip != null) {
            tipPaint.setColor(tip.color);
            tipPaint.setStyle(Paint.Style.FILL);
            if (tip.radius > 0) {
                tipPaint.setPathEffect(new CornerPathEffect(tip.radius));
            }
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void show() {
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (animation == null || animation.getType() == TooltipAnimation.NONE) {
            return;
        }
        boolean fade = animation.getType() == TooltipAnimation.FADE || animation.getType() == TooltipAnimation.SCALE_AND_FADE
                || animation.getType() == TooltipAnimation.REVEAL;
        boolean scale = animation.getType() == TooltipAnimation.SCALE || animation.getType() == TooltipAnimation.SCALE_AND_FADE;
        if (fade) {
            setAlpha(0f);
        }
        if (scale) {
            content.setScaleX(0f);
            content.setScaleY(0f);
            content.animate().scaleX(1f).scaleY(1f).setDuration(animation.getDuration()).start();
        }
        if (fade) {
            animate().alpha(1f).setDuration(animation.getDuration()).start();
        }
    }

    /** Removes the tooltip from its container, fading it out first when animate is set. */
    public void dismiss(boolean animate) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (animate && animation != null && animation.getType() != TooltipAnimation.NONE) {
            animate().alpha(0f).setDuration(animation.getDuration()).withEndAction(this::removeFromRoot).start();
        } else {
            removeFromRoot();
        }
    }

    private void removeFromRoot() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * padding), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - 2 * padding), MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationInWindow(self);
        anchor.getLocationInWindow(at);
        int anchorLeft = at[0] - self[0];
        int anchorTop = at[1] - self[1];
        int anchorCenterX = anchorLeft + anchor.getWidth() / 2;
        int anchorCenterY = anchorTop + anchor.getHeight() / 2;
        int cw = content.getMeasuredWidth();
        int ch = content.getMeasuredHeight();
        int tipHeight = tip != null ? tip.height : 0;
        int left;
        int top;
        switch (position) {
            case BOTTOM:
                left = anchorCenterX - cw / 2;
                top = anchorTop + anchor.getHeight() + tipHeight;
                break;
            case LEFT:
                left = anchorLeft - tipHeight - cw;
                top = anchorCenterY - ch / 2;
                break;
            case RIGHT:
                left = anchorLeft + anchor.getWidth() + tipHeight;
                top = anchorCenterY - ch / 2;
                break;
            case TOP:
            default:
                left = anchorCenterX - cw / 2;
                top = anchorTop - tipHeight - ch;
                break;
        }
        if (autoAdjust) {
            left = Math.max(padding, Math.min(left, getWidth() - padding - cw));
            top = Math.max(padding, Math.min(top, getHeight() - padding - ch));
        }
        content.layout(left, top, left + cw, top + ch);
        content.setPivotX(Math.max(0, Math.min(cw, anchorCenterX - left)));
        content.setPivotY(position == TOP ? ch : position == BOTTOM ? 0 : ch / 2f);

        tipPath.reset();
        if (tip != null) {
            int half = tip.width / 2;
            switch (position) {
                case BOTTOM:
                    tipPath.moveTo(anchorCenterX - half, top);
                    tipPath.lineTo(anchorCenterX, top - tip.height);
                    tipPath.lineTo(anchorCenterX + half, top);
                    break;
                case LEFT:
                    tipPath.moveTo(left + cw, anchorCenterY - half);
                    tipPath.lineTo(left + cw + tip.height, anchorCenterY);
                    tipPath.lineTo(left + cw, anchorCenterY + half);
                    break;
                case RIGHT:
                    tipPath.moveTo(left, anchorCenterY - half);
                    tipPath.lineTo(left - tip.height, anchorCenterY);
                    tipPath.lineTo(left, anchorCenterY + half);
                    break;
                case TOP:
                default:
                    tipPath.moveTo(anchorCenterX - half, top + ch);
                    tipPath.lineTo(anchorCenterX, top + ch + tip.height);
                    tipPath.lineTo(anchorCenterX + half, top + ch);
                    break;
            }
            tipPath.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tip != null) {
            canvas.drawPath(tipPath, tipPaint);
        }
    }

    /** A touch outside the content dismisses a cancelable tooltip; otherwise it passes through. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cancelable && event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss(true);
            return true;
        }
        return false;
    }
}
