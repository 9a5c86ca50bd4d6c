/*
 * Defines the event and value types that the location screens pass over the shared event bus:
 * page, tab, shop-list, footer-click and dialog signals, plus a width-and-height pair. Each
 * carries at most the values given to its constructor.
 */
package legato.com.sasa.membership.Fragment.Location;

import java.util.List;

import legato.com.sasa.membership.Model.Store;

public class BaseLocationFragment {

	public static class PageChangeEvent {
		private int position;

		public PageChangeEvent(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

	public static class TabChangeEvent {
		private Region region;

		public TabChangeEvent(Region region) {
			this.region = region;
		}

		public Region getRegion() {
			return region;
		}
	}

	public static class ShopListEvent {
		private List<Store> shops;

		public ShopListEvent(List<Store> shops) {
			this.shops = shops;
		}

		public List<Store> getShops() {
			return shops;
		}
	}

	public static class FooterClickEvent {
	}

	public static class DialogEvent {
	}

	public static class Size {
		private int width;
		private int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
