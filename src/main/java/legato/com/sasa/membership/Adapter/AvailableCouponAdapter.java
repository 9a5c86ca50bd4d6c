/*
 * Shows coupons as image rows in a RecyclerView and opens a detail screen when the user taps one
 * that can be used. onCreateViewHolder inflates a row and binds its views through ViewHolder, and
 * onBindViewHolder passes each row to bindCoupon. bindCoupon chooses the row's look from the
 * coupon status: status 2 makes the image tappable, and status 1 puts a cover and a coming-soon
 * label over it with no tap action. updateCoupons swaps in a new list and verified flag and
 * redraws every row.
 */
package legato.com.sasa.membership.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import java.util.ArrayList;

import legato.com.sasa.membership.Activity.eCouponDetailActivity;
import legato.com.sasa.membership.Model.Coupon;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.ImageLoader;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.callback.NoArgCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class AvailableCouponAdapter  extends RecyclerView.Adapter {

    private final static String TAG = LogUtil.getTag(AvailableCouponAdapter.class);
    private Context context;
    private ArrayList<Coupon> coupons;
    private FragmentManager fragmentManager;
    /**
     * Runs when the user confirms the verification dialog; if it is null, confirming only closes
     * the dialog.
     */
    NoArgCallback listener;
    private LayoutInflater inflater;
    /**
     * Whether the current user is verified. Together with each coupon's isVerified flag, it
     * decides whether a tap opens the dialog or the detail screen.
     */
    private boolean verified;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t1, int i) {
        bindCoupon((ViewHolder) t1, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }


    /**
     * context must be an Activity, because bindCoupon casts it to read the screen width. The
     * inflater is created once here and reused for every row.
     */
    public AvailableCouponAdapter(Context context, FragmentManager fm, ArrayList<Coupon> coupons, boolean verified, NoArgCallback listener) {
        this.context = context;
        this.fragmentManager = fm;
        this.coupons = coupons;
        this.verified = verified;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public ViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.available_coupon_data_row, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public void bindCoupon(ViewHolder holder, final int position) {

        // Status 2 hides the cover and label, because a recycled row may still show them from a
        // status 1 coupon.
        if (coupons.get(position).getStatus() == 2) {
            holder.couponCoverImage.setVisibility(View.GONE);
            holder.textComingSoon.setVisibility(View.GONE);
            // The image height is 45.3% of the screen width. For example, a 1080 px wide screen
            // gives (int)(1080 * 0.453) = 489 px, with the fraction cut off.
            holder.couponImage.getLayoutParams().height = (int)(CommonUtils.getScreenWidth((Activity)context) * 0.453);
            ImageLoader.loadImage(context, coupons.get(position).getVerifiedInformation(), holder.couponImage, holder.progressBar);

            holder.couponImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog blocks a coupon flagged for verification only while the user is
                    // unverified. This reads the verified field at tap time, so a later
                    // updateCoupons changes the outcome even for rows that have not been rebound.
                    if (coupons.get(position).isVerified() && !verified) {
                        CommonUtils.showTitledDialog(context,
                                context.getString(R.string.coupon_verify_popup_title),
                                context.getString(R.string.coupon_verify_popup_desc),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (listener != null) {
                                            listener.onAction();
                                        }
                                        dialog.dismiss();
                                    }
                                },
                                null,
                                context.getString(R.string.coupon_verify_popup_ok),
                                context.getString(R.string.coupon_verify_popup_cancel)
                        );
                    } else {
                        AnalyticsHelper.trackEvent(context, "Coupon", "Coupon click", "coupon_assignment_id = " + coupons.get(position).getCouponTemplateId(), 16);

                        // Both coupon ids go to eCouponDetailActivity as extras. They are read
                        // from the coupon at the position captured when this row was bound.
                        Intent intent = new Intent(context, eCouponDetailActivity.class);
                        intent.putExtra("CouponID", coupons.get(position).getCouponAssignmentId());
                        intent.putExtra("CouponAssignID", coupons.get(position).getCouponTemplateId());
                        context.startActivity(intent);
                    }
                }
            });
        }
        else if (coupons.get(position).getStatus() == 1) {
            holder.couponImage.getLayoutParams().height = (int)(CommonUtils.getScreenWidth((Activity)context) * 0.453);
            // Status 1 rows remove the click listener, because a recycled holder may still carry
            // one set for a status 2 coupon at another position.
            holder.couponImage.setOnClickListener(null);
            ImageLoader.loadImage(context, coupons.get(position).getVerifiedInformation(), holder.couponImage, holder.progressBar);
            holder.couponCoverImage.setVisibility(View.VISIBLE);
            holder.textComingSoon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the caller's list reference as it is, without copying it, and rebinds every row so
     * each row shows the new coupons and status.
     */
    public void updateCoupons(ArrayList<Coupon> coupons, boolean verified) {
        this.coupons = coupons;
        this.verified = verified;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // coupons must not be null; the count comes straight from its size.
        return coupons.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageV_coupon)
        ImageView couponImage;

        @BindView(R.id.imageV_cover_image)
        View couponCoverImage;

        @BindView(R.id.text_coming_soon)
        TextView textComingSoon;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
