/*
 * Two event types for the event bus: one carries a chosen Selection to filter a campaign's
 * promotions, the other signals that the filter was cleared.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import legato.com.sasa.membership.Model.Selection;

public class FilterEvents {

    public static class FilterResultEvent{
        private Selection filter;
        public FilterResultEvent(Selection filter){
            this.filter=filter;
        }
        public Selection getFilter(){
            return filter;
        }
    }

    public static class FilterResetEvent{

    }
}
