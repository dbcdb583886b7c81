package androidx.databinding;

/**
 * The binding-adapter component that a data-binding build generates. This app declares no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
