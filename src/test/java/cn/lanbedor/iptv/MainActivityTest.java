/*
 * Launches the real activity on a 1920x1080 mdpi screen, where one design unit is 1.5 px and one
 * sp is one px. The tests check where the scaled views land, that volume keys step both the music
 * stream and the overlay's value, and that the start button's animation ends at 100 after the
 * expected number of ticks.
 */
package cn.lanbedor.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class MainActivityTest {
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	/**
	 * Compares position and size as one string, so a failure shows all four numbers at once.
	 */
	private static void assertPlace(View v, int x, int y, int width, int height) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		assertEquals(x + "," + y + " " + width + "x" + height, lp.x + "," + lp.y + " " + lp.width + "x" + lp.height);
	}

	@Test
	public void startPlacesPictureLabelAndButtonScaledToTheScreen() {
		// The 240x135 logo becomes 360x202 (202.5 truncated), so its half-size offsets are 180 and
		// 101.
		assertEquals(1920, activity.mScreenWidth);
		assertEquals(1080, activity.mScreenHeight);
		// 240x135 picture centred on design point (640, 230)
		assertPlace(activity.findViewById(3), 960 - 180, 345 - 101, 360, 202);
		// wider than 1280: 40 sp, 10 px right and 3 px down of design point (40, 20)
		TextView label = activity.findViewById(2);
		assertPlace(label, 60 + 10, 30 + 3, AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
		assertEquals(40f, label.getTextSize(), 0);
		assertEquals("Lanbedor IPTV", label.getText().toString());
		// 220x60 button centred on design point (640, 600)
		Button btn = activity.findViewById(4);
		assertPlace(btn, 960 - 165, 900 - 45, 330, 90);
		assertEquals("Start progress", btn.getText().toString());
	}

	@Test
	public void volumeKeysStepTheMusicVolumeAndTheOverlay() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		for (int i = 0; i < 2; i++) {
			// Only ACTION_DOWN reaches onKeyDown, so each down and up pair raises the volume by
			// one step, taking it from 7 to 9.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		}
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(9, activity.volumn.m_curVolumn);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(8, activity.volumn.m_curVolumn);
	}

	@Test
	public void buttonRunsTheProgressAnimationToItsEnd() throws Exception {
		activity.findViewById(4).performClick();
		// Each pass sleeps 20 ms and then runs anything queued on the main looper; 500 passes cap
		// the wait at about 10 s.
		for (int i = 0; i < 500 && activity.progress.m_bStartAni; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(activity.progress.m_bStartAni);
		assertEquals(100, activity.progress.m_nProgress);
		// one lap and 20 steps of 5, then the landing tick: each one counted
		Field count = czProgress.class.getDeclaredField("m_nTimerCount");
		count.setAccessible(true);
		assertEquals(41, count.getInt(activity.progress));
	}
}
