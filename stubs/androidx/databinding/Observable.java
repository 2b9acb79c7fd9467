// Stand-in for the androidx databinding runtime (not served): an object whose properties can be
// watched; a binding (or anyone else) adds a callback and hears each change.
package androidx.databinding;

public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId: the changed property's BR id, 0 (BR._all) for the whole object. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
