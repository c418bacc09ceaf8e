/*
 * Collects the settings that shape how a fragment is set up, such as its layout, required
 * permissions, orientation, event buses, toolbar, menu, forms and nested-fragment container. Each
 * with-method stores its argument and returns this, so a whole declaration is built in one chained
 * expression and later read back through the matching getters. Nothing is validated or copied, and
 * calling a with-method again overwrites the earlier value. Until set, id fields read back as -1,
 * orientation as UNSPECIFIED, the request code as 0, and object and array fields as null.
 */
package com.renrofen.android.sdk.base.fragment.declaration;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.base.Declaration;
import com.renrofen.android.sdk.base.feature.drawer.DrawerListener;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.data.local.entity.form.Form;

import java.util.Arrays;

/**
 * The FragmentDeclaration must contains a set of rules to
 * setup the fragment behavior, such as permission, toolbar, forms.
 */
public class FragmentDeclaration extends Declaration {

    /**
     * -1 means no layout was declared; it is what getLayoutResourceId returns when withLayoutId
     * was never called.
     */
    private int mLayoutResourceId = -1;
    /**
     * Set only by withPermissions, together with the listener and request code, so the three
     * always describe the same permission group; null until then.
     */
    private String[] mPermissions;
    private PermissionManager.PermissionListener mPermissionsListener;
    /**
     * Defaults to 0 when withPermissions was never called, which cannot be told apart from an
     * explicit request code of 0.
     */
    private int mPermissionRequestCode;
    /**
     * withOrientation replaces this default with whatever it is given, null included.
     */
    private Device.Screen.Orientation mOrientation = Device.Screen.Orientation.UNSPECIFIED;
    /**
     * Stays null when withBuses is never called, while a withBuses() call with no arguments stores
     * a zero-length array, so null and empty mean different things to readers.
     */
    private Bus[] mBuses;
    private ToolbarDeclaration mToolbarDeclaration;
    private MenuDeclaration mMenuDeclaration;
    /**
     * -1 marks an undeclared id; the same sentinel is used for the list view and the default
     * fragment container below.
     */
    private int mFabId = -1;
    private int mListViewId = -1;
    /**
     * Holds the varargs array given to withForms; an empty call stores a zero-length array rather
     * than null.
     */
    private Form[] mForm;
    private int mDefaultFragmentContainerId = -1;
    /**
     * Null unless withNestedFragment was called.
     */
    private String mNestedFragmentTag;
    private DrawerListener mDrawerListener;

    /**
     * Define which layout file will be used to render the given fragment.
     *
     * @param layoutResourceId The layout file.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withLayoutId(@LayoutRes int layoutResourceId) {
        // No check is made that the id names a layout; passing -1 makes the declaration look as if
        // no layout were set.
        this.mLayoutResourceId = layoutResourceId;
        return this;
    }

    /**
     * Define the default container id for container that will provide auto sub fragment management.
     * This is useful for fragment provider.
     *
     * @param defaultContainerId The default nested container id
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withDefaultFragmentContainerId(@IdRes int defaultContainerId) {
        this.mDefaultFragmentContainerId = defaultContainerId;
        return this;
    }

    /**
     * Specify which fragment tag will be used by the
     * {@link com.renrofen.android.sdk.base.feature.nestedfragment.NestedFragmentFeature}
     * to filter out focused fragment when
     * {@link com.renrofen.android.sdk.base.activity.ToolbarActivity#onBackPressed()} is triggered.
     *
     * @param fragmentTag The fragment tag.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withNestedFragment(@NonNull String fragmentTag) {
        this.mNestedFragmentTag = fragmentTag;
        return this;
    }

    /**
     * Specify which permissions the fragment needs to work
     * and defined a {@link com.renrofen.android.sdk.base.feature.permission.PermissionManager.PermissionListener}
     * to know if the permission is granted or not.
     * <p/>
     * You have to pass a permission request code in case the current fragment is defining
     * multiple group of permissions. With the request code, you'll be set to detect
     * which callback of your listener is called.
     * <p/>
     * The PermissionFeature will manage the global callback of the Activity or the Fragment
     * and will call the permission listener of that fragment only if the request code matches.
     *
     * @param listener    The permission listener.
     * @param requestCode The request code that will be given during the request process.
     * @param permissions The list of required permissions.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withPermissions(@NonNull PermissionManager.PermissionListener listener, int requestCode, @NonNull String... permissions) {
        // All three fields are replaced together, so a second withPermissions call discards the
        // first group; only one listener and request code pair is ever held.
        this.mPermissionsListener = listener;
        this.mPermissionRequestCode = requestCode;
        // The varargs array is kept by reference; if the caller passes an existing String[]
        // explicitly, later changes to that array show through getPermissions.
        this.mPermissions = permissions;
        return this;
    }

    /**
     * Specify which Orientation the fragment needs to work
     *
     * @param orientation The orientation.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withOrientation(Device.Screen.Orientation orientation) {
        this.mOrientation = orientation;
        return this;
    }

    /**
     * Declare the buses to register to.
     *
     * @param buses A list of buses to declare and register at runtime.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withBuses(Bus... buses) {
        // Calling withBuses() with no arguments stores an empty array, not null.
        this.mBuses = buses;
        return this;
    }

    /**
     * Declare the content of the Toolbar if available through the {@link com.renrofen.android.sdk.base.fragment.ToolbarFragment}.
     *
     * @param toolbar The toolbar to render.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withToolbar(ToolbarDeclaration toolbar) {
        this.mToolbarDeclaration = toolbar;
        return this;
    }

    /**
     * Declare the menu items and callbacks of each item to display on the toolbar.
     *
     * @param menu The invoker menu to render.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withMenu(MenuDeclaration menu) {
        this.mMenuDeclaration = menu;
        return this;
    }

    /**
     * Declare the fab to display by the fragment.
     *
     * @param fabId The fab id to display.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withFloatingActionButton(@IdRes int fabId) {
        this.mFabId = fabId;
        return this;
    }

    /**
     * Declare ListView instance inside
     * the declared layout.
     *
     * @param listViewId The list view ID.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withListView(@IdRes int listViewId) {
        // No check ties this id to the layout declared by withLayoutId.
        mListViewId = listViewId;
        return this;
    }


    /**
     * Invoke Forms to give facilities like validation.
     * Each form is a generic object that will be responsible of
     * processing it's input ids passed into the Form object.
     *
     * @param form The list of form to handle.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withForms(Form... form) {
        // As with the buses, the array is stored by reference and an empty call yields a
        // zero-length array.
        this.mForm = form;
        return this;
    }

    /**
     * Provide a drawer listener to be implemented. (Optional)
     *
     * @param drawerListener The DrawerListener implemented.
     * @return The current FragmentDeclaration.
     */
    public FragmentDeclaration withDrawerListener(@NonNull DrawerListener drawerListener) {
        this.mDrawerListener = drawerListener;
        return this;
    }

    /**
     * Get the layout res id.
     *
     * @return The layout res id.
     */
    public int getLayoutResourceId() {
        return mLayoutResourceId;
    }

    /**
     * Get the required permissions list of the fragment.
     *
     * @return The permission list.
     */
    public String[] getPermissions() {
        // Returns the stored array itself, so a caller changing its elements changes the
        // declaration; null if withPermissions never ran.
        return mPermissions;
    }

    /**
     * Get the permission listener.
     *
     * @return The permission listener.
     */
    public PermissionManager.PermissionListener getPermissionsListener() {
        return mPermissionsListener;
    }

    /**
     * Get the permission request code.
     *
     * @return The permission request code.
     */
    public int getPermissionsRequestCode() {
        // Returns 0 if withPermissions was never called.
        return mPermissionRequestCode;
    }

    /**
     * Get which orientation of the device needs the fragment.
     *
     * @return The orientation of the device.
     */
    public Device.Screen.Orientation getOrientation() {
        return mOrientation;
    }

    /**
     * Get the buses declared for the current fragment.
     *
     * @return The list of buses or null if no buses declared.
     */
    public Bus[] getBuses() {
        // A zero-length array here means withBuses() was called with no buses, while null means it
        // was never called.
        return mBuses;
    }

    /**
     * Get the toolbar declaration.
     *
     * @return The toolbar declaration.
     */
    public ToolbarDeclaration getToolbarDeclaration() {
        return mToolbarDeclaration;
    }

    /**
     * Get the menu declaration.
     *
     * @return The menu declaration.
     */
    public MenuDeclaration getMenuDeclaration() {
        return mMenuDeclaration;
    }

    /**
     * Get the Fab id to handle
     *
     * @return The fab id.
     */
    public int getFabId() {
        // -1 when withFloatingActionButton was never called.
        return mFabId;
    }

    /**
     * Get the ListView Id if declare.
     *
     * @return The List View ID
     */
    public int getListViewId() {
        return mListViewId;
    }

    /**
     * Get the forms list to handle.
     *
     * @return The forms list.
     */
    public Form[] getForms() {
        return mForm;
    }

    /**
     * Return the default container of nested fragments.
     *
     * @return The container Id.
     */
    public int getDefaultFragmentContainerId() {
        // -1 when withDefaultFragmentContainerId was never called.
        return mDefaultFragmentContainerId;
    }

    /**
     * Return the declared tag of the nested fragment if used by the fragment.
     *
     * @return The tag of the fragment.
     */
    public String getNestedFragmentTag() {
        return mNestedFragmentTag;
    }

    /**
     * Return the declared DrawerListener if provided set custom behavior from the Drawer related to this Fragment.
     *
     * @return The DrawerListener.
     */
    public DrawerListener getDrawerListener() {
        return mDrawerListener;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset array instead of throwing, so a declaration
        // with few fields set can still be printed.
        return "FragmentDeclaration{" +
                "mLayoutResourceId=" + mLayoutResourceId +
                ", mPermissions=" + Arrays.toString(mPermissions) +
                ", mPermissionRequestCode=" + mPermissionRequestCode +
                ", mOrientation=" + mOrientation +
                ", mBuses=" + Arrays.toString(mBuses) +
                ", mToolbarDeclaration=" + mToolbarDeclaration +
                ", mMenuDeclaration=" + mMenuDeclaration +
                ", mFabId=" + mFabId +
                ", mListViewId=" + mListViewId +
                ", mForm=" + Arrays.toString(mForm) +
                ", mDefaultFragmentContainerId=" + mDefaultFragmentContainerId +
                ", mNestedFragmentTag='" + mNestedFragmentTag + '\'' +
                '}';
    }
}
