/*
 * Holds state for the phone number screen as a ViewModel, so the state survives configuration
 * changes, using plain flags and ids with getters and setters. backgroundColorId and
 * previousSelectedItem start at -1, meaning none, and restoreState reads the previous selection
 * back from a Bundle with the same -1 default. getIntentExtras reads only the new-number flag, and
 * getDrawable supplies the list divider drawable.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.renrofen.freetone.R;
import com.renrofen.textme3.util.ui.DrawableUtils;

import javax.inject.Inject;

public final class PhoneNumberViewModel extends ViewModel {

    private boolean showAllFilter;
    private boolean showInAppFilter;
    private boolean isForTablet;
    private boolean isForNewNumber;
    private boolean fragmentTransitionIsFinished;
    private int backgroundColorId;
    private int previousSelectedItem;
    private boolean showToolbar;
    private boolean isConfigurationChanged;

    private boolean isShowingNumberFlow;

    /**
     * Sets both int fields to -1 so that 0, which could be a real colour id or position, is not
     * mistaken for "none"; all booleans start false.
     */
    @Inject
    public PhoneNumberViewModel() {
        this.backgroundColorId = -1;
        this.previousSelectedItem = -1;
    }


    public boolean getShowAllFilter() {
        return showAllFilter;
    }

    public void setShowAllFilter(boolean showAllFilter) {
        this.showAllFilter = showAllFilter;
    }

    public boolean getShowInAppFilter() {
        return showInAppFilter;
    }

    public void setShowInAppFilter(boolean showInAppFilter) {
        this.showInAppFilter = showInAppFilter;
    }

    public boolean isForTablet() {
        return isForTablet;
    }

    public void setForTablet(boolean forTablet) {
        isForTablet = forTablet;
    }

    public boolean isForNewNumber() {
        return isForNewNumber;
    }

    public void setForNewNumber(boolean forNewNumber) {
        isForNewNumber = forNewNumber;
    }

    public boolean getFragmentTransitionIsFinished() {
        return fragmentTransitionIsFinished;
    }

    public void setFragmentTransitionIsFinished(boolean fragmentTransitionIsFinished) {
        this.fragmentTransitionIsFinished = fragmentTransitionIsFinished;
    }

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    public int getPreviousSelectedItem() {
        return previousSelectedItem;
    }

    public void setPreviousSelectedItem(int previousSelectedItem) {
        this.previousSelectedItem = previousSelectedItem;
    }

    public boolean getShowToolbar() {
        return showToolbar;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public boolean isConfigurationChanged() {
        return isConfigurationChanged;
    }

    public void setConfigurationChanged(boolean configurationChanged) {
        isConfigurationChanged = configurationChanged;
    }

    public boolean isShowingNumberFlow() {
        return isShowingNumberFlow;
    }

    public void setShowingNumberFlow(boolean showingNumberFlow) {
        this.isShowingNumberFlow = showingNumberFlow;
    }

    /**
     * Sets only isConfigurationChanged to true; every other field keeps its value.
     */
    public void initDefaultValues() {
        this.isConfigurationChanged = true;
    }

    /**
     * A null bundle leaves isForNewNumber unchanged, while a bundle without the key sets it to
     * false.
     */
    public void getIntentExtras(Bundle extras) {

        if (null != extras) {
            isForNewNumber = extras.getBoolean("EXTRA_IS_NEW_NUMBER", false);
        }

    }

    /**
     * A missing key gives -1, the same no-selection value the constructor sets.
     */
    public void restoreState(@NonNull  Bundle savedInstanceState) {
        previousSelectedItem = savedInstanceState.getInt("EXTRA_PREVIOUS_SELECTED_ITEM", -1);
    }

    /**
     * The context is used only to resolve the list divider drawable.
     */
    public Drawable getDrawable(@NonNull  Context context) {
        return DrawableUtils.getDrawable(context, R.drawable.list_divider);
    }

    public void saveState(@NonNull  Bundle outState) {

    }

}
