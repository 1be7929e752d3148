/*
 * Stand-in for android-all's EGLContextImpl in tests: there is no EGL on the host, and it draws
 * nothing. EGL10's static init builds EGL_NO_CONTEXT with this class; the real one creates a
 * GLImpl (JNI).
 */
package com.google.android.gles_jni;

public class EGLContextImpl extends javax.microedition.khronos.egl.EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public javax.microedition.khronos.opengles.GL getGL() {
        return null;
    }
}
