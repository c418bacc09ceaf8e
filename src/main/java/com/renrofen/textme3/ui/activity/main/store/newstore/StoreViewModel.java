/*
 * Holds the store screen's state as a ViewModel: the current user, the product map, drawer
 * visibility, an off-screen page limit, a colour set and the list of store pages. Most fields are
 * plain properties set by callers, but the page list is filled by getData on first use, either
 * from a JSON string set beforehand or from the shared user's settings. setJson must be called
 * before the first successful getData call to take effect, because a non-empty list is never
 * reloaded.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore;

import androidx.lifecycle.ViewModel;

import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class StoreViewModel extends ViewModel {

    public static final Companion Companion = new Companion();
    public static final int PRODUCT_TYPE_CREDIT = 1;
    public static final int PRODUCT_TYPE_PLAN = 2;

    private User mUser;
    /**
     * Stays null until setInAppProducts is called.
     */
    private Map<String, ? extends InAppProduct> inAppProducts;
    private boolean showDrawer;
    private int offScreenPageLimit;
    private ColorSet colorSet;
    private String json;
    /**
     * Starts as an empty list, which getData treats as not loaded yet.
     */
    private List<? extends StorePageResponse> data;

    @Inject
    public StoreViewModel() {
        super();

        // The user is read once here; if the shared user is replaced later, this keeps the old
        // reference until setMUser is called.
        User shared = User.getShared();
        this.mUser = shared != null ? shared : null;
        // Defaults: drawer shown, a limit of 2 and the default colour set.
        this.showDrawer = true;
        this.offScreenPageLimit = 2;
        ColorSet defaultColorSet = ColorSet.getDefault();
        this.colorSet = defaultColorSet;
        this.data = new ArrayList<>();
    }

    public final User getMUser() {
        return this.mUser;
    }

    public final void setMUser(User user) {
        this.mUser = user;
    }

    public final boolean getShowDrawer() {
        return this.showDrawer;
    }

    public final void setShowDrawer(boolean showDrawer) {
        this.showDrawer = showDrawer;
    }

    public final Map<String, InAppProduct> getInAppProducts() {
        // Unchecked cast from the wildcard type so callers get a concrete value type; the same map
        // instance is returned.
        return (Map<String, InAppProduct>) this.inAppProducts;
    }

    public final void setInAppProducts(Map<String, ? extends InAppProduct> map) {
        this.inAppProducts = map;
    }

    public final int getOffScreenPageLimit() {
        return this.offScreenPageLimit;
    }

    public final void setOffScreenPageLimit(int limit) {
        this.offScreenPageLimit = limit;
    }

    public final ColorSet getColorSet() {
        return this.colorSet;
    }

    public final void setColorSet(ColorSet colorSet) {
        this.colorSet = colorSet;
    }

    public final String getJson() {
        return this.json;
    }

    public final void setJson(String json) {
        this.json = json;
    }

    // Loads the pages lazily: from the json if one was set, otherwise from the user's settings.
    public final List<StorePageResponse> getData() {
        // Because an empty list counts as not loaded, a source that yields no pages is queried
        // again on every call.
        if (this.data.isEmpty()) {
            try {
                // A JSON string, when set, takes priority over the user's settings.
                if (this.json != null) {
                    List<StorePageResponse> pages = StorePageResponse.listFromJson(this.json);
                    this.data = pages;
                } else {
                    // If there is no shared user or no settings, the resulting exception is caught
                    // below.
                    SettingsResponse settings = User.getShared().getSettings();
                    List<StorePageResponse> storePageResponses = settings.getStorePageResponses();
                    this.data = storePageResponses;
                }
            } catch (Exception e) {
                // Failures are only printed; data keeps its previous empty value, so the next call
                // tries again.
                e.printStackTrace();
            }
        }
        return (List<StorePageResponse>) this.data;
    }

    public final boolean isKindle() {
        return DeviceHelper.isAmazon();
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
