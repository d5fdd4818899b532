package androidx.databinding;

/**
 * The app declares no binding adapters that need a component instance.
 */
public interface DataBindingComponent {
}
