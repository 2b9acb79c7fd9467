// Stand-in for the androidx databinding runtime (not served): the component type that binding
// classes take; this app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
