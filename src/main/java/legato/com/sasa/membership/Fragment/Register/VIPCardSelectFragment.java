/*
 * Lets the user pick one card from a list of Voucher objects passed in the arguments. The list is
 * sorted and shown through BindVipCardAdapter, which reports the tapped position back through
 * onInt to enable the confirm button. Confirming writes the chosen card number as vip_number in
 * the parent StepRootFragment and moves on to UserRegistrationFragment. The parent's step
 * indicator is hidden while this screen is shown and restored in onPause.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import legato.com.sasa.membership.Adapter.BindVipCardAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Voucher;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.callback.IntCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class VIPCardSelectFragment extends BaseFragment implements IntCallback {

    /**
     * Starts empty and is replaced by the argument list; adapter positions index into this sorted
     * list.
     */
    private List<Voucher> cardList = new ArrayList<>();

    private BindVipCardAdapter cardAdapter;

    @BindView(R.id.rv_vip_card) RecyclerView mRvVipCard;
    @BindView(R.id.btn_confirm) Button mBtnConfirm;

    public static VIPCardSelectFragment newInstance(ArrayList<Voucher> cardList) {
        Bundle args = new Bundle();
        // The list travels as a parcelable array list under the key CardList.
        args.putParcelableArrayList("CardList", cardList);
        VIPCardSelectFragment fragment = new VIPCardSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_card_select, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((StepRootFragment)getParentFragment()).hideStepLayout();

        // The button starts disabled at half opacity and stays that way until the adapter reports
        // a selection.
        disableConfirmButton();
        readCardList();
        setupRecyclerView();
    }

    private void readCardList() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            cardList = arguments.getParcelableArrayList("CardList");
            // Sorting uses Voucher's own ordering and happens before the adapter is built, so
            // displayed positions match cardList indices.
            Collections.sort(cardList);
        }
    }

    private void setupRecyclerView() {
        // Passing this as the IntCallback lets the adapter call onInt when a card is chosen.
        cardAdapter = new BindVipCardAdapter(context, cardList, this);
        mRvVipCard.setAdapter(cardAdapter);
        mRvVipCard.setLayoutManager(new LinearLayoutManager(context));
    }

    private void confirmSelection() {
        // A position of -1 means nothing is selected, and the click is ignored.
        if (cardAdapter == null || cardAdapter.getSelectedPosition() == -1) {
            return;
        }

        Voucher selectedCard = cardList.get(cardAdapter.getSelectedPosition());
        ((StepRootFragment)getParentFragment()).setRegistrationField("vip_number", selectedCard.getNumber());

        UserRegistrationFragment fragment = UserRegistrationFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    private void enableConfirmButton() {
        mBtnConfirm.setAlpha(1.0f);
        mBtnConfirm.setEnabled(true);
    }

    private void disableConfirmButton() {
        mBtnConfirm.setAlpha(0.5f);
        mBtnConfirm.setEnabled(false);
    }

    /**
     * Restores the step indicator hidden in onViewCreated whenever this screen pauses, including
     * when it is replaced.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((StepRootFragment)getParentFragment()).showSteps();
    }

    @OnClick(R.id.btn_confirm)
    public void confirmOnClick(View view) {
        confirmSelection();
    }

    @Override
    public void onInt(int current) {
        // Only a non-negative position enables the button; -1 leaves the button as it is.
        if (current > -1) {
            enableConfirmButton();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The page start is logged only when the fragment becomes visible; onStop tracks the same
        // page name.
        if( getUserVisibleHint() ) {
            AnalyticsHelper.pageStart(context, "Reg - VIP - Extra Card");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Reg - VIP - Extra Card", false);
    }
}
