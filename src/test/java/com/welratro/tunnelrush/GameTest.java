/*
 * Drives the whole game through a Phone on an 800x480 screen and checks the menu, the tunnel
 * picker, runs, crashes, pause, high scores, info and BACK. Each test first gets a new Phone and
 * runs it past loading into the menu. Taps are in screen pixels, so stage heights read upside
 * down: a tap at screen y 128 lands at stage y 352. Checks read the game's fields directly or look
 * for label text in Phone.screen(). The prefs field is the store the game writes to, so a test can
 * seed it before a new Phone to act as a restart, or read it after a save.
 */
package com.welratro.tunnelrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The menu, the tunnel picker, runs and their buttons, high scores, info, BACK and saved settings,
 * played by taps on an 800x480 screen (taps in screen pixels, origin top-left).
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	/**
	 * Each new Phone reads this store at start, so values put here before toMenu come back like
	 * settings after a restart.
	 */
	SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tunnelfly", Context.MODE_PRIVATE);
	Phone phone;
	TunnelFly game;

	@Before
	public void start()
	{
		toMenu();
	}

	/**
	 * 5.2 s is 325 frames of 16 ms, past the five-second loading screen, so the game is on its
	 * menu when this returns.
	 */
	void toMenu()
	{
		phone = new Phone(800, 480);
		game = phone.game;
		phone.run(5.2f);
	}

	boolean shows(String text)
	{
		// Phone.screen() writes each label's text in quotes, so this matches only a whole label:
		// "4" does not match a label reading "48".
		return phone.screen().contains('"' + text + '"');
	}

	boolean bannerShown()
	{
		return phone.activity.adMob.getVisibility() == View.VISIBLE;
	}

	/** PLAY on the menu, then PLAY on the picker. */
	void play()
	{
		// Menu buttons sit 52 pixels apart from y 188. The picker's PLAY is at the bottom left.
		phone.tap(400, 188);
		phone.tap(64, 456);
	}

	@Test
	public void menuOpensItsScreensAndTheMenuButtonReturns()
	{
		assertTrue(shows("PLAY") && shows("SCORES") && shows("INFO") && bannerShown());
		String[] screens = {"levels", "scores", "info"};
		for (int i = 0; i < 3; i++)
		{
			// i = 0, 1, 2 taps y 188, 240 and 292, which open levels, scores and info in turn.
			phone.tap(400, 188 + 52 * i);
			assertEquals(screens[i], game.status);
			assertFalse(bannerShown());
			// The bottom-right corner takes each of these screens back to the menu, and the banner
			// shows again.
			phone.tap(776, 456);
			assertEquals("menu", game.status);
			assertTrue(bannerShown());
		}
	}

	@Test
	public void pickerMovesTheMarkersAndSavesTheChoiceForTheNextRun()
	{
		phone.tap(400, 188);
		assertTrue(shows("Attention: 8-12 segments can slow down the game") && shows("4") && shows("12"));
		// With the default choice, the type marker starts at x 284.
		assertEquals(284, game.sprSelType.getX(), 0);
		// The top row at screen y 128 (stage y 352) picks the type, and the lower grid at y 304
		// (stage y 176) picks the texture. The markers land at stage y 320 and 144.
		phone.tap(100, 128);
		phone.tap(340, 304);
		assertEquals(44, game.sprSelType.getX(), 0);
		assertEquals(320, game.sprSelType.getY(), 0);
		assertEquals(284, game.sprSelTex.getX(), 0);
		assertEquals(144, game.sprSelTex.getY(), 0);
		// Each pick is saved at once, before PLAY is pressed.
		assertEquals(1, prefs.getInt("tunnelType", 0));
		assertEquals(9, prefs.getInt("tunnelTex", 0));
		phone.tap(64, 456);
		assertEquals("game", game.status);
		// Type 1 gives a four-sided tunnel, and texture 9 is read from imgTunnel9.
		assertEquals(4, game.sides);
		assertSame(game.imgTunnel9, game.imgTunnel);
		assertTrue(game.music.isPlaying());
	}

	@Test
	public void runAdvancesDistanceScoreAndTimeOnTheHud()
	{
		play();
		phone.run(2.5f);
		// Score is the distance times 6, truncated: for example a way of 15.4 gives 92.
		assertTrue(game.way > 12 && game.score == (int) (6 * game.way));
		assertTrue(shows((int) game.way + " m") && shows("Score: " + game.score) && shows(game.GameTime));
		// The clock shows "00:00:0" plus the seconds only while the count is one digit, which 2.5
		// s keeps.
		assertTrue(game.countSec >= 2 && game.GameTime.equals("00:00:0" + game.countSec));
		assertTrue(game.masCoord1.size >= 10 && game.masCoord7.size == game.masCoord1.size && game.masCoord8.size == 0);
	}

	/** The meshes the app holds, less those of the rings and obstacles it draws. */
	int meshesNotDrawn() throws ReflectiveOperationException
	{
		// libGDX's static Mesh.meshes map holds every managed mesh of each application. Taking
		// away the obstacle list and the 13 ring lists leaves meshes that are held but not drawn.
		Field meshes = Mesh.class.getDeclaredField("meshes");
		meshes.setAccessible(true);
		int drawn = game.masInstObject.size;
		for (int i = 1; i <= 13; i++)
			drawn += ((Array<?>) Phone.field(game, "masInstPath" + i)).size;
		return ((Map<?, Array<?>>) meshes.get(null)).get(Gdx.app).size - drawn;
	}

	@Test
	public void ringsAndObstaclesLeftBehindFreeTheirMeshes() throws ReflectiveOperationException
	{
		play();
		phone.run(1);
		int notDrawn = meshesNotDrawn();
		// If the first ring's z grows, the ring list has moved on. An equal undrawn count
		// afterwards means meshes did not pile up meanwhile.
		float firstRing = game.masCoord1.get(0).z1;
		phone.run(8);
		assertTrue(game.masCoord1.get(0).z1 > firstRing);
		assertEquals(notDrawn, meshesNotDrawn());
	}

	@Test
	public void heldTouchOnEitherHalfRollsTheViewOppositeWaysButNotInTheBands()
	{
		play();
		// A hold on the left half at mid height rolls the view one way. The right-hand hold is
		// longer, so the angle crosses zero and ends negative.
		phone.hold(100, 240, 0.5f);
		float left = game.angleCam;
		assertTrue(left > 0);
		phone.hold(700, 240, 1f);
		assertTrue(game.angleCam < 0);
		float right = game.angleCam;
		// Holds near the top (y 30) and bottom (y 450) edges leave the angle exactly as it was.
		phone.hold(100, 30, 0.5f);
		phone.hold(700, 450, 0.5f);
		assertEquals(right, game.angleCam, 0);
	}

	/** Two obstacles where the camera is: the next frame hits both. */
	void crash()
	{
		// Two hits in the same frame must still give one panel and one saved entry.
		for (int i = 0; i < 2; i++)
			game.AddObject(game.cam.position.x, game.cam.position.y, game.cam.position.z, 0);
		phone.frames(2);
	}

	@Test
	public void crashShowsOnePanelSavesOneEntryAndCloseStartsAFreshRun()
	{
		play();
		phone.run(1);
		crash();
		int metres = (int) game.way;
		assertTrue(game.paused && !game.music.isPlaying() && bannerShown());
		// The crash panel has six actors.
		assertEquals(6, game.grpSplash.getChildren().size);
		assertTrue(shows(metres + " meters") && shows("Time: " + game.GameTime) && shows("Score: " + game.score) && shows("CLOSE"));
		assertEquals(metres, prefs.getInt("run1", 0));
		// run2 stays empty, so the double hit saved only one entry.
		assertEquals(0, prefs.getInt("run2", 0));
		// CLOSE is at screen (400, 304). The new run starts from zero, so after its single frame
		// the distance is under 1 m.
		phone.tap(400, 304);
		assertTrue(!game.paused && game.music.isPlaying() && !bannerShown() && game.way < 1);
		assertEquals(0, game.grpSplash.getChildren().size);
		phone.run(1);
		crash();
		phone.tap(776, 456);
		assertEquals("menu", game.status);
		// The second crash saved a second entry, and going to the menu added no third.
		assertTrue(prefs.getInt("run2", 0) > 0);
		assertEquals(0, prefs.getInt("run3", 0));
	}

	int pauseIconX()
	{
		// The pause button's icon is picked by its region's x in the texture: 128 while running, 0
		// while paused.
		return ((TextureRegionDrawable) game.btnPause.getDrawable()).getRegion().getRegionX();
	}

	@Test
	public void pauseStopsRunAndMusicWhileMusicAndSoundButtonsWait()
	{
		play();
		assertEquals(128, pauseIconX());
		// The top-right row holds pause at x 688, music at 732 and sound at 776.
		phone.tap(688, 24);
		float way = game.way;
		phone.run(1);
		assertTrue(game.paused && !game.music.isPlaying() && game.way == way);
		assertEquals(0, pauseIconX());
		// While paused, the music and sound taps leave both flags on.
		phone.tap(732, 24);
		phone.tap(776, 24);
		assertTrue(game.musicPlay && game.soundPlay);
		phone.tap(688, 24);
		phone.run(0.5f);
		assertTrue(!game.paused && game.music.isPlaying() && game.way > way);
		phone.tap(732, 24);
		assertTrue(!game.musicPlay && !game.music.isPlaying());
		phone.tap(732, 24);
		assertTrue(game.musicPlay && game.music.isPlaying());
		phone.tap(776, 24);
		assertFalse(game.soundPlay);
		// A run left paused through the menu must not start paused next time.
		phone.tap(688, 24);
		phone.tap(776, 456);
		play();
		phone.run(0.5f);
		assertTrue(!game.paused && game.way > 0);
	}

	@Test
	public void menuButtonInARunSavesItAndReturnsToTheMenu()
	{
		play();
		phone.run(1);
		phone.tap(776, 456);
		assertTrue(game.status.equals("menu") && !game.music.isPlaying() && bannerShown());
		// Going to the menu saves the distance as a whole number in run1.
		assertEquals((int) game.way, prefs.getInt("run1", 0));
	}

	@Test
	public void highScoresComeBackAfterARestartAndNewRunsEnterAtTheirPlace()
	{
		for (int i = 1; i <= 10; i++)
		{
			// Entry i is 110 - 10i metres (100 down to 10), 660 - 60i points, and time "00:00:0"
			// plus i mod 10, so entry 10 reads "00:00:00".
			prefs.edit().putInt("run" + i, 110 - 10 * i).putInt("scores" + i, 660 - 60 * i).putString("time" + i, "00:00:0" + i % 10).apply();
		}
		toMenu();
		phone.tap(400, 240);
		assertTrue(shows("10.") && shows("100") && shows("600") && shows("00:00:01") && shows("Player"));
		// 55 m goes in between 60 and 50 and pushes 10 off the end. 0 m ranks below the lowest of
		// a full list, so it never appears.
		game.way = 55;
		game.SaveScores();
		game.way = 0;
		game.SaveScores();
		// The new Phone reads the list back from prefs, so the order is checked both in memory and
		// in storage.
		toMenu();
		int[] runs = {100, 90, 80, 70, 60, 55, 50, 40, 30, 20};
		for (int i = 0; i < 10; i++)
		{
			assertEquals(runs[i], game.masScores.get(i).run);
			assertEquals(runs[i], prefs.getInt("run" + (i + 1), 0));
		}
	}

	@Test
	public void infoShowsHelpAndCredits()
	{
		phone.tap(400, 292);
		assertTrue(shows("Welcome to a real 3D Iluusion tunnel.") && shows("Fly as far as you can inside a tunnel.")
				&& shows("Move your ship to avoid objects.") && shows("Nimbus Games (c) 2014") && shows("www.nimbusgames.example"));
	}

	@Test
	public void backReturnsToTheMenuFromEveryOtherScreen()
	{
		// BACK on the picker, scores and info goes to the menu with the banner shown, and in a run
		// it also goes to the menu.
		for (float y : new float[] {188, 240, 292})
		{
			phone.tap(400, y);
			phone.key(KeyEvent.KEYCODE_BACK);
			assertTrue(game.status.equals("menu") && bannerShown());
		}
		play();
		phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals("menu", game.status);
	}

	@Test
	public void tunnelChoiceDefaultsToAHexagonAndSurvivesARestart()
	{
		// With nothing saved, the choice is type 3 and texture 2.
		assertEquals(3, game.tunnelType);
		assertEquals(2, game.tunnelTex);
		prefs.edit().putInt("tunnelType", 5).putInt("tunnelTex", 11).apply();
		toMenu();
		assertEquals(5, game.tunnelType);
		assertEquals(11, game.tunnelTex);
	}
}
