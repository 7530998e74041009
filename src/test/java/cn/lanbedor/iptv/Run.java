/*
 * Launches the real activity and renders the decor view, with every view it holds, into an ARGB
 * bitmap that is written out as a PNG, optionally after the start button's animation has been
 * driven to completion.
 */
package cn.lanbedor.iptv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the host's part of a start. Robolectric, the app's host here, launches MainActivity
 * at 1280x720 and what the screen shows is saved to target/screen.png. With -Dclick=true the
 * button is clicked first and the progress animation runs to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Run {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Boolean.getBoolean reads the system property, so leaving it unset skips the click.
		// Unlike the test, this loop has no cap and waits for as long as the animation runs.
		if (Boolean.getBoolean("click")) {
			activity.findViewById(4).performClick();
			while (activity.progress.m_bStartAni) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bmp));
		// The path is relative to the working directory, so target/ must already exist or the
		// stream cannot be opened.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
