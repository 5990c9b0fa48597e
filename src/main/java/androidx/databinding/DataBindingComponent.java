package androidx.databinding;

/**
 * The binding component the layout bindings take. This app's layouts use no binding adapter
 * instances, so it holds none.
 */
public interface DataBindingComponent {
}
