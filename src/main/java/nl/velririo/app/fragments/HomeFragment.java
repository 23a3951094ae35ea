/*
 * Builds the start screen in code as one ImageView holding the logo drawable; no layout is
 * inflated, so the inflater, container and saved state go unused.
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
 * First screen: the festival logo.
 */
public class HomeFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView logo = new ImageView(getSherlockActivity());
		logo.setImageResource(R.drawable.logo);
		return logo;
	}
}
