/*
 * Shows one store on a map. The Store parcelable comes from the "Shop" extra. If it is present,
 * the map is requested asynchronously and onMapReady centres it on the store with a marker. If it
 * is absent, the Google Maps button is hidden and the map is never requested. The button opens the
 * Google Maps app at the store's coordinates, or shows a toast when that app is not installed. The
 * toolbar's back button finishes the activity, and its card icon opens the tutorial or the login
 * screen.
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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import legato.com.sasa.membership.Fragment.Location.Map.MapAppChecker;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.ToolbarConfigurator;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class MapDetailActivity extends BaseActivity implements OnMapReadyCallback{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.go_google)
    ImageView mapButton;

    /**
     * Set only in onMapReady, so it is null until the map is ready.
     */
    private GoogleMap googleMap;
    /**
     * Null when the extra is missing. onMapReady and goMap dereference it, relying on the map
     * being requested, and the button shown, only when it is set.
     */
    private Store store;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_detail_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ToolbarConfigurator.getInstance(this, getSupportActionBar(), toolbar)
                .applyBlackStyle()
                .showTitleWithCardIcon(context.getString(R.string.menu_location),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(AppPreferences.isLoggedIn(context))
                                {
                                    Intent intent = new Intent(MapDetailActivity.this,TutorialCardActivity.class);
                                    startActivity(intent);
                                }
                                else{
                                    ((MapDetailActivity)context).openLoginRegister();
                                }
                            }
                        });

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            store = extras.getParcelable("Shop");
        }

        if(store != null) {
            this.initMap();
        } else {
            // Hiding the button keeps goMap unreachable when there is no store.
            this.mapButton.setVisibility(View.GONE);
        }

    }

    /**
     * Opens login and register with the same extras and request code 99 as MainActivity.
     */
    public void openLoginRegister()
    {
        Intent intent = new Intent(this,LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE",1);
        intent.putExtra("fromMore",true);
        CommonUtils.startActivityForResultWithoutAnim(intent, context, 99);
    }

    /**
     * Assumes the layout holds a MapFragment with id map. getMapAsync calls onMapReady
     * later.
     */
    private void initMap() {
        ((MapFragment)this.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    /**
     * Launches only when the Google Maps package is installed, logging an analytics event with the
     * store id first. Example: latitude 22.3 and longitude 114.2 give a query of "22.3,114.2".
     * setPackage limits the intent to that app.
     */
    @OnClick({R.id.go_google})
    public void goMap() {

        //跳到Google Map
        if(MapAppChecker.isAppInstalled(context,"com.google.android.apps.maps"))
        {
            AnalyticsHelper.trackEvent(context,"Store","Navigation","store_id = " + store.getId(),15);
            Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/search/?api=1&query="+Double.toString(store.getLatitude())+","+Double.toString(store.getLongitude()));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } else {
            Toast.makeText(this.context, R.string.no_google_map_install_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Centres the camera on the store at zoom level 16. It builds one marker at the same position
     * with the map_marker drawable, passing the store's name and address to the options as well.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        LatLng location = new LatLng(store.getLatitude(), store.getLongitude());
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(this.store.getName());
        markerOptions.snippet(this.store.getAddress());
        markerOptions.position(location);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
        this.googleMap.addMarker(markerOptions);
    }
}
