// Stand-in phone for Robolectric, which has no GL thread, GPU or EGL: a plain GL10 that draws
// nothing, frames drawn on Gdx.graphics with Robolectric's clock advancing 16 ms a frame, touches
// and keys delivered to the game view as MotionEvents and KeyEvents, the main looper idled, and
// media info for Robolectric's MediaPlayer. Phone.main is the README's start.
package com.welratro.tunnelrush;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Phone
{
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final TunnelFly game;
	final AndroidGraphics graphics;
	final View view;
	int textures;
	/**
	 * Other GL calls do nothing and return false, 0 or null; texture ids count up from 1.
	 */
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
		if (method.getName().equals("glGenTextures"))
			((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), ++textures);
		if (method.getName().equals("glGetIntegerv")) // such as its texture units
			((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), 8);
		if (method.getName().equals("glGetString"))
			return "OpenGL ES-CM 1.1 stand-in";
		Class<?> type = method.getReturnType();
		return type == boolean.class ? false : type == int.class ? 0 : null;
	});

	public Phone(int width, int height)
	{
		// This accepts every media source, so the music loads.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		game = (TunnelFly) activity.getApplicationListener();
		graphics = (AndroidGraphics) activity.getGraphics();
		view = activity.layout.getChildAt(0);
		// These are called by hand, since no GL thread creates or sizes the surface.
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, width, height);
		frames(1);
	}

	/**
	 * Draws frames, each after 16 ms of Robolectric's clock and the main looper's tasks, then runs
	 * what the frames handed to the main looper.
	 */
	public void frames(int count)
	{
		for (int i = 0; i < count; i++)
		{
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			graphics.onDrawFrame(gl);
		}
		ShadowLooper.idleMainLooper();
	}

	public void run(float seconds)
	{
		// At 16 ms a frame, 5.2 s is 325 frames.
		frames(Math.round(seconds * 1000 / 16));
	}

	void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A touch held at screen pixel (x, y), origin top-left, while frames run. */
	public void hold(float x, float y, float seconds)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(seconds);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void tap(float x, float y)
	{
		hold(x, y, 0.016f);
	}

	public void key(int code)
	{
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(1);
	}

	/** Leaves the app and comes back. */
	public void home()
	{
		leave();
		comeBack();
	}

	public void leave()
	{
		// Pause blocks until the GL thread answers; stop does not.
		acknowledged(controller::pause);
		controller.stop();
	}

	public void comeBack()
	{
		controller.restart().start().resume();
		frames(1);
	}

	public void finish()
	{
		activity.finish();
		leave();
		controller.destroy();
	}

	/**
	 * Runs an activity step that waits for the GL thread, answering each pause or destroy that it
	 * hands to the GL thread with a frame drawn on a thread of its own, as a phone's GL thread does.
	 */
	void acknowledged(Runnable step)
	{
		AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get())
				if ((boolean) field(graphics, "pause") || (boolean) field(graphics, "destroy"))
					graphics.onDrawFrame(gl);
				else
					Thread.yield();
		});
		glThread.start();
		step.run();
		done.set(true);
		try
		{
			glThread.join();
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	static Object field(Object owner, String name)
	{
		try
		{
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Every actor of both stages in draw order, then the ads. */
	public String screen()
	{
		StringBuilder out = new StringBuilder();
		for (Stage stage : new Stage[] {game.stageBG, game.stage})
			describe(stage.getRoot(), out);
		out.append("banner: ").append(activity.adMob.getParent() == null ? "not in layout" : "in layout")
				.append(activity.adMob.getVisibility() == View.VISIBLE ? ", visible" : ", hidden");
		out.append("\ninterstitial: ").append(((InterstitialAd) field(activity, "inter")).shown ? "shown" : "not shown");
		return out.toString();
	}

	void describe(Group group, StringBuilder out)
	{
		for (Actor actor : group.getChildren())
		{
			if (actor instanceof Group)
			{
				describe((Group) actor, out);
				continue;
			}
			out.append(String.format("%s %s at %.0f,%.0f size %.0fx%.0f", actor.getClass().getSimpleName(), actor.getName(),
					actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()));
			if (actor instanceof Label)
				out.append(" \"").append(((Label) actor).getText()).append('"');
			out.append('\n');
		}
	}

	public static void main(String[] args)
	{
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The start, run by Robolectric: one command a line on standard input, the screen after each. */
	@RunWith(RobolectricTestRunner.class)
	public static class Start
	{
		@Test
		public void start() throws IOException
		{
			String[] size = System.getProperty("screen", "800x480").split("x");
			Phone phone = new Phone(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
			System.out.println(phone.screen());
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null; )
			{
				String[] word = line.trim().split("\\s+");
				System.out.println("> " + line.trim());
				switch (word[0])
				{
					case "tap":
						phone.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
						break;
					case "hold":
						phone.hold(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]));
						break;
					case "back":
						phone.key(KeyEvent.KEYCODE_BACK);
						break;
					case "wait":
						phone.run(Float.parseFloat(word[1]));
						break;
					case "home":
						phone.home();
						break;
					case "finish":
						phone.finish();
						System.out.println("finished");
						return;
					default:
						System.out.println("commands: tap X Y, hold X Y SECONDS, back, wait SECONDS, home, finish");
						continue;
				}
				System.out.println(phone.screen());
			}
		}
	}
}
