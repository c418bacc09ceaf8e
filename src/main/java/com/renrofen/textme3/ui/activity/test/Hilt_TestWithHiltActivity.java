package com.renrofen.textme3.ui.activity.test;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base that Hilt generates for TestWithHiltActivity, written by hand like Hilt_TextMe. The
 * activity has no injected fields; the fragments it hosts are filled from the app's graph (Hilt_TextMe
 * hands its injector to them).
 */
public abstract class Hilt_TestWithHiltActivity extends AppCompatActivity {
}
