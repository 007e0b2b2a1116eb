package android.databinding;

/**
 * Supplies instance binding adapters to the generated bindings. Every @BindingAdapter of this app
 * is static, so it has no getters.
 */
public interface DataBindingComponent {
}
