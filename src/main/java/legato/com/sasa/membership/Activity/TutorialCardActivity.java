/*
 * Shows the member card: a type label, the name, the card number in groups, an optional date line
 * and a QR code of the card number, with a different look for member type "M2". onCreate uses the
 * member stored in the database when it has a card number. Otherwise it fetches member details
 * from the API and re-reads the database once the call reports success. While the screen is
 * visible, brightness is raised to full on the first resume and restored on stop. A result for
 * request 101 raises it again when write-settings permission has been granted.
 */
package legato.com.sasa.membership.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import com.google.zxing.BarcodeFormat;

import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.BrightnessUtil;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.DatabaseHelper;

public class TutorialCardActivity extends BaseActivity {

    private static final String TAG = LogUtil.getTag(TutorialCardActivity.class);

    @BindView(R.id.img_close)
    ImageView imgClose;

    @BindView(R.id.close_container)
    LinearLayout linearLayoutCloseContainer;

    @BindView(R.id.text_card)
    TextView textCardType;

    @BindView(R.id.text_name)
    TextView userName;

    @BindView(R.id.text_card_num)
    TextView cardNum;

    @BindView(R.id.text_vip_card_expire)
    TextView textExpireDate;

    @BindView(R.id.img_barcode)
    ImageView barcode;

    @BindView(R.id.img_sasa_logo)
    ImageView img_sasa_logo;

    @BindView(R.id.img_icon)
    ImageView img_icon;


    @BindView(R.id.bg_boc_top)
    ImageView bg_boc_top;

    @BindView(R.id.bg_tutorial_card)
    RelativeLayout bg_tutorial_card;

    @NonNull
    private Member memberCard;
    /**
     * True only until the first onResume, so brightness is forced to full once per activity
     * instance. After onStop restores it, a later resume leaves it as it is.
     */
    private boolean brightnessPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tutorial_card_activity);
        ButterKnife.bind(this);


        // A translucent status bar with a transparent colour lets the card background reach under
        // it; setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        // Use the stored card data, or fetch it when no card number is stored
        memberCard = DatabaseHelper.getInstance(context).getUser();
        // A stored member without a card number is handled like no member at all and triggers a
        // fetch.
        if (memberCard != null && !CommonUtils.isStringEmpty(memberCard.getVipNo())) {
            bindCardView();
        } else {
            loadMemberCard();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.logInfo(TAG, "OnReSUME brightness");
        AnalyticsHelper.pageStart(context, "VIP card");
        if (brightnessPending)
        {
            BrightnessUtil.setScreenBrightness(this, 1f);
            brightnessPending = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "VIP card", false);
        // Restores only when an override is in place, passing -1 as the restore value.
        if (BrightnessUtil.isBrightnessOverridden(this))
        {
            BrightnessUtil.setScreenBrightness(this, -1f);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101){

            // Settings.System.canWrite exists from API 23, which the NewApi suppression covers.
            // Without the permission, brightness is left unchanged.
            if(Settings.System.canWrite(this)){
                BrightnessUtil.setScreenBrightness(this, 1f);
            }
        }
    }

    private void bindCardView() {
        String cardType = "";

        // Determine the card type label
        if (memberCard.isVip() || memberCard.isBoc()) {
            cardType = getString(R.string.member_card_vip_text);
        } else {
            cardType = getString(R.string.member_card_normal_text);
        }

        textCardType.setText(cardType);
        userName.setText(memberCard.getName());

        cardNum.setText(formatCardNumber(memberCard.getVipNo()));

        // The date line shows the country value and is hidden when that value is empty or the
        // literal text "null".
        if (CommonUtils.isStringEmpty(memberCard.getCountry()) || memberCard.getCountry().equals("null"))
        {
            textExpireDate.setVisibility(View.INVISIBLE);
        }
        else
        {
            textExpireDate.setText(getString(R.string.member_card_expiry_date, memberCard.getCountry()));
        }

        // Measuring with unspecified specs gives the view a size before layout has run, and that
        // size sets the QR bitmap's width and height.
        barcode.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        barcode.setImageBitmap(CommonUtils.buildShareBitmap(context, memberCard.getVipNo(), barcode.getMeasuredWidth(), barcode.getMeasuredHeight(), BarcodeFormat.QR_CODE));
        barcode.setVisibility(View.VISIBLE);

        // These settings override the earlier ones, so for type "M2" the date line is hidden even
        // when a value was set.
        if (memberCard.getMemberType().equals("M2"))
        {
            img_sasa_logo.setVisibility(View.INVISIBLE);
            bg_tutorial_card.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_boc_card_bottom));
            img_icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_boc_card_head));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_boc_card_cross));

            bg_boc_top.setVisibility(View.VISIBLE);
            textExpireDate.setVisibility(View.INVISIBLE);


        }

    }

    /**
     * Both close targets behave like the back key.
     */
    @OnClick(R.id.img_close)
    public void onCloseImgClick() {
        onBackPressed();
    }

    @OnClick(R.id.close_container)
    public void onCloseContainerClick() {
        onBackPressed();
    }

    /**
     * Groups the number in fours from the left, e.g. "1234567890123456" becomes "1234 5678 9012
     * 3456", and an 8-digit number "8100 0001". Input that isStringEmpty reports as empty gives an
     * empty string.
     */
    public String formatCardNumber(String memberCard) {
        return !CommonUtils.isStringEmpty(memberCard) ? memberCard.replaceAll("(.{4})(?=.)", "$1 ") : "";
    }

    public void loadMemberCard() {
        // The dialog is dismissed in the callback whatever the result code.
        CommonUtils.showProgressDialog(context);

        ApiClient.getInstance(context).fetchMemberDetail(new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, String resultMessage) {
                CommonUtils.dismissProgressDialog();
                // Only result code 1 binds the card; any other result leaves the card views
                // unfilled.
                if (resultCode == 1) {
                    memberCard = DatabaseHelper.getInstance(context).getUser();
                    bindCardView();
                }
            }
        });
    }

}
