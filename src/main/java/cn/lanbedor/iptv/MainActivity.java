/*
 * Builds the whole screen in code on an AbsoluteLayout: a top strip, a title label, a centred
 * logo, a volume overlay, a progress bar and a start button. The screen size is read first because
 * the tools calls and the overlay's bounds turn 1280x720 design units into pixels from it. Volume
 * keys are taken over so that the music stream and the overlay step together, and the button only
 * starts the progress animation.
 */
package cn.lanbedor.iptv;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import cn.lanbedor.ibf.R;

/**
 * The start: reads the screen size, then lays out the main screen in 1280x720 design units.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends Activity {
	/**
	 * Pixel size of the display, set once in onCreate before any view is placed.
	 */
	public int mScreenWidth, mScreenHeight;
	AudioManager audio;
	czVolumnShow volumn;
	czProgress progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// At 1920x1080 each design unit becomes 1.5 px, so the logo's point (640, 230) lands at
		// (960, 345).
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		AbsoluteLayout layer = new AbsoluteLayout(this);
		setContentView(layer);
		// the strip is raw pixels: full width, 90 design units high
		tools.addMask(this, 0, 0, mScreenWidth, mScreenHeight*90/720, 1, layer);
		// The integer after the position is the view id: 2 for the label, 3 for the logo, 4 for
		// the button, and the tests look views up by it.
		tools.addLabel(this, getString(R.string.app_name), 40, 20, 2, layer, Color.WHITE);
		tools.addPicF(this, 640, 230, R.drawable.logo, 3, layer, 0.5, 0.5);

		audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		volumn = new czVolumnShow(this);
		volumn.m_curVolumn = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// icon, 15 bars and the number fit in 460x70 design units
		layer.addView(volumn, new AbsoluteLayout.LayoutParams(mScreenWidth*460/1280, mScreenHeight*70/720,
				mScreenWidth*410/1280, mScreenHeight*340/720));

		progress = new czProgress(this);
		progress.setBmps(R.drawable.pro_bg, R.drawable.pro_bar, R.drawable.pro_frame);
		progress.setLightPro(R.drawable.pro_light);
		progress.m_bOpenLight = true;
		progress.setPosition(340, 450);
		layer.addView(progress);

		Button btn = tools.createButton(this, 640, 600, R.drawable.btn_normal, R.drawable.btn_pressed, 4, layer, 0.5, 0.5);
		btn.setText(R.string.start);
		btn.setTextColor(Color.WHITE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// one full lap, then on to 100
				progress.startAni(100, 5, 1);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps the key from the default handling, and flag 0 asks for no system
		// volume panel; re-reading the volume afterwards lets the overlay show whatever value the
		// stream clamped to.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
					? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
			volumn.m_curVolumn = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumn.invalidate();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
