/*
 * Listener receiving an id, an integer status and a message together.
 */
package legato.com.sasa.membership.api;

public interface ResultCallback {
    public void onResult(int id, int status, String message);
}
