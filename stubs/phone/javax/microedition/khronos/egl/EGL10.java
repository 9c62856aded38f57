// Stand-in for the phone's EGL, ahead of android-all on the test class path: the real class needs
// native code. Only the members libGDX's backend calls.
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL
{
	Object EGL_DEFAULT_DISPLAY = null;

	EGLContext eglGetCurrentContext();

	EGLDisplay eglGetDisplay(Object nativeDisplay);

	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);
}
