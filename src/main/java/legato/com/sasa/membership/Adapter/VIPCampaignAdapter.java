/*
 * Lists promotion products in a RecyclerView, one vip_product_item row per ProductPromotion.
 * Binding fills in the names, the VIP price with an optional unit, the old price and the image,
 * then makes the row open VIPProductDetailActivity for that product after logging an analytics
 * event. showPrice places the price and unit side by side, then measures them against half the
 * usable screen width to decide whether the unit block stays stretched to the right edge. The
 * context must be a MainActivity, because showPrice casts it to read the screen width.
 */
package legato.com.sasa.membership.Adapter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import com.joooonho.SelectableRoundedImageView;

import java.util.List;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.VIPProductDetailActivity;
import legato.com.sasa.membership.Model.ProductPromotion;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.ImageLoader;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

import me.grantland.widget.AutofitTextView;

public class VIPCampaignAdapter extends RecyclerView.Adapter <VIPCampaignAdapter.ViewHolder> {
    private static final String logTag = LogUtil.getTag(VIPCampaignAdapter.class);
    private Context context;
    private List<ProductPromotion> products;
    private FragmentManager fragmentManager;
    private LayoutInflater inflater;
    private String toolbarTitle;

    public VIPCampaignAdapter(Context context, List<ProductPromotion> products, FragmentManager fragmentManager, String toolbarTitle){
        this.context = context;
        this.products = products;
        this.fragmentManager = fragmentManager;
        this.toolbarTitle = toolbarTitle;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Views are bound once per created row, so onBindViewHolder only sets content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_ch)
        TextView title;
        @BindView(R.id.title_eng)
        TextView brand_name;
        @BindView(R.id.old_price)
        TextView old_price;
        @BindView(R.id.member_price)
        TextView member_price;
        @BindView(R.id.util)
        TextView util;
        @BindView(R.id.price)
        AutofitTextView price;
        @BindView(R.id.util_ll)
        LinearLayout util_ll;
        @BindView(R.id.product_img)
        SelectableRoundedImageView product_img;
        @BindView(R.id.product_item_rl)
        ConstraintLayout product_item_rl;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public VIPCampaignAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.vip_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VIPCampaignAdapter.ViewHolder holder, final int position) {
        // p is the same item that the following lines fetch again through products.get(position).
        final ProductPromotion p = products.get(position);
        holder.brand_name.setText(products.get(position).getTitle());
        holder.title.setText(products.get(position).getTitleZh());
        // With no unit, an empty string is passed so a recycled row's old unit text is cleared.
        // Otherwise the unit is formatted through symbol_unit. Both branches show getVipPrice in
        // the dollar-sign format.
        if (CommonUtils.isStringEmpty(p.getUnit())) {
            showPrice(holder,position,context.getString(R.string.dollor_sign_without_space, CommonUtils.formatMoney((p.getVipPrice()))),"");
        } else {
            showPrice(holder,position,context.getString(R.string.dollor_sign_without_space, CommonUtils.formatMoney((p.getVipPrice()))),context.getString(R.string.symbol_unit, p.getUnit()));
        }

        // The image comes from getUnitCn, and the row's progress bar is passed along with the
        // image view.
        ImageLoader.loadImage(context,products.get(position).getUnitCn(),holder.product_img,holder.progressBar);
        // old_price shows getDiscount in the same dollar format as the VIP price.
        holder.old_price.setText(context.getString(R.string.dollor_sign_without_space, CommonUtils.formatMoney((p.getDiscount()))));
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item. It looks up products.get(position) at click time using the position captured here.
        holder.product_item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent(context, "Product Promo", "Prod click", "product_promotion_id = " + products.get(position).getCampaignId(), 8);
                Intent i = new Intent(context, VIPProductDetailActivity.class);
                i.putExtra("toolbarTitle",toolbarTitle);
                // The whole ProductPromotion goes into the "shop" extra, alongside the toolbar
                // title, for the detail screen.
                i.putExtra("shop",products.get(position));
                context.startActivity(i);
            }
        });
    }

    /**
     * Lays out price and unit in two passes. First comes a default layout in which util_ll
     * stretches from the price to the parent's right edge. Then, if price plus unit fit in half
     * the usable width, a layout where util_ll simply follows the price replaces it.
     * RelativeLayout params are used, so both views must sit in a RelativeLayout parent.
     */
    public void showPrice(VIPCampaignAdapter.ViewHolder holder, int position,String vip_price,String unit){
        RelativeLayout.LayoutParams util_ll_lp = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
        util_ll_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        util_ll_lp.addRule(RelativeLayout.ALIGN_TOP, R.id.price);
        util_ll_lp.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.price);
        util_ll_lp.addRule(RelativeLayout.RIGHT_OF,R.id.price);
        holder.util_ll.setLayoutParams(util_ll_lp);
        RelativeLayout.LayoutParams price_lp = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        price_lp.addRule(RelativeLayout.BELOW, R.id.member_price);
        price_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        holder.price.setLayoutParams(price_lp);
        holder.util.setGravity(Gravity.CENTER_VERTICAL);
        holder.util.setText(unit);
        holder.price.setText(vip_price);
        holder.util.setGravity(Gravity.CENTER_VERTICAL);
        // The text size is fixed at 18sp before measuring, so the measured width reflects the size
        // actually shown.
        holder.price.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        // measure(0,0) passes UNSPECIFIED specs, so each view reports its natural size for the
        // text just set, before any real layout pass.
        holder.product_item_rl.measure(0,0);
        holder.product_img.measure(0,0);
        holder.member_price.measure(0,0);
        holder.price.measure(0,0);
        holder.util.measure(0,0);
        holder.util_ll.measure(0,0);

        // The usable width is the screen width minus four 10dp margins. For example, if the screen
        // is 1080px wide and dpToPx(10) gives 30, itemWidth is 1080 - 120 = 960 and the limit
        // below is 480.
        int itemWidth = CommonUtils.getScreenWidth((MainActivity)context)-(CommonUtils.dpToPx(10)+CommonUtils.dpToPx(10))*2;
        // Continuing that example, a 300px price and a 100px unit block give 300 + 100 + 60 = 460,
        // which is under 480, so the compact layout is applied. A 350px price gives 510 and keeps
        // the first layout.
        if (holder.price.getMeasuredWidth()+holder.util_ll.getMeasuredWidth()+CommonUtils.dpToPx(10)+CommonUtils.dpToPx(10)<itemWidth/2){
            // These are the first pass's rules without ALIGN_PARENT_RIGHT, so the unit block wraps
            // its content directly after the price.
            RelativeLayout.LayoutParams util_ll_lp2 = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
            util_ll_lp2.addRule(RelativeLayout.RIGHT_OF,R.id.price);
            util_ll_lp2.addRule(RelativeLayout.ALIGN_TOP, R.id.price);
            util_ll_lp2.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.price);
            holder.util_ll.setLayoutParams(util_ll_lp2);
            RelativeLayout.LayoutParams price_lp2 = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            price_lp2.removeRule(RelativeLayout.LEFT_OF);
            price_lp2.addRule(RelativeLayout.BELOW, R.id.member_price);
            price_lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.price.setLayoutParams(price_lp2);
            holder.util.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is the product's own id rather than its position.
        return products.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
