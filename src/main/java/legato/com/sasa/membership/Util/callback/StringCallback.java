/*
 * Single-method listener through which code hands back one string.
 */
package legato.com.sasa.membership.Util.callback;

public interface StringCallback {

	void onString(String string);
}
