/*
 * A TextView clock. startTimer records a monotonic start time and runs tick, which writes the
 * elapsed time and reposts itself every second until the timer is stopped or the view detached.
 */
package com.valrotia.almighty.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** Shows the time since startTimer() as mm:ss, updated every second. */
public class TimerTextView extends TextView {
    private long start;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - start) / 1000;
            // Example: after 125 seconds it shows 02:05; minutes are not capped at 59.
            setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            postDelayed(this, 1000);
        }
    };

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        // Clears any pending tick so a restart never runs two loops.
        removeCallbacks(tick);
        start = SystemClock.elapsedRealtime();
        tick.run();
    }

    public void stopTimer() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
