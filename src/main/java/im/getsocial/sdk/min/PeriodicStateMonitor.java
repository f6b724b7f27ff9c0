/*
 * Polls a ConnectivitySource once per second on one background thread and tells registered
 * listeners when the polled boolean changes. Polling begins only after start; calling start again
 * restarts it, and stop ends it. Listeners are called on the polling thread, outside the listener
 * lock.
 */
package im.getsocial.sdk.min;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicStateMonitor {

    public interface StateListener {

        void onStateChanged(boolean state);
    }

    private static final long CHECK_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * A lock guarding the start and stop of the polling executor.
     */
    private final Object lock = new Object();

    private final ArrayList<StateListener> listeners = new ArrayList<>();
    /**
     * Guarded by lock, and null whenever polling is stopped.
     */
    private ScheduledExecutorService executor = null;

    private final ConnectivitySource connectivity;
    /**
     * Starts as false, so the first poll notifies listeners only if the source reports true.
     */
    private volatile boolean lastState;

    @Injected
    protected PeriodicStateMonitor(ConnectivitySource connectivitySource) {
        connectivity = connectivitySource;
    }

    public final void start() {
        synchronized (lock) {
            // Stopping first makes a repeated start replace the old executor instead of leaving it
            // running. Java locks are reentrant, so the nested synchronized block in stop does not
            // block.
            stop();
            executor = Executors.newScheduledThreadPool(1);
            executor.scheduleAtFixedRate(new MonitorTask(), 0, CHECK_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    public final void stop() {
        synchronized (lock) {
            if (executor != null) {
                // shutdown lets a run already in progress finish but schedules no further runs.
                executor.shutdown();
                executor = null;
            }
        }
    }

    public final void addListener(StateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public final void removeListener(StateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private final class MonitorTask implements Runnable {

        @Override
        public final void run() {
            try {

                try {
                    // Notify listeners only when the polled state differs from the last one seen
                    boolean state = connectivity.getState();
                    if (lastState != state) {
                        lastState = state;
                        ArrayList<StateListener> snapshot;
                        synchronized (listeners) {
                            // The copy lets a callback add or remove listeners without a
                            // ConcurrentModificationException, and no lock is held while callbacks
                            // run.
                            snapshot = new ArrayList<>(listeners);
                        }
                        for (StateListener listener : snapshot) {
                            listener.onStateChanged(lastState);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
