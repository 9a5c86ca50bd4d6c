/*
 * Checks the data layer with no screen in between. Each test resets the app, prepares the database
 * and drives ApiClient calls through call, which blocks until the callback has stored a result
 * type. One test reads the fetched regions back from the database. The other checks the numeric
 * result types reported for a rejected password and for an offline backend.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import legato.com.sasa.membership.Model.Region;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /** Runs one call of the app's ApiClient and gives back {result type, body}. */
    private static Object[] call(java.util.function.Consumer<legato.com.sasa.membership.api.ResultCallback> request) {
        // Slot 0 also marks completion: the wait below cannot end until the callback has stored a
        // non-null result type.
        Object[] result = new Object[2];
        request.accept((id, type, body) -> {
            result[0] = type;
            result[1] = body;
        });
        AppHost.waitFor(() -> result[0] != null);
        return result;
    }

    @Test
    public void fetchAllStoresTheCatalogueThatTheAppReadsBack() throws Exception {
        AppHost.fresh();
        DatabaseHelper db = DatabaseHelper.getInstance(AppHost.app());
        db.initializeDatabase();
        // A result type of 1 is what a successful fetch reports; the regions are only read back
        // after it.
        assertEquals(1, call(ApiClient.getInstance(AppHost.app())::fetchAll)[0]);

        List<String> names = new ArrayList<>();
        for (Region region : db.getRegions()) {
            names.add(region.toString());
        }
        assertTrue(names.toString(), names.contains("Kowloon"));
    }

    @Test
    public void failuresComeBackAsTheResultTypesTheCodeMapsThemTo() throws Exception {
        AppHost.fresh();
        DatabaseHelper.getInstance(AppHost.app()).initializeDatabase();
        ApiClient api = ApiClient.getInstance(AppHost.app());

        Object[] wrongPassword = call(callback -> api.login("852", "91234567", "wrong1", callback));
        assertEquals(3, wrongPassword[0]);

        // From here on, every backend call fails as if there were no network, so the same fetch
        // now reports type 2 instead of 1.
        backend.Backend.offline(true);
        assertEquals(2, call(api::fetchAll)[0]);
    }
}
