/*
 * Runs the app once under Robolectric as a program rather than a check, since it asserts nothing.
 * The feed address is set before the activity is built, the main looper is drained so queued work
 * settles, and the drawn window is saved as a PNG.
 */
package nl.velririo.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import nl.velririo.app.fragments.WedstrijdenLijstFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn test -Dtest=Launch): does the host's part only. Serves stubs/feed through
 * FeedHost, starts MainActivity as Android would and writes its window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// Set before the activity exists, so any screen it opens downloads from the local host.
		WedstrijdenLijstFragment.feedAddress = FeedHost.serve(new File("stubs/feed"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		// The decor view has a size only after setup and idle have laid it out; a width or height
		// of zero would make createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
