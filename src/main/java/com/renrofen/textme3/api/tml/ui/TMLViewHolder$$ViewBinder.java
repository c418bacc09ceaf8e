/*
 * Binds the nine view fields of a TMLViewHolder from a view tree and clears them again. bind looks
 * up each id with findOptionalView. For typed fields, it then passes the found view through a cast
 * helper labelled with the field name, while the two plain View fields take the lookup result
 * directly. Each static helper forwards one ButterKnife.Finder call, logging it and timing it with
 * StartTimeStats. When the butterknife SDK is reported disabled, the helper returns an object from
 * DexBridge.generateEmptyObject instead. unbind nulls exactly the fields bind set.
 */
package com.renrofen.textme3.api.tml.ui;

import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class TMLViewHolder$$ViewBinder<T extends TMLViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in declaration order, and every lookup is optional, so an id missing from
   * the layout leaves that field null rather than failing. The who argument is null for lookups;
   * the field name text goes only to the cast step, where Finder puts it into its error message.
   * With the SDK disabled, every field instead receives a generated empty object, not null.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) findOptionalView(finder, source, R.id.search_view, null);
    // The helper returns Object, so the result is cast once more here; in disabled mode the helper
    // has already cast its empty object to the same type.
    target.searchView = (SearchView) castSearchView(finder, view, R.id.search_view, "field 'searchView'");
    view = (View) findOptionalView(finder, source, R.id.time, null);
    target.time = (TextView) castTextView(finder, view, R.id.time, "field 'time'");
    // cardview and separator are resolved against the freetone R class while the other ids use
    // textme3's R, matching the ids in the holder's @Bind annotations.
    view = (View) findOptionalView(finder, source, com.renrofen.freetone.R.id.cardview, null);
    target.cardView = (CardView) castCardView(finder, view, com.renrofen.freetone.R.id.cardview, "field 'cardView'");
    view = (View) findOptionalView(finder, source, R.id.description, null);
    target.description = (TextView) castTextView(finder, view, R.id.description, "field 'description'");
    // separator and promoContainer are declared as plain View, so the lookup result is stored
    // without a cast helper.
    target.separator = (View) findOptionalView(finder, source, com.renrofen.freetone.R.id.separator, null);
    view = (View) findOptionalView(finder, source, R.id.options_container, null);
    target.optionsLayout = (LinearLayout) castLinearLayout(finder, view, R.id.options_container, "field 'optionsLayout'");
    view = (View) findOptionalView(finder, source, R.id.loader, null);
    target.loader = (ProgressBar) castProgressBar(finder, view, R.id.loader, "field 'loader'");
    view = (View) findOptionalView(finder, source, R.id.title, null);
    target.title = (TextView) castTextView(finder, view, R.id.title, "field 'title'");
    target.promoContainer = (View) findOptionalView(finder, source, R.id.promo_value_container, null);
  }

  /**
   * Clears the same nine fields bind assigned so the holder drops its view references; there is no
   * other state to undo.
   */
  @Override public void unbind(T target) {
    target.searchView = null;
    target.time = null;
    target.cardView = null;
    target.description = null;
    target.separator = null;
    target.optionsLayout = null;
    target.loader = null;
    target.title = null;
    target.promoContainer = null;
  }

	// The helpers below route ButterKnife calls through SafeDK, which skips them when the SDK is disabled.

	public static Object castCardView(ButterKnife.Finder finder, View view, int id, java.lang.String who)
	{
		// The log line is written before the enabled check, so it appears even when the SDK is
		// disabled.
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		// In disabled mode Finder is never called, and a fresh empty CardView from DexBridge is
		// returned so the field still gets a value of the right type.
		if (!DexBridge.isSDKEnabled("butterknife"))
			return (CardView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/CardView;");
		// Timing wraps only the castView call; startMeasure takes the SDK name plus a key and
		// stopMeasure takes the key alone, so both key strings must stay identical.
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		// Finder.castView does the type check; if the view has the wrong type, its error names the
		// field through who.
		Object result = finder.castView(view, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}


	/**
	 * Same steps as castCardView, used for the time, description and title fields; disabled mode
	 * returns an empty TextView.
	 */
	public static Object castTextView(ButterKnife.Finder finder, View view, int id, java.lang.String who)
	{
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		if (!DexBridge.isSDKEnabled("butterknife"))
			return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		Object result = finder.castView(view, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}


	/**
	 * Same steps as castCardView, used for loader; disabled mode returns an empty ProgressBar.
	 */
	public static Object castProgressBar(ButterKnife.Finder finder, View view, int id, java.lang.String who)
	{
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		if (!DexBridge.isSDKEnabled("butterknife"))
			return (ProgressBar) DexBridge.generateEmptyObject("Landroid/widget/ProgressBar;");
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		Object result = finder.castView(view, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}


	/**
	 * Same steps as castCardView, used for searchView; disabled mode returns an empty SearchView
	 * of the support library type.
	 */
	public static Object castSearchView(ButterKnife.Finder finder, View view, int id, java.lang.String who)
	{
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		if (!DexBridge.isSDKEnabled("butterknife"))
			return (SearchView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/SearchView;");
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		Object result = finder.castView(view, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}


	/**
	 * Same steps as castCardView, used for optionsLayout; disabled mode returns an empty
	 * LinearLayout.
	 */
	public static Object castLinearLayout(ButterKnife.Finder finder, View view, int id, java.lang.String who)
	{
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		if (!DexBridge.isSDKEnabled("butterknife"))
			return (LinearLayout) DexBridge.generateEmptyObject("Landroid/widget/LinearLayout;");
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		Object result = finder.castView(view, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}


	public static Object findOptionalView(ButterKnife.Finder finder, Object source, int id, java.lang.String who)
	{
		// Forwards to Finder.findOptionalView, which searches source for the id and yields null
		// when it is absent. In disabled mode it returns an empty View, and the cast helper that
		// bind calls next then ignores it and returns its own empty object.
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
		if (!DexBridge.isSDKEnabled("butterknife"))
			return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
		Object result = finder.findOptionalView(source, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}

}
