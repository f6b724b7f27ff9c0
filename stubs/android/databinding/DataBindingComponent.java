// Stand-in for the data-binding runtime (com.android.databinding:library), which is not served here:
// the component interface. The checked-in bindings call only static adapters, so it declares no getters.
package android.databinding;

public interface DataBindingComponent {
}
