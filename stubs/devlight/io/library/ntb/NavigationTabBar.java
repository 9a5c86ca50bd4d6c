/*
 * Replacement for NavigationTabBar (devlight.io.library.ntb), which no registry serves here: a
 * View drawing its models as equal tabs side by side, each an icon over a title. The selected tab
 * shows the model's selected icon over a fill of the model's colour, with its title in the
 * selected colour. Tapping a tab selects that page of the ViewPager given to setViewPager, and the
 * bar follows the pager's page changes.
 */
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each tab as an icon over a title in an equal share of the width, and selecting a tab only
 * redraws that tab with its colour fill and selected icon at once. Unlike the library's
 * NavigationTabBar, this stub has no animation between tabs, and its Model has no badge, while the
 * library animates the move to the new tab and can show a badge on each model. Taps and the
 * ViewPager's page changes both go through select, which ignores an index outside the models.
 */
public class NavigationTabBar extends View {

    private static final int TITLE_COLOR = Color.rgb(0x99, 0x99, 0x99);
    private static final int SELECTED_TITLE_COLOR = Color.rgb(0xE4, 0x00, 0x7F);

    private final List<Model> models = new ArrayList<>();
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final float density;
    private int selectedIndex;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    /** The tabs, in order. */
    public void setModels(List<Model> tabModels) {
        models.clear();
        if (tabModels != null) {
            models.addAll(tabModels);
        }
        selectedIndex = Math.max(0, Math.min(selectedIndex, models.size() - 1));
        requestLayout();
        invalidate();
    }

    /** Ties the bar to pager and selects tab (and page) index. */
    public void setViewPager(ViewPager pager, int index) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            if (pager.getAdapter() != null && index >= 0 && index < pager.getAdapter().getCount()) {
                pager.setCurrentItem(index, false);
            }
        }
        select(index);
    }

    private void select(int index) {
        if (index < 0 || index >= models.size()) {
            return;
        }
        selectedIndex = index;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (models.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / (getWidth() / (float) models.size()));
            index = Math.max(0, Math.min(index, models.size() - 1));
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
            select(index);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (models.isEmpty()) {
            return;
        }
        float cell = getWidth() / (float) models.size();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        boolean anyTitle = false;
        for (Model model : models) {
            anyTitle |= model.title != null && !model.title.isEmpty();
        }
        float titleHeight = anyTitle ? titlePaint.getTextSize() + 4 * density : 0;
        int iconSize = (int) Math.min(24 * density, Math.max(0, bottom - top - titleHeight - 8 * density));
        float contentTop = top + (bottom - top - iconSize - titleHeight) / 2f;

        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            boolean selected = i == selectedIndex;
            float left = i * cell;
            if (selected) {
                fillPaint.setColor(model.color);
                canvas.drawRect(left, top, left + cell, bottom, fillPaint);
            }
            Drawable icon = selected && model.selectedIcon != null ? model.selectedIcon : model.icon;
            if (icon != null) {
                int iconLeft = (int) (left + (cell - iconSize) / 2f);
                icon.setBounds(iconLeft, (int) contentTop, iconLeft + iconSize, (int) contentTop + iconSize);
                icon.draw(canvas);
            }
            if (model.title != null) {
                titlePaint.setColor(selected ? SELECTED_TITLE_COLOR : TITLE_COLOR);
                canvas.drawText(model.title, left + cell / 2f,
                        contentTop + iconSize + titleHeight - 2 * density, titlePaint);
            }
        }
    }

    /** One tab: its icon, the icon shown when selected, its title and its colour. */
    public static class Model {

        final Drawable icon;
        final Drawable selectedIcon;
        final String title;
        final int color;

        Model(Builder builder) {
            this.icon = builder.icon;
            this.selectedIcon = builder.selectedIcon;
            this.title = builder.title;
            this.color = builder.color;
        }

        public static class Builder {

            private final Drawable icon;
            private final int color;
            private Drawable selectedIcon;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
