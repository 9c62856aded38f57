// Stand-in for libGDX's native library: the Gdx2DPixmap natives the game reaches. Images are
// decoded with javax.imageio into RGBA8888.
package com.welratro.tunnelrush;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap
{
	/** Bytes a pixel for each format: alpha, luminance-alpha, RGB888, RGBA8888, RGB565, RGBA4444. */
	static final int[] BYTES = {0, 1, 2, 3, 4, 2, 2};

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) throws IOException
	{
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		if (image == null)
			return null;
		ByteBuffer pixels = newPixmap(nativeData, image.getWidth(), image.getHeight(), Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
			{
				int argb = image.getRGB(x, y);
				pixels.putInt((argb << 8) | (argb >>> 24));
			}
		pixels.flip();
		return pixels;
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format)
	{
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return ByteBuffer.allocateDirect(width * height * BYTES[format]);
	}

	/**
	 * This frees nothing; the pixels are left to garbage collection.
	 */
	@Implementation
	protected static void free(long pixmap)
	{
	}
}
