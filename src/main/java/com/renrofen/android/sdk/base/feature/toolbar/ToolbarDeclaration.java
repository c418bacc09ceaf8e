/*
 * Collects the resource ids and options that describe a toolbar in one object. The constructor
 * sets it up and chained with... calls refine it, each returning the same instance. The
 * constructor takes the three ids every toolbar needs. withDoubleToolbar and withCustomBottomView
 * each set a group of ids together with a flag that marks the group as valid. The getters return
 * the stored values unchanged. Ids never given keep -1, or 0 for the double toolbar group, so
 * readers should check isDoubleToolbar and hasCustomBottomView before trusting those ids.
 */
package com.renrofen.android.sdk.base.feature.toolbar;

import android.view.View;

public class ToolbarDeclaration {

    /**
     * -1 marks an id that was never set; the constructor always overwrites these three.
     */
    private int mToolBarId = -1;
    private int mToolBarContainerViewId = -1;
    private int mToolBarShadowViewId = -1;

    private boolean mIsDoubleToolbar = false;

    /**
     * This group has no -1 default: its ints stay 0 until withDoubleToolbar runs, and
     * mIsDoubleToolbar is the only marker that they hold real ids.
     */
    private int mDrawerToggleId;
    private int mFirstToolbarContainerViewId;
    private int mFirstToolbarContainerViewWidth;
    private int mFirstToolbarContainerMenuId;
    private int mFirstToolbarTitleTextViewId;
    private int mSecondToolbarTitleTextViewId;
    private int mToolbarsSeparatorViewId;

    private boolean mHasCustomBottomView = false;
    private int mToolBarBottomViewLayoutId = -1;
    private int mToolBarBottomViewContainerId = -1;
    private int mSecondaryIconViewId;
    private boolean mToolBarBottomViewVisibleAtInit = true;

    /**
     * Has no setter in this class, so it stays null, and getToolBarConfiguration returns null,
     * unless code in the same package assigns it.
     */
    ToolBarConfiguration mToolBarConfiguration;

    View.OnClickListener mToolbarNavigationListener;

    /**
     * Argument order is toolbar, shadow, container, which differs from the field order; swapping
     * the last two arguments would silently wire the shadow and container ids the wrong way round.
     */
    public ToolbarDeclaration(int toolBarId, int toolBarShadowViewId, int toolBarContainerViewId) {
        this.mToolBarId = toolBarId;
        this.mToolBarContainerViewId = toolBarContainerViewId;
        this.mToolBarShadowViewId = toolBarShadowViewId;
    }

    public ToolbarDeclaration withListener(View.OnClickListener toolbarNavigationClickListener) {
        mToolbarNavigationListener = toolbarNavigationClickListener;
        return this;
    }


    /**
     * Sets all eight ids and only then raises the flag; a second call overwrites every value. The
     * second toolbar's icon id is stored as the secondary icon id, which getSecondaryIconViewId
     * returns.
     */
    public ToolbarDeclaration withDoubleToolbar(int drawerToggleButtonId, int firstToolbarContainerViewId, int firstToolbarContainerViewWidth, int firstToolbarMenuContainerViewId, int firstToolbarTitleTextViewId, int secondToolbarTitleTextViewId, int secondToolbarIconViewId, int toolbarsSeparatorViewId) {

        mDrawerToggleId = drawerToggleButtonId;
        mFirstToolbarContainerViewId = firstToolbarContainerViewId;
        mFirstToolbarContainerViewWidth = firstToolbarContainerViewWidth;
        mFirstToolbarContainerMenuId = firstToolbarMenuContainerViewId;
        mFirstToolbarTitleTextViewId = firstToolbarTitleTextViewId;
        mSecondToolbarTitleTextViewId = secondToolbarTitleTextViewId;
        mSecondaryIconViewId = secondToolbarIconViewId;
        mToolbarsSeparatorViewId = toolbarsSeparatorViewId;

        mIsDoubleToolbar = true;
        return this;
    }

    /**
     * Without this call the bottom view ids stay -1, hasCustomBottomView is false and
     * isToolBarBottomViewVisibleAtInit still returns its default of true.
     */
    public ToolbarDeclaration withCustomBottomView(int bottomViewLayoutId, int bottomViewContainerId, boolean isVisibleAtInit) {
        mHasCustomBottomView = true;
        mToolBarBottomViewLayoutId = bottomViewLayoutId;
        mToolBarBottomViewContainerId = bottomViewContainerId;
        mToolBarBottomViewVisibleAtInit = isVisibleAtInit;
        return this;
    }


    public int getToolBarId() {
        return mToolBarId;
    }

    public int getToolBarContainerViewId() {
        return mToolBarContainerViewId;
    }

    public int getToolBarShadowViewId() {
        return mToolBarShadowViewId;
    }

    public int getToolBarBottomViewLayoutId() {
        return mToolBarBottomViewLayoutId;
    }

    public int getToolBarBottomViewContainerId() {
        return mToolBarBottomViewContainerId;
    }

    public int getSecondaryIconViewId() {
        return mSecondaryIconViewId;
    }

    public boolean isToolBarBottomViewVisibleAtInit() {
        return mToolBarBottomViewVisibleAtInit;
    }

    public boolean hasCustomBottomView() {
        return mHasCustomBottomView;
    }


    public ToolBarConfiguration getToolBarConfiguration() {
        return mToolBarConfiguration;
    }

    public boolean isDoubleToolbar() {
        return mIsDoubleToolbar;
    }

    public int getDrawerToggleId() {
        return mDrawerToggleId;
    }

    public int getFirstToolbarContainerId() {
        return mFirstToolbarContainerViewId;
    }

    public int getFirstToolbarContainerViewWidth() {
        return mFirstToolbarContainerViewWidth;
    }

    public int getFirstToolbarMenuContainerId() {
        return mFirstToolbarContainerMenuId;
    }

    public int getFirstToolbarTitleTextViewId() {
        return mFirstToolbarTitleTextViewId;
    }

    public int getSecondToolbarTitleTextViewId() {
        return mSecondToolbarTitleTextViewId;
    }

    public int getToolbarsSeparatorViewId() {
        return mToolbarsSeparatorViewId;
    }

    public View.OnClickListener getToolbarNavigationListener(){
        return mToolbarNavigationListener;
    }

}
