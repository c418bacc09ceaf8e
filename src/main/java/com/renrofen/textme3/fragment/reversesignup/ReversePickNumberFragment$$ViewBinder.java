/*
 * Connects a ReversePickNumberFragment to its inflated layout. bind looks up each required view by
 * resource id, casts it to the field's widget type and stores it on the target. It also attaches
 * debounced click listeners that call the fragment's select-number and change-area-code handlers.
 * unbind clears the same seven view fields. bind must run before any of those fields are read.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrofen.textme3.R;

public class ReversePickNumberFragment$$ViewBinder<T extends ReversePickNumberFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent instead of returning null, and the
        // description string names the field in that failure. castView then checks that the view
        // has the field's widget type.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, com.facebook.ads.R.id.toolbar, "field 'toolbar'"), com.facebook.ads.R.id.toolbar, "field 'toolbar'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.areaCodeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.area_code_textview, "field 'areaCodeTextView'"), R.id.area_code_textview, "field 'areaCodeTextView'");
        target.locationDescriptionTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.location_description_textview, "field 'locationDescriptionTextView'"), R.id.location_description_textview, "field 'locationDescriptionTextView'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
        target.areaCodeContainer = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.location_layout, "field 'areaCodeContainer'"), R.id.location_layout, "field 'areaCodeContainer'");
        // The select button is looked up once and serves both as a field and as a click source, so
        // its description names the field and the handler together.
        View view = (View) finder.findRequiredView(source, R.id.select_number_button, "field 'selectNumberButton' and method 'selectNumberButtonClicked'");
        target.selectNumberButton = (Button) finder.castView(view, R.id.select_number_button, "field 'selectNumberButton'");
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not trigger
        // a second select call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (target != null) {
                    target.selectNumberButtonClicked();
                }
            }
        });
        ((View) finder.findRequiredView(source, R.id.change_area_code_button, "method 'changeAreaCodeButtonClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (target != null) {
                    target.changeAreaCodeButtonClicked();
                }
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind. The click listeners stay on the views themselves.
        target.toolbar = null;
        target.recyclerView = null;
        target.areaCodeTextView = null;
        target.locationDescriptionTextView = null;
        target.progressBar = null;
        target.areaCodeContainer = null;
        target.selectNumberButton = null;
    }
}
