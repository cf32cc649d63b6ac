// Stand-in for the phone's EGL driver: one display with one RGBA8888 config and a 16-bit depth
// buffer. It makes no surface and no context, since the device stand-in draws nothing; the GL
// calls go to the device's GL stand-in instead.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private final EGLDisplay display = new EGLDisplayImpl(1);
    private final EGLConfig config = new EGLConfigImpl(1);

    /**
     * Ignores attribList and always reports this one config, where the phone's EGL reports the
     * configs that match the requested attributes.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int size, int[] numConfig) {
        if (configs != null && size > 0) configs[0] = config;
        numConfig[0] = 1;
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        switch (attribute) {
            case EGL_RED_SIZE:
            case EGL_GREEN_SIZE:
            case EGL_BLUE_SIZE:
            case EGL_ALPHA_SIZE:
                value[0] = 8;
                return true;
            case EGL_DEPTH_SIZE:
                value[0] = 16;
                return true;
            default:
                value[0] = 0;
                return true;
        }
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] numConfig) {
        return eglChooseConfig(display, null, configs, size, numConfig);
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display;
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public EGLContext eglGetCurrentContext() {
        return EGL_NO_CONTEXT;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return EGL_NO_DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int readDraw) {
        return EGL_NO_SURFACE;
    }

    public int eglGetError() {
        return EGL_SUCCESS;
    }

    /**
     * Returns EGL_NO_CONTEXT, where the phone's EGL creates a context; the surface calls below
     * likewise return EGL_NO_SURFACE.
     */
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return EGL_NO_CONTEXT;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    /**
     * Always fails, while eglGetError still answers EGL_SUCCESS, where the phone's EGL binds the
     * context or reports an error.
     */
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return false;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return false;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
