/*
 * Single-method listener through which code hands back one int value.
 */
package legato.com.sasa.membership.Util.callback;

public interface IntCallback {

	void onInt(int value);
}
