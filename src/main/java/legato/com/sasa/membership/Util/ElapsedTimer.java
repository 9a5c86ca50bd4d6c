/*
 * Counts elapsed whole seconds on a lazily created shared java.util.Timer and reports each tick to
 * a listener. restart reuses the last interval and listener.
 */
package legato.com.sasa.membership.Util;

import java.util.Timer;
import java.util.TimerTask;

public class ElapsedTimer {
    public static ElapsedTimer instance;

    TickListener listener;
    Timer timer;
    int elapsed;
    int interval;

    public static ElapsedTimer getInstance() {
        if (instance == null)
            instance = new ElapsedTimer();

        return instance;
    }

    public void start(int intervalMs,TickListener _listener) {
        this.interval = intervalMs;
        this.listener = _listener;
        this.timer = scheduleTimer(intervalMs);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }
    public void restart() {
        stop();
        start(interval,listener);
    }

    private Timer scheduleTimer(final int period) {
        elapsed = 0;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick runs at once and each tick adds period/1000 in integer seconds,
                // so a 1000 ms interval reports 1, 2, 3, while intervals under 1000 ms add 0.
                // onTick runs on the Timer's background thread.
                elapsed += (period / 1000);
                listener.onTick(elapsed);
            }
        }, 0, period);

        return timer;
    }

    public interface TickListener {
        void onTick(int elapsed);
    }
}
