/*
 * Shows a list of stores followed by a single footer row in a RecyclerView. getItemViewType marks
 * the position just past the last store as type 1, the footer, and every other position as type 0,
 * a store row. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by
 * checking the holder's class. The showDistance flag, fixed at construction, decides both whether
 * store rows show a distance and how the footer button looks. Tapping a store row opens its detail
 * screen, and tapping the footer is handed to the ShowAllListener.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Activity.ShopDetailActivity;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class LocationShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = LogUtil.getTag(LocationShopAdapter.class);
    private Context context;
    private FragmentManager fragmentManager;
    private List<Store> shops;

    private boolean showDistance;
    /**
     * Must be non-null by the time the footer is tapped, because the footer click calls it
     * directly.
     */
    public ShowAllListener listener;

    public LocationShopAdapter(Context context, FragmentManager fragmentManager, List<Store> shops, boolean showDistance, ShowAllListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.shops = shops;
        this.showDistance = showDistance;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These two types are the only ones getItemViewType returns; any other value would yield
        // null.
        if(viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_shop_footer, parent, false);
            return new LocationShopFooter(view);
        }
        else if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_shop_data_row, parent, false);
            return new LocationShopViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof LocationShopViewHolder) {
            LocationShopViewHolder locationShopViewHolder = (LocationShopViewHolder) holder;
            locationShopViewHolder.shopName.setText(shops.get(position).getName());
            locationShopViewHolder.addressName.setText(shops.get(position).getAddress());
            // Both branches set visibility and address weight because holders are recycled, so a
            // row must not keep the state of an earlier bind. The distance keeps one decimal
            // place, so 3.14159 is shown as "3.1km".
            if(showDistance) {
                locationShopViewHolder.textDistance.setVisibility(View.VISIBLE);
                locationShopViewHolder.textDistance.setText(String.format("%.1fkm", shops.get(position).getDistance()));
                setAddressWeight(locationShopViewHolder, 8);
            }
            else {
                locationShopViewHolder.textDistance.setVisibility(View.GONE);
                setAddressWeight(locationShopViewHolder, 10);
            }

            locationShopViewHolder.layoutDataRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged before the detail screen opens. The store goes into the
                    // intent as a Parcelable, so the cast fails unless Store implements that
                    // interface.
                    AnalyticsHelper.trackEvent(context, "Store", "Store click", "news_promotion_id = " + shops.get(position).getId(), 12);

                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    intent.putExtra("Shop", (Parcelable) shops.get(position));
                    context.startActivity(intent);
                }
            });
        }
        else if(holder instanceof LocationShopFooter) {
            LocationShopFooter footer = (LocationShopFooter) holder;
            // Only distance mode swaps in the all-shops icon and text; otherwise the footer keeps
            // what its layout defines.
            if(showDistance) {
                footer.btnImg.setImageResource(R.drawable.all_shop_icon);
                footer.textBtn.setText(R.string.location_all_shop);
            }

            footer.layoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShowAllClick();
                }
            });
        }
    }

    private void setAddressWeight(LocationShopViewHolder holder, int weight) {
        // A zero width with a weight lets the parent LinearLayout share out space by weight, so
        // the WRAP_CONTENT width given to the constructor is overwritten. The address gets weight
        // 8 when the distance view is shown and 10 when it is gone.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = 0;
        layoutParams.weight = weight;
        holder.addressName.setLayoutParams(layoutParams);
    }

    // one extra row for the footer
    @Override
    public int getItemCount() {
        // For 3 stores this returns 4: positions 0 to 2 are stores and 3 is the footer. An empty
        // list still shows the footer alone.
        return shops.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the slot just past the last store, which is where
        // the footer sits.
        if(position == shops.size()) {
            return 1;
        }
        else {
            return 0;
        }
    }

    public interface ShowAllListener {
        void onShowAllClick();
    }

    /**
     * The fields are package-private so the generated binding class can assign them directly.
     */
    static class LocationShopFooter extends RecyclerView.ViewHolder {
        @BindView(R.id.nearby_btn_container)
        LinearLayout layoutBtn;
        @BindView(R.id.img_btn)
        ImageView btnImg;
        @BindView(R.id.text_btn)
        TextView textBtn;

        public LocationShopFooter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class LocationShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_shop_data_row)
        LinearLayout layoutDataRow;
        @BindView(R.id.text_shop)
        TextView shopName;
        @BindView(R.id.text_address)
        TextView addressName;
        @BindView(R.id.text_distance)
        TextView textDistance;


        public LocationShopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
