/*
 * Plays a run, sends the activity to the background and back, then finishes it. The test checks
 * that the run keeps going and that finishing releases every texture, the font and the music.
 */
package com.welratro.tunnelrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving, returning to and finishing the activity. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest
{
	@Test
	public void pauseAndResumeKeepTheRunAndFinishingDisposesEverything() throws IllegalAccessException
	{
		Phone phone = new Phone(800, 480);
		TunnelFly game = phone.game;
		phone.run(5.2f);
		phone.tap(400, 188);
		phone.tap(64, 456);
		phone.run(1);
		// leave() pauses through Phone.acknowledged, which draws the frames the GL thread must
		// answer, then stops the activity.
		phone.leave();
		float way = game.way;
		assertFalse(game.music.isPlaying());
		phone.comeBack();
		phone.run(1);
		assertTrue(game.music.isPlaying() && game.way > way && game.status.equals("game"));
		phone.finish();
		// libGDX sets a texture's handle to 0 when it is deleted, so each Texture field reading 0
		// means it was disposed.
		for (Field field : TunnelFly.class.getDeclaredFields())
			if (field.getType() == Texture.class)
				assertEquals(0, ((Texture) field.get(game)).getTextureObjectHandle());
		assertEquals(0, game.font.getRegion().getTexture().getTextureObjectHandle());
		// The music's player field is null once it has been released.
		assertNull(Phone.field(game.music, "player"));
	}
}
