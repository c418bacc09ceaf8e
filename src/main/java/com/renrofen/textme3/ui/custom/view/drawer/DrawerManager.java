/*
 * Runs the navigation drawer for one activity, either as a standard DrawerLayout with a
 * NavigationView or as a MiniDrawerLayout pane whose content container's left margin is animated.
 * Callers create it with newInstance, then call init to find the views from a DrawerDeclaration,
 * fill the menu and attach listeners; configure and the setDrawerState overloads then open, close,
 * lock or unlock it. Every drawer event passes through one internal listener (or the pane listener
 * for the mini drawer) that fans out to a one-shot state listener, the DrawerListener from
 * setDrawerListener, extra registered listeners and the ActionBarDrawerToggle. The toggle is only
 * built in init if setToolbar came first; otherwise setDrawerToggle must run before the
 * setDrawerState overloads, which use it unguarded.
 */
package com.renrofen.textme3.ui.custom.view.drawer;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.material.navigation.NavigationView;
import com.renrofen.freetone.R;
import com.renrofen.settings.model.response.user.SettingsResponse;
import com.renrofen.textme3.TextMe;
import com.renrofen.android.sdk.base.feature.drawer.DrawerListener;
import com.renrofen.android.sdk.navigation.request.DrawerConfiguration;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.textme3.ui.custom.view.MiniDrawerLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerManager {
	
	/**
	 * Tag for the error logged by init when a mini drawer id is declared but its layout is not
	 * found.
	 */
	public static final String TAG = "DrawerManager";
	
	/**
	 * A declaration whose drawer layout id equals this means no drawer: init then skips all drawer
	 * setup. setDrawerState also treats it as "no indicator to set".
	 */
	public static final int NO_DRAWER = 0;
	
	public static final boolean DEBUG = false;

	/**
	 * Simple class name of the object passed to newInstance.
	 */
	private String mOwner = "NONE";
	
	private AppCompatActivity mActivity = null;

	private DrawerLayout mDrawerLayout = null;

	private MiniDrawerLayout mMiniDrawerLayout = null;

	private DrawerHeader mDrawerHeader = null;

	private ActionBarDrawerToggle mDrawerToggle;

	private NavigationView mNavigationView;

	private DrawerListener mListener;

	/**
	 * Set by init once a real drawer layout id is declared; gates toggle forwarding and the custom
	 * home button.
	 */
	private boolean mIsUsingADrawer = false;

	/**
	 * Last enabled flag from setDrawerState; the custom home button toggles the drawer when true
	 * and goes back when false.
	 */
	private boolean mIsEnabled = false;

	/**
	 * The only checked menu item; every path that checks a new item unchecks this one first.
	 */
	private MenuItem mCurrentCheckedMenuItem = null;

	/**
	 * Built by setDrawerToggle when there is no custom home button; setDrawerState reattaches it
	 * when disabling, so the toolbar icon acts as back.
	 */
	private View.OnClickListener mToolBarNavigationClickListener = null;

	/**
	 * Either it is a regular drawer, either a miniDrawer
	 */
	private boolean mIsAMiniDrawer = false;

	/**
	 * Content view whose left margin reveals or hides the mini drawer strip; its layout params
	 * must be SlidingPaneLayout.LayoutParams.
	 */
	private View mContentContainer = null;

	/**
	 * Needed for the mini drawer, to spread the content animation
	 */
	private int mOriginalMargin = -1;

	/**
	 * One-shot listener set by closeDrawer(listener): fired on the next open or close and then
	 * cleared.
	 */
	private DrawerLayout.DrawerListener mDrawerStateListener = null;

	/**
	 * Created empty by newInstance, so add and remove work from the start.
	 */
	private List<DrawerLayout.DrawerListener> mDrawerListeners = null;

	/**
	 * The only listener init adds to the DrawerLayout. Each event goes to the one-shot listener
	 * (open and close only), mListener, the extra listeners, then the toggle; setDrawerToggle
	 * never adds the toggle to the layout, so this forwarding is what updates its icon.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
			if (mListener != null) {
				mListener.onDrawerSlide(drawerView, slideOffset);
			}

			// Notify listeners
			if (mDrawerListeners != null) {
				for (DrawerLayout.DrawerListener listener : mDrawerListeners) {
					listener.onDrawerSlide(drawerView, slideOffset);
				}
			}

			if (mDrawerToggle != null) {
				mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
			}

		}

		@Override
		public void onDrawerOpened(View drawerView) {

			if (mDrawerStateListener != null) {
				mDrawerStateListener.onDrawerOpened(drawerView);
				// Cleared right after firing so a later open or close does not call it again.
				mDrawerStateListener = null;
			}

			if (mListener != null) {
				mListener.onDrawerOpened(drawerView);
			}

			// Notify listeners
			if (mDrawerListeners != null) {
				for (DrawerLayout.DrawerListener listener : mDrawerListeners) {
					listener.onDrawerOpened(drawerView);
				}
			}

			if (mDrawerToggle != null) {
				mDrawerToggle.onDrawerOpened(drawerView);
			}
		}

		@Override
		public void onDrawerClosed(View drawerView) {

			if (mDrawerStateListener != null) {
				mDrawerStateListener.onDrawerClosed(drawerView);
				mDrawerStateListener = null;
			}

			if (mListener != null) {
				mListener.onDrawerClosed(drawerView);
			}

			// Notify listeners
			if (mDrawerListeners != null) {
				for (DrawerLayout.DrawerListener listener : mDrawerListeners) {
					listener.onDrawerClosed(drawerView);
				}
			}

			if (mDrawerToggle != null) {
				mDrawerToggle.onDrawerClosed(drawerView);
			}
		}

		@Override
		public void onDrawerStateChanged(int newState) {
			// Close the keyboard while the drawer is dragged or settling
			if(newState == DrawerLayout.STATE_DRAGGING || newState == DrawerLayout.STATE_SETTLING) {

				// Posted as soon as the drawer starts moving, by drag or by settling; the idle
				// state posts nothing.
				KeyboardConfiguration config = new KeyboardConfiguration(mActivity).withKeyboardClosed();
				TextMe.getBus().post(config);

			}

			if (mListener != null) {
				mListener.onDrawerStateChanged(newState);
			}

			// Notify listeners
			if (mDrawerListeners != null) {
				for (DrawerLayout.DrawerListener listener : mDrawerListeners) {
					listener.onDrawerStateChanged(newState);
				}
			}

			if (mDrawerToggle != null) {
				mDrawerToggle.onDrawerStateChanged(newState);
			}
		}
	};

	/**
	 * Menu item id to check from the declaration; -1 makes selectDefaultItem do nothing.
	 */
	private int mDefaultSelectedItem = -1;

	/**
	 * Used only for the mini drawer: pane events reach the header, the one-shot listener and
	 * mListener, but not the extra listeners or the toggle, and there is no keyboard closing.
	 */
	private SlidingPaneLayout.PanelSlideListener mPanelSlideListener = new SlidingPaneLayout.PanelSlideListener() {
		@Override
		public void onPanelSlide(View panel, float slideOffset) {

			if(mDrawerHeader != null) {
				// SlidingPaneLayout reports 0 for closed and 1 for open, so the header can follow
				// the pane.
				mDrawerHeader.setProgress(slideOffset);
			}

			if(mDrawerStateListener != null) {
				mDrawerStateListener.onDrawerSlide(panel, slideOffset);
			}

			if (mListener != null) {
				mListener.onDrawerSlide(panel, slideOffset);
			}
		}

		@Override
		public void onPanelOpened(View panel) {
			if(mDrawerStateListener != null) {
				mDrawerStateListener.onDrawerOpened(panel);
				mDrawerStateListener = null;
			}

			if (mListener != null) {
				mListener.onDrawerOpened(panel);
			}
		}

		@Override
		public void onPanelClosed(View panel) {

			if(mDrawerStateListener != null) {
				mDrawerStateListener.onDrawerClosed(panel);
				mDrawerStateListener = null;
			}

			if (mListener != null) {
				mListener.onDrawerClosed(panel);
			}
		}
	};
	
	/**
	 * A new item picked while the drawer is open is reported only after the close finishes,
	 * through the one-shot listener; picking the checked item again just closes the drawer.
	 * Returning true lets the NavigationView show the item as selected.
	 */
	private NavigationView.OnNavigationItemSelectedListener mNavigationItemSelectedListener = new NavigationView.OnNavigationItemSelectedListener() {
		@Override
		public boolean onNavigationItemSelected(final MenuItem menuItem) {

			if(menuItem != mCurrentCheckedMenuItem) {

				if(isDrawerOpen()) {
					closeDrawer(new DrawerLayout.SimpleDrawerListener() {
						@Override
						public void onDrawerClosed(View drawerView) {
							notifyItemSelected(menuItem);
						}
					});
				} else {
					notifyItemSelected(menuItem);
				}

			} else {
				closeDrawer();
			}

			return true;
		}
	};


	private DrawerManager() {

	}

	/**
	 * Builds a 300 ms animator of the content's left margin between 0 and the original margin.
	 * With an original margin of 72, showDrawer true runs 0→72 and false runs 72→0. It returns
	 * null without a content container, and callers start it at once.
	 */
	private ValueAnimator getMiniDrawerAnimator(final boolean showDrawer) {

		// The first call records the current margin as the original, so the strip must be fully
		// shown at that moment; -1 is never restored afterwards.
		if(mOriginalMargin == -1) {

			// Init originalMargin
			mOriginalMargin = ((SlidingPaneLayout.LayoutParams) mContentContainer.getLayoutParams()).leftMargin;

		}

		ValueAnimator animator = null;

		if(mContentContainer != null) {
			animator = ValueAnimator.ofInt(showDrawer? 0 : mOriginalMargin, showDrawer? mOriginalMargin :  0);

			
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					
					ViewGroup.MarginLayoutParams layoutParams = (SlidingPaneLayout.LayoutParams) mContentContainer.getLayoutParams();
					layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
					
					// The params are reapplied each frame so the new margin triggers a layout
					// pass.
					mContentContainer.setLayoutParams(layoutParams);

				}
			});

			animator.setDuration(300);
		}

		return animator;
	}

	/**
	 * Moves the check mark to the chosen item, then tells mListener so it can act on the click.
	 */
	private void notifyItemSelected(MenuItem menuItem) {

		if(mCurrentCheckedMenuItem != null) {
			mCurrentCheckedMenuItem.setChecked(false);
		}
		mCurrentCheckedMenuItem = menuItem;
		mCurrentCheckedMenuItem.setChecked(true);

		if (mListener != null) {
			mListener.onDrawerItemClicked(menuItem);
		}
	}

	private void toggleDrawerState(final boolean locked) {
		if(mMiniDrawerLayout != null) {
			mMiniDrawerLayout.setLocked(locked);
		}
	}

	/**
	 * Rebuilds the menu from the declared items: each gets its item id, its order as menu order,
	 * its title string and its icon, and is made checkable.
	 */
	private void inflateDrawerItems(final List<DrawerItem> items, final SettingsResponse settingsResponse) {

		// Clear menu first
		if(mNavigationView.getMenu() != null) {
			mNavigationView.getMenu().clear();
		}

		int maxItemId = 0;
		for (final DrawerItem item: items) {

			if (item.getOrder() > maxItemId) {
				maxItemId = item.getOrder();
			}
			mNavigationView.getMenu().add(0, item.getItemId(), item.getOrder(), mActivity.getString(item.getTitleId())).setCheckable(true).setIcon(item.getIconId());

			// Set promo badge only on the "My promo" menu item
			if (item.getItemId() == 113 && settingsResponse != null) {

				if (settingsResponse.hasPromo()) {

					// The badge is set in a later main-thread message and chosen by promo type:
					// "50%" and "x2" get their own layouts, any other type gets none. The entry is
					// found by its position in the list, so list position and menu position must
					// agree.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {

							if ( settingsResponse.getPromo().getType().equals("50%") ) {
								mNavigationView.getMenu().getItem(items.indexOf(item)).setActionView(R.layout.my_promo_drawer_badge_50_percent);
							}  else if ( settingsResponse.getPromo().getType().equals("x2") ) {
								mNavigationView.getMenu().getItem(items.indexOf(item)).setActionView(R.layout.my_promo_drawer_badge_double);
							};

						}
					});

				}


			}
		}

    }

	/**
	 * The only way to construct a manager; the object argument is read only for its class name.
	 */
	public static DrawerManager newInstance(AppCompatActivity activity, Object object) {
		DrawerManager manager = new DrawerManager();
		manager.mDrawerListeners = new ArrayList<>();
		manager.mActivity = activity;
		manager.mOwner = object.getClass().getSimpleName();

		return manager;
	}

	public void addDrawerStateListener(DrawerLayout.DrawerListener drawerListener) {
		if(mDrawerListeners != null) {
			mDrawerListeners.add(drawerListener);
		}
	}

	/**
	 * For the mini drawer the pane is closed only when open; otherwise the NavigationView drawer
	 * is asked to close.
	 */
	public void closeDrawer() {

		if(mMiniDrawerLayout != null) {
			if(mMiniDrawerLayout.isOpen()) {
				mMiniDrawerLayout.closePane();
			}
		} else {
			mDrawerLayout.closeDrawer(mNavigationView);
		}
	}

	/**
	 * Configure the drawer based on the current configuration
	 * @param configuration
	 */
	public void configure(DrawerConfiguration configuration) {

		// Must close
		if(configuration.isRequestingToCloseDrawer()) {
			// A close request wins over an open request when both are set, and likewise lock wins
			// over unlock below.
			closeDrawer();
		} else if(configuration.isRequestingToOpenDrawer()) { // Must open
			openDrawer();
		}

		// Must lock
		if(configuration.isRequestingLockDrawer()) {
			if(mMiniDrawerLayout != null) {
				// Locking the mini drawer slides the content margin to 0 to hide the strip;
				// unlocking slides it back to the original margin.
				getMiniDrawerAnimator(false).start();
				mMiniDrawerLayout.setLocked(true);
			} else {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		} else if(configuration.isRequestingUnlockDrawer()) { // Must unlock
			if(mMiniDrawerLayout != null) {
				getMiniDrawerAnimator(true).start();
				mMiniDrawerLayout.setLocked(false);
			} else {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
		}
		if(mDrawerToggle != null) {
			mDrawerToggle.syncState();
		}
	}
	
	/**
	 * With a null root the views are looked up in the activity, and the header directly by id;
	 * with a root the header is searched in the NavigationView's first header view, and only this
	 * path sets up a mini drawer.
	 */
	public void init(final View root, final DrawerDeclaration declaration, SettingsResponse settingsResponse) {

		int rootId = declaration.getDrawerLayoutId();
		if(rootId != NO_DRAWER) {
			mIsUsingADrawer = true;

			if(root != null) {
				mDrawerLayout = (DrawerLayout) root.findViewById(rootId);
				mNavigationView = (NavigationView) root.findViewById(declaration.getNavigationViewId());

				// -1 means no header is declared.
				if (declaration.getDrawerHeaderId() != -1) {
					mDrawerHeader = (DrawerHeader)mNavigationView.getHeaderView(0).findViewById(declaration.getDrawerHeaderId());
					if(mDrawerHeader != null) {
						mDrawerHeader.setUser(declaration.getUser(), null);
					}
				}

				// Mini Drawer
				if(declaration.getMiniDrawerLayoutId() != -1) {
					mIsAMiniDrawer = true;

					mMiniDrawerLayout = (MiniDrawerLayout) root.findViewById(declaration.getMiniDrawerLayoutId());
					mContentContainer = root.findViewById(declaration.getContentContainerId());

					// Init
					if(mMiniDrawerLayout != null) {
						mMiniDrawerLayout.setPanelSlideListener(mPanelSlideListener);
					} else {
						Log.e(TAG, "No miniDrawer layout but despite an Id in the declaration wth !!!");
					}
				}

			} else {
				mDrawerLayout = (DrawerLayout) mActivity.findViewById(rootId);
				mNavigationView = (NavigationView) mActivity.findViewById(declaration.getNavigationViewId());


				if (declaration.getDrawerHeaderId() != -1) {
					mDrawerHeader = (DrawerHeader) mActivity.findViewById(declaration.getDrawerHeaderId());
					if(mDrawerHeader != null) {
						mDrawerHeader.setUser(declaration.getUser(), null);
					}
				}
			}

			if(mDrawerLayout != null) {
				mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

				mDrawerLayout.addDrawerListener(mDrawerListener);
			}

			// Bind the events
			if(mDrawerHeader != null) {
				// A header click acts like picking the declared menu item, through the same
				// selection listener; an id of 115 also posts a DrawerHeaderInfo event.
				mDrawerHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (declaration.getHeaderMenuItemId() != -1) {
							MenuItem menuItem = mNavigationView.getMenu().findItem(declaration.getHeaderMenuItemId());

							// From the header
							if (declaration.getHeaderMenuItemId() == 115) {
								TextMe.getBus().post(new DrawerHeaderInfo());
							}

							if (menuItem != null) {
								mNavigationItemSelectedListener.onNavigationItemSelected(menuItem);
							}
						}
					}
				});
			}

			if (mNavigationView != null) {
				mNavigationView.setNavigationItemSelectedListener(mNavigationItemSelectedListener);

				// Inflate the drawer items
				if(declaration.getDrawerItems() != null) {
					inflateDrawerItems(declaration.getDrawerItems(), settingsResponse);
				}

				// Pre-select the required item
				if(declaration.getPreSelectedMenuItemId() != -1) {
					// Stored so selectDefaultItem can restore this check mark later.
					mDefaultSelectedItem = declaration.getPreSelectedMenuItemId();
					selectDefaultItem();
				}
			}


			// The toggle is only created here if setToolbar was called before init.
			if(mToolbar != null) {
				setDrawerToggle(mToolbar, null);
			}
		}

		// Applied whenever a NavigationView was found, even with no drawer declared.
		if (mNavigationView != null) {
			mNavigationView.setItemBackground(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	public boolean isDrawerOpen() {
		if(mMiniDrawerLayout != null) {
			return mMiniDrawerLayout.isOpen();
		} else {
			return mDrawerLayout.isDrawerOpen(mNavigationView);
		}
	}

	/**
	 * True before any animator has run; afterwards true only when the margin equals the original,
	 * so it is false mid-animation.
	 */
	public boolean isMiniDrawerVisible() {

		// Before Init
		if(mOriginalMargin == -1) return true;

		return ((SlidingPaneLayout.LayoutParams) mContentContainer.getLayoutParams()).leftMargin == mOriginalMargin;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Pass any configuration change to the drawer toggle
		if(mIsUsingADrawer && mDrawerToggle != null) {
			mDrawerToggle.onConfigurationChanged(newConfig);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if(mIsUsingADrawer && mDrawerToggle != null) {
			return mDrawerToggle.onOptionsItemSelected(item);
		}
		return false;
	}

	public void onPostCreate() {
		if(mIsUsingADrawer && mDrawerToggle != null) {
			// Sync the toggle state after onRestoreInstanceState has occurred.
			mDrawerToggle.syncState();
		}
	}

	/**
	 * mListener hears the request before the drawer moves, even when the drawer is already open.
	 */
	public void openDrawer() {

		if(mListener != null) {
			mListener.onDrawerOpeningRequest();
		}

		if(mMiniDrawerLayout != null) {
			if(!mMiniDrawerLayout.isOpen()) {
				mMiniDrawerLayout.openPane();
			}
		} else {
			mDrawerLayout.openDrawer(mNavigationView);
		}
	}

	public void selectDefaultItem() {
		if(mDefaultSelectedItem != -1) {
			if(mCurrentCheckedMenuItem != null) {
				mCurrentCheckedMenuItem.setChecked(false);
			}
			mCurrentCheckedMenuItem = mNavigationView.getMenu().findItem(mDefaultSelectedItem);
			if(mCurrentCheckedMenuItem != null) {
				mCurrentCheckedMenuItem.setChecked(true);
			}
		}
	}

    /**
     * Unlike a menu click, mListener is not told; an unknown id leaves no item checked.
     */
    public void selectItem(int menuId) {
        if(mCurrentCheckedMenuItem != null) {
            mCurrentCheckedMenuItem.setChecked(false);
        }
        mCurrentCheckedMenuItem = mNavigationView.getMenu().findItem(menuId);
        if(mCurrentCheckedMenuItem != null) {
            mCurrentCheckedMenuItem.setChecked(true);
        }
    }

    public void setDrawerListener(DrawerListener drawerListener) {
        this.mListener = drawerListener;
    }

	/**
	 * Mini drawer: enabled without animate unlocks and slides the content back in if it is at 0;
	 * animate or disabled locks, slides the content out if it is shifted, and closes the pane.
	 * Standard drawer: disabling closes all drawers, locks them closed and, given an icon id other
	 * than NO_DRAWER, shows it with the back listener. The toggle is synced at the end either way.
	 */
	public void setDrawerState(boolean enabled, boolean animate, int homeAsUpIndicatorId) {
		mIsEnabled = enabled;

		if(mMiniDrawerLayout != null) {
			if(mIsEnabled) {

				if(!animate) {
					mMiniDrawerLayout.setLocked(false);
					if(!isFragmentDrawerShow()) {
						getMiniDrawerAnimator(true).start();
					}
				} else {
					mMiniDrawerLayout.setLocked(true);
					if(isFragmentDrawerShow()) {
						getMiniDrawerAnimator(false).start();
					}
					closeDrawer();
				}
			} else {
				mMiniDrawerLayout.setLocked(true);
				if(isFragmentDrawerShow()) {
					getMiniDrawerAnimator(false).start();
				}
				closeDrawer();
			}

		} else {

			// Indicate drawer state
			mDrawerToggle.setDrawerIndicatorEnabled(enabled);

			// Change lock mode and navigation click listener
			if (enabled) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);;
			} else {
				mDrawerLayout.closeDrawers();
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				if(homeAsUpIndicatorId != NO_DRAWER) {
					mDrawerToggle.setHomeAsUpIndicator(homeAsUpIndicatorId);
					mDrawerToggle.setToolbarNavigationClickListener(mToolBarNavigationClickListener);
				}
			}
		}

		// Sync the state
		mDrawerToggle.syncState();
	}

	/**
	 * Replaces the toggle; its open and close overrides invalidate the options menu so it is
	 * rebuilt for the new drawer state.
	 */
	public void setDrawerToggle(Toolbar toolbar, View customHomeButton) {

		mDrawerToggle = new ActionBarDrawerToggle(
				mActivity,
				mDrawerLayout,
				toolbar,
				com.renrofen.push.R.string.drawer_open,
				com.renrofen.push.R.string.drawer_close)
		{
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				mActivity.invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				mActivity.invalidateOptionsMenu();
			}
		};


		mDrawerToggle.syncState();

		if(customHomeButton != null) {
			mToolBarNavigationClickListener = null;

			// We don't want the default icon since there is a custom
			mDrawerToggle.setDrawerIndicatorEnabled(false);

			customHomeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(mIsUsingADrawer) {
						if(mIsEnabled) {
							if (isDrawerOpen()) {
								closeDrawer();
							} else {
								openDrawer();
							}
						} else if(mActivity != null) {
							mActivity.onBackPressed();
						}
					}
				}
			});
		} else {
			// The toggle uses this listener only when its drawer indicator is off, so the toolbar
			// icon then acts as back.
			mToolBarNavigationClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mActivity != null) {
						mActivity.onBackPressed();
					}
				}
			};
			mDrawerToggle.setToolbarNavigationClickListener(mToolBarNavigationClickListener);
		}
	}

	/**
	 * Checks by menu position, without unchecking the tracked item or updating it.
	 */
	public void setItemSelected(int index) {
		if(mNavigationView != null) {
			mNavigationView.getMenu().getItem(index).setChecked(true);
		}
	}

	public void setProfilePicture(String photo, String initials) {
		if(mDrawerHeader != null) {
			mDrawerHeader.setAvatar(photo, initials, false, false);
		}
	}

	/**
	 * If the drawer is already closed the listener runs right away with the NavigationView as the
	 * drawer view, so callers get the close callback without waiting for an event.
	 */
	public void closeDrawer(DrawerLayout.DrawerListener drawerStateListener) {

		// Assign
		mDrawerStateListener = drawerStateListener;

		if(this.isDrawerOpen()) {
			closeDrawer();
		} else {
			mDrawerStateListener.onDrawerClosed(mNavigationView);
			mDrawerStateListener = null;
		}
	}

	/**
	 * Same lock and animation rules as the icon-id overload, but the mini drawer also swaps the up
	 * indicator: the burger when enabled without animate, drawerIcon otherwise if given. In this
	 * overload only the standard drawer path syncs the toggle.
	 */
	public void setDrawerState(final boolean enabled, final boolean animate, Drawable drawerIcon) {

		mIsEnabled = enabled;

		if (mMiniDrawerLayout != null) {
			if (mIsEnabled) {
				if(!animate) {
					mMiniDrawerLayout.setLocked(false);
					if(!isFragmentDrawerShow()) {
						getMiniDrawerAnimator(true).start();
					}

					mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_tm_action_burger);
				} else {
					mMiniDrawerLayout.setLocked(true);
					if (isFragmentDrawerShow()) {
						getMiniDrawerAnimator(false).start();
					}
					closeDrawer();

					if(drawerIcon != null) {
						mDrawerToggle.setHomeAsUpIndicator(drawerIcon);
					}
				}
			} else {
				mMiniDrawerLayout.setLocked(true);
				if(isFragmentDrawerShow()) {
					getMiniDrawerAnimator(false).start();
				}
				closeDrawer();
				if(drawerIcon != null) {
					mDrawerToggle.setHomeAsUpIndicator(drawerIcon);
				}
			}
		} else {

			// Indicate drawer state
			mDrawerToggle.setDrawerIndicatorEnabled(enabled);

			// Change lock mode
			if (enabled) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);;
			} else {
				mDrawerLayout.closeDrawers();
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				if(drawerIcon != null) {
					mDrawerToggle.setHomeAsUpIndicator(drawerIcon);
				}

				// Re-affect the click listener
				mDrawerToggle.setToolbarNavigationClickListener(mToolBarNavigationClickListener);
			}

			// Sync the state
			mDrawerToggle.syncState();
		}
	}

	/**
	 * Whether the content is shifted to show the mini drawer
	 */
	private boolean isFragmentDrawerShow() {
		// Any non-zero margin counts as shifted, including values mid-animation.
		return (((SlidingPaneLayout.LayoutParams) mContentContainer.getLayoutParams()).leftMargin != 0);
	}

	public void deleteProfilePicture() {
		if(mDrawerHeader != null) {
			// No picture to load: the header shows its placeholder avatar.
			mDrawerHeader.setAvatar(null, null, false, false);
		}
	}

	public void setDrawerState(final boolean enabled, final boolean animate) {
		// Uses the user placeholder drawable as the icon id shown when the drawer is disabled.
		setDrawerState(enabled, animate, R.drawable.pic_placeholder_user_background);
	}

	public void lockDrawer() {
		// Acts only on the standard DrawerLayout; a mini drawer's lock is not changed here.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	public void removeDrawerStateListener(DrawerLayout.DrawerListener drawerListener) {
		if(mDrawerListeners != null) {
			mDrawerListeners.remove(drawerListener);
		}
	}

	public void setDisplayName(String displayName) {
		if(mDrawerHeader != null) {
			mDrawerHeader.setDisplayName(displayName);
		}
	}

	/**
	 * Read by init to build the drawer toggle.
	 */
	private Toolbar mToolbar;


	public void setToolbar(Toolbar toolbar) {
		mToolbar = toolbar;
	}

	public void setUsername(String username) {
		if(mDrawerHeader != null) {
			mDrawerHeader.setUsername(username);
		}
	}
}
