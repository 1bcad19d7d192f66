/*
 * Checks the lock screen's music panel as the host shows it. The checks cover the play icon's
 * colour, the media keys its buttons dispatch, the delayed re-check of the play state after a
 * click, the volume line drawn from the stream volume, and receiver removal on destroy. startHost,
 * idle and fill are static so SwitcherTest reuses them. State is read by pixel colour from the
 * icon's bitmap and from the rendered volume line, against the constants below.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioManager;

/** The music panel on the lock screen as the host drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class MusicPanelTest {
	/**
	 * Expected ARGB colours: the play and pause icon fills, then the volume line's filled and
	 * unfilled parts.
	 */
	static final int PLAY = 0xff43a047, PAUSE = 0xfffb8c00, FILL = 0xff4fc3f7, TRACK = 0xff546e7a;

	private RootView root;
	private MusicPanel panel;
	private ImageView play;
	private AudioManager am;
	private ShadowAudioManager audio;

	/** The host's part: new RootView(context, map), onStart(settings), onResume. */
	static RootView startHost() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RootView root = new RootView(activity, new HashMap<String, Object>());
		activity.setContentView(root);
		Bundle settings = new Bundle();
		settings.putString("dateformat", "default");
		settings.putBoolean("isweatherserviceopened", true);
		settings.putString("cityname", "Oslo");
		root.onStart(settings);
		root.onResume();
		// Zero looper time still runs tasks that are already due.
		idle(0);
		return root;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The icon's colour, above its word. */
	static int fill(ImageView view) {
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 8);
	}

	@Before
	public void setUp() {
		am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The audio shadow records dispatched media keys and lets tests set whether music is
		// active.
		audio = shadowOf(am);
		root = startHost();
		// The music panel's children are used as 0 play, 1 volume and 2 the previous/next bar.
		panel = ((MainView) root.getChildAt(0)).musicPanel;
		play = (ImageView) panel.getChildAt(0);
	}

	/**
	 * Only key-down events count, so each click yields one code; clearing afterwards makes every
	 * call return only the keys since the last call.
	 */
	private List<Integer> keysSent() {
		List<Integer> keys = new ArrayList<Integer>();
		for (KeyEvent e : audio.getDispatchedMediaKeyEvents())
			if (e.getAction() == KeyEvent.ACTION_DOWN)
				keys.add(e.getKeyCode());
		audio.clearDispatchedMediaKeyEvents();
		return keys;
	}

	@Test
	public void buttonsSendMediaKeysAndPlayIconFollowsSystem() {
		MusicControlView bar = (MusicControlView) panel.getChildAt(2);
		assertEquals(PLAY, fill(play));
		bar.prevButton.performClick();
		// With music inactive the play click sends PLAY_PAUSE, and the icon switches to pause.
		play.performClick();
		bar.nextButton.performClick();
		assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT), keysSent());
		assertEquals(PAUSE, fill(play));
		// music is active: play/pause pauses it
		audio.setIsMusicActive(true);
		play.performClick();
		assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PAUSE), keysSent());
		assertEquals(PLAY, fill(play));
		// a player reports a change while the panel is shown
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.music.playstatechanged"));
		idle(0);
		assertEquals(PAUSE, fill(play));
		// A metadata change while music is inactive must bring back the play icon.
		audio.setIsMusicActive(false);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.music.metachanged"));
		idle(0);
		assertEquals(PLAY, fill(play));
	}

	@Test
	public void everyClickMoreThanFourSecondsApartRefreshesAgain() {
		MusicControlView bar = (MusicControlView) panel.getChildAt(2);
		// After each next click the icon keeps its old state at 3.9 s and shows the newly set
		// state at 4.1 s, so every click schedules its own re-check, due between those times; for
		// active true the icon goes from play to pause.
		for (boolean active : new boolean[] { true, false, true }) {
			bar.nextButton.performClick();
			audio.setIsMusicActive(active);
			idle(3900);
			assertEquals(active ? PLAY : PAUSE, fill(play));
			idle(200);
			assertEquals(active ? PAUSE : PLAY, fill(play));
		}
	}

	/**
	 * Renders soundLine and samples its vertical middle at the given fraction of its width.
	 */
	private int lineAt(VolumeView volume, float fraction) {
		Bitmap b = Bitmap.createBitmap(volume.soundLine.getWidth(), volume.soundLine.getHeight(), Bitmap.Config.ARGB_8888);
		volume.soundLine.draw(new Canvas(b));
		return b.getPixel((int) (b.getWidth() * fraction), b.getHeight() / 2);
	}

	@Test
	public void volumeLineFollowsVolumeChangesUntilReleased() {
		VolumeView volume = (VolumeView) panel.getChildAt(1);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		Intent changed = new Intent("android.media.VOLUME_CHANGED_ACTION");
		// At half volume the line is filled at 10% of its width and unfilled at 90%; at zero even
		// 10% is unfilled.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		RuntimeEnvironment.getApplication().sendBroadcast(changed);
		idle(0);
		assertEquals(FILL, lineAt(volume, 0.1f));
		assertEquals(TRACK, lineAt(volume, 0.9f));
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		RuntimeEnvironment.getApplication().sendBroadcast(changed);
		idle(0);
		assertEquals(TRACK, lineAt(volume, 0.1f));

		// After onDestroy no receiver may remain for the volume or play-state actions.
		root.onDestroy();
		for (String action : new String[] { "android.media.VOLUME_CHANGED_ACTION", "com.android.music.playstatechanged" })
			assertTrue(action, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
	}
}
