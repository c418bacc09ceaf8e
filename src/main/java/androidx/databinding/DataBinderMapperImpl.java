package androidx.databinding;

/**
 * The app-level mapper that {@link DataBindingUtil} loads by this name (the data-binding compiler
 * generates it for the app). It joins the binding mappers of the app's modules; each module mapper
 * adds its own dependencies through collectDependencies. Each module is named by its package, as
 * feature modules are: the merged mapper loads the package's DataBinderMapperImpl when a layout
 * is not found among the mappers already loaded.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.renrofen.textme3");
        addMapper("com.renrofen.tml");
        addMapper("com.renrofen.legacy");
        addMapper("com.renrofen.ads");
        addMapper("com.renrofen.core");
    }
}
