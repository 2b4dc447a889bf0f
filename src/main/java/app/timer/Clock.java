/*
 * Provides wall-clock time through one shared instance, plus a Stopwatch that measures with
 * SystemClock.elapsedRealtime, which keeps counting through sleep and ignores wall-clock changes.
 * A Stopwatch starts timing when it is built, start restarts it and clears any stop time, and
 * getElapsed measures up to the stop time if one is set or up to now otherwise.
 */
package app.timer;

import android.os.SystemClock;

public final class Clock {
    public static final Clock instance = new Clock();

    private Clock() {
    }

    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public final long elapsedSince(final long reference) {
        // Taken as an absolute value, so a reference in the future also gives a positive distance.
        return Math.abs(System.currentTimeMillis() - reference);
    }

    public final Stopwatch newStopwatch() {
        return new Stopwatch();
    }

    public static final class Stopwatch {
        private long startTime;

        private long stopTime;

        public Stopwatch() {
            // Timing starts at construction, so start need not be called first.
            this(SystemClock.elapsedRealtime());
        }

        public Stopwatch(final long startTime) {
            this.startTime = startTime;
        }

        public final long start() {
            this.startTime = SystemClock.elapsedRealtime();
            // Clearing the stop time makes getElapsed measure up to the current time again.
            this.stopTime = 0;
            return this.startTime;
        }

        public final long stop() {
            this.stopTime = SystemClock.elapsedRealtime();
            return 0;
        }

        public final long stopAndGetElapsed() {
            stop();
            return getElapsed();
        }

        /**
         * Started at 1000: stopped at 1750 gives 750, and still running at 1200 gives 200. A start
         * time of 0 returns -1.
         */
        public final long getElapsed() {
            if (this.startTime == 0) {
                return -1;
            } else {
                final long nonZeroStopTime;
                if (this.stopTime > 0) {
                    nonZeroStopTime = this.stopTime;
                } else {
                    nonZeroStopTime = SystemClock.elapsedRealtime();
                }
                return Math.abs(this.startTime - nonZeroStopTime);
            }
        }
    }
}
