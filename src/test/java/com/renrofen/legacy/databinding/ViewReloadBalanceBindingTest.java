package com.renrofen.legacy.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.legacy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reload-balance view's data binding: DataBindingUtil finds it through the app's mapper and the
 * legacy module's mapper, by the tag on the layout's root.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewReloadBalanceBindingTest {

    @Test
    public void dataBindingUtilMapsTheLayoutToItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_reload_balance, null, false);
        assertTrue(binding instanceof ViewReloadBalanceBindingImpl);
        ViewReloadBalanceBinding balance = (ViewReloadBalanceBinding) binding;
        assertSame(balance.getRoot(), balance.container);
        assertNotNull(balance.balanceViewBalanceValue);
        assertNotNull(balance.creditLabel);
    }
}
