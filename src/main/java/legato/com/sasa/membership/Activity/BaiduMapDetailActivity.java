/*
 * Shows one store on an embedded Baidu map and lets the user open that store in the external Baidu
 * Map app. onCreate binds the views, sets up the toolbar and reads the Store from the "Shop"
 * extra. It then takes the map and its view from the SupportMapFragment and limits their gestures.
 * When a store was passed, onCreate converts its coordinates and drops a marker there. The
 * converted position and the store are shared by addShopMarker and goMap. Without a store the map
 * button is made invisible, so the button that calls goMap is not shown while position is still
 * null.
 */
package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import legato.com.sasa.membership.Fragment.Location.Map.MapAppChecker;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.ToolbarConfigurator;

public class BaiduMapDetailActivity extends BaseActivity {

    private static final String logTag = LogUtil.getTag(BaiduMapDetailActivity.class);

    @BindView(R.id.baidu_map) ImageView goMap;

    private MapView mapView;
    private UiSettings uiSettings;
    private BaiduMap baiduMap;
    @BindView(R.id.toolbar) Toolbar toolbar;
    private Store shop;

    /**
     * Store coordinates after MapAppChecker.convertCoordinates; assigned only when a store
     * arrives, and null otherwise.
     */
    private LatLng position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_map_detail_activity);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        initToolbar();

        // Must run before the null check on shop below, because it is the only place shop is
        // assigned.
        readShopExtra();

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Both fields must be assigned before setupMap, which dereferences mapView and uiSettings.
        baiduMap = supportMapFragment.getBaiduMap();
        mapView = supportMapFragment.getMapView();
        uiSettings = baiduMap.getUiSettings();

        setupMap();

        if (shop != null) {
            position = MapAppChecker.convertCoordinates(
                    new LatLng(shop.getLatitude(), shop.getLongitude()));
            addShopMarker();
        } else {
            goMap.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first listener closes the screen. The card-icon listener opens the card tutorial for a
     * logged-in user and otherwise starts the login flow for a result.
     */
    private void initToolbar() {
        ToolbarConfigurator.getInstance(this, getSupportActionBar(), toolbar)
                .applyBlackStyle()
                .showTitleWithCardIcon(context.getString(R.string.menu_location),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppPreferences.isLoggedIn(context)) {
                                    Intent intent = new Intent(BaiduMapDetailActivity.this, TutorialCardActivity.class);
                                    startActivity(intent);
                                } else {
                                    ((BaiduMapDetailActivity) context).openLoginForResult();
                                }
                            }
                        }
                );
    }

    /**
     * shop stays null when the intent has no extras or no "Shop" entry.
     */
    private void readShopExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shop = bundle.getParcelable("Shop");
        }
    }

    /**
     * Opens the login/register screen with fragment type 1 and the fromMore flag, using request
     * code 99 and no transition animation.
     */
    public void openLoginForResult() {
        Intent intent = new Intent(BaiduMapDetailActivity.this, LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE", 1);
        intent.putExtra("fromMore", true);
        CommonUtils.startActivityForResultWithoutAnim(intent, context, 99);
    }

    private void setupMap() {
        // Removes the map view's child at index 2, hides the zoom buttons and turns off tilt and
        // rotation, so the map stays flat and cannot be turned.
        mapView.removeViewAt(2);
        mapView.showZoomControls(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
    }

    private void addShopMarker() {

        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker))
                .position(position);

        baiduMap.addOverlay(markerOptions);

        // Starting from the current map status keeps its other settings and changes only the
        // centre and the zoom. The map then animates to zoom 16 on the store over 1000 ms.
        MapStatus mapStatus = new MapStatus.Builder(baiduMap.getMapStatus())
                .target(position)
                .zoom(16)
                .build();

        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(update, 1000);
    }

    @OnClick(R.id.baidu_map)
    public void goMap() {
        // The app is used only when the Baidu Map package is installed. The URI carries
        // latitude,longitude and the store name as the title, and the system resolves its baidumap
        // scheme from the intent data alone.
        if (MapAppChecker.isAppInstalled(context, "com.baidu.BaiduMap")) {
            String uri = "baidumap://map/marker?location="
                    + Double.toString(position.latitude) + ","
                    + Double.toString(position.longitude)
                    + "&title=" + Uri.encode(shop.getName());
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } else {
            Toast.makeText(context, R.string.no_baidu_map_install_message,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
