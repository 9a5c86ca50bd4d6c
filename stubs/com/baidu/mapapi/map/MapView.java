/*
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which no registry serves here.
 * A FrameLayout holding a BaiduMap (getMap) and four children in a fixed order, since callers
 * remove one by index: 0 the map surface, which draws the markers and the user's location around
 * the camera target on a plain background (Web Mercator scale, no tiles, no network); 1 a label
 * with the zoom level; 2 a logo label (the app removes it); 3 zoom buttons, hidden by
 * showZoomControls(false).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final TextView scaleLabel;
    private final ZoomControls zoomControls;

    public MapView(Context context) {
        this(context, null, new BaiduMap());
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new BaiduMap());
    }

    MapView(Context context, AttributeSet attrs, BaiduMap map) {
        super(context, attrs);
        this.map = map;
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (8 * density);

        final Surface surface = new Surface(context, map);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        scaleLabel = new TextView(context);
        scaleLabel.setTextColor(Color.DKGRAY);
        LayoutParams scaleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        scaleParams.setMargins(margin, margin, margin, margin);
        addView(scaleLabel, scaleParams);

        TextView logo = new TextView(context);
        logo.setText("Map");
        logo.setTextColor(Color.GRAY);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        logoParams.setMargins(margin, margin, margin, margin);
        addView(logo, logoParams);

        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapView.this.map.zoomBy(1);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapView.this.map.zoomBy(-1);
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        map.setChangeListener(new Runnable() {
            @Override
            public void run() {
                updateScaleLabel();
                surface.invalidate();
            }
        });
        updateScaleLabel();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        // Nothing runs in the background, so there is nothing to resume.
    }

    public void onPause() {
        // Nothing runs in the background, so there is nothing to pause.
    }

    /**
     * The SDK's MapView.onDestroy frees the map it holds. Here it only detaches the change
     * listener, so later map changes no longer update the zoom label or redraw the surface.
     */
    public void onDestroy() {
        map.setChangeListener(null);
    }

    private void updateScaleLabel() {
        scaleLabel.setText("zoom " + Math.round(map.getMapStatus().zoom));
    }

    /** Draws the markers and the user's location around the camera target. */
    private static final class Surface extends View {

        private final BaiduMap map;
        private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final SparseArray<Drawable> icons = new SparseArray<>();

        Surface(Context context, BaiduMap map) {
            super(context);
            this.map = map;
            setBackgroundColor(Color.rgb(236, 233, 226));
            locationPaint.setColor(Color.rgb(51, 133, 255));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            MapStatus status = map.getMapStatus();
            LatLng target = status.target != null ? status.target : new LatLng(0, 0);
            double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, status.zoom);
            double centreX = projectX(target.longitude, world);
            double centreY = projectY(target.latitude, world);

            for (MarkerOptions marker : map.getMarkers()) {
                if (marker.getPosition() == null) {
                    continue;
                }
                float x = (float) (getWidth() / 2.0 + projectX(marker.getPosition().longitude, world) - centreX);
                float y = (float) (getHeight() / 2.0 + projectY(marker.getPosition().latitude, world) - centreY);
                Drawable icon = icon(marker.getIcon());
                if (icon != null) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 24;
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 24;
                    // The icon's bottom centre sits on the point.
                    icon.setBounds((int) (x - w / 2f), (int) (y - h), (int) (x + w / 2f), (int) y);
                    icon.draw(canvas);
                } else {
                    canvas.drawCircle(x, y, 6 * getResources().getDisplayMetrics().density, locationPaint);
                }
            }

            MyLocationData location = map.getLocationData();
            if (map.isMyLocationEnabled() && location != null) {
                float x = (float) (getWidth() / 2.0 + projectX(location.longitude, world) - centreX);
                float y = (float) (getHeight() / 2.0 + projectY(location.latitude, world) - centreY);
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, locationPaint);
            }
        }

        private Drawable icon(BitmapDescriptor descriptor) {
            if (descriptor == null || descriptor.getResourceId() == 0) {
                return null;
            }
            Drawable icon = icons.get(descriptor.getResourceId());
            if (icon == null) {
                try {
                    icon = ContextCompat.getDrawable(getContext(), descriptor.getResourceId());
                } catch (RuntimeException e) {
                    icon = null;
                }
                if (icon != null) {
                    icons.put(descriptor.getResourceId(), icon);
                }
            }
            return icon;
        }

        private static double projectX(double longitude, double world) {
            return (longitude + 180) / 360 * world;
        }

        private static double projectY(double latitude, double world) {
            double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
            return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
        }
    }
}
