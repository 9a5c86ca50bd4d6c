/*
 * Single-method listener delivering one string value, shaped like StringCallback.
 */
package legato.com.sasa.membership.Util.callback;

public interface TextCallback {

	void onText(String value);
}
