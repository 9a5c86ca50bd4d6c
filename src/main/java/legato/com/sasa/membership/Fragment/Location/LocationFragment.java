/*
 * Hosts the location screen. On creation it loads four regional store lists from DatabaseHelper.
 * Once its view exists, it uses the child fragment manager to place a BaiduMapFragment and a
 * RootShopFragment, both built from those lists, into two containers. While started it is
 * registered on the shared event bus, where each DialogEvent toggles a progress dialog. Stopping
 * closes the dialog and unregisters it.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.database.DatabaseHelper;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Location.Map.BaiduMapFragment;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.EventBusHolder;
import legato.com.sasa.membership.Util.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationFragment extends BaseFragment {

	private static final String TAG = LogUtil.getTag(LocationFragment.class);
	private boolean dialogShown = false;
	/**
	 * Each list starts empty and is replaced in onCreate, so onViewCreated, which runs later,
	 * hands the loaded lists to the children.
	 */
	private List<Store> hongKongIslandShops = new ArrayList<>();
	private List<Store> kowloonShops = new ArrayList<>();
	private List<Store> newTerritoriesShops = new ArrayList<>();
	private List<Store> macauShops = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first query argument runs 0 to 3 in the same order as Region's constants; the second
		// argument is "1" in all four queries.
		hongKongIslandShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(0), Integer.toString(1)});
		kowloonShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(1), Integer.toString(1)});
		newTerritoriesShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(2), Integer.toString(1)});
		macauShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(3), Integer.toString(1)});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.root_location_fragment, parent, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();

		BaiduMapFragment mapFragment = BaiduMapFragment.newInstance(hongKongIslandShops, kowloonShops, newTerritoriesShops, macauShops);

		RootShopFragment shopListFragment = RootShopFragment.newInstance(hongKongIslandShops, kowloonShops, newTerritoriesShops, macauShops);

		// replace, not add, so a recreated view gets one child per container instead of stacking
		// new fragments on old ones.
		ft.replace(R.id.map_fragment, mapFragment);
		ft.replace(R.id.root_shop, shopListFragment);
		ft.commit();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Casts the context field to MainActivity, so this fragment must be hosted by that
		// activity when it becomes visible.
		if (getUserVisibleHint()) {
			((MainActivity) context).initToolbar();
		}
	}

	/**
	 * Toggles rather than reads the event: the first DialogEvent shows the progress dialog, the
	 * next hides it, and dialogShown tracks which comes next.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setupDialog(BaseLocationFragment.DialogEvent event) {
		if (!dialogShown) {
			showDialog();
			dialogShown = true;
		} else {
			hideDialog();
			dialogShown = false;
		}
	}

	private void showDialog() {
		CommonUtils.showProgressDialog(context);
	}

	private void hideDialog() {
		CommonUtils.dismissProgressDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBusHolder.getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Closing the dialog and clearing the flag here means that after a restart the next
		// DialogEvent shows the dialog again.
		hideDialog();
		dialogShown = false;
		EventBusHolder.getEventBus().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
