/*
 * Tests the tools helpers against the real activity at 1280x720, where design units equal pixels.
 * It covers picture anchoring, label size and position below the 1280 width, the null result for
 * id 0, the button's pressed and normal images, and decoding a picture file by its path.
 */
package cn.lanbedor.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.lanbedor.ibf.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class toolsTest {
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	/**
	 * Anchor 0,1 keeps x and puts the bottom edge on y: 200 − 135 = 65. The second call lands a
	 * full width left (300 − 240 = 60) and half a height up (200 − 67.5, truncated to 132).
	 */
	@Test
	public void picturesAreAnchoredByAXAndAY() {
		AbsoluteLayout layer = new AbsoluteLayout(activity);
		// the logo is 240x135
		ImageView img = tools.addPicF(activity, 300, 200, R.drawable.logo, 10, layer, 0, 1);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) img.getLayoutParams();
		assertEquals("300,65 240x135", lp.x + "," + lp.y + " " + lp.width + "x" + lp.height);
		img = tools.addPicF(activity, 300, 200, R.drawable.logo, 11, layer, 1, 1, 1, 0.5);
		lp = (AbsoluteLayout.LayoutParams) img.getLayoutParams();
		assertEquals("60,132 240x135", lp.x + "," + lp.y + " " + lp.width + "x" + lp.height);
	}

	@Test
	public void labelsKeep30SpAndTheirPointUpTo1280() {
		// At 1280 wide the label keeps its design point and 30 sp; at 1920 the other test sees 40
		// sp and an offset.
		TextView label = activity.findViewById(2);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) label.getLayoutParams();
		assertEquals("40,20", lp.x + "," + lp.y);
		assertEquals(30f, label.getTextSize(), 0);
	}

	@Test
	public void idZeroLoadsNoBitmap() {
		assertNull(tools.streamLoadBmp(activity, 0));
	}

	@Test
	public void buttonShowsItsPressedImageOnlyWhilePressed() {
		// The background is a state selector, and the colours are those of the pressed and normal
		// images at pixel (5, 5).
		Button btn = activity.findViewById(4);
		btn.setPressed(true);
		assertEquals(0xFFC62828, pixel(btn.getBackground()));
		btn.setPressed(false);
		assertEquals(0xFF2E7D32, pixel(btn.getBackground()));
	}

	private static int pixel(Drawable selector) {
		return ((BitmapDrawable) selector.getCurrent()).getBitmap().getPixel(5, 5);
	}

	@Test
	public void pictureFilesDecodeAndMissingOnesGiveNull() throws Exception {
		// A 3x2 red PNG written to a temp file checks the size and the last pixel after decoding;
		// the same path with a suffix that does not exist must give null.
		File file = File.createTempFile("pic", ".png");
		file.deleteOnExit();
		Bitmap bmp = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap read = tools.streamLoadBmp(file.getPath());
		assertEquals("3x2", read.getWidth() + "x" + read.getHeight());
		assertEquals(Color.RED, read.getPixel(2, 1));
		assertNull(tools.streamLoadBmp(file.getPath() + ".missing"));
	}
}
