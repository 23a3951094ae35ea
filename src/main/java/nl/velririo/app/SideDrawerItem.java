/*
 * Holds one drawer entry's label and the drawable shown beside it.
 */
package nl.velririo.app;

public class SideDrawerItem {

	String mTitle;
	int mIconRes;


	SideDrawerItem(String title, int iconRes) {
		mTitle = title;
		mIconRes = iconRes;
	}
}
