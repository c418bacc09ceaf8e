/*
 * Shows a ProductDetailFragment for one store product, sized as a dialog on tablets. Its arguments
 * come from a "product" extra or, failing that, from "type" and "id" segments of the launching
 * URI's path. The fragment is kept in a field and is saved to and restored from instance state
 * under one key. Results from launched activities go to InAppBillingManager first, before the
 * default handling.
 */
package com.renrofen.textme.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.MenuItem;

import com.renrofen.textme.R;

import org.linphone.mediastream.Log;

import unnamed.AppManager;
import unnamed.InAppBillingManager;
import unnamed.ProductDetailFragment;
import unnamed.ForegroundTracker;

public class TMAppStoreDetailActivity extends ModalActivity {

    private Fragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        if (AppManager.isTablet(this)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            int marginInPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            width = width - (2 * marginInPx);
            height = height - (2 * marginInPx);

            // The side is the smaller screen dimension less 50dp per side, and the portrait height
            // is 1.3 times that side.
            int size = Math.min(width, height);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                super.onCreateWithSize(savedInstanceState, size, (int)( 1.3 * size));
            } else {
                super.onCreateWithSize(savedInstanceState, size, size);
            }

        } else {
            super.onCreate(savedInstanceState);
        }


        setContentView(R.layout.simple_fragment_activity);

        Bundle args = new Bundle();

        // The product extra wins, and the URI path is parsed only when that extra is absent.
        if (this.getIntent().hasExtra("product")) {
            args.putString("product", this.getIntent().getStringExtra("product"));

        } else if (this.getIntent().getData() != null){
            String[] segments = this.getIntent().getData().getPath().split("/");

            String type = null;
            String id = null;

            boolean idNext = false;
            boolean typeNext = false;

            // Each segment becomes the value of the keyword just before it, matched
            // case-insensitively. The path "/type/sticker/id/42" splits into "", "type",
            // "sticker", "id", "42", giving type "sticker" and id "42". A later repeat of a
            // keyword overwrites the earlier value, and a keyword in the last segment leaves its
            // value unset.
            for(String segment: segments) {
                if (typeNext) {
                    type = segment;
                }

                if (idNext) {
                    id = segment;
                }

                typeNext = segment.equalsIgnoreCase("type");
                idNext = segment.equalsIgnoreCase("id");
            }

            Log.d("TMAppStoreDetailActivity", String.format("type = %s, id = %s", type, id));

            if (type != null) {
                args.putString("type", type);
            }

            if (id != null) {
                args.putString("id", id);
            }


        }

        final FragmentManager fragmentManager = getSupportFragmentManager();

        // Arguments are applied only on first creation. On recreation, the fragment stored in
        // onSaveInstanceState is fetched back under the same key.
        if (savedInstanceState == null) {
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragment = new ProductDetailFragment();
            fragment.setArguments(args);
            fragmentTransaction.replace(R.id.content_layout,
                    fragment, "tm-app-store-detail-fragment");
            fragmentTransaction.commit();
        } else {
            // Find the restored fragment
            fragment = fragmentManager.getFragment(savedInstanceState, "tm-app-store-detail-fragment");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        ForegroundTracker.setPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForegroundTracker.setPaused(false);
    }

    /**
     * handleActivityResult returns true when the billing helper consumed the result, and only
     * otherwise does the default handling run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Pass on the activity result to the helper for handling
        if (!InAppBillingManager.getInstance(this).handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Home acts as Back, and every item is reported as consumed.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stores a reference to the fragment so that onCreate can find it again after recreation.
     * putFragment requires the fragment to be attached to this activity's fragment manager.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the fragment's instance
        getSupportFragmentManager()
                .putFragment(outState, "tm-app-store-detail-fragment", fragment);
    }
}
