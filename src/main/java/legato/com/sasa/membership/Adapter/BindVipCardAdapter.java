/*
 * Lists vouchers as selectable cards, with at most one card selected at a time. onBindViewHolder
 * fills in a card's number, amount and expiry date, then styles it as selected or unselected by
 * comparing its position with selectedPosition. Tapping a card's button stores that position,
 * reports it through the IntCallback and redraws every row, so the previously selected card goes
 * back to the unselected style.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Model.Voucher;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.callback.IntCallback;

public class BindVipCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Voucher> cards;
    /**
     * -1 means no card is selected; otherwise it holds a list index. Only a tap changes it.
     */
    private int selectedPosition = -1;
    private final Context context;

    public BindVipCardAdapter(Context context, List<Voucher> cards, IntCallback listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    /**
     * Receives the tapped position; it may be null, in which case the selection still changes and
     * the list still redraws.
     */
    IntCallback listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_card_binding, parent, false);
        return new BindCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BindCardViewHolder vh = (BindCardViewHolder) holder;
        Voucher card = cards.get(position);

        // Both styling paths set every styled property, so a recycled row never keeps the colours
        // of its previous card.
        if (selectedPosition == position) {
            applySelectedStyle(vh);
        } else {
            applyUnselectedStyle(vh);
        }
        vh.mTvVipCardNumber.setText(card.getFormattedNumber());
        // The amount and the formatted date fill placeholders in string resources. For example,
        // the date is formatted as dd/MM/yyyy before it is inserted.
        vh.mTvBonusPoint.setText(context.getString(R.string.registration_vip_binding_bonus_point, card.getAmount()));
        vh.mTvDate.setText(context.getString(R.string.registration_vip_binding_expiry_date,
                DateHelper.formatDate(card.getDate(), "dd/MM/yyyy")));
        vh.mBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound, not a fresh lookup at tap
                // time.
                selectedPosition = position;
                if (listener != null)
                    listener.onInt(selectedPosition);
                // Rebinds all rows rather than one, because both the old and the new selected card
                // need restyling.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The selected card gets a checked box, the selected background and grey 4a text with a grey
     * 9b underline. applyUnselectedStyle undoes exactly these properties.
     */
    private void applySelectedStyle(BindCardViewHolder vh) {
        vh.mCbVipSelect.setChecked(true);
        vh.mLlVipCard.setBackground(ContextCompat.getDrawable(context, R.drawable.vip_card_round_corner_bg_selected));
        vh.mUnderLine.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_9b));
        vh.mTvVipCardNumber.setTextColor(ContextCompat.getColor(context, R.color.grey_4a));
        vh.mTvBonusPoint.setTextColor(ContextCompat.getColor(context, R.color.grey_4a));
        vh.mTvDate.setTextColor(ContextCompat.getColor(context, R.color.grey_4a));
    }

    private void applyUnselectedStyle(BindCardViewHolder vh) {
        vh.mCbVipSelect.setChecked(false);
        vh.mLlVipCard.setBackground(ContextCompat.getDrawable(context, R.drawable.vip_card_round_corner_bg_unselect));
        vh.mUnderLine.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        vh.mTvVipCardNumber.setTextColor(ContextCompat.getColor(context, R.color.white));
        vh.mTvBonusPoint.setTextColor(ContextCompat.getColor(context, R.color.white));
        vh.mTvDate.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Returns -1 until the user taps a card.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (cards == null) return 0;
        return cards.size();
    }


    class BindCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_vip_card)
        LinearLayout mLlVipCard;
        @BindView(R.id.cb_vip_select)
        CheckBox mCbVipSelect;
        @BindView(R.id.tv_vip_card_number)
        TextView mTvVipCardNumber;
        @BindView(R.id.tv_bonuspoint)
        TextView mTvBonusPoint;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.v_underline)
        View mUnderLine;
        @BindView(R.id.btn_click)
        View mBtnClick;

        public BindCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
