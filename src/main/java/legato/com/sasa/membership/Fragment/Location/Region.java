/*
 * Lists the four regions that shops are grouped and framed by.
 */
package legato.com.sasa.membership.Fragment.Location;

public enum Region {
	HONGKONGISLAND,
	KOWLOON,
	NEWTERRITORIES,
	MACAU
}
