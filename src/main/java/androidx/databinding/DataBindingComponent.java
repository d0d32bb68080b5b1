package androidx.databinding;

/**
 * The binding component of this app, which the data-binding processor generates for each app. The app declares no
 * binding adapters that need an instance, so it has no members; ViewDataBinding only keeps a reference to it.
 */
public interface DataBindingComponent {
}
