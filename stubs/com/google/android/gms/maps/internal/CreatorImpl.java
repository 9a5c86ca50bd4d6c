/*
 * Stand-in for the map module of Google Play services, a renderer that is not rebuilt here. The
 * maps library loads this class by name from the Google Play services package once the device
 * reports that package as available. It serves the calls MapDetailActivity makes through
 * MapFragment, GoogleMap, CameraUpdateFactory and BitmapDescriptorFactory: the fragment's view is a
 * MapFrame, a plain background that keeps the camera and the markers and draws nothing (no tiles,
 * no network). getMapAsync answers on the main thread. Every other call returns nothing.
 */
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Color;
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

        public MapFrame(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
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
            } else if (method.equals("addMarker")) {
                frame.markers.add((MarkerOptions) args[0]);
            }
            return null;
        });
        return delegate(IMapFragmentDelegate.class, (method, args) -> {
            if (method.equals("onCreateView")) {
                return ObjectWrapper.wrap(frame);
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
