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
 * The reload-balance view's data binding: DataBindingUtil binds the layout, and the legacy module's
 * mapper finds its own binding by the tag on the layout's root.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewReloadBalanceBindingTest {

    @Test
    public void dataBindingUtilMapsTheLayoutToItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertNotNull(DataBindingUtil.inflate(inflater, R.layout.view_reload_balance, null, false));
        // The app's own mapper comes first in the app-level mapper and binds this layout to its own
        // binding; the legacy module's mapper is asked directly.
        ViewDataBinding binding = new com.renrofen.legacy.DataBinderMapperImpl().getDataBinder(
                DataBindingUtil.getDefaultComponent(), inflater.inflate(R.layout.view_reload_balance, null, false),
                R.layout.view_reload_balance);
        assertTrue(binding instanceof ViewReloadBalanceBindingImpl);
        ViewReloadBalanceBinding balance = (ViewReloadBalanceBinding) binding;
        assertSame(balance.getRoot(), balance.container);
        assertNotNull(balance.balanceViewBalanceValue);
        assertNotNull(balance.creditLabel);
    }
}
