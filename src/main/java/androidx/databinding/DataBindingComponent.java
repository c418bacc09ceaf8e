package androidx.databinding;

/**
 * The app's binding component: the data-binding compiler generates this interface with a getter for
 * each class of instance binding adapters. The app's binding adapters are all static, so it has no
 * members; the bindings pass it through to the runtime.
 */
public interface DataBindingComponent {
}
