package com.renrofen.android.sdk.widget.social;

/**
 * Class representing a social button.
 */

public class SocialButton {

}
