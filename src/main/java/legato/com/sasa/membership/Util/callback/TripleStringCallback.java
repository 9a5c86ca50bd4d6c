/*
 * Listener that receives three strings at once in one call.
 */
package legato.com.sasa.membership.Util.callback;

public interface TripleStringCallback {

	void onThreeStrings(String string1, String string2, String string3);
}
