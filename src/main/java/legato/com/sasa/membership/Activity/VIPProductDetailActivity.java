/*
 * Shows one VIP product promotion under the campaign title passed as "toolbarTitle". The
 * promotion comes either as the "shop" extra (a list row from VIPCampaignAdapter) or as the "id"
 * extra (a deep link from MainActivity), read back from DatabaseHelper. Its detail (description,
 * discount level) and its images are read from the database too; the images fill a pager whose
 * pages open the zoom viewer.
 */
package legato.com.sasa.membership.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Adapter.ImageSlidePagerAdapter;
import legato.com.sasa.membership.Model.MoreItem;
import legato.com.sasa.membership.Model.ProductPromotion;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.ToolbarConfigurator;
import legato.com.sasa.membership.database.CouponQuery;
import legato.com.sasa.membership.database.DatabaseHelper;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class VIPProductDetailActivity extends BaseActivity {

    private static final String TAG = LogUtil.getTag(VIPProductDetailActivity.class);

    Toolbar toolbar;
    ViewPager imagePager;
    TextView title;
    TextView brand;
    TextView vipPrice;
    TextView suggestedPrice;
    TextView unit;
    TextView discountLevel;
    HtmlTextView description;

    private String toolbarTitle = "";

    /**
     * A list-row promotion: ids, titles, VIP price, unit, and the suggested price in discount.
     */
    private ProductPromotion promotion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_product_detail);
        bindViews();
        readExtras();
        setToolbar(toolbar);
        setupToolbar();

        // getPromotion gives an empty promotion (id 0) when no active one has the id.
        if (promotion == null || promotion.getId() == 0) {
            CommonUtils.showToast(context, getString(R.string.vip_campaign_not_available));
            finish();
            return;
        }
        bindPromotion();
        setupPager();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        imagePager = findViewById(R.id.image_pager);
        title = findViewById(R.id.title);
        brand = findViewById(R.id.brand);
        vipPrice = findViewById(R.id.vip_price);
        suggestedPrice = findViewById(R.id.suggested_price);
        unit = findViewById(R.id.unit);
        discountLevel = findViewById(R.id.discount_level);
        description = findViewById(R.id.description);
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            toolbarTitle = bundle.getString("toolbarTitle", "");
            if (bundle.containsKey("shop")) {
                promotion = bundle.getParcelable("shop");
            } else {
                promotion = DatabaseHelper.getInstance(context).getPromotion(bundle.getInt("id"));
            }
        }
    }

    private void setupToolbar() {
        ToolbarConfigurator.getInstance(this, getActionBarCompat(), toolbar)
                .applyBlackStyle()
                .showTitleWithBack(toolbarTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void bindPromotion() {
        // As in the list row, getTitle() holds the brand and getTitleZh() the product title.
        brand.setText(promotion.getTitle());
        title.setText(promotion.getTitleZh());
        vipPrice.setText(getString(R.string.dollor_sign_without_space, CommonUtils.formatMoney(promotion.getVipPrice())));
        suggestedPrice.setText(getString(R.string.dollor_sign_without_space, CommonUtils.formatMoney(promotion.getDiscount())));
        unit.setText(CommonUtils.isStringEmpty(promotion.getUnit()) ? "" : getString(R.string.symbol_unit, promotion.getUnit()));

        // The detail row holds the description in desc, the discount level in unitZh and the
        // template's description in thumbnail.
        ProductPromotion detail = DatabaseHelper.getInstance(context).getProductPromotion(promotion.getId(), promotion.getCampaignId());
        if (detail != null) {
            LogUtil.logInfo(TAG, "Promotion detail " + promotion.getId());
            discountLevel.setText(detail.getUnitZh());
            description.setHtml(CommonUtils.isStringEmpty(detail.getDesc()) ? detail.getThumbnail() : detail.getDesc(), new HtmlHttpImageGetter(description));
        }
    }

    /**
     * Images of the promotion (module 51) and of its template (module 52). Caller 2 marks the
     * product detail for the zoom viewer.
     */
    private void setupPager() {
        List<MoreItem> images = DatabaseHelper.getInstance(context).getImages(CouponQuery.buildImageQueryByIds(promotion.getId(), promotion.getTemplateId()));
        if (images.isEmpty()) {
            imagePager.setVisibility(View.GONE);
        } else {
            imagePager.setAdapter(new ImageSlidePagerAdapter(promotion.getId(), getSupportFragmentManager(), images, toolbarTitle, 2));
        }
    }
}
