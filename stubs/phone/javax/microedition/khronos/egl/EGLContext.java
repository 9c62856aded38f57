// Stand-in for the phone's EGL, ahead of android-all on the test class path: the real class needs
// native code. A display with no context and no config attributes.
package javax.microedition.khronos.egl;

public abstract class EGLContext
{
	public static EGL getEGL()
	{
		return new EGL10()
		{
			public EGLContext eglGetCurrentContext()
			{
				// This gives null here, where the phone's EGL gives EGL_NO_CONTEXT.
				return null;
			}

			public EGLDisplay eglGetDisplay(Object nativeDisplay)
			{
				return null;
			}

			public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value)
			{
				return false;
			}
		};
	}
}
