// Stand-in for the phone's EGL driver (with EGLImpl): a context handle with no native GL
// behind it, so that EGL10's constants can be made off the phone.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long ctx) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
