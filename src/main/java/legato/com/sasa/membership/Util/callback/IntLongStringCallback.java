/*
 * Listener receiving an int id, a long timestamp and a string in one call.
 */
package legato.com.sasa.membership.Util.callback;

public interface IntLongStringCallback {

	void onIntLongString(int id, long timestamp, String value);
}
