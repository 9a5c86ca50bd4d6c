/*
 * Shows news and promotion items as rows, each with a thumbnail, a title and a progress bar, and
 * the image loader is given both the image view and the progress bar. The type given at
 * construction changes only how clicks are logged. Tapping an image opens the detail screen with
 * the item's id. updateNewsList swaps in a new list and redraws every row.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.content.Intent;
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

import legato.com.sasa.membership.Activity.NewsPromotionDetailActivity;
import legato.com.sasa.membership.Model.NewsPromotion;
import legato.com.sasa.membership.Util.ImageLoader;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class NewsPromotionAdapter extends RecyclerView.Adapter<NewsPromotionAdapter.ViewHolder> {

    private Context context;
    private FragmentManager fragmentManager;
    private List<NewsPromotion> newsList;
    private LayoutInflater inflater;
    private int type;

    public NewsPromotionAdapter(Context context, FragmentManager fragmentManager, List<NewsPromotion> newsList, int type) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.newsList = newsList;
        this.type = type;
        // The inflater is taken once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public NewsPromotionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.percentage_image_data_row, parent, false);
        return new NewsPromotionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsPromotionAdapter.ViewHolder holder, final int position) {
        ImageLoader.loadImage(context, newsList.get(position).getThumbnail(), holder.newsImgV, holder.progressBar);
        holder.message.setText(newsList.get(position).getTitle());

        // Only the image responds to taps, not the title. For type 0 the click is logged under
        // "Landing" with value 2, and for any other type under "News & Promotion" with value 1.
        // The detail screen then opens with just the item's id.
        holder.newsImgV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 0 is the landing page list
                AnalyticsHelper.trackEvent(context, type == 0 ? "Landing" : "News & Promotion", "News click", "news_promotion_id = " + newsList.get(position).getId(), type == 0 ? 2 : 1);

                Intent intent = new Intent(context, NewsPromotionDetailActivity.class);
                intent.putExtra("id", newsList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    public void updateNewsList(List<NewsPromotion> newsList) {
        // The adapter keeps the caller's list by reference, and notifyDataSetChanged rebinds every
        // row because no finer change is known.
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, so the constructor and updateNewsList both need a list,
        // possibly an empty one.
        return newsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageV_percentage)
        ImageView newsImgV;
        @BindView(R.id.text_message)
        TextView message;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
