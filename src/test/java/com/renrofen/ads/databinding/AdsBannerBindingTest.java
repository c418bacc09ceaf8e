/*
 * Inflates the banner binding into a bare FrameLayout under Robolectric's application. It then
 * checks where the root landed and that btnText and removeAdsBtn were bound.
 */
package com.renrofen.ads.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad banner's view binding: it inflates its layout into a parent and finds its views. */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerBindingTest {

    @Test
    public void inflatesTheBannerIntoItsParent() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // With attachToParent true the root is added to parent, so its getParent() is parent
        // itself rather than null.
        AdsBannerBinding binding = AdsBannerBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), parent, true);
        assertSame(parent, binding.getRoot().getParent());
        assertNotNull(binding.btnText);
        assertNotNull(binding.removeAdsBtn);
    }
}
