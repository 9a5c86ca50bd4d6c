/*
 * Shows every stored shop as a marker on a Baidu map and moves the camera to fit the chosen
 * region's shops, switching regions on tab and page events from the event bus. Region framing runs
 * showRegion, then updateBounds to fill the min and max fields, then animateToBounds, which reads
 * them together with computeZoom. A footer-click event toggles locating: it checks or requests
 * fine-location permission and starts a LocationClient that calls onReceiveLocation. On the first
 * fix the map centres there and a ShopListEvent with shops within 2 km is posted. Lifecycle calls
 * are forwarded to the map view, and locating stops when the view is destroyed.
 */
package legato.com.sasa.membership.Fragment.Location.Map;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import legato.com.sasa.membership.database.DatabaseHelper;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Location.BaseLocationFragment;
import legato.com.sasa.membership.Fragment.Location.Region;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.EventBusHolder;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.PermissionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaiduMapFragment extends BaseFragment implements BDLocationListener {

	private LocationClient locationClient;
	private static final String TAG = LogUtil.getTag(BaiduMapFragment.class);
	private List<Store> hongKongIslandShops;
	private List<Store> kowloonShops;
	private List<Store> newTerritoriesShops;
	private List<Store> macauShops;
	@BindView(R.id.map) TextureMapView mMapView;
	private BaiduMap baiduMap;
	private UiSettings uiSettings;
	private Region previousRegion;
	/**
	 * Bounding box of the last region shown, in converted map coordinates; written only by
	 * updateBounds and read by animateToBounds and computeZoom.
	 */
	private double maxLongitude, minLongitude, maxLatitude, minLatitude;
	private LatLng currentLocation = null;

	private boolean firstLoad = true;
	/**
	 * locating mirrors the footer toggle; firstFix makes onReceiveLocation centre the map and post
	 * nearby shops once per locating session, and is reset whenever locating stops.
	 */
	private boolean locating = false;
	private boolean firstFix = true;
	/**
	 * Distance thresholds in metres, smallest first; computeZoom turns the index of the first one
	 * that fits into a zoom level.
	 */
	private int[] zoomSteps = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};

	/**
	 * The four lists are not put into the arguments; onCreate reloads them from the database
	 * whenever arguments are present.
	 */
	public static BaiduMapFragment newInstance(List<Store> hongKongIslandShops, List<Store> kowloonShops, List<Store> newTerritoriesShops, List<Store> macauShops) {
		Bundle args = new Bundle();
		BaiduMapFragment fragment = new BaiduMapFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			hongKongIslandShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(0), Integer.toString(1)});
			kowloonShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(1), Integer.toString(1)});
			newTerritoriesShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(2), Integer.toString(1)});
			macauShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(3), Integer.toString(1)});
		}
		// allShops feeds both the markers and the nearby search, so it must be filled before
		// onCreateView runs.
		mergeShops();
	}

	private List<Store> allShops = new ArrayList<>();

	private void mergeShops() {
		allShops.addAll(hongKongIslandShops);
		allShops.addAll(kowloonShops);
		allShops.addAll(newTerritoriesShops);
		allShops.addAll(macauShops);
	}

	private Region currentRegion = Region.HONGKONGISLAND;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.baidu_map_fragment, parent, false);
		ButterKnife.bind(this, view);
		baiduMap = mMapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		configureMap();
		addMarkers();
		showRegion(currentRegion);
		return view;
	}

	private void configureMap() {
		// Besides removing the child view at index 2, hides the zoom buttons and turns off tilt
		// and rotate gestures.
		mMapView.removeViewAt(2);
		mMapView.showZoomControls(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
	}

	public void addMarkers() {
		if (!allShops.isEmpty() && allShops != null) {
			for (int i = 0; i < allShops.size(); i++) {
				// Each shop's stored coordinates pass through MapAppChecker.convertCoordinates,
				// the same conversion used for bounds and distances, so markers, framing and
				// distances agree.
				final MarkerOptions markerOptions = new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker))
					.position(MapAppChecker.convertCoordinates(new LatLng(allShops.get(i).getLatitude(), allShops.get(i).getLongitude())));
				baiduMap.addOverlay(markerOptions);

			}
		}
	}

	/**
	 * An empty list returns early and leaves the previous bounds in place, so the camera frames
	 * the last non-empty region again.
	 */
	private void updateBounds(List<Store> shops) {
		if (shops.isEmpty()) {
			return;
		}

		LatLng first = MapAppChecker.convertCoordinates(new LatLng(shops.get(0).getLatitude(), shops.get(0).getLongitude()));
		maxLatitude = first.latitude;
		maxLongitude = first.longitude;
		minLatitude = first.latitude;
		minLongitude = first.longitude;

		if (shops.size() > 1) {
			for (int i = 1; i < shops.size(); i++) {
				LatLng point = MapAppChecker.convertCoordinates(new LatLng(shops.get(i).getLatitude(), shops.get(i).getLongitude()));
				if (point.latitude > maxLatitude) {
					maxLatitude = point.latitude;
				}
				if (point.longitude > maxLongitude) {
					maxLongitude = point.longitude;
				}
				if (point.latitude < minLatitude) {
					minLatitude = point.latitude;
				}
				if (point.longitude < minLongitude) {
					minLongitude = point.longitude;
				}
			}
		}
	}

	/**
	 * Returns 16 when the box is a single point. Otherwise it measures the diagonal in metres and
	 * returns 21 minus the index of the first step larger than it. For a 150 m diagonal, 50 and
	 * 100 are too small, and 200 at index 2 gives 19. A 3 km diagonal first fits 5000 at index 6,
	 * giving 15. Beyond 2,000,000 m it falls back to 15.
	 */
	private float computeZoom() {
		if (Double.compare(maxLatitude, minLatitude) == 0 && Double.compare(maxLongitude, minLongitude) == 0) {
			Log.i(TAG, "onE Shop");
			return 16;
		}
		LatLng northEast = new LatLng(maxLatitude, maxLongitude);
		LatLng southWest = new LatLng(minLatitude, minLongitude);
		double length = DistanceUtil.getDistance(northEast, southWest);
		for (int i = 0; i < zoomSteps.length; i++) {
			if (zoomSteps[i] - length > 0) {
				return 18 - i + 3;
			}
		}
		return 15;
	}

	private void animateToBounds() {
		// The camera target is the midpoint of the box; with one shop it is then multiplied by
		// 1.0001, so a latitude of 22.3 becomes about 22.30223.
		double centerLat = (maxLatitude + minLatitude) / 2;
		double centerLng = (maxLongitude + minLongitude) / 2;

		//Scale center when there is only one marker
		if (Double.compare(maxLatitude, minLatitude) == 0 && Double.compare(maxLongitude, minLongitude) == 0) {
			centerLat *= 1.0001f;
			centerLng *= 1.0001f;
		}

		final LatLng center = new LatLng(centerLat, centerLng);

		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus())
			.target(center)
			.zoom(computeZoom())
			.build());
		baiduMap.animateMapStatus(mapStatusUpdate, 1000);
	}

	/**
	 * Request code 100 is the one onFooterClick uses. On denial it posts a DialogEvent, clears
	 * locating so the next footer click tries again, and posts an empty shop list.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 100:
				if (PermissionUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
					startLocating();
				} else {
					EventBusHolder.getEventBus().post(new BaseLocationFragment.DialogEvent());
					locating = false;
					postEmptyShops();
				}
				break;
		}
	}

	/**
	 * Posts a DialogEvent for the host to toggle its progress dialog, then builds a fresh client
	 * with this fragment as listener; fixes arrive in onReceiveLocation.
	 */
	private void startLocating() {
		EventBusHolder.getEventBus().post(new BaseLocationFragment.DialogEvent());
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(getContext());
		locationClient.registerLocationListener(this);
		configureLocationClient();
		locationClient.start();
	}

	private void configureLocationClient() {
		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setOpenGps(true);
		locationClientOption.setCoorType("bd09ll");
		locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationClient.setLocOption(locationClientOption);
	}

	/**
	 * Handles the case where no client exists, since the client is null-checked; currentLocation
	 * is cleared so the next session takes it from a new first fix.
	 */
	private void stopLocating() {
		baiduMap.setMyLocationEnabled(false);
		currentLocation = null;
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = null;

	}

	/**
	 * Rounds each shop's coordinates to 6 decimals, converts them, and keeps shops whose distance
	 * from the current fix is under 2. The distance is written onto the Store objects held in
	 * allShops. The result is then sorted by Store's natural ordering.
	 */
	public List<Store> getNearbyShops() {
		List<Store> nearbyShops = new ArrayList<>();

		for (int i = 0; i < allShops.size(); i++) {
			double distance = distanceFromCurrent(MapAppChecker.convertCoordinates(new LatLng(
				CommonUtils.roundDouble(allShops.get(i).getLatitude(), 6), CommonUtils.roundDouble(allShops.get(i).getLongitude(), 6))));
			//locating area
			if (distance < 2) {
				allShops.get(i).setDistance((float) distance);
				nearbyShops.add(allShops.get(i));
			}
		}
		Collections.sort(nearbyShops);
		return nearbyShops;
	}

	/**
	 * Divides DistanceUtil's metres by 1000, so 1234 m becomes 1.234 before
	 * CommonUtils.roundDouble is applied with 2.
	 */
	private double distanceFromCurrent(LatLng latLng) {
		return CommonUtils.roundDouble(DistanceUtil.getDistance(currentLocation, latLng) / 1000, 2);
	}

	private void postNearbyShops() {
		List<Store> nearbyShops = getNearbyShops();
		BaseLocationFragment.ShopListEvent event = new BaseLocationFragment.ShopListEvent(nearbyShops);
		EventBusHolder.getEventBus().post(event);
	}

	/**
	 * Sent when permission is denied, so listeners still receive a list without a location.
	 */
	private void postEmptyShops() {
		List<Store> nearbyShops = new ArrayList<>();
		BaseLocationFragment.ShopListEvent event = new BaseLocationFragment.ShopListEvent(nearbyShops);
		EventBusHolder.getEventBus().post(event);
	}

	private void showRegion(Region region) {
		switch (region) {
			case HONGKONGISLAND:
				updateBounds(hongKongIslandShops);
				break;
			case KOWLOON:
				updateBounds(kowloonShops);
				break;
			case NEWTERRITORIES:
				updateBounds(newTerritoriesShops);
				break;
			case MACAU:
				updateBounds(macauShops);
				break;
			default:
				break;
		}
		animateToBounds();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getViewPagerNum(BaseLocationFragment.PageChangeEvent event) {
		if (event.getPosition() == 1) {
			previousRegion = currentRegion;
			currentRegion = Region.MACAU;
		} else {
			currentRegion = previousRegion;
		}
		showRegion(currentRegion);
		animateToBounds();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTabChange(BaseLocationFragment.TabChangeEvent event) {
		currentRegion = event.getRegion();
		showRegion(currentRegion);
		animateToBounds();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFooterClick(BaseLocationFragment.FooterClickEvent event) {
		// The first click starts locating. On Android M and later this needs ACCESS_FINE_LOCATION
		// to be held, otherwise it waits for the request result. The second click stops locating,
		// re-arms firstFix and reframes the current region.
		if (!locating) {
			locating = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (PermissionUtil.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
					startLocating();
				} else {
					PermissionUtil.requestPermissions(this, 100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
				}
			} else {
				startLocating();
			}
		} else {
			locating = false;
			firstFix = true;
			stopLocating();
			showRegion(currentRegion);
		}
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// Callbacks that arrive after the map is gone, or that carry no location, are dropped.
		if (baiduMap == null || bdLocation == null) {
			return;
		}
		// Every fix moves the my-location dot, with accuracy and direction fixed at 0; only the
		// first fix of a session moves the camera to zoom 15 and posts nearby shops.
		MyLocationData locationData = new MyLocationData.Builder()
			.accuracy(0)
			.direction(0)
			.latitude(bdLocation.getLatitude())
			.longitude(bdLocation.getLongitude())
			.build();
		baiduMap.setMyLocationData(locationData);
		if (firstFix) {
			firstFix = false;
			currentLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
			//Map camera animation
			MapStatus.Builder builer = new MapStatus.Builder();
			builer.target(currentLocation).zoom(15);
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builer.build()));
			postNearbyShops();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBusHolder.getEventBus().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBusHolder.getEventBus().unregister(this);
	}

	@Override
	public void onDestroyView() {
		// Resetting the flags and stopping the client before the view goes means a rebuilt view
		// starts with locating off.
		locating = false;
		firstFix = true;
		stopLocating();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}

}
