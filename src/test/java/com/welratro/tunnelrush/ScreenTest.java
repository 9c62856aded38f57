/*
 * Checks the loading screen timing and the menu layout at three screen sizes. The fonts and button
 * sizes follow the screen width.
 */
package com.welratro.tunnelrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loading screen, and the menu on screens of each width band. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest
{
	@Test
	public void loadingShowsForFiveSecondsThenTheMenu()
	{
		Phone phone = new Phone(800, 480);
		assertTrue(phone.screen().contains("\"LOADING ...\""));
		// 4.8 s is exactly 300 frames, still loading. 0.3 s more rounds to 19 frames, ending at
		// 5.104 s, past five seconds.
		phone.run(4.8f);
		assertEquals("load", phone.game.status);
		phone.run(0.3f);
		assertEquals("menu", phone.game.status);
		assertTrue(phone.screen().contains("Image menu0") && !phone.screen().contains("LOADING"));
	}

	@Test
	public void menuFollowsTheScreenWidth()
	{
		// 640, 800 and 1280 wide each fall in a different band, and each band has its own set of
		// fonts.
		menu(640, 480, "font14.fnt", "font10.fnt", "font16.fnt");
		menu(800, 480, "font20.fnt", "font16.fnt", "font22.fnt");
		menu(1280, 720, "font32.fnt", "font24.fnt", "font32.fnt");
	}

	void menu(int width, int height, String font, String fontButton, String fontTitle)
	{
		Phone phone = new Phone(width, height);
		phone.run(5.2f);
		TunnelFly game = phone.game;
		assertEquals(font, game.font.getData().fontFile.name());
		assertEquals(fontButton, game.fontButton.getData().fontFile.name());
		assertEquals(fontTitle, game.fontTitle.getData().fontFile.name());
		// Sizes scale with width over 800. At 1280, ss is 1.6, so PLAY is 256x76 (76.8 truncated)
		// at x (1280 - 256) / 2 = 512.
		float ss = width / 800f;
		Actor play = game.stage.getRoot().findActor("menu0");
		assertEquals((int) (160 * ss), play.getWidth(), 0);
		assertEquals((int) (48 * ss), play.getHeight(), 0);
		assertEquals((width - (int) (160 * ss)) / 2, play.getX(), 0);
		assertEquals(128 * ss, play.getParent().getChildren().get(0).getHeight(), 0.01); // the title band
	}
}
