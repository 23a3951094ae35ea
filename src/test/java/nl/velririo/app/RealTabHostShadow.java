/*
 * Shadows that declare no methods intercept no calls, so TabHost and TabSpec run their own
 * framework code, with ShadowViewGroup keeping the usual view-group shadow beneath.
 */
package nl.velririo.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host set-up: Robolectric's own TabHost shadows fake the tab widget and the indicators, so these
 * empty shadows let the framework's real TabHost run under FragmentTabHost.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}
}
