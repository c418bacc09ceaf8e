package com.lanrania.sdk.android;

public final class R {
}
