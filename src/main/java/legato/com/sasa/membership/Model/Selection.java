/*
 * Mutable holder for three lists: selected ids, selected FilterItems and available FilterItems.
 * Each setter stores the list reference it is given, so later changes to the caller's list show
 * through the getter. All three lists start null.
 */
package legato.com.sasa.membership.Model;

import java.util.List;

import legato.com.sasa.membership.Model.FilterItem;

public class Selection {
    private List<Integer> selectedIds;
    private List<FilterItem> selectedItems;
    private List<FilterItem> availableItems;

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public List<FilterItem> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<FilterItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public List<FilterItem> getAvailableItems() {
        return availableItems;
    }

    public void setAvailableItems(List<FilterItem> availableItems) {
        this.availableItems = availableItems;
    }
}
