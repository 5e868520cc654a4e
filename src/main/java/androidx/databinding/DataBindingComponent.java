package androidx.databinding;

/**
 * The data binding component the data binding compiler generates for the app. The app's layouts bind
 * through static binding adapters only, so it has no adapter getters.
 */
public interface DataBindingComponent {
}
