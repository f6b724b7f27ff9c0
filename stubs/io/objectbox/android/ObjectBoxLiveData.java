// Stand-in for io.objectbox.android.ObjectBoxLiveData of objectbox-android before its AndroidX move,
// which is not served here: the served objectbox-android 2.8.0 builds it on androidx.lifecycle, while
// this app observes it with android.arch.lifecycle (Observer, ProcessLifecycleOwner). Same name and
// constructor; it extends android.arch.lifecycle.LiveData and keeps the query's results as its value.
package io.objectbox.android;

import android.arch.lifecycle.LiveData;

import java.util.List;

import io.objectbox.query.Query;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscription;

/**
 * A LiveData holding the current results of an ObjectBox query. While it has active observers it
 * is subscribed to the query, so every change to the query's box posts the new result list.
 */
public class ObjectBoxLiveData<T> extends LiveData<List<T>> {
    private final Query<T> query;
    private DataSubscription subscription;

    private final DataObserver<List<T>> listener = new DataObserver<List<T>>() {
        @Override
        public void onData(List<T> data) {
            postValue(data);
        }
    };

    public ObjectBoxLiveData(Query<T> query) {
        this.query = query;
    }

    @Override
    protected void onActive() {
        // The subscription delivers the current results first, then each change.
        if (subscription == null) {
            subscription = query.subscribe().observer(listener);
        }
    }

    @Override
    protected void onInactive() {
        if (!hasObservers() && subscription != null) {
            subscription.cancel();
            subscription = null;
        }
    }
}
