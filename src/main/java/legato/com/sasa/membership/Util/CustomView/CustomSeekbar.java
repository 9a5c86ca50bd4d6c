package legato.com.sasa.membership.Util.CustomView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A slide-to-unlock control. The thumb must be dragged from where it rests; released at the end
 * of the track it stays there and OnUnlockListener.onUnlock is called once, released earlier it
 * slides back to the start. After an unlock it ignores touches until reset().
 */
public class CustomSeekbar extends AppCompatSeekBar {

    /**
     * Share of the track, in percent, the thumb has to pass for a release to count as an unlock.
     */
    private static final int unlockPercent = 90;

    private static final int slideBackDuration = 200;

    private OnUnlockListener onUnlockListener;

    /**
     * True between a touch that started on the thumb and its release.
     */
    private boolean dragging = false;

    private boolean unlocked = false;

    private ObjectAnimator slideBackAnimator;

    public CustomSeekbar(Context context) {
        super(context);
        init();
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMax(100);
        setProgress(0);
    }

    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        this.onUnlockListener = onUnlockListener;
    }

    /**
     * Puts the thumb back at the start and accepts slides again.
     */
    public void reset() {
        cancelSlideBack();
        dragging = false;
        unlocked = false;
        setProgress(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || unlocked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch elsewhere on the track would make the thumb jump, so only the thumb
                // starts a slide.
                if (!isOnThumb(event)) {
                    return false;
                }
                cancelSlideBack();
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                super.onTouchEvent(event);
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && getProgress() * 100 >= getMax() * unlockPercent) {
                    unlocked = true;
                    setProgress(getMax());
                    if (onUnlockListener != null) {
                        onUnlockListener.onUnlock();
                    }
                } else {
                    slideBack();
                }
                return true;
            default:
                return dragging && super.onTouchEvent(event);
        }
    }

    /**
     * Whether the touch is on the thumb, with a margin of half its width around it. Without a
     * thumb drawable the first fifth of the track counts.
     */
    private boolean isOnThumb(MotionEvent event) {
        Drawable thumb = getThumb();
        float x = event.getX();
        if (thumb == null) {
            return x <= getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 5f;
        }
        Rect bounds = thumb.getBounds();
        float slop = bounds.width() / 2f;
        float left = getPaddingLeft() - getThumbOffset() + bounds.left - slop;
        float right = getPaddingLeft() - getThumbOffset() + bounds.right + slop;
        return x >= left && x <= right;
    }

    private void slideBack() {
        cancelSlideBack();
        slideBackAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), 0);
        slideBackAnimator.setDuration(slideBackDuration);
        slideBackAnimator.start();
    }

    private void cancelSlideBack() {
        if (slideBackAnimator != null) {
            slideBackAnimator.cancel();
            slideBackAnimator = null;
        }
    }

    /**
     * Told when a slide reaches the end of the track.
     */
    public interface OnUnlockListener {
        void onUnlock();
    }
}
