/*
 * Data-binding adapters that color collapsing toolbars, cards, plain views, ad banners and store
 * sections, and that build single-row grids of store buttons and header texts from server layout
 * responses. Every color adapter first asks ThemeUtils whether the view's context uses a dark
 * theme. In that case most of them swap the bound value for a theme color resource. In light theme
 * a bound 0 or -1 falls back to a theme color, and any other value is applied as given. The two
 * grid builders inflate one generated binding per list item into a new GridLayout and append that
 * grid to the container, so each call with items appends one more grid.
 */
package com.renrofen.textme3.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.BindingAdapter;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.non_native.NonNativeBanner300x250View;
import com.renrofen.textme3.binding.TmlInappButtonBinding;
import com.renrofen.textme3.binding.TmlTextviewBinding;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.dimen.DimensionUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutBindings {
    public static final LayoutBindings INSTANCE = new LayoutBindings();

    private LayoutBindings() {
    }

    /**
     * In dark theme backgroundColor is applied unchanged. In light theme a value of 0 or -1, or
     * one equal to the R.color.white constant, is replaced by colorBackground, and any other value
     * is applied as given.
     */
    @BindingAdapter("setTmlCollapsingBackground")
    public static final void bindCollapsingBackground(CollapsingToolbarLayout view, int backgroundColor) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
            view.setBackgroundColor(backgroundColor);
        } else {
            int color;
            switch (backgroundColor) {
                case 0:
                case -1: {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "view.context");
                    color = context.getResources().getColor(com.renrofen.freetone.R.color.colorBackground);
                    break;
                }
                case R.color.white: {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "view.context");
                    color = context.getResources().getColor(com.renrofen.freetone.R.color.colorBackground);
                    break;
                }
                default:
                    color = backgroundColor;
            }

            view.setBackgroundColor(color);
        }
    }

    /**
     * Dark theme ignores scrimColor and always uses colorSurface; light theme maps 0 or -1 to
     * colorPrimary and applies any other value as given. Both resolve the resource against the
     * view context's theme, or with no theme when the context is null.
     */
    @BindingAdapter("setContentScrim")
    public static final void bindContentScrim(CollapsingToolbarLayout view, int scrimColor) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
            Resources resources = view.getResources();
            int i = com.renrofen.freetone.R.color.colorSurface;
            Context context = view.getContext();
            view.setContentScrimColor(ResourcesCompat.getColor(resources, i, context != null ? context.getTheme() : null));
        } else {
            int color;
            switch (scrimColor) {
                case 0:
                case -1: {
                    Resources resources = view.getResources();
                    int i = com.renrofen.freetone.R.color.colorPrimary;
                    Context context = view.getContext();
                    color = ResourcesCompat.getColor(resources, i, context != null ? context.getTheme() : null);
                    break;
                }
                default:
                    color = scrimColor;
            }

            view.setContentScrimColor(color);
        }
    }

    /**
     * In dark theme only two colors survive: a bound value equal to the resolved colorSecondary or
     * tml_red_button is kept, and everything else becomes colorSurface. In light theme 0 or -1
     * becomes colorSurface and other values are kept.
     */
    @BindingAdapter("cardBgColor")
    public static final void bindCardBackgroundColor(CardView view, int color) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
            Resources resources = view.getResources();
            Context context = view.getContext();
            // The check compares resolved color ints, so the bound value must be exactly the color
            // that resource resolves to under the current theme; any other shade falls through to
            // colorSurface.
            if (color == ResourcesCompat.getColor(resources, com.renrofen.freetone.R.color.colorSecondary, context != null ? context.getTheme() : null)) {
                view.setCardBackgroundColor(color);
            } else {
                Resources resources2 = view.getResources();
                Context context2 = view.getContext();
                if (color == ResourcesCompat.getColor(resources2, com.renrofen.freetone.R.color.tml_red_button, context2 != null ? context2.getTheme() : null)) {
                    view.setCardBackgroundColor(color);
                } else {
                    Context context3 = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "view.context");
                    view.setCardBackgroundColor(context3.getResources().getColor(com.renrofen.freetone.R.color.colorSurface));
                }
            }
        } else {
            int color2;
            switch (color) {
                case 0:
                case -1: {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "view.context");
                    color2 = context.getResources().getColor(com.renrofen.freetone.R.color.colorSurface);
                    break;
                }
                default:
                    color2 = color;
            }

            view.setCardBackgroundColor(color2);
        }

    }

    /**
     * Dark theme always paints colorBackground whatever was bound; light theme maps 0 or -1 to
     * colorSurface and otherwise uses the bound color.
     */
    @BindingAdapter("bgColor")
    public static final void bindBackgroundColor(View view, int color) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            view.setBackgroundColor(context.getResources().getColor(com.renrofen.freetone.R.color.colorBackground));
        } else {
            int color2;
            switch (color) {
                case 0:
                case -1: {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "view.context");
                    color2 = context.getResources().getColor(com.renrofen.freetone.R.color.colorSurface);
                    break;
                }
                default:
                    color2 = color;
            }

            view.setBackgroundColor(color2);
        }
    }

    /**
     * Dark theme replaces the bound color with colorBackground; light theme applies
     * backgroundColor as given, with no special case for 0 or -1.
     */
    @BindingAdapter("nonNative300x250bg")
    public static final void bindNonNative300x250Background(NonNativeBanner300x250View adView, int backgroundColor) {
        Intrinsics.checkNotNullParameter(adView, "adView");
        if (ThemeUtils.INSTANCE.isDarkTheme(adView.getContext())) {
            Context context = adView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "adView.context");
            adView.setBackgroundColor(context.getResources().getColor(com.renrofen.freetone.R.color.colorBackground));
        } else {
            adView.setBackgroundColor(backgroundColor);
        }

    }

    /**
     * Builds one row holding a button per StoreButtonResponse and appends it to linearLayout; a
     * null or empty list adds nothing and leaves the container as it was.
     */
    @BindingAdapter("bind:tmlFooterButtons")
    public static final void bindFooterButtons(LinearLayout linearLayout, List<StoreButtonResponse> buttons) {
        Intrinsics.checkNotNullParameter(linearLayout, "linearLayout");

        if (buttons == null || buttons.size() == 0) {
            return;
        }

        GridLayout gridLayout = new GridLayout(linearLayout.getContext());
        gridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        // One column per button keeps every button in the single row, for example three buttons
        // give a grid of one row and three columns.
        gridLayout.setColumnCount(buttons.size());
        gridLayout.setRowCount(1);

        LayoutInflater inflater = LayoutInflater.from(linearLayout.getContext());

        if (inflater != null) {
            int i = 0;
            for (StoreButtonResponse btn : buttons) {
                // The grid is passed as parent only for layout parameter generation;
                // attachToParent is false, so the root is added explicitly at position i below.
                TmlInappButtonBinding tmlInappButtonBinding = TmlInappButtonBinding.inflate(inflater, gridLayout, false);

                Intrinsics.checkNotNullExpressionValue(tmlInappButtonBinding, "TmlInappButtonBinding.in\u2026later, gridLayout, false)");

                // Price lookup failures are logged and do not stop the loop, and the button is
                // still bound and added.
                try {
                    BillingManager.getInstance().applyPriceToView(btn.getTitle(), btn.getProductId(), btn.getProductTemplate(), null);
                    BillingManager.getInstance().applyPriceToView(btn.getSubtitle(), btn.getProductId(), btn.getProductTemplate(), null);
                } catch (Exception e) {
                    AppLogger.Companion.logException(e);
                }

                tmlInappButtonBinding.setItem(btn);
                // The post-increment places the buttons in list order at indices 0, 1, 2 and so
                // on.
                gridLayout.addView(tmlInappButtonBinding.getRoot(), i++);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.height = GridLayout.LayoutParams.WRAP_CONTENT;
                params.width = GridLayout.LayoutParams.WRAP_CONTENT;
                // These margins are raw pixels, not dp, so their physical size varies with screen
                // density.
                params.leftMargin = 15;
                params.bottomMargin = 15;
                params.rightMargin = 15;
                params.topMargin = 15;
                params.setGravity(Gravity.CENTER_HORIZONTAL);
                // equal weight so the buttons share the row width
                params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1.0f);

                Intrinsics.checkNotNullExpressionValue(tmlInappButtonBinding.getRoot(), "binding.root");
                // These parameters replace the ones the root had when it was added, giving each
                // button wrap-content size, centered gravity and the weighted column.
                tmlInappButtonBinding.getRoot().setLayoutParams((ViewGroup.LayoutParams) params);

            }

            linearLayout.addView(gridLayout);
        }
    }

    /**
     * Lays the header texts of a StoreLayoutResponse out as a one-row grid whose first cell is
     * wider. o must not be null, and when it has no header items the container is hidden and
     * nothing is built.
     */
    @BindingAdapter("bind:carouselHeader")
    public static final void bindCarouselHeader(ViewGroup linearLayout, StoreLayoutResponse o) {
        Intrinsics.checkNotNullParameter(linearLayout, "linearLayout");
        Intrinsics.checkNotNullParameter(o, "o");

        List<StoreTextResponse> textResponse = o.getHeaderItems();

        if (textResponse == null || textResponse.size() == 0) {
            linearLayout.setVisibility(View.GONE);
            return;
        }

        int cellsNum = textResponse.size();
        // The available width comes from the tml_fragment_width dimension, or from the screen
        // width when that dimension is negative. The next line then removes 16 dp from each side.
        int width = linearLayout.getContext().getResources().getDimension(com.renrofen.freetone.R.dimen.tml_fragment_width) < 0 ? DeviceHelper.ScreenMetrics.getScreenWidth() : (int) linearLayout.getContext().getResources().getDimension(com.renrofen.freetone.R.dimen.tml_fragment_width);
        width -= DimensionUtils.dpToPx(linearLayout.getContext().getResources(), 16.0f) * 2;
        // the first cell is twice as wide as the others
        int firstCellWidth = (width / (cellsNum + 1)) * 2;
        // Worked example: a width of 1080 px, a density where 16 dp is 48 px and 32 dp is 96 px,
        // and three items. The width becomes 984 and each regular cell gets 984 / 4 = 246 px. The
        // first cell gets 492 - 96 = 396 px, and integer division drops any remainder.
        firstCellWidth = firstCellWidth - DimensionUtils.dpToPx(linearLayout.getContext().getResources(), 32.0f);
        int cellsWidth = (width / (cellsNum + 1));

        GridLayout gridLayout = new GridLayout(linearLayout.getContext());
        gridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridLayout.setColumnCount(textResponse.size());
        gridLayout.setRowCount(1);

        LayoutInflater inflater = LayoutInflater.from(linearLayout.getContext());

        if (inflater != null) {
            int i = 0;
            for (StoreTextResponse textItem : textResponse) {

                TmlTextviewBinding tv = TmlTextviewBinding.inflate(inflater, gridLayout, false);

                Intrinsics.checkNotNullExpressionValue(tv, "TmlTextviewBinding.infla\u2026later, gridLayout, false)");

                tv.title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                tv.setDetails(textItem);
                // Each root goes in at index i, so the texts keep list order; i is advanced only
                // at the end of the loop body, after the width choice has used it.
                gridLayout.addView(tv.getRoot(), i);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.height = GridLayout.LayoutParams.WRAP_CONTENT;
                // Index 0 takes the wider first-cell width, and every later item takes the common
                // cell width.
                int tableCellWidth = i == 0 ? firstCellWidth : cellsWidth;
                params.width = tableCellWidth;
                params.leftMargin = 8;
                params.bottomMargin = 8;
                params.rightMargin = 8;
                params.topMargin = 8;

                Intrinsics.checkNotNullExpressionValue(tv.title, "tv.title");
                // The computed width and the 8 px margins are set on the title view inside the
                // inflated root.
                tv.title.setLayoutParams((ViewGroup.LayoutParams) params);
                i++;
            }

            linearLayout.addView(gridLayout);
        }
    }

    /**
     * A null view is ignored, but obj is checked first and must not be null. Dark theme uses
     * colorBackground, and light theme uses the background color value carried by obj.
     */
    @BindingAdapter("sectionBgColor")
    public static final void bindSectionBackground(View view, StoreLayoutResponse obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");

        if (view != null) {
            if (ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                view.setBackgroundColor(context.getResources().getColor(com.renrofen.freetone.R.color.colorBackground));
            } else {
                view.setBackgroundColor(obj.getBackgroundColorValue());
            }
        }
    }

    @BindingAdapter("bind:tmlTabLayoutColor")
    public static final void bindTabLayoutColor(TabLayout tabLayout, int color) {

        Intrinsics.checkNotNullParameter(tabLayout, "tabLayout");
    }
}
