/*
 * Connects PlayerActivity's youkuPlayerView field to the R.id.player view of a layout and clears
 * it again on unbind. Each binding object can be unbound once.
 */
package legato.com.sasa.membership.VideoPlayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import com.youku.cloud.player.YoukuPlayerView;

public class PlayerActivity_ViewBinding implements Unbinder {
	private PlayerActivity target;

	@UiThread
	public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
		this.target = target;

		// Throws if the layout lacks R.id.player or if that view is not a YoukuPlayerView.
		target.youkuPlayerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'youkuPlayerView'", YoukuPlayerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PlayerActivity target = this.target;
		// A second unbind throws, since the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.youkuPlayerView = null;
	}
}
