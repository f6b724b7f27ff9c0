// Stand-in for the data-binding runtime (com.android.databinding:library), which is not served here:
// a value holder that notifies its callbacks (field id 0) when set to another value.
package android.databinding;

public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
