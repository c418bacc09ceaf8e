/*
 * ButterKnife binding that fills TMLViewHolder's view fields. The constructor looks up each view
 * by id in the given root and assigns it to the target, leaving a field null when the layout lacks
 * that id. unbind nulls every field and may run only once.
 */
package com.renrofen.textme3.ui.activity.shared.tml;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class TMLViewHolder_ViewBinding implements Unbinder {
  private TMLViewHolder target;

  public TMLViewHolder_ViewBinding(TMLViewHolder target, View source) {
    this.target = target;

    // An absent id yields null; a view of another type fails the cast, and the string names the
    // field in that error.
    target.description = Utils.findOptionalViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.loader = Utils.findOptionalViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // promoContainer, separator and dismissButton are plain View fields, so findViewById needs no
    // cast.
    target.promoContainer = source.findViewById(R.id.promo_value_container);
    target.searchView = Utils.findOptionalViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.time = Utils.findOptionalViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.cardView = Utils.findOptionalViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
    target.separator = source.findViewById(R.id.separator);
    target.optionsLayout = Utils.findOptionalViewAsType(source, R.id.options_container, "field 'optionsLayout'", LinearLayout.class);
    target.dismissButton = source.findViewById(R.id.close_button);
  }

  @Override
  public void unbind() {
    TMLViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.loader = null;
    target.title = null;
    target.promoContainer = null;
    target.searchView = null;
    target.time = null;
    target.cardView = null;
    target.separator = null;
    target.optionsLayout = null;
    target.dismissButton = null;
  }
}
