/*
 * Returns a new ImageView of the plattegrond drawable as the whole view on every onCreateView
 * call, with no layout file, so the map's size and scaling are left to ImageView's defaults.
 */
package nl.velririo.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;

import nl.velririo.app.R;

/**
 * Map of the festival grounds, shown as one image.
 */
public class KaartFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView map = new ImageView(getSherlockActivity());
		map.setImageResource(R.drawable.plattegrond);
		return map;
	}
}
