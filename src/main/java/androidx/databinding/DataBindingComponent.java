package androidx.databinding;

/**
 * The component interface that a data-binding build generates; empty, as the app's binding
 * adapters are all static.
 */
public interface DataBindingComponent {
}
