/*
 * Returns, through one static call, whether a given bridge reports a click.
 */
package com.mopub.mraid;

/**
 * 实现获取信息是否点击
 *
 */
public class TBMraidBridge {

    public static boolean isBridgeClicked(MraidBridge mraidBridge) {
        return mraidBridge.isClicked();
    }
}
