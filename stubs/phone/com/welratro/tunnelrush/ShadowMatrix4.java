// Stand-in for libGDX's native library: the Matrix4 natives the game reaches, as plain 4x4
// column-major maths.
package com.welratro.tunnelrush;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4
{
	/** mata = mata * matb */
	@Implementation
	public static void mul(float[] mata, float[] matb)
	{
		float[] result = new float[16];
		for (int column = 0; column < 4; column++)
			for (int row = 0; row < 4; row++)
				for (int k = 0; k < 4; k++)
					result[column * 4 + row] += mata[k * 4 + row] * matb[column * 4 + k];
		System.arraycopy(result, 0, mata, 0, 16);
	}

	@Implementation
	public static boolean inv(float[] values)
	{
		Matrix4 matrix = new Matrix4(values);
		if (matrix.det() == 0)
			return false;
		System.arraycopy(matrix.inv().val, 0, values, 0, 16);
		return true;
	}

	/** Each vector times the matrix, divided by w. */
	@Implementation
	public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride)
	{
		for (int i = offset; i < offset + numVecs * stride; i += stride)
		{
			float x = vecs[i], y = vecs[i + 1], z = vecs[i + 2];
			float w = 1f / (x * mat[3] + y * mat[7] + z * mat[11] + mat[15]);
			for (int row = 0; row < 3; row++)
				vecs[i + row] = (x * mat[row] + y * mat[4 + row] + z * mat[8 + row] + mat[12 + row]) * w;
		}
	}
}
