/*
 * Builds a horizontal row of single-character TextView cells and mirrors a digit string into them.
 * The constructor reads the cell count, size flags, colour and side padding from XML attributes.
 * initSizes then fixes the cell dimensions, and layoutViews creates the cells through
 * createTextViews and adds them with right margins that spread them across the screen width.
 * Callers push text changes through updateNumbers, which touches only the cells between the old
 * and new lengths. digitsFilter is a static filter shared by all instances.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

import legato.com.sasa.membership.AppResources;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LogUtil;

/**
 * A custom view showing a row of single-digit number cells; the cell count is set on the view.
 */
public class NumberRow extends LinearLayout {

    public static InputFilter digitsFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                // Each inserted character is checked on its own; one non-digit makes the whole
                // insertion return "", which discards it.
                if (!Pattern.compile("[1234567890]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                    return "";
                }

            }
            // Returning null accepts the inserted text unchanged.
            return null;
        }
    };
    ArrayList<EditText> editTexts = new ArrayList<>();
    ArrayList<TextView> textViews = new ArrayList<>();
    int numberCount;
    StringBuilder textBuffer = new StringBuilder();
    int focusIndex = -1;
    boolean isLarge;
    boolean isCompact;
    boolean isNormalSize;
    int sidePadding;
    int leftExtraPadding;
    int rightExtraPadding;
    int itemWidth;
    int itemHeight;
    boolean isBlack;

    Context context;

    public NumberRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within the styleable array, and each has a default when it
        // is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.FormStyleable.NumberRow, 0, 0);
        this.context = context;
        this.numberCount = a.getInteger(5, 0);
        this.isLarge = a.getBoolean(4, false);
        this.isCompact = a.getBoolean(0, false);
        this.isNormalSize = a.getBoolean(2, false);
        this.sidePadding = a.getInteger(3, 15);
        this.isBlack = a.getBoolean(1, false);

        // initSizes must run before layoutViews, because layoutViews reads itemWidth and
        // itemHeight.
        initSizes();
        layoutViews();
        a.recycle();
    }

    private void initSizes() {
        itemWidth = CommonUtils.dpToPx(isLarge ? 40 : 16);
        // isNormalSize makes the cell square. Otherwise a large cell is 40x48 dp and a small cell
        // is 16x25 dp.
        itemHeight = isNormalSize ? itemWidth : CommonUtils.dpToPx(isLarge ? 48 : 25);
        leftExtraPadding = 0;
        rightExtraPadding = 0;
    }

    private void layoutViews() {
        // The context must be an Activity, or this cast throws. For example, at 1 px per dp, a 360
        // px screen with sidePadding 15 leaves a width of 330.
        int width = CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx(sidePadding) * 2 - leftExtraPadding - rightExtraPadding;
        createTextViews();
        for (int i = 0; i < numberCount; i++) {
            LayoutParams txtParams = new LayoutParams(itemWidth, itemHeight);
            // && binds tighter than ||. In large mode, every cell but the last gets a computed
            // margin. Otherwise only every fourth non-last cell does. Excluding the last cell also
            // keeps a one-cell row from dividing by zero.
            if (isLarge && i + 1 != numberCount || (i + 1) % 4 == 0 && i + 1 != numberCount) {
                // With width 330 at 1 px per dp, large mode with 4 cells gives (330-160-8)/3 = 54.
                // Small mode with 16 cells has twelve 2 dp gaps, so (330-24-256)/3 = 16 after
                // integer division.
                txtParams.setMargins(0, 0, isLarge ? (width - CommonUtils.dpToPx(40) * numberCount - numberCount * 2) / (numberCount - 1) : (width - CommonUtils.dpToPx(2) * 12 - CommonUtils.dpToPx(16) * numberCount) / 3, 0);
            } else if (i + 1 != numberCount) {
                txtParams.setMargins(0, 0, CommonUtils.dpToPx(2), 0);
            }
            this.addView(textViews.get(i), txtParams);

        }
    }

    private void createTextViews() {
        // normalSize takes priority over isLarge when choosing the text size.
        float textSize = isNormalSize ? context.getResources().getDimension(R.dimen.normal_size) : isLarge ? context.getResources().getDimension(R.dimen.numberrow_size_large) : context.getResources().getDimension(R.dimen.numberrow_size);
        for (int i = 0; i < numberCount; i++) {
            InputFilter lengthFilter = new InputFilter.LengthFilter(1);
            TextView tv = new TextView(context);
            tv.setBackground(ContextCompat.getDrawable(context, isBlack ? R.drawable.number_border_black : R.drawable.number_border));
            tv.setGravity(Gravity.CENTER);
            tv.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv.setTextIsSelectable(false);
            tv.setMaxLines(1);

            tv.setFilters(new InputFilter[]{lengthFilter});
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(ContextCompat.getColor(context, isBlack ? R.color.black : R.color.white));

            // The tag holds the cell's position, matching its index in textViews.
            tv.setTag(i);

            textViews.add(tv);
        }
    }

    private int getEmptyEditTextIndex() {
        int index = 0;
        for (int i = 0; i < editTexts.size(); i++) {
            if (editTexts.get(i).getText().toString().trim().isEmpty()) {
                index = i;
                break;
            }
        }
        return index;
    }

    private int getLastNonEmptyEditText() {
        int index = 0;
        for (index = 0; index < editTexts.size(); index++) {
            if (editTexts.get(index).getText().toString().trim().isEmpty()) {
                break;
            }
        }
        // when no cell is empty the result falls back to the first cell
        if (index < editTexts.size()) {
            index--;
        } else {
            index = 0;
        }
        if (index < 0) index = 0;
        return index;
    }

    public void updateNumbers(String oldText, String newText) {
        int oldLength = oldText.length();
        int newLength = newText.length();
        // Only the lengths are compared, so any change within the shared prefix is not redrawn.
        // Equal lengths fall to the else branch, whose loop does nothing.
        if (newLength - oldLength < 0) {
            // Deleting clears every cell from the new length up to the old last position.
            for (int i = newLength; i < oldLength; i++) {
                textViews.get(i).setText("");
            }
        } else {
            // For example, going from "12" to "1234" writes "3" into cell 2 and "4" into cell 3.
            for (int i = oldLength; i < newLength; i++) {
                LogUtil.logInfo("NumberRow", "NumberRow count : "+i +" "+ oldLength+" "+ newLength);
                // substring(i, i + 1) takes one digit per cell, since each cell's LengthFilter(1)
                // applies only to typed input, not to setText. An index at or past
                // numberCount throws.
                textViews.get(i).setText(newText.substring(i, i + 1));
            }
        }
    }

}
