/*
 * Binds BaiduMapFragment's map view. The constructor looks up the required TextureMapView by id in
 * the given view and assigns it. unbind clears that field and the stored target, throwing if
 * called a second time.
 */
package legato.com.sasa.membership.Fragment.Location.Map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import com.baidu.mapapi.map.TextureMapView;

public class BaiduMapFragment_ViewBinding implements Unbinder {
	private BaiduMapFragment target;

	@UiThread
	public BaiduMapFragment_ViewBinding(BaiduMapFragment target, View source) {
		this.target = target;

		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaiduMapFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMapView = null;
	}
}
