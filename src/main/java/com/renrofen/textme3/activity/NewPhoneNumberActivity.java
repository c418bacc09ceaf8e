/*
 * Declares an activity with nothing beyond AppCompatActivity's inherited behaviour.
 */
package com.renrofen.textme3.activity;

import android.support.v7.app.AppCompatActivity;

public class NewPhoneNumberActivity extends AppCompatActivity {
}
