package com.draratix.android.sdk;

public final class R {
	public R(){}
}
