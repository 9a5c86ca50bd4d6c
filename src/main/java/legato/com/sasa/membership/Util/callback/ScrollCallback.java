/*
 * Listener told of a ScrollViewExt scroll with its new and previous x and y offsets.
 */
package legato.com.sasa.membership.Util.callback;

import legato.com.sasa.membership.Util.CustomView.ScrollViewExt;

public interface ScrollCallback {

	void onScroll(ScrollViewExt view, int x, int y, int oldX, int oldY);
}
