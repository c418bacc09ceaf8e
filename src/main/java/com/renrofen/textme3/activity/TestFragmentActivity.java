/*
 * Test-only host activity whose whole content is an empty FrameLayout with id test_content_frame,
 * which gives tests a container they can place fragments in.
 */
package com.renrofen.textme3.activity;

import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.renrofen.textme3.R;

import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.TESTS)
public final class TestFragmentActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentFrame();
    }

    private final void createContentFrame() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setId(R.id.test_content_frame);
        setContentView(frameLayout);
    }
}
