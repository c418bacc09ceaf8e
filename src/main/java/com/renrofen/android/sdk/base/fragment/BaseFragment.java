/*
 * Builds a fragment from a declaration plus a configuration. onCreate asks the subclass's onInit
 * for a FragmentDeclaration, then applies its orientation lock, requests its permissions,
 * registers its buses and creates the toolbar, FAB and list managers it names. onCreateView
 * inflates the declared layout and binds those managers to the new view once per view. Every
 * resume and configuration change calls onConfigure and pushes the result to the drawer, toolbar,
 * status bar, FAB and menu. The fragment can also be shown as a dialog through a
 * DialogFragmentManager, whose presence changes inflation, lifecycle forwarding and drawer
 * sharing. Settings it cannot apply itself go out as activity-bus events or up to a
 * BaseContainerFragment parent.
 */
package com.renrofen.android.sdk.base.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.activity.BaseActivity;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.drawer.DrawerDeclaration;
import com.renrofen.android.sdk.base.feature.drawer.DrawerManager;
import com.renrofen.android.sdk.base.feature.fab.FloatingActionButtonManager;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.MenuManager;
import com.renrofen.android.sdk.base.feature.menu.item.AbstractMenuItem;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarManager;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.navigation.event.SearchViewStateChangedEvent;
import com.renrofen.android.sdk.navigation.request.DrawerConfiguration;
import com.renrofen.android.sdk.navigation.request.FABConfiguration;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.MenuConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.widget.form.Form;
import com.renrofen.android.sdk.widget.list.ListManager;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses describe themselves by overriding onInit (what exists: layout, toolbar, FAB, list,
 * menu, forms, buses, permissions) and onConfigure (how it looks for an orientation). They
 * override lifecycle methods only with calls to super, because the managers are created, bound and
 * torn down inside them.
 */
public class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_PERMISSIONS = false;
    private static final boolean DEBUG_TOOLBAR = false;
    private static final boolean DEBUG_STATUS_BAR = false;

    /**
     * Host passed to showAsDialogOnFragment; it is stored only when that call actually creates a
     * dialog manager.
     */
    private Fragment mFragmentHost;

    /**
     * Forms copied from the declaration by initForm, each bound to the root view on every new
     * view.
     */
    private Form mForms[];

    /**
     * Built once per fragment instance in onCreate and never rebuilt, so orientation-specific
     * choices made in onInit stay fixed until the fragment is recreated.
     */
    private FragmentDeclaration mDeclaration;
    /**
     * Replaced on every configure pass (resume or configuration change) with the result of
     * onConfigure, so it always reflects the latest orientation.
     */
    private FragmentConfiguration mConfiguration;
    /**
     * Created in onCreate only when the declaration has a list view id other than -1; bound to a
     * view in initListView and told about view destruction in onDestroyView.
     */
    private ListManager mListManager;
    private DrawerManager mDrawerManager;
    private ToolBarManager mToolBarManager;
    private FloatingActionButtonManager mFloatingActionButtonManager;
    /**
     * Non-null exactly while the fragment is being shown as a dialog. Its dismiss listener and
     * dismissIfShowAsDialog set it back to null, and its presence is what isShowAsDialog reports.
     */
    private DialogFragmentManager mDialogFragmentManager;
    private MenuManager mMenuManager;

    /**
     * Dialog window size is kept here even with no dialog open, so a dialog created later starts
     * at the last requested size; both default to WRAP_CONTENT.
     */
    private int mDialogWindowsHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mDialogWindowsWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Optional external listener, notified before this fragment's own
     * onAnimationStart/onAnimationEnd hooks.
     */
    private Animation.AnimationListener mAnimationListener;
    /**
     * Guards initManagers so the managers bind only once per view, even though both onCreateView
     * and onViewCreated call it; onCreateView resets it for each new view.
     */
    private boolean mManagersInitialized = false;


    /**
     * Initialize the {@link FragmentDeclaration}.
     *
     * @param orientation the current orientation of the screen
     * @return the {@link FragmentDeclaration}
     */
    @NonNull
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // Default returns a fresh declaration with no customisation, so a subclass that does not
        // override gets only whatever defaults FragmentDeclaration itself carries.
        return new FragmentDeclaration();
    }

    /**
     * Get the current {@link FragmentDeclaration}.
     *
     * @return the {@link FragmentDeclaration}
     */
    @Nullable
    public FragmentDeclaration getDeclaration() {
        return mDeclaration;
    }

    /**
     * Create and handle the creation of toolbars, fabs and list views.
     *
     * @param savedInstanceState saved for recreation
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (DEBUG) Log.d(TAG, "onCreate() -> " + getSimpleName());
        super.onCreate(savedInstanceState);

        // State is restored before onInit runs, so a subclass can base its declaration on restored
        // values.
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);

        // Register the event bus for the current fragment.
        getBus().register(this);

        // Get the fragment declaration
        mDeclaration = onInit(getCurrentOrientation());

        // Apply screen orientation
        applyScreenOrientation(mDeclaration.getOrientation());

        // Request permissions
        requestPermissions(mDeclaration);

        // Register declared buses
        registerBuses(mDeclaration);

        // Create managers for declaration
        createManagersForDeclaration(mDeclaration);

        // There is an options menu only if a menu is declared
        setHasOptionsMenu(mDeclaration.getMenuDeclaration() != null);
    }

    /**
     * Create the fragment view for the layout resource id provided by the
     * declaration.
     *
     * @param inflater           {@link LayoutInflater} allowing to inflate XML
     * @param container          {@link ViewGroup}
     * @param savedInstanceState saved for recreation
     * @return a {@link View} representing the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (DEBUG) Log.d(TAG, "onCreateView -> " + getSimpleName());

        // onRestoreInstanceState is invoked from onCreate, onCreateView, getLayoutInflater,
        // onViewCreated and onActivityCreated whenever a bundle is present, so an override must
        // tolerate being called several times per recreation.
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);

        // Inflate the layout resource id provided in the declaration
        View view = null;
        // A new view is about to be built, so the managers must bind again even if they were bound
        // to a previous view.
        mManagersInitialized = false;

        // A layout id of -1 means no layout was declared; the method then returns null and the
        // fragment has no view unless a subclass supplies one.
        if (mDeclaration != null && mDeclaration.getLayoutResourceId() != -1) {

            // Inflate requested layout
            view = inflateRequestedLayout(inflater, container, mDeclaration.getLayoutResourceId());

            // A null result from inflation is only logged; the method still returns null rather
            // than throwing.
            if (view != null) {
                // Disable view's hardware layer if it is not available
                disableHardwareLayerIfNecessary(view);

                // Init managers related to the view
                initManagers(view);

            } else {
                Log.e(TAG, "Unable to inflate view for " + getSimpleName());
            }
        }

        return view;
    }

    /**
     * While shown as a dialog, inflation goes through the dialog manager's inflater instead of the
     * fragment's usual one.
     */
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        if (DEBUG)
            Log.d(TAG, "getLayoutInflater -> dialog onGetLayoutInflater " + (mDialogFragmentManager != null));
        // Same repeated restore hook as the other lifecycle methods; it runs before choosing the
        // inflater.
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);
        return mDialogFragmentManager != null ? mDialogFragmentManager.getLayoutInflater(savedInstanceState) : super.getLayoutInflater(savedInstanceState);
    }

    /**
     * Implement middleware for menu creation.
     *
     * @param menu     the menu instance to inflate items in
     * @param inflater the menu inflater to create {@link MenuItem}
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (DEBUG) Log.d(TAG, "onCreateOptionsMenu -> " + getSimpleName());
        // Menu content comes entirely from the declaration; see createMenu for the cleared and
        // untouched cases.
        createMenu(menu, inflater);
    }

    /**
     * Initialize UI manager
     *
     * @param savedInstanceState the instance state of the fragment
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (DEBUG) Log.d(TAG, "onViewCreated -> " + getSimpleName());

        // Restore runs again here before the managers are bound.
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);
        // The super call precedes binding, matching the framework's usual order for onViewCreated.
        super.onViewCreated(view, savedInstanceState);

        // Initialize the view objects
        initManagers(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);
        if (DEBUG) Log.d(TAG, "onActivityCreated -> " + getSimpleName());

        // The dialog manager receives the root view here, once the host activity exists, before
        // the framework's own onActivityCreated runs.
        if (mDialogFragmentManager != null) {
            mDialogFragmentManager.onActivityCreated(getView(), savedInstanceState);
        }

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Hook for subclasses; empty by default. It receives whatever bundle the framework passes to
     * the lifecycle method that calls it.
     */
    protected void onRestoreInstanceState(Bundle inState) {
    }

    @Override
    public void onStart() {
        if (DEBUG) Log.d(TAG, "onStart -> " + getSimpleName());

        // When shown as a dialog, start is forwarded to the dialog manager before the fragment
        // starts.
        if (mDialogFragmentManager != null) {
            mDialogFragmentManager.onStart();
        }

        super.onStart();
    }

    /**
     * Configure the fragment when it is resumed depending on the
     * current orientation of the screen.
     */
    @Override
    public void onResume() {
        if (DEBUG) Log.d(TAG, "onResume -> " + getSimpleName());
        super.onResume();

        // Configuration is applied only when the fragment reports itself resumed after
        // super.onResume.
        if (isResumed()) {
            // Configure the screen depending to the orientation
            configure(getCurrentOrientation());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DEBUG) Log.d(TAG, "onConfigurationChanged -> " + getSimpleName());
        // Orientation is taken from the new Configuration rather than queried from the activity,
        // so the pass uses the value the change reports.
        super.onConfigurationChanged(newConfig);
        // Configure the screen depending on current orientation
        configure(Device.Screen.Orientation.get(newConfig.orientation));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (DEBUG) Log.d(TAG, "onHiddenChanged -> " + hidden + " " + getSimpleName());
    }

    @Override
    public void onStop() {
        if (DEBUG) Log.d(TAG, "onStop -> " + getSimpleName());

        // Stop is forwarded to the dialog manager before super, mirroring onStart.
        if (mDialogFragmentManager != null) mDialogFragmentManager.onStop();

        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to super; subclasses override to handle results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        if (DEBUG) Log.d(TAG, "onDestroyView -> " + getSimpleName());

        // Dialog and list managers are told about view destruction before super tears the view
        // down; the managers themselves are kept for the next view.
        if (mDialogFragmentManager != null) {
            mDialogFragmentManager.onDestroyView();
        }

        if (mListManager != null) {
            mListManager.onDestroyView();
        }

        super.onDestroyView();
    }

    /**
     * Unregister the buses.
     */
    @Override
    public void onDestroy() {
        if (DEBUG) Log.d(TAG, "onDestroy -> " + getSimpleName());

        // Unregisters the declared buses, the declared forms and then the fragment bus, mirroring
        // the registrations made in onCreate.
        if (mDeclaration != null && mDeclaration.getBuses() != null) {
            for (Bus bus : mDeclaration.getBuses()) {
                bus.unregister(this);
            }
        }
        if (mDeclaration != null && mDeclaration.getForms() != null) {
            for (Form form : mDeclaration.getForms()) {
                form.unregister();
            }
        }
        // Unregister this
        getBus().unregister(this);

        super.onDestroy();
    }

    /**
     * Runs only when the declaration lists permissions. If PermissionManager returns false for the
     * request, the listener is called at once with every declared permission, copied into a new
     * ArrayList; otherwise the result arrives later through onRequestPermissionsResult.
     */
    private void requestPermissions(FragmentDeclaration declaration) {
        // Check permissions
        if (declaration.getPermissions() != null) {

            PermissionManager.PermissionListener permissionListener = declaration.getPermissionsListener();

            if (!requestPermissions(declaration.getPermissions(), declaration.getPermissionsRequestCode(), permissionListener)) {
                // return an array list of arrayPermissions for callback
                permissionListener.onPermissionsGranted(new ArrayList<>(Arrays.asList(declaration.getPermissions())));
            }
        }
    }

    /**
     * Register buses.
     *
     * @param declaration containing buses to register from.
     */
    private void registerBuses(FragmentDeclaration declaration) {
        // Each declared bus gets this fragment as a subscriber in addition to the fragment bus
        // registered in onCreate; onDestroy unregisters them in the same way.
        if (declaration.getBuses() != null) {
            for (Bus bus : declaration.getBuses()) {
                bus.register(this);
            }
        }
    }

    /**
     * Initialize requested managers .
     *
     * @param declaration {@link FragmentDeclaration}
     */
    private void createManagersForDeclaration(FragmentDeclaration declaration) {

        // Managers are created before any view exists; they are bound to the view later in
        // initManagers. An id of -1 means that part is not declared.
        if (declaration.getToolbarDeclaration() != null) {
            createToolbarManager(declaration.getToolbarDeclaration());
        }

        if (declaration.getFabId() != -1) {
            createFabManager(declaration.getFabId());
        }

        if (declaration.getListViewId() != -1) {
            createListManager(declaration.getListViewId());
        }
    }

    /**
     * Ask for rendering of each view of the fragment that requires
     * initialization, only once per created view.
     * <ul>
     * <li>ToolBar</li>
     * <li>Form</li>
     * <li>ListView</li>
     * <li>FloatingActionButton</li>
     * </ul>
     *
     * @param view root view of the fragment
     */
    private void initManagers(@NonNull View view) {
        // Order matters for the toolbar: initToolBar runs first so it can take the drawer manager
        // if one already exists. The flag is set before the init calls, so an exception in one of
        // them does not cause a second attempt on the same view.
        if (!mManagersInitialized) {
            mManagersInitialized = true;
            initToolBar(view);
            initForm(view);
            initListView(view);
            initFab(view);
        }
    }

    /**
     * Configure rendering of views of the fragment that requires
     * configuration.
     * <ul>
     * <li>Drawer</li>
     * <li>ToolBar</li>
     * <li>StatusBar</li>
     * <li>FloatingActionButton</li>
     * <li>Menu</li>
     * </ul>
     *
     * @param orientation orientation of the screen for onConfigure() method
     *
     */
    private void configure(@NonNull Device.Screen.Orientation orientation) {

        if (DEBUG)
            Log.v(TAG, "configure -> " + getSimpleName() + " for " + orientation);

        // The declared orientation lock is applied again on every configure pass, not only in
        // onCreate.
        if (mDeclaration != null) {
            applyScreenOrientation(mDeclaration.getOrientation());
        }

        // For a new configuration
        mConfiguration = onConfigure(orientation);

        // Each step reads the configuration just returned by onConfigure; a step whose part of the
        // configuration is null does nothing, and configureMenu always invalidates the options
        // menu.
        configureDrawer();
        configureToolBar();
        configureStatusBar();
        configureFloatingActionButton();
        configureMenu();
    }

    /**
     * Default returns an empty configuration, so nothing beyond the drawer listener and menu
     * invalidation is applied unless a subclass overrides this.
     */
    @NonNull
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentConfiguration();
    }

    /**
     * Use a software layer when the device has no hardware layer available
     *
     * @param view the view to disable hardware layer if necessary
     */
    protected void disableHardwareLayerIfNecessary(@NonNull View view) {
        // Device.isHardwareLayerAvailable decides; when it returns false the root view is forced
        // to a software layer right after inflation.
        if (!Device.isHardwareLayerAvailable()) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Inflate the layout requested by the declaration.
     *
     * @param inflater the object allowing to inflate the layout
     * @param container the container containing the view
     * @param layoutId the layout id to inflate
     *
     * @return the view if it has been inflated
     */
    private View inflateRequestedLayout(@NonNull LayoutInflater inflater, ViewGroup container, int layoutId) {
        // Inflate a custom layout
        return layoutId != -1 ?
                inflater.inflate(mDeclaration.getLayoutResourceId(), container, false) : null;
    }

    /**
     * Send an event to the activity to configure a progress dialog
     *
     * @param configuration fragment progress dialog configuration provided.
     */
    protected void configureProgressDialog(@NonNull ProgressDialogConfiguration configuration) {
        // The activity listens on the activity bus and shows or hides the progress dialog as the
        // configuration's visibility flag requests.
        if (DEBUG)
            Log.d(TAG, "configureProgressDialog -> " + getSimpleName() + " -" + (configuration.isVisible() ? "active" : "cancel"));
        AbstractBaseApplication.getActivityBus().post(configuration);
    }

    protected void configureKeyboard(@NonNull  KeyboardConfiguration configuration){
        if(DEBUG) Log.d(TAG, "configureKeyboard -> " + getSimpleName());
        // Keyboard requests follow the same route as the progress dialog: posted to the activity
        // bus for the activity to act on.
        AbstractBaseApplication.getActivityBus().post(configuration);
    }

    protected void onSearchViewStateChanged(@NonNull SearchViewStateChangedEvent event) {
        // Forwards the event to the activity bus unchanged.
        AbstractBaseApplication.getActivityBus().post(event);
    }

    @NonNull
    protected Bus getBus() {
        // The application-wide fragment bus; onCreate registers on it and onDestroy unregisters
        // from it. Subclasses may override to use another bus.
        return AbstractBaseApplication.getFragmentBus();
    }

    /**
     * Runs in onCreate, before the view exists, so the manager only records ids here and finds the
     * views in initToolBar. The activity must be an AppCompatActivity or the cast throws.
     */
    private void createToolbarManager(ToolbarDeclaration toolbarDeclaration) {
        if (DEBUG_TOOLBAR) {
            Log.v(TAG, "initToolBar -> " + getSimpleName() + " " + toolbarDeclaration.toString());
        }

        mToolBarManager = ToolBarManager.newInstance((AppCompatActivity) getActivity(),
                getSimpleName(),
                toolbarDeclaration.getToolBarId(),
                toolbarDeclaration.getToolBarShadowViewId(),
                toolbarDeclaration.getToolBarContainerViewId());

        // The navigation click listener is set only when the declaration supplies one.
        if (toolbarDeclaration.getToolbarNavigationListener() != null) {
            mToolBarManager.setToolBarNavigationClickListener(toolbarDeclaration.getToolbarNavigationListener());
        }
        // The double-toolbar layout takes its extra view ids and the first container's width from
        // the declaration.
        if (toolbarDeclaration.isDoubleToolbar()) {

            mToolBarManager.withDoubleToolbarLayout(
                    toolbarDeclaration.getDrawerToggleId(),
                    toolbarDeclaration.getFirstToolbarContainerId(),
                    toolbarDeclaration.getFirstToolbarContainerViewWidth(),
                    toolbarDeclaration.getFirstToolbarMenuContainerId(),
                    toolbarDeclaration.getFirstToolbarTitleTextViewId(),
                    toolbarDeclaration.getSecondToolbarTitleTextViewId(),
                    toolbarDeclaration.getSecondaryIconViewId(),
                    toolbarDeclaration.getToolbarsSeparatorViewId()
            );
        }
        // A bottom view layout id of -1 means no custom view under the toolbar; otherwise the
        // declaration's container id and initial visibility are used.
        if (toolbarDeclaration.getToolBarBottomViewLayoutId() != -1) {
            mToolBarManager.withCustomBottomView(toolbarDeclaration.getToolBarBottomViewLayoutId(),
                    toolbarDeclaration.getToolBarBottomViewContainerId(),
                    toolbarDeclaration.isToolBarBottomViewVisibleAtInit());
        }
    }

    /**
     * Binds the toolbar to the new view, then shares a drawer with it: this fragment's own drawer
     * first; otherwise the parent container's drawer, but only when the fragment is not shown as a
     * dialog.
     */
    protected void initToolBar(@NonNull View view) {
        if (mToolBarManager != null) {
            if (DEBUG_TOOLBAR) {
                Log.v(TAG, "initToolBar -> " + getSimpleName());
            }

            mToolBarManager.init(view);

            if (mDrawerManager != null) {
                mToolBarManager.setDrawerManager(mDrawerManager);
            } else if (getParentDrawerManager() != null && mDialogFragmentManager == null) {
                // The parent drawer is not shared when the fragment is shown as a dialog
                mToolBarManager.setDrawerManager(getParentDrawerManager());
            }
        }
    }

    @Nullable
    private DrawerManager getParentDrawerManager() {
        Fragment parentFragment = getParentFragment();
        // Only a BaseContainerFragment parent can provide a drawer manager; any other parent, or
        // none, gives null.
        return parentFragment != null && parentFragment instanceof BaseContainerFragment ?
                ((BaseContainerFragment) parentFragment).getDrawerManager() : null;
    }

    private void configureToolBar() {
        // Configure toolbar
        if (mConfiguration != null && mConfiguration.getToolBarConfiguration() != null) {
            // Applied only when onConfigure returned a toolbar configuration.
            configureToolbar(mConfiguration.getToolBarConfiguration());
        }
    }


    @DebugLog
    public void configureToolbar(@NonNull ToolBarConfiguration configuration) {
        // With no toolbar manager of its own, the fragment hands the configuration to a
        // BaseContainerFragment parent; with any other parent it is dropped.
        if (mToolBarManager != null) {
            mToolBarManager.configure(configuration);
        } else { // Try to notify the parent fragment;
            tryConfigureParentToolbar(configuration);
        }
    }

    /**
     * Try to notify the parent fragment for toolbar configuration
     *
     * @param configuration to reapply.
     */
    private void tryConfigureParentToolbar(@NonNull ToolBarConfiguration configuration) {
        // Try to notify the parent fragment;
        if (getParentFragment() instanceof BaseContainerFragment) {
            ((BaseContainerFragment) getParentFragment()).configureToolbar(configuration);
        }
    }

    @Nullable
    protected ToolBarManager getToolBarManager() {
        // Null when the declaration had no toolbar declaration.
        return mToolBarManager;
    }

    /**
     * Initialize drawer layout
     *
     * @param view {@link View} base view of the fragment
     * @return initialized {@link DrawerManager}
     */
    protected DrawerManager initDrawer(@NonNull View view, @NonNull DrawerDeclaration drawerDeclaration) {
        if (DEBUG) Log.d(TAG, "initDrawer -> " + getSimpleName());
        // This is the only place the drawer manager is created, on request rather than from the
        // declaration. If the toolbar manager already exists it is linked here; if the drawer is
        // created before initToolBar runs, initToolBar makes the link instead.
        mDrawerManager = DrawerManager.newInstance((AppCompatActivity) getActivity(), this);
        mDrawerManager.init(view, drawerDeclaration);

        if (mToolBarManager != null) {
            mToolBarManager.setDrawerManager(mDrawerManager);
        }

        // Configure listener if not null
        if (mDeclaration != null && mDeclaration.getDrawerListener() != null) {
            mDrawerManager.setDrawerListener(mDeclaration.getDrawerListener());
        }

        return mDrawerManager;
    }

    private void configureDrawer() {
        // Reapply the declared drawer listener on each configuration
        if (DEBUG) Log.d(TAG, "configureDrawer");
        if (DEBUG)
            Log.d(TAG, "isDrawerManagerInitialized -> " + (mDrawerManager != null));

        // Requires the drawer to have been created through initDrawer; before that this does
        // nothing.
        if (mDrawerManager != null && mDeclaration != null && mDeclaration.getDrawerListener() != null) {
            mDrawerManager.setDrawerListener(mDeclaration.getDrawerListener());
        }
    }

    protected void configureDrawer(@NonNull DrawerConfiguration configuration) {

        if (DEBUG) Log.d(TAG, "configureDrawer -> " + getSimpleName());

        // Silently ignored when no drawer manager has been created.
        if (mDrawerManager != null) {
            mDrawerManager.configure(configuration);
        }
    }

    @Nullable
    public DrawerManager getDrawerManager() {
        return mDrawerManager;
    }

    public void selectDrawerDefaultItem() {
        // No-op without a drawer manager.
        if (mDrawerManager != null) {
            mDrawerManager.selectDefaultItem();
        }
    }

    private void createFabManager(int fabId) {
        if (DEBUG) Log.v(TAG, "createFabManager -> " + getSimpleName());
        // Obtained through FloatingActionButtonManager.get with the activity and the declared FAB
        // id; it is bound to the view later in initFab.
        mFloatingActionButtonManager = FloatingActionButtonManager
                .get(getActivity(), fabId);

    }

    private void initFab(@NonNull View view) {
        if (mFloatingActionButtonManager != null) {
            if (DEBUG) Log.v(TAG, "initFab -> " + getSimpleName());
            // Binds the FAB manager to the current root view; runs once per view through
            // initManagers.
            mFloatingActionButtonManager.init(view);
        }
    }

    private void configureFloatingActionButton() {

        if (DEBUG) Log.d(TAG, "configureFloatingActionButton -> " + (mConfiguration != null) + " " +
                (mFloatingActionButtonManager != null));

        // Applied only when onConfigure supplied a FAB configuration; the public overload then
        // does nothing without a FAB manager.
        if (mConfiguration != null && mConfiguration.getFloatingActionButtonConfiguration() != null) {

            if (DEBUG) Log.v(TAG, "configureFloatingActionButton -> " + getSimpleName());

            configureFloatingActionButton(mConfiguration.getFloatingActionButtonConfiguration());

        }
    }

    public void configureFloatingActionButton(@NonNull FABConfiguration fabConfiguration) {
        if (mFloatingActionButtonManager != null) {
            // Works only when a FAB id was declared; otherwise the configuration is ignored.
            mFloatingActionButtonManager.configure(fabConfiguration);
        }
    }

    private void configureStatusBar() {
        if (DEBUG_STATUS_BAR) Log.v(TAG, "configureStatusBar -> " + getSimpleName());

        if (mConfiguration != null && mConfiguration.getStatusBarConfiguration() != null) {
            if (DEBUG_STATUS_BAR)
                Log.v(TAG, "configureStatusBar -> event for activity " + getSimpleName());
            // The status bar belongs to the activity, so the configuration is posted as an event
            // on the activity bus rather than applied here; this path has no API-level check.
            AbstractBaseApplication.getActivityBus().post(mConfiguration.getStatusBarConfiguration());
        }
    }

    protected void configureStatusBar(@NonNull StatusBarConfiguration statusBarConfiguration) {
        if (DEBUG_STATUS_BAR) Log.v(TAG, "configureStatusBar2 -> " + getSimpleName());
        // Unlike the configure pass, this overload posts only on Lollipop and later; on older
        // devices the request is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AbstractBaseApplication.getActivityBus().post(statusBarConfiguration);
        }
    }

    /**
     * Creates the menu for the fragment from the declared menu, or clears it
     * when no menu is declared.
     *
     * @param menu     the menu instance to inflate items in
     * @param inflater the menu inflater used to inflate items
     */
    private void createMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (DEBUG) Log.v(TAG, "createMenu -> " + getSimpleName());

        // Three cases: no menu declaration clears the menu; a declaration that is not activated
        // leaves the menu untouched; an activated one rebuilds it and recolours the overflow icon
        // when a colour id other than -1 is declared.
        if (mDeclaration != null) {
            MenuDeclaration declaration = mDeclaration.getMenuDeclaration();
            if (declaration != null) {
                if (declaration.isActivated()) {
                    initMenu(menu, inflater, declaration);
                    if (declaration.getMenuItemColorId() != -1) {
                        setOverflowMenuColor(declaration.getMenuItemColorId());
                    }
                }
            } else {
                menu.clear();
            }
        }

    }

    /**
     * Initialize the menu from the declaration.
     *
     * @param menu        the menu instance to inflate items in
     * @param inflater    the menu inflater to inflate items
     * @param declaration the declaration containing menu information
     */
    private void initMenu(@NonNull Menu menu, @NonNull MenuInflater inflater, @NonNull MenuDeclaration declaration) {
        if (DEBUG) Log.v(TAG, "initMenu -> " + getSimpleName());
        // Clearing first keeps repeated onCreateOptionsMenu calls, triggered by every
        // invalidateMenu, from stacking copies of the same items.
        menu.clear();
        inflater.inflate(declaration.getMenuId(), menu);

        // Manage declared items
        if (declaration.getMenuItems() != null && declaration.getMenuItems().length > 0) {
            mMenuManager = MenuManager.newInstance(getActivity(), menu, getSimpleName());
            mMenuManager.init(declaration);
        }
    }

    private void configureMenu() {
        if (DEBUG) Log.v(TAG, "configureMenu -> " + getSimpleName());
        // Ignores the fragment configuration; it only invalidates the options menu, so
        // onCreateOptionsMenu and createMenu run again with the current declaration.
        invalidateMenu();
    }

    protected void invalidateMenu() {
        // Requires an attached activity, since it calls the activity directly.
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Configure or reconfigure menu items if the menu manager exists.
     *
     * @param configuration the configuration for the menu
     */
    public void configureMenu(@NonNull MenuConfiguration configuration) {
        // No-op until a menu with declared items has been created.
        if (mMenuManager != null) {
            mMenuManager.configure(configuration);
        }
    }

    @Nullable
    protected Menu getMenu() {
        // Both getters return null until createMenu has built a menu manager.
        return mMenuManager != null ? mMenuManager.getMenu() : null;
    }

    @Nullable
    protected List<MenuItem> getMenuItems() {
        return mMenuManager != null ? mMenuManager.getItems() : null;
    }

    /**
     * Visibility is applied to both the manager's internal items and the plain MenuItems, so a
     * view-backed item and its MenuItem stay in step.
     */
    public void setMenuVisible(boolean visible) {
        if (mMenuManager != null) {
            for (AbstractMenuItem item : mMenuManager.getInternalMenuItems()) {
                item.setVisible(visible);
            }
            for (MenuItem item : mMenuManager.getItems()) {
                item.setVisible(visible);
            }
        }
    }

    /**
     * Only flips the flag on the declaration and stores the declaration again; nothing changes on
     * screen until the menu is rebuilt, for example by invalidateMenu.
     */
    public void setMenuActivated(boolean isMenuActivated) {

        if (mDeclaration != null) {
            MenuDeclaration declaration = mDeclaration.getMenuDeclaration();
            if (declaration != null) {
                declaration.setIsActivated(isMenuActivated);
                mDeclaration.withMenu(declaration);
            }
        }
    }

    /**
     * This method sets menu overflow color.
     *
     * @param paramResId The resource ID of the color to change to.
     */
    private void setOverflowMenuColor(final int paramResId) {
        // The overflow button is found in the activity's decor view by matching its content
        // description against the accessibility_overflow string, and the first match is assumed to
        // be an ImageView. Its image is replaced with a copy of the vertical-dots drawable tinted
        // with the given colour. If nothing matches, for example before the toolbar has laid out
        // its overflow button, nothing happens.
        if (paramResId != -1) {
            final String desc = getString(R.string.accessibility_overflow);
            final ViewGroup decorView = (ViewGroup) this.getActivity().getWindow().getDecorView();
            final ArrayList<View> outViews = new ArrayList<>();
            decorView.findViewsWithText(outViews, desc,
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (!outViews.isEmpty()) {
                final ImageView overflow = (ImageView) outViews.get(0);
                overflow.setImageDrawable(DrawableUtil
                        .getDrawableColoredCopy(DrawableUtil.getDrawable(
                                this.getActivity(), R.drawable.ic_more_vert_white_24dp), Color.get(
                                this.getActivity(), paramResId)));
            }
        }
    }

    /**
     * @param animationListener the animation listener to call {@link android.view.animation.Animation.AnimationListener#onAnimationStart(Animation)}
     *                          and {@link android.view.animation.Animation.AnimationListener#onAnimationEnd(Animation)}
     */
    public void setAnimationListener(@NonNull Animation.AnimationListener animationListener) {
        // Only one listener is kept; a second call replaces the first.
        mAnimationListener = animationListener;
    }

    /**
     * Falls back to loading nextAnim when super creates nothing, for example a fade resource
     * passed in a transaction. The view uses a hardware layer only while the animation runs. With
     * no animation, or with no view yet, it returns null, so no animation plays even if one was
     * loaded.
     */
    @Override
    @Nullable
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);

        // Load the requested animation if none was created
        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }

        if (anim != null) {
            View view = getView();
            if (view != null) {

                // Captured so the view's original layer type, including a software layer forced by
                // disableHardwareLayerIfNecessary, is restored when the animation ends.
                final int layerType = view.getLayerType();

                // Use a hardware layer during the animation
                view.setLayerType(
                        View.LAYER_TYPE_HARDWARE,
                        null);
                // The fragment's own listener replaces any listener already on the loaded
                // Animation, and the external mAnimationListener is always called before the
                // subclass hooks.
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Call animation start of fragment listeners
                        if (mAnimationListener != null) {
                            mAnimationListener.onAnimationStart(animation);
                        }
                        BaseFragment.this.onAnimationStart(animation, enter);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Restore the previous layer type.
                        if (getView() != null) {
                            getView().setLayerType(layerType, null);
                        }
                        // Call animation end of fragment listeners
                        if (mAnimationListener != null) {
                            mAnimationListener.onAnimationEnd(animation);
                        }
                        BaseFragment.this.onAnimationEnd(animation, enter);
                    }
                });
                return anim;

            }
        }
        return null;
    }

    /**
     * Subclass hook; enter is true for an entering transition and false for an exit.
     */
    public void onAnimationStart(Animation animation, boolean enter) {
    }

    /**
     * Subclass hook. When shown as a dialog with animations it is also called with a null
     * animation and enter true once the dialog is shown.
     */
    public void onAnimationEnd(Animation animation, boolean enter) {
    }

    /**
     * Create a {@link ListManager} allowing to handle list view data.
     *
     * @param listViewId id of the list view to manage
     */
    private void createListManager(int listViewId) {
        // The list manager is created in onCreate with only the list view id; the ListView itself
        // is looked up in initListView once a view exists.
        mListManager = new ListManager(getActivity()).withListViewId(listViewId);
    }

    /**
     * Initialize the list manager allowing to handle list view data.
     *
     * @param view the root view of the fragment
     */
    private void initListView(@NonNull View view) {

        if (DEBUG) Log.d(TAG, "initListView -> " + getSimpleName());

        // Manage ListView data provider
        if (mListManager != null) {
            if (DEBUG)
                Log.v(TAG, "initListView, list manager initialized -> " + getSimpleName());
            // Binds to the new root view each time a view is created, after onDestroyView released
            // the previous one.
            mListManager.init(view);
        }
    }

    protected void setListAdapter(ListAdapter listAdapter) {
        // Ignored when no list view id was declared.
        if (mListManager != null) {
            mListManager.setListAdapter(listAdapter);
        }
    }

    @Nullable
    protected ListView getListView() {
        // Null without a list manager, and also whatever the manager returns before it is bound to
        // a view.
        return mListManager != null ? mListManager.getListView() : null;
    }

    /**
     * Initialize list of form objects provided by declaration.
     *
     * @param view root view of the fragment
     */
    private void initForm(@NonNull View view) {
        // The assignment in the condition refreshes mForms from the declaration on every new view,
        // then each form binds to that view.
        if (mDeclaration != null && (mForms = mDeclaration.getForms()) != null) {
            for (Form form : mForms) {
                form.init(view);
            }
        }
    }

    /**
     * Show the fragment as dialog.
     *
     * @param fragmentHost fragment that created the fragment
     */
    public void showAsDialogOnFragment(Fragment fragmentHost, String fragmentTagToShow) {

        // Only the first call creates a dialog; while one is showing, further calls are ignored
        // until dismissal clears the manager.
        if (mDialogFragmentManager == null) {

            mFragmentHost = fragmentHost;

            // Create a dialog fragment displaying a fragment
            mDialogFragmentManager = DialogFragmentManager
                    .newInstance(fragmentHost.getActivity())
                    .withDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialogFragmentManager = null;
                        }
                    })
                    .withWindowsHeight(mDialogWindowsHeight)
                    .withWindowsWidth(mDialogWindowsWidth);

            mDialogFragmentManager.show(fragmentHost, this, fragmentTagToShow);
        }
    }

    /**
     * Show the fragment as dialog.
     *
     * @param fragmentHost    fragment that created the fragment
     * @param enterAnimation  animation to display when showing the dialog
     * @param exitAnimation   animation to display when hiding the dialog
     */
    public void showAsDialogOnFragment(Fragment fragmentHost, String fragmentTagToShow, int enterAnimation, int exitAnimation) {
        // Create a dialog fragment displaying a fragment

        Log.d(TAG, "showAsDialogOnFragment -> height:" + mDialogWindowsHeight + " width:" + mDialogWindowsWidth);

        // Same single-dialog guard as the other overload; this version also passes enter and exit
        // animation resources to the dialog manager.
        if (mDialogFragmentManager == null) {

            mFragmentHost = fragmentHost;

            mDialogFragmentManager = DialogFragmentManager
                    .newInstance(fragmentHost.getActivity())
                    .withDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialogFragmentManager = null;
                        }
                    })
                    .withOnShowListener(new DialogInterface.OnShowListener() {
                        // When the dialog appears, the subclass's onAnimationEnd hook is called
                        // with a null animation and enter true, standing in for the end of the
                        // enter animation.
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Notify the end of the enter animation once the dialog is shown
                            BaseFragment.this.onAnimationEnd(null, true);
                        }
                    })
                    .withWindowsHeight(mDialogWindowsHeight)
                    .withWindowsWidth(mDialogWindowsWidth);

            mDialogFragmentManager.show(fragmentHost, this, fragmentTagToShow, enterAnimation, exitAnimation);
        }
    }

    public void dismissIfShowAsDialog() {
        // Dismisses and clears the manager directly, so state is reset even if the dismiss
        // listener has not fired yet; without a dialog it only logs an error.
        if (mDialogFragmentManager != null) {
            mDialogFragmentManager.dismiss();
            mDialogFragmentManager = null;
        } else {
            Log.e(TAG, "is not show as dialog");
        }
    }

    public boolean isShowAsDialog() {
        // True from showAsDialogOnFragment until the dialog is dismissed.
        return mDialogFragmentManager != null;
    }

    /**
     * The stored height is always updated, so it applies to a later dialog; an open dialog is
     * resized immediately.
     */
    public void setDialogWindowsHeight(int height) {
        // Keep the height and update the shown dialog
        mDialogWindowsHeight = height;

        if (mDialogFragmentManager != null) {
            mDialogFragmentManager.setWindowsHeight(height);
        }
    }

    /**
     * Return a dialog ValueAnimator allowing to change the height of a dialog
     * from a start value to an end value to be handled by the callee.
     *
     * @param height   int
     * @param duration int
     * @return {@link ValueAnimator}
     */
    @Nullable
    public ValueAnimator getDialogWindowsHeightAnimator(int height, int duration) {
        // Returns null when no dialog is shown. The animation starts from the stored height, not
        // the window's measured height: stored 400 to requested 800 over 300 ms sets 400…800 on
        // each frame. The stored value stays 400 afterwards, and a stored WRAP_CONTENT makes the
        // animation start from that constant's value.
        ValueAnimator animator = null;
        if (mDialogFragmentManager != null) {
            animator = ValueAnimator.ofInt(mDialogWindowsHeight, height);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mDialogFragmentManager != null) {
                        mDialogFragmentManager.setWindowsHeight((Integer) animation.getAnimatedValue());
                    }
                }
            });
            animator.setDuration(duration);
        }
        return animator;
    }

    /**
     * Same pattern as the height: remember the value, and resize an open dialog at once.
     */
    public void setDialogWindowsWidth(int width) {
        // Keep the width and update the shown dialog
        mDialogWindowsWidth = width;

        if (mDialogFragmentManager != null) {
            mDialogFragmentManager.setWindowsWidth(width);
        }
    }

    /**
     * Both values are stored, then an open dialog is resized in a single call.
     */
    public void setDialogWindowsSize(int width, int height) {
        // Keep the size and update the shown dialog
        mDialogWindowsWidth = width;
        mDialogWindowsHeight = height;

        if (mDialogFragmentManager != null) {
            mDialogFragmentManager.setWindowsSize(width, height);
        }
    }

    /**
     * Set the current orientation of the screen if specified.
     */
    protected void setScreenOrientation(@NonNull Device.Screen.Orientation orientation) {
        // Lets subclasses change the lock after onCreate; the next configure pass applies the
        // declared orientation again.
        applyScreenOrientation(orientation);
    }

    /**
     * Apply current orientation.
     */
    private void applyScreenOrientation(@NonNull Device.Screen.Orientation orientation) {
        // PORTRAIT or LANDSCAPE locks the activity to that orientation and UNSPECIFIED releases
        // the lock; any other value leaves the activity as it is.
        if (DEBUG) Log.d(TAG, "applyScreenOrientation -> " + orientation);

        // Apply current orientation of the activity if necessary
        if (orientation.equals(Device.Screen.Orientation.PORTRAIT) || orientation.equals(Device.Screen.Orientation.LANDSCAPE)) {
            Device.Screen.Orientation.block(getActivity(), orientation);
        } else if (orientation.equals(Device.Screen.Orientation.UNSPECIFIED)) {
            Device.Screen.Orientation.unblock(getActivity());
        }
    }

    protected Device.Screen.Orientation getCurrentOrientation() {
        // Without an attached activity the method logs and returns UNSPECIFIED, so onInit and
        // onConfigure still receive a non-null orientation.
        Device.Screen.Orientation orientation = Device.Screen.Orientation.UNSPECIFIED;
        Context context = getActivity();
        if (context != null) {
            orientation = Device.Screen.Orientation.getCurrent(context);
        } else {
            Log.e(TAG, "Unable to determine orientation -> Context is null");
        }
        return orientation;
    }

    /**
     * Returns PermissionManager's result with the activity as context; the declaration path treats
     * false as all permissions granted. Subclasses may override to request differently.
     */
    protected boolean requestPermissions(String[] permissions, int requestCode, PermissionManager.PermissionListener listener) {
        // Usual Request using the activity
        return PermissionManager.getInstance().
                requestPermissionsWithContext(getActivity(), permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (DEBUG_PERMISSIONS)
            Log.d(TAG, "Fragment forward onRequestPermissionsResult to singleton PermissionManager");
        // Results are forwarded to the PermissionManager singleton, which matches them by request
        // code to the listener given with the request.
        PermissionManager.getInstance()
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Pops the parent container's back stack only when the parent is a BaseContainerFragment;
     * otherwise it does nothing.
     */
    public void popParentBackStack() {
        if (DEBUG) Log.d(TAG, "popParentStack -> " + getSimpleName());

        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof BaseContainerFragment) {
            ((BaseContainerFragment) fragment).popBackStack(true);
        }
    }

    /**
     * Check if the fragment is on top of the stack to handle callback for example. It means
     * that if the user open another fragment on top of this one, it will return false.
     */
    protected boolean isOnTopOfTheParentStack() {
        // The parent container's back stack takes precedence; only a fragment with no parent
        // fragment is checked against a BaseActivity's back stack. Both compare this fragment's
        // tag, so an untagged fragment cannot match, and any other host gives false.
        boolean isOnTop = false;

        if (getParentFragment() != null && getParentFragment() instanceof BaseContainerFragment) {

            isOnTop = ((BaseContainerFragment) getParentFragment()).isTopBackStackEntryFragment(getTag());

            if (DEBUG) Log.v(TAG, "--- isOnTopOfTheParentStack for the current fragment: " + getSimpleName() + " " + isOnTop);

        } else if (getActivity() instanceof BaseActivity) {

            isOnTop = ((BaseActivity) getActivity()).isTopBackStackEntryFragment(getTag());

        }

        return isOnTop;
    }

    protected int getColor(int colorId) {
        // The colour id is resolved through Color.get with getContext, so the fragment must be
        // attached.
        return Color.get(getContext(), colorId);
    }

    protected Drawable getDrawable(int drawableId) {
        return DrawableUtil.getDrawable(getContext(), drawableId);
    }

    protected Drawable getDrawable(int drawableId, int colorId) {
        // The drawable id is resolved, then DrawableUtil returns a copy tinted with the resolved
        // colour.
        return DrawableUtil.getDrawableColoredCopy(getDrawable(drawableId), getColor(colorId));
    }

    @NonNull
    protected String getSimpleName() {
        // Runtime class name of the subclass, used in logs and as the name passed to the toolbar
        // and menu managers.
        return getClass().getSimpleName();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // With a parent fragment, the request goes to the parent, and a BaseFragment parent
        // forwards it again. The outermost fragment therefore starts the activity and receives the
        // result, not this child.
        if(getParentFragment() != null){
            getParentFragment().startActivityForResult(intent, requestCode);
        }
        else {
            super.startActivityForResult(intent, requestCode);
        }
    }
}
