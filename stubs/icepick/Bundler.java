// Stand-in for Icepick (frankiesardo/icepick), which is not served here: a custom way of putting a
// value into a Bundle and reading it back.
package icepick;

import android.os.Bundle;

public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
