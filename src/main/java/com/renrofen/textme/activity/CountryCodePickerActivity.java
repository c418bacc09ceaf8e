/*
 * Shows a country code picker, sized as a centred dialog on tablets. It returns the chosen
 * CountryInfo2 to the caller as the "result" extra with RESULT_OK.
 */
package com.renrofen.textme.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import com.renrofen.textme.R;

import unnamed.AppManager;
import unnamed.ContactListener;
import unnamed.CountryInfo2;

public class CountryCodePickerActivity  extends ModalActivity implements ContactListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (AppManager.isTablet(this)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // This is a 50dp margin per side, in pixels. On a 1200x1920 screen at density 2 it is
            // 100px, which leaves 1000x1720, so size is 1000 and portrait gets 1000x1300.
            int marginInPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            width = width - (2 * marginInPx);
            height = height - (2 * marginInPx);

            int size = Math.min(width, height);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                super.onCreateWithSize(savedInstanceState, size, (int)( 1.3 * size));
            } else {
                super.onCreateWithSize(savedInstanceState, size, size);
            }

        } else {
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.simple_fragment_activity_take2);

    }

    @Override
    public void  onResume() {
        super.onResume();

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.characteristic_country_code);

    }


    /**
     * Invoked when a country is chosen. The activity finishes right after setting the result, so
     * the caller's onActivityResult receives it.
     */
    @Override
    public void onContactReady(CountryInfo2 countryInfo) {
        Log.d(getClass().getName(), countryInfo.toString());
        Intent result = new Intent();
        result.putExtra("result", countryInfo);
        setResult(Activity.RESULT_OK, result);

        this.finish();
    }


}
