/*
 * Puts a toolbar into one of seven preset modes by hiding every known child view and then showing,
 * filling and wiring only the views that mode needs. Each public show method only chooses a mode
 * number, an optional right icon, a title and listeners, and returns this so styling calls such as
 * statusBarColor, setBackground or applyBlackStyle can be chained. One static instance is shared,
 * and getInstance overwrites its context, action bar and toolbar on every call, so it must be
 * called with the current screen's views before configuring. The toolbar must contain the views
 * with ids title, sasa_logo, img_left, img_right, login_close, text_right, lang_rl and
 * button_group.
 */
package legato.com.sasa.membership.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

public class ToolbarConfigurator {
    /**
     * Shared by all callers and kept after a screen is gone, so it holds the last Context passed
     * in until getInstance or reset replaces it.
     */
    static ToolbarConfigurator instance;
    ActionBar actionBar;
    Toolbar toolbar;
    /**
     * Used to resolve drawables, strings and colors, and cast to Activity for status bar changes.
     */
    Context context;

    public ToolbarConfigurator(Context context, ActionBar actionBar, Toolbar toolbar) {
        this.context = context;
        this.actionBar = actionBar;
        this.toolbar = toolbar;
    }

    /**
     * The first call builds the instance; every later call reuses it and swaps in the new
     * arguments through reset.
     */
    public static ToolbarConfigurator getInstance(Context context, ActionBar actionBar, Toolbar toolbar) {
        if (instance == null) {
            instance = new ToolbarConfigurator(context, actionBar, toolbar);
        } else {
            instance.reset(context, actionBar, toolbar);
        }
        return instance;
    }

    public void reset(Context context, ActionBar actionBar, Toolbar toolbar) {
        this.context = context;
        this.actionBar = actionBar;
        this.toolbar = toolbar;
    }

    /**
     * Mode 1, back arrow only; a null listener is replaced by a toast placeholder.
     */
    public ToolbarConfigurator showBackButton(View.OnClickListener onBack) {
        applyLayout(1, 0, null, null, null, onBack, null);
        return this;
    }


    /**
     * Mode 5: the first listener goes to the language area and the second to the close cross;
     * either may be null and then becomes a no-op.
     */
    public ToolbarConfigurator showCloseButtons(View.OnClickListener onSelectLang, View.OnClickListener onClose) {
        applyLayout(5, 0, null, null, null, onSelectLang, onClose);
        return this;
    }

    /**
     * Mode 3: account icon on the left, card icon on the right, and the logo in place of the title
     * when the title is empty.
     */
    public ToolbarConfigurator showTitleWithAccount(String title, View.OnClickListener onBack, View.OnClickListener onCard) {
        applyLayout(3, 0, null, title, null, onBack, onCard);
        return this;
    }

    /**
     * Mode 2 differs from showTitleWithShareIcon only in the right icon drawable.
     */
    public ToolbarConfigurator showTitleWithCardIcon(String title, View.OnClickListener onBack, View.OnClickListener onCardClicked) {
        applyLayout(2, R.drawable.card_icon, null, title, null, onBack, onCardClicked);
        return this;
    }

    public ToolbarConfigurator showTitleWithShareIcon(String title, View.OnClickListener onBack, View.OnClickListener onShareClicked) {
        applyLayout(2, R.drawable.share_icon, null, title, null, onBack, onShareClicked);
        return this;
    }

    public ToolbarConfigurator showTitleWithBack(String title, View.OnClickListener onBack) {
        applyLayout(4, 0, null, title, null, onBack, null);
        return this;
    }

    /**
     * Mode 6 shows a text "save" button on the right instead of an icon.
     */
    public ToolbarConfigurator showTitleWithSave(String title, View.OnClickListener onBack, View.OnClickListener onSave) {
        applyLayout(6, 0, null, title, null, onBack, onSave);
        return this;
    }

    /**
     * Mode 7 attaches onFilter to the whole button_group rather than to the filter icon or its
     * label.
     */
    public ToolbarConfigurator showTitleWithFilter(String title, View.OnClickListener onBack, View.OnClickListener onFilter) {
        applyLayout(7, 0, null, title, null, onBack, onFilter);
        return this;
    }

    /**
     * color is a color resource id, resolved through ContextCompat; below API 21 nothing changes.
     */
    public ToolbarConfigurator statusBarColor(int color) {
        applyStatusBarColor(color);
        return this;
    }

    public ToolbarConfigurator setBackground(int resId) {
        toolbar.setBackground(ContextCompat.getDrawable(context, resId));

        return this;
    }

    /**
     * Hides the action bar's own title so it does not show over the custom views, then sets a
     * black background and a black status bar.
     */
    public ToolbarConfigurator applyBlackStyle() {
        actionBar.setDisplayShowTitleEnabled(false);
        this.setBackground(R.drawable.black_background);
        this.applyStatusBarColor(R.color.black);

        return this;
    }

    private void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later the stored context must be an Activity, or this cast throws
            // ClassCastException.
            Window window = ((Activity) context).getWindow();
            window.setStatusBarColor(ContextCompat.getColor(context, color));
        }
    }

    /**
     * @param rootLayoutId   = toolbar layout mode
     * @param rightButtonRes = right button res
     **/
    private void applyLayout(int rootLayoutId, int rightButtonRes, View rightView, String title, View leftView, View.OnClickListener leftButtonListener,
                             View.OnClickListener rightButtonListener) {

        // Views are looked up anew on each call because reset may have swapped in a different
        // toolbar.
        TextView mTvTitle = ButterKnife.findById(toolbar, R.id.title);
        ImageView mIvLogo = ButterKnife.findById(toolbar, R.id.sasa_logo);
        ImageView ivLeft = ButterKnife.findById(toolbar, R.id.img_left);
        ImageView ivRight = ButterKnife.findById(toolbar, R.id.img_right);
        ImageView ivClose = ButterKnife.findById(toolbar, R.id.login_close);
        TextView tvTitleRight = ButterKnife.findById(toolbar, R.id.text_right);
        RelativeLayout lang_rl = ButterKnife.findById(toolbar, R.id.lang_rl);
        RelativeLayout button_group = ButterKnife.findById(toolbar, R.id.button_group);

        // Everything is hidden first so no view from a previous mode stays visible; hidden views
        // keep any old listener, but being GONE they cannot be tapped.
        mTvTitle.setVisibility(View.GONE);
        mIvLogo.setVisibility(View.GONE);
        lang_rl.setVisibility(View.GONE);
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);

        // Only mode 7 sets a group listener, so clearing it here stops a filter action from
        // carrying over into other modes.
        button_group.setOnClickListener(null);

        // A mode number outside 1 to 7 matches no case and leaves every view hidden.
        switch (rootLayoutId) {
            case 1: //back
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.back_arrow));
                ivLeft.setOnClickListener(leftButtonListener != null ? leftButtonListener : (v) -> CommonUtils.showToast(context, "Clicked Back"));
                break;
            case 2:
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.back_arrow));
                // rightButtonRes must be a real drawable id here; callers pass card_icon or
                // share_icon.
                ivRight.setImageDrawable(ContextCompat.getDrawable(context, rightButtonRes));
                // Unlike modes 1 and 5, listeners here are set as given, so null simply leaves the
                // icon with no action.
                ivLeft.setOnClickListener(leftButtonListener);
                ivRight.setOnClickListener(rightButtonListener);
                break;
            case 3: //account
                // For example a null or empty title shows the logo, while "Points" shows the text
                // "Points" in the title view.
                if (CommonUtils.isStringEmpty(title)) {
                    mIvLogo.setVisibility(View.VISIBLE);
                } else {
                    mTvTitle.setText(title);
                    mTvTitle.setVisibility(View.VISIBLE);
                }

                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.myaccount_icon));
                ivRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_icon));
                ivLeft.setOnClickListener(leftButtonListener);
                ivRight.setOnClickListener(rightButtonListener);
                break;
            case 4:
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.back_arrow));
                ivLeft.setOnClickListener(leftButtonListener);
                break;
            case 5: //Language Select and close
                lang_rl.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.black_cross));
                // Null listeners become empty lambdas, so tapping does nothing instead of showing
                // a toast.
                lang_rl.setOnClickListener(leftButtonListener != null ? leftButtonListener : (v) -> {
                });
                ivClose.setOnClickListener(rightButtonListener != null ? rightButtonListener : (v) -> {
                });
                break;
            case 6: // Personal Information
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.back_arrow));
                ivLeft.setOnClickListener(leftButtonListener);
                tvTitleRight.setVisibility(View.VISIBLE);
                // The right label always comes from a string resource; the title argument only
                // fills the centre title.
                tvTitleRight.setText(context.getString(R.string.personal_information_reminder_dialog_save));
                tvTitleRight.setOnClickListener(rightButtonListener);
                break;
            case 7: // VIP product filter
                ivLeft.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
                ivLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.back_arrow));
                ivRight.setVisibility(View.VISIBLE);
                tvTitleRight.setVisibility(View.VISIBLE);
                ivRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_icon));
                tvTitleRight.setText(context.getString(R.string.vipproduct_filter));
                // Icon and label get no listeners of their own; the label is also made
                // non-clickable after its listener is cleared.
                ivRight.setOnClickListener(null);
                tvTitleRight.setOnClickListener(null);
                tvTitleRight.setClickable(false);
                ivLeft.setOnClickListener(leftButtonListener);
                // Last case, so the missing break has no effect.
                button_group.setOnClickListener(rightButtonListener);
        }
    }
}
