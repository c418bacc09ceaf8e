package androidx.databinding;

/**
 * The app-level mapper that {@link DataBindingUtil} loads by this name (the data-binding compiler
 * generates it for the app). It joins the binding mappers of the app's modules; each module mapper
 * adds its own dependencies through collectDependencies. They are named, as feature mappers are,
 * so that the merged mapper loads each module that the build holds.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.renrofen.textme3.DataBinderMapperImpl");
        addMapper("com.renrofen.tml.DataBinderMapperImpl");
        addMapper("com.renrofen.legacy.DataBinderMapperImpl");
        addMapper("com.renrofen.ads.DataBinderMapperImpl");
        addMapper("com.renrofen.core.DataBinderMapperImpl");
    }
}
