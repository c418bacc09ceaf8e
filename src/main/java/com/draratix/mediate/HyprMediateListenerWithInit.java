package com.draratix.mediate;

/**
 * A listener built on top of HyprMediateListener, but also expects an init notification method.
 */
public interface HyprMediateListenerWithInit extends HyprMediateListener {
    /**
     * Signals the completion of initialization of HYPRMediate and adapters.
     */
    void hyprMediateInitializationComplete();
}
