/*
 * Lets one list hold two row types: ArrayAdapter inflates or reuses the row and fills it from the
 * item's toString(), and getView then overwrites that text according to the item's class.
 */
package nl.velririo.app.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for every list screen: a ListItem row shows its icon and title, a WedstrijdenListItem row
 * the competition's time and title. The row resource must be a single TextView.
 */
public class ListAdapter extends ArrayAdapter<Object> {

	public ListAdapter(Context context, int resource, ArrayList<Object> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		Object item = getItem(position);

		if (item instanceof WedstrijdenListItem) {
			tv.setText(((WedstrijdenListItem) item).sTime + "  " + ((WedstrijdenListItem) item).sTitle);
		} else {
			// Anything that is not a WedstrijdenListItem is treated as a ListItem, so an item of
			// any other type throws ClassCastException here.
			tv.setText(((ListItem) item).mTitle);
			tv.setCompoundDrawablesWithIntrinsicBounds(((ListItem) item).mIconRes, 0, 0, 0);
		}
		return tv;
	}
}
