/*
 * Replacement for waitingdots' DotsTextView (pl.tajchert.waitingdots), which no registry serves
 * here: a TextView that, between start() and stop(), shows ".", "..", "..." in turn, one step
 * every 400 ms. stop() leaves the text empty. The steps pause while the view is off the window
 * and go on when it is back.
 */
package pl.tajchert.waitingdots;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DotsTextView extends AppCompatTextView {

    private static final long STEP_MS = 400;
    private static final String[] STEPS = {".", "..", "..."};

    private boolean running;
    private int step;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            setText(STEPS[step]);
            step = (step + 1) % STEPS.length;
            postDelayed(this, STEP_MS);
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        step = 0;
        removeCallbacks(tick);
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        setText("");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
