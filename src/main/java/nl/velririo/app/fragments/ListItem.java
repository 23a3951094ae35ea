/*
 * Plain row data that ListAdapter reads directly, since both fields are package-private.
 */
package nl.velririo.app.fragments;

/**
 * Title and drawable resource id of one list row.
 */
public class ListItem {

	String mTitle;
	int mIconRes;


	ListItem(String title, int iconRes) {
		mTitle = title;
		mIconRes = iconRes;
	}
}
