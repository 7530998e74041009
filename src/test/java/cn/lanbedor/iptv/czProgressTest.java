/*
 * Drives czProgress one tick at a time by handing message 888 straight to its handler. After each
 * tick it records the progress, followed by a space while animating and a dot once stopped. The
 * sequences show wrapping past 100, counting laps, stepping down and landing exactly on the end.
 */
package cn.lanbedor.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;

import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.lanbedor.ibf.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class czProgressTest {
	private final czProgress progress = new czProgress(Robolectric.setupActivity(MainActivity.class));

	private static Field field(String name) throws Exception {
		Field f = czProgress.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Starts the animation at the given progress with its timer stopped, so only ticks() ticks it. */
	private void start(int from, int end, int increase, int fullCount) throws Exception {
		// m_nProgress is set after startAni and the cancel, so the ticks begin from `from`
		// whatever startAni left there.
		progress.startAni(end, increase, fullCount);
		((Timer) field("m_timer").get(progress)).cancel();
		progress.m_nProgress = from;
	}

	private String ticks(int count) {
		StringBuilder seen = new StringBuilder();
		for (int i = 0; i < count; i++) {
			progress.timerhandler.handleMessage(Message.obtain(progress.timerhandler, 888));
			seen.append(progress.m_nProgress).append(progress.m_bStartAni ? " " : ".");
		}
		return seen.toString();
	}

	@Test
	public void lapsWrapAt100AndCountBeforeStepping() throws Exception {
		// At 30 per tick, 120 wraps to 20 and 110 wraps to 10, each counting a lap. Only after the
		// second lap does 40 step to 50 and stop; 50 during the first lap did not stop it.
		start(0, 50, 30, 2);
		assertEquals("30 60 90 20 50 80 10 40 50.50.", ticks(10));
	}

	@Test
	public void stepsDownToAnEndBelowTheProgress() throws Exception {
		start(90, 20, 30, 0);
		assertEquals("60 30 20.", ticks(3));
	}

	@Test
	public void landsOnTheEndWithoutPassingItAndDrawsIt() throws Exception {
		start(95, 100, 10, 0);
		shadowOf(progress).clearWasInvalidated();
		assertEquals("100.", ticks(1));
		assertTrue(shadowOf(progress).wasInvalidated());
	}

	@Test
	public void lightBlinksOnEveryFifthTickOnly() throws Exception {
		progress.m_bOpenLight = true;
		start(0, 100, 1, 0);
		Field light = field("m_bIsLight");
		// Ticks 5 to 9 show the light and tick 10 hides it again; once the light is turned off,
		// tick 15 no longer lights it.
		for (int tick = 1; tick <= 10; tick++) {
			ticks(1);
			assertEquals("tick " + tick, tick >= 5 && tick < 10, light.getBoolean(progress));
		}
		progress.m_bOpenLight = false;
		ticks(5);
		assertFalse(light.getBoolean(progress));
	}

	@Test
	public void proWidthIsOneWithoutABarAndScaledWithOne() {
		assertEquals(1, progress.getProWidth());
		progress.setBmps(R.drawable.pro_bg, R.drawable.pro_bar, R.drawable.pro_frame);
		// a 600 px bar on a 1920-wide screen
		assertEquals(900, progress.getProWidth());
	}
}
