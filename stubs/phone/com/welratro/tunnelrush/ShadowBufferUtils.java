// Stand-in for libGDX's native library: the BufferUtils natives the game reaches, on NIO buffers.
package com.welratro.tunnelrush;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BufferUtils.class)
public class ShadowBufferUtils
{
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes)
	{
		return ByteBuffer.allocateDirect(numBytes);
	}

	/**
	 * This frees nothing; the direct buffer is left to garbage collection.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer)
	{
	}

	@Implementation
	public static void clear(ByteBuffer buffer, int numBytes)
	{
		for (int i = 0; i < numBytes; i++)
			buffer.put(i, (byte) 0);
	}

	/** Copies numFloats floats from src[offset] to the start of dst. */
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset)
	{
		FloatBuffer floats;
		if (dst instanceof ByteBuffer)
		{
			ByteBuffer bytes = ((ByteBuffer) dst).duplicate().order(((ByteBuffer) dst).order());
			bytes.clear();
			floats = bytes.asFloatBuffer();
		}
		else
		{
			floats = ((FloatBuffer) dst).duplicate();
			floats.clear();
		}
		floats.put(src, offset, numFloats);
	}
}
