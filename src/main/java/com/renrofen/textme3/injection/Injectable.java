package com.renrofen.textme3.injection;

/**
 * Marker interface for activities and fragments that should be injected by {@link AppInjector}
 */
public interface Injectable {
}
