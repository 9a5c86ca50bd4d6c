/*
 * Wires RootShopFragment to its layout. The pager, region bar and label fields are looked up by
 * id, and both arrow views get a click listener that calls onChangeViewpager. The arrow views are
 * kept so that unbind can detach their listeners; unbind also nulls the fragment's fields and may
 * run only once.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.InfiniteNonSwipeViewPager;

public class RootShopFragment_ViewBinding implements Unbinder {
	private RootShopFragment target;

	private View leftArrowView;
	private View rightArrowView;

	@UiThread
	public RootShopFragment_ViewBinding(final RootShopFragment target, View source) {
		this.target = target;

		View view;
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.infinite_viewpager, "field 'viewPager'", InfiniteNonSwipeViewPager.class);
		target.regionLayout = Utils.findRequiredViewAsType(source, R.id.layout_region, "field 'regionLayout'", LinearLayout.class);
		target.regionText = Utils.findRequiredViewAsType(source, R.id.text, "field 'regionText'", TextView.class);
		view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onChangeViewpager'");
		leftArrowView = view;
		// DebouncingOnClickListener ignores a click that arrives right after another, so a quick
		// double tap does not flip the page twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onChangeViewpager();
			}
		});
		view = Utils.findRequiredView(source, R.id.right_arrow, "method 'onChangeViewpager'");
		rightArrowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onChangeViewpager();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		RootShopFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.regionLayout = null;
		target.regionText = null;

		// Listeners are removed so that the arrow views no longer reach the fragment through the
		// anonymous listeners.
		leftArrowView.setOnClickListener(null);
		leftArrowView = null;
		rightArrowView.setOnClickListener(null);
		rightArrowView = null;
	}
}
