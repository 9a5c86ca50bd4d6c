/*
 * Stand-in for the map module of Google Play services, a renderer that is not rebuilt here. The
 * maps library loads this class by name from the Google Play services package once the device
 * reports that package as available. It serves the calls MapDetailActivity makes through
 * MapFragment, GoogleMap, CameraUpdateFactory and BitmapDescriptorFactory: the fragment's view is a
 * MapFrame, which keeps the camera and the markers and draws each marker as a dot around the camera
 * target on a plain background (Web Mercator scale, no tiles, no network). getMapAsync answers on
 * the main thread. Every other call returns nothing.
 */
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class CreatorImpl extends Binder implements zze {

    /** The map view: the camera set last and the markers added, in order. */
    public static class MapFrame extends FrameLayout {
        public CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
        public final List<MarkerOptions> markers = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public MapFrame(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
            paint.setColor(Color.rgb(0xD0, 0x21, 0x2B));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
            for (MarkerOptions marker : markers) {
                float x = getWidth() / 2f + (float) ((marker.getPosition().longitude - camera.target.longitude) / 360 * world);
                float y = getHeight() / 2f - (float) ((mercator(marker.getPosition().latitude) - mercator(camera.target.latitude)) / (2 * Math.PI) * world);
                canvas.drawCircle(x, y, 12 * getResources().getDisplayMetrics().density, paint);
            }
        }

        private static double mercator(double latitude) {
            return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        }
    }

    private interface Handling {
        Object handle(String method, Object[] args) throws Exception;
    }

    /** A delegate of the given interface whose calls go to handling; unhandled calls return nothing. */
    private static <T> T delegate(Class<T> type, Handling handling) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Object result = handling.handle(method.getName(), args);
                    return result != null || !method.getReturnType().isPrimitive() ? result : nothing(method);
                }));
    }

    private static Object nothing(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return type == void.class ? null : 0;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return this;
    }

    @Override
    public IMapFragmentDelegate zzc(IObjectWrapper activity) {
        MapFrame frame = new MapFrame(ObjectWrapper.unwrap(activity));
        IGoogleMapDelegate map = delegate(IGoogleMapDelegate.class, (method, args) -> {
            if (method.equals("moveCamera")) {
                frame.camera = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                frame.invalidate();
            } else if (method.equals("addMarker")) {
                frame.markers.add((MarkerOptions) args[0]);
                frame.invalidate();
            } else if (method.equals("getCameraPosition")) {
                return frame.camera;
            }
            return null;
        });
        return delegate(IMapFragmentDelegate.class, (method, args) -> {
            if (method.equals("onCreateView")) {
                return ObjectWrapper.wrap(frame);
            } else if (method.equals("getMap")) {
                return map;
            } else if (method.equals("isReady")) {
                return true;
            } else if (method.equals("getMapAsync")) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        ((zzap) args[0]).zza(map);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
            return null;
        });
    }

    @Override
    public ICameraUpdateFactoryDelegate zze() {
        return delegate(ICameraUpdateFactoryDelegate.class, (method, args) -> method.equals("newLatLngZoom")
                ? ObjectWrapper.wrap(CameraPosition.fromLatLngZoom((LatLng) args[0], (Float) args[1])) : null);
    }

    /** The bitmap descriptor factory: a descriptor wraps what it was made from. */
    @Override
    public com.google.android.gms.internal.maps.zze zzf() {
        return delegate(com.google.android.gms.internal.maps.zze.class,
                (method, args) -> args == null ? null : ObjectWrapper.wrap(args[0]));
    }

    @Override
    public void zza(IObjectWrapper resources, int version) {
    }

    @Override
    public IMapViewDelegate zza(IObjectWrapper context, GoogleMapOptions options) {
        return null;
    }

    @Override
    public IStreetViewPanoramaViewDelegate zza(IObjectWrapper context, StreetViewPanoramaOptions options) {
        return null;
    }

    @Override
    public IStreetViewPanoramaFragmentDelegate zzd(IObjectWrapper activity) {
        return null;
    }
}
