/*
 * Stand-in for IndexBar (io.github.norranex), a library that no registry serves here and whose
 * source is not in the tree (only its units/DensityUtils, in src/main/java): a View showing the
 * letters given to setSections from top to bottom, each in an equal share of its height. Touching
 * or dragging over it reports the letter under the finger to the filter set with
 * setIndexBarFilter (a_2.a: the touch's y in the bar, the letter's index, the letter), once per
 * letter reached; the touched letter is drawn in the highlight colour until the finger lifts. The
 * size listener set with a(b) is told the height the letters need at full size (b.a(float)) and
 * the bar's measured width (b.a(int)) whenever either changes. Member names are those the app
 * calls.
 */
package io.github.norranex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.github.norranex.units.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexBar extends View {

    /** Told of the letter under the finger. */
    public interface a_2 {
        void a(float dist, int position, String index);
    }

    /** Told of the bar's sizes. */
    public interface b {
        /** The height the letters need at full size, in pixels. */
        void a(float viewHeight);

        /** The bar's measured width, in pixels. */
        void a(int width);
    }

    private static final int TEXT_COLOR = Color.rgb(0x66, 0x66, 0x66);
    private static final int HIGHLIGHT_COLOR = Color.rgb(0xE4, 0x00, 0x7F);

    private final List<String> sections = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float letterHeight;
    private final float textSize;
    private a_2 filter;
    private b sizeListener;
    private int touched = -1;
    private float reportedHeight = -1;
    private int reportedWidth = -1;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            reportSizes();
        }
    };

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        letterHeight = DensityUtils.dpToPx(context, 16);
        textSize = DensityUtils.dpToPx(context, 10);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSections(List<String> letters) {
        sections.clear();
        if (letters != null) {
            sections.addAll(letters);
        }
        touched = -1;
        requestLayout();
        invalidate();
    }

    public void setIndexBarFilter(a_2 indexBarFilter) {
        filter = indexBarFilter;
    }

    /** Sets the size listener and tells it the current sizes once known. */
    public void a(b listener) {
        sizeListener = listener;
        reportedHeight = -1;
        reportedWidth = -1;
        if (getMeasuredWidth() > 0) {
            reportSizes();
        }
    }

    private float neededHeight() {
        return sections.size() * letterHeight + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(DensityUtils.dpToPx(getContext(), 16)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) Math.ceil(neededHeight()), heightMeasureSpec));
        // Told after this pass, since a listener may change the layout parameters.
        removeCallbacks(report);
        post(report);
    }

    private void reportSizes() {
        if (sizeListener == null) {
            return;
        }
        float height = neededHeight();
        if (height != reportedHeight) {
            reportedHeight = height;
            sizeListener.a(height);
        }
        int width = getMeasuredWidth();
        if (width != reportedWidth) {
            reportedWidth = width;
            sizeListener.a(width);
        }
    }

    private float cellHeight() {
        if (sections.isEmpty()) {
            return 0;
        }
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        if (cell <= 0) {
            return;
        }
        paint.setTextSize(Math.min(textSize, cell * 0.8f));
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float baselineOffset = (cell - paint.ascent() - paint.descent()) / 2f;
        for (int i = 0; i < sections.size(); i++) {
            paint.setColor(i == touched ? HIGHLIGHT_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == touched);
            canvas.drawText(sections.get(i), x, getPaddingTop() + i * cell + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellHeight();
        if (cell <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                int position = (int) ((event.getY() - getPaddingTop()) / cell);
                position = Math.max(0, Math.min(position, sections.size() - 1));
                if (position != touched) {
                    touched = position;
                    invalidate();
                    if (filter != null) {
                        filter.a(event.getY(), position, sections.get(position));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                touched = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
