/*
 * Shows one store's details from a Store parcelable passed under the key "Shop". onCreate binds
 * the views and sets up the toolbar: its back button finishes the screen, and its card button
 * opens TutorialCardActivity for logged-in users or the login screen otherwise. It then fills the
 * fields. Tapping the phone number logs an analytics event and opens the dialer; tapping the
 * address row opens a map screen with the same store.
 */
package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.ImageLoader;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.ToolbarConfigurator;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class ShopDetailActivity extends BaseActivity {

    private static final String TAG = LogUtil.getTag(ShopDetailActivity.class);
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.img_shop)
    ImageView imgShop;

    @BindView(R.id.text_shop_name)
    TextView textShopName;

    @BindView(R.id.text_phone_num)
    TextView textPhoneNum;

    @BindView(R.id.text_address)
    TextView textAddress;

    @BindView(R.id.text_time)
    TextView textTime;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Set once in onCreate from the intent. When the extra is absent it stays null and bindShop is
     * skipped.
     */
    private Store shop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_detail_activity);
        ButterKnife.bind(this);
        setToolbar(toolbar);
        ToolbarConfigurator.getInstance(this, getActionBarCompat(), toolbar)
                .applyBlackStyle()
                .showTitleWithCardIcon(context.getString(R.string.menu_location), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopDetailActivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPreferences.isLoggedIn(context)) {
                            Intent intent = new Intent(ShopDetailActivity.this, TutorialCardActivity.class);
                            startActivity(intent);

                        } else {
                            ((ShopDetailActivity) context).goToLogin();
                        }
                    }
                });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.shop = bundle.getParcelable("Shop");
        }
        if (shop != null) {
            bindShop();
        }
    }

    /**
     * Started for a result with request code 99 and not followed by finish(), so this screen stays
     * beneath the login screen.
     */
    public void goToLogin() {
        Intent intent = new Intent(this, LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE", 1);
        intent.putExtra("fromMore", true);
        CommonUtils.startActivityForResultWithoutAnim(intent, context, 99);
    }
    
    private void bindShop() {
        textShopName.setText(shop.getName());
        // Shows the area code after a plus sign, then a space; for example, area code 852 and
        // number 12345678 display as "+852 12345678".
        textPhoneNum.setText("+" + shop.getAreaCode() + " " + shop.getContactNo());
        textAddress.setText(shop.getAddress());
        textTime.setText(getString(R.string.shop_business_hour, shop.getBusinessHour()));
        // Without an image URL, both the image and its progress bar are removed from the layout.
        // Otherwise ImageLoader receives the progress bar along with the target view.
        if (!CommonUtils.isStringEmpty(shop.getImage())) {
            ImageLoader.loadImage(context, shop.getImage(), imgShop, progressBar);
        } else {
            progressBar.setVisibility(View.GONE);
            imgShop.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.text_phone_num)
    public void onClickPhoneNum() {
        AnalyticsHelper.trackEvent(context, "Store", "Phone call", "store_id = " + shop.getId(), 13);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The dial URI joins the same parts with no space, e.g. "tel:+85212345678". ACTION_DIAL
        // only fills in the dialer; it does not place the call.
        intent.setData(Uri.parse("tel:+" + shop.getAreaCode() + shop.getContactNo()));
        startActivity(intent);
    }
    @OnClick(R.id.address_rl)
    public void OnClickAddress() {
        Intent intent = new Intent(this, BaiduMapDetailActivity.class);
        intent.putExtra("Shop", shop);
        startActivity(intent);
    }
}
