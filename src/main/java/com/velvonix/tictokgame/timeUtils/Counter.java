package com.velvonix.tictokgame.timeUtils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Countdown that shows the remaining time in an optional TextView once per interval and reports
 * ticks and completion to an optional listener.
 */
public class Counter extends CountDownTimer {
    private static final String TAG = Counter.class.getSimpleName();
    /**
     * Passed to the superclass when a counter is constructed, so changing it only affects counters
     * built afterwards.
     */
    private static long INTERVAL_MS = 1000;

    /**
     * Held weakly so a running countdown does not keep a discarded TextView reachable; updates are
     * skipped once it is cleared.
     */
    private final WeakReference<TextView> view;
    private final CounterFinishListener listener;
    private final long totalMillis;
    private int tickCount = 0;

    /**
     * CounterListener
     */
    public interface CounterListener extends CounterFinishListener {
        void onTick(long l);
    }

    /**
     * CounterFinishListener
     */
    public interface CounterFinishListener {
        void onFinish();
    }

    /**
     * Builder class
     */
    public static class Builder {
        private long millisInFuture;
        private TextView view;
        private CounterFinishListener listener;

        /**
         * Constructor
         *
         * @param millisInFuture -> milli sec in future
         */
        public Builder(final long millisInFuture) {
            this.millisInFuture = millisInFuture;
        }

        /**
         * Sets view
         *
         * @param view -> TextView
         * @return builder
         */
        public Builder setView(final TextView view) {
            this.view = view;
            return this;
        }

        /**
         * Sets listener
         *
         * @param listener -> callback for onFinish();
         * @return builder
         */
        public Builder setOnFinishListener(final CounterFinishListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Sets listener
         *
         * @param listener -> callback for onTick() and onFinish();
         * @return builder
         */
        public Builder setOnUpdateListener(final CounterListener listener) {
            // Writes the same field as setOnFinishListener, so whichever of the two setters is
            // called last wins.
            this.listener = listener;
            return this;
        }

        /**
         * Builds Counter object
         *
         * @return new counter instance
         */
        public Counter build() {
            // If setView was never called this wraps null, and updateDisplay then skips the text
            // update.
            final WeakReference<TextView> view = new WeakReference<>(this.view);
            return new Counter(this.millisInFuture, view, this.listener);
        }
    }

    /**
     * Constructor
     *
     * @param millisInFuture -> countdown time
     * @param view           -> view showing the remaining time
     * @param listener       -> finish listener for countdown completion
     */
    private Counter(final long millisInFuture, final WeakReference<TextView> view, final CounterFinishListener listener) {
        super(millisInFuture, INTERVAL_MS);
        this.view = view;
        this.listener = listener;
        this.totalMillis = millisInFuture;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Counts only timer ticks; the forced zero update in onFinish is not counted.
        tickCount++;
        updateDisplay(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // show 0
        updateDisplay(0);

        // complete
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    /**
     * Updates view
     *
     * @param millis -> remaining milli seconds
     */
    private void updateDisplay(final long millis) {
        final TextView textView = view.get();
        if (textView != null) {
            textView.setText(TimeUtils.convertMillisToString(millis));
        }
        // Only a CounterListener receives per-tick updates. It also gets onTick(0) from onFinish,
        // before its onFinish call.
        if (this.listener instanceof CounterListener) {
            ((CounterListener) this.listener).onTick(millis);
        }
    }

    /**
     * Returns the number of ticks delivered, not milliseconds; at the one-second interval this is
     * roughly the elapsed seconds.
     */
    public int getTotalTime() {
        return tickCount;
    }
}
