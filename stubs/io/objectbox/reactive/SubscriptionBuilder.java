// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox.reactive;

import java.util.function.Supplier;

import io.objectbox.BoxStore;

/**
 * Subscribes an observer to a query: it gets the current results, then new results after each
 * change to the query's box, on the store's observer thread, until cancelled.
 */
public class SubscriptionBuilder<T> {
    private final BoxStore store;
    private final Class<?> entityClass;
    private final Supplier<T> data;

    public SubscriptionBuilder(BoxStore store, Class<?> entityClass, Supplier<T> data) {
        this.store = store;
        this.entityClass = entityClass;
        this.data = data;
    }

    public DataSubscription observer(DataObserver<T> observer) {
        Subscription subscription = new Subscription(observer);
        store.addObserver(entityClass, subscription);
        return subscription;
    }

    private class Subscription implements DataSubscription, Runnable {
        private final DataObserver<T> observer;
        private volatile boolean canceled;

        Subscription(DataObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public void run() {
            if (!canceled) {
                observer.onData(data.get());
            }
        }

        @Override
        public void cancel() {
            canceled = true;
            store.removeObserver(entityClass, this);
        }
    }
}
