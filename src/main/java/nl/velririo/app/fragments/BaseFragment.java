package nl.velririo.app.fragments;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Base of WebViewFragment and so of every web page screen.
 */
public class BaseFragment extends SherlockFragment {
}
