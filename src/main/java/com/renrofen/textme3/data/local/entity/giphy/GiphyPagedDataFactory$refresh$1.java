/*
 * Exposes the factory's dataSource field as a bound, mutable Kotlin property reference. Its get
 * and set go through the factory's getter and setter, so the field can be read or replaced through
 * this reference object.
 */
package com.renrofen.textme3.data.local.entity.giphy;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/* Bound property reference to GiphyPagedDataFactory.dataSource. */
final class GiphyPagedDataFactory$refresh$1 extends MutablePropertyReference0Impl {

    @Override
    public Object get() {
        return ((GiphyPagedDataFactory) this.receiver).getDataSource();
    }

    @Override
    public void set(Object value) {
        ((GiphyPagedDataFactory) this.receiver).setDataSource((GiphyPagedDataSource) value);
    }

    GiphyPagedDataFactory$refresh$1(GiphyPagedDataFactory factory) {
        // Binds the reference to the given factory and names the property and its getter's JVM
        // signature.
        super(factory, GiphyPagedDataFactory.class, "dataSource", "getDataSource()Lcom/renrofen/textme3/data/local/entity/giphy/GiphyPagedDataSource;", 0);
    }
}
