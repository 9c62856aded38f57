// Stand-in for libGDX's native library, part of the stand-in phone: no native library is loaded;
// ShadowMatrix4, ShadowBufferUtils and ShadowGdx2DPixmap do in Java what the game reaches of it.
package com.welratro.tunnelrush;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader
{
	@Implementation
	public static void load()
	{
	}
}
