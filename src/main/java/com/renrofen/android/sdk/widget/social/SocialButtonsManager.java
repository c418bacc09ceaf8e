package com.renrofen.android.sdk.widget.social;

/**
 * Class managing the buttons
 */
public class SocialButtonsManager {

}
