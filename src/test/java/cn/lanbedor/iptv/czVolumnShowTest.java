/*
 * Draws the volume overlay into a 460x70 bitmap, its size at 1280x720, and samples one pixel per
 * bar to check that exactly the first m_curVolumn of the 15 bars are lit.
 */
package cn.lanbedor.iptv;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class czVolumnShowTest {
	private static final int LIT = 0xFF43A047, UNLIT = 0xFFBDBDBD;

	@Test
	public void theFirstCurVolumnBarsAreLit() {
		czVolumnShow show = new czVolumnShow(Robolectric.setupActivity(MainActivity.class));
		// 0 lights no bars and 20 is past the 15 bars, so every bar must be lit; x = 76 + 20i sits
		// 6 px into bar i, the middle of its 12 px.
		for (int volumn : new int[] {0, 7, 15, 20}) {
			show.m_curVolumn = volumn;
			Bitmap bmp = Bitmap.createBitmap(460, 70, Bitmap.Config.ARGB_8888);
			show.draw(new Canvas(bmp));
			// a 50 px icon, 20 px, then 12 px bars 8 px apart
			for (int i = 0; i < 15; i++)
				assertEquals("bar " + i + " at " + volumn, i < volumn ? LIT : UNLIT, bmp.getPixel(76 + i * 20, 30));
		}
	}
}
