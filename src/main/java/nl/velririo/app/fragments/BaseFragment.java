package nl.velririo.app.fragments;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Base of the app's plain (non-list) fragments.
 */
public class BaseFragment extends SherlockFragment {
}
