/*
 * Single-method listener through which code hands back one boolean result.
 */
package legato.com.sasa.membership.Util.callback;

public interface BooleanCallback {

	void onBoolean(boolean value);
}
