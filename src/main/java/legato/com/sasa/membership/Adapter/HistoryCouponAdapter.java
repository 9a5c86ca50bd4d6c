/*
 * Renders a list of coupons as rows of alternating colour in a RecyclerView. Each bind writes the
 * coupon title and picks the date column text from the coupon's status. Rows have no click
 * handling, and the coupon list is held by reference.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Model.Coupon;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.LogUtil;

public class HistoryCouponAdapter extends RecyclerView.Adapter<HistoryCouponAdapter.ViewHolder> {

    ArrayList<Coupon> coupons;
    Context context;
    LayoutInflater inflater;
    FragmentManager fragmentManager;

    public HistoryCouponAdapter(Context context, FragmentManager fragmentManager,
                                ArrayList<Coupon> coupons) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ecoupon_history_data_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.ecouponName.setText(coupons.get(position).getTitle());

        // Status 4 shows a fixed string resource. Status 3 shows the result of
        // DateHelper.normalizeDate, applied to the coupon's getCode value with the pattern set
        // just below.
        if (coupons.get(position).getStatus() == 4)
            holder.ecouponUseDate.setText(R.string.ecoupon_history_expired_date);
        else if (coupons.get(position).getStatus() == 3) {

            String dateString = "yyyy-MM-dd HH:mm:ss";
            String formattedDateTime = DateHelper.normalizeDate(dateString,coupons.get(position).getCode());
            LogUtil.logInfo("History", "History Adapter : " + formattedDateTime);
            holder.ecouponUseDate.setText(formattedDateTime);
        }

        // Even positions get white and odd ones shallowGrey_03, so row 0 is white, row 1 grey and
        // row 2 white. Both branches set the colour because recycled holders keep their last
        // background.
        if ( position  % 2 == 0) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.shallowGrey_03));
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter; ButterKnife.bind fills its three
     * annotated fields through the matching binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ecoupon_history_row_container) LinearLayout container;
        @BindView(R.id.text_ecoupon_name) TextView ecouponName;
        @BindView(R.id.text_ecoupon_use_date)  TextView ecouponUseDate;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
