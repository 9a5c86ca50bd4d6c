/*
 * Single-method listener signalling that an action happened, carrying no data.
 */
package legato.com.sasa.membership.Util.callback;

public interface NoArgCallback {

	void onAction();
}
