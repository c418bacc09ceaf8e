package com.renrofen.textme3;

import com.renrofen.freetone.R;

/**
 * The styleable attribute arrays the app's own custom views read their XML attributes with, by
 * index (see each declare-styleable for the order).
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final class ComponentStyleables {

        public static final int[] CallQualityView = R.styleable.CallQualityView;

        public static final int[] ScrollViewMaxHeight = R.styleable.ScrollViewMaxHeight;

        public static final int[] RoundedImageView = R.styleable.RoundedImageView;

        public static final int[] productPrice = R.styleable.productPrice;

        private ComponentStyleables() {
        }
    }
}
