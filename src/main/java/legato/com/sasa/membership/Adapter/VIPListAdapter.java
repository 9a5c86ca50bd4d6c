/*
 * Shows product campaigns as rows, each with a title and a thumbnail. Tapping the thumbnail logs
 * an analytics event, replaces the content of root_vip_container with a VIPCampaignFragment for
 * that campaign through FragmentNavigator, and then clears the shared RootFilter state.
 * FragmentNavigator works with the fragment manager given at construction.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Fragment.VIPProduct.Filter.RootFilter;
import legato.com.sasa.membership.Fragment.VIPProduct.VIPCampaignFragment;
import legato.com.sasa.membership.Model.ProductCampaign;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.ImageLoader;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class VIPListAdapter extends RecyclerView.Adapter <VIPListAdapter.ViewHolder> {

    private static final String logTag = LogUtil.getTag(VIPListAdapter.class);

    private Context context;
    private List<ProductCampaign>  campaigns;

    private FragmentManager fragmentManager;
    private LayoutInflater inflater;

    public VIPListAdapter(Context context, FragmentManager fragmentManager, List<ProductCampaign> campaigns) {

        // campaigns must be non-null, since its size is read here before anything is stored.
        LogUtil.logDebug(logTag, "The list size is " + Integer.toString(campaigns.size()));

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.campaigns = campaigns;
        this.inflater = LayoutInflater.from(context);
    }



    /**
     * Views are bound once per created row, so onBindViewHolder only sets content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageV_percentage)
        ImageView newsImgV;
        @BindView(R.id.text_message)
        TextView message;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public VIPListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.percentage_image_data_row, parent, false);
        return new VIPListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VIPListAdapter.ViewHolder holder, final int position) {
        holder.message.setText(campaigns.get(position).getTitle());
        // The thumbnail loads with the row's progress bar passed along.
        ImageLoader.loadImage(context,campaigns.get(position).getThumbnail(),holder.newsImgV,holder.progressBar);

        // Only the thumbnail is clickable, not the whole row. The listener is replaced on each
        // bind and reads the campaign at click time through the captured position.
        holder.newsImgV.setOnClickListener(new View.OnClickListener(){

                public void onClick(View v) {

                    // Analytics
                    AnalyticsHelper.trackEvent(context,
                            "Campaign",
                            "Camp click",
                            "product_campaign_id = " + campaigns.get(position).getId(),
                            5);
                    // Open the campaign's products
                    VIPCampaignFragment fragment = VIPCampaignFragment.newInstance(campaigns.get(position).getId(), campaigns.get(position).getTitle());
                    // The fragment's class name serves as its tag, and the remaining arguments
                    // pass straight through to FragmentNavigator.
                    FragmentNavigator.getInstance(context, fragmentManager)
                            .replaceFragment(R.id.root_vip_container, fragment, fragment.getClass().getName(), 3, true);
                    /* clear filter when going to VIPCampaignFragment */
                    RootFilter.clearFilters();
                }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the list given at construction.
        return campaigns.size();
    }
}
