/*
 * Stand-in for the GPU in tests: a renderer that draws nothing. There is no EGL or OpenGL ES on the
 * host, so these Robolectric shadows answer the GL calls that libGDX's Android backend makes, just
 * enough for create() and render() to run the game's own code. Registered in robolectric.properties.
 */
package com.briroria.tears.stubs.gl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public final class GdxGLStandIn {
    /** Last Throwable thrown on a stand-in GL thread (null if none). */
    public static volatile Throwable glThreadError;

    private GdxGLStandIn() {
    }

    /** Robolectric's ShadowGLES20 answers the int[] overloads; libGDX's AndroidGL20 uses the IntBuffer ones. */
    @Implements(GLES20.class)
    public static class ShadowGLES extends ShadowGLES20 {
        private static final AtomicInteger ids = new AtomicInteger();

        @Implementation
        protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
            params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
        }

        @Implementation
        protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
            params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
        }

        /** OpenGL ES 2.0's least texture unit count; ModelBatch's texture binder shares the units out. */
        @Implementation
        protected static void glGetIntegerv(int pname, IntBuffer params) {
            params.put(params.position(), pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 8 : 0);
        }

        @Implementation
        protected static void glGenBuffers(int n, int[] buffers, int offset) {
            for (int i = 0; i < n; i++) buffers[offset + i] = ids.incrementAndGet();
        }

        @Implementation
        protected static String glGetString(int name) {
            return name == GLES20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "";
        }
    }

    /** Drives the view's Renderer (libGDX's AndroidGraphics) on a "GL thread" of its own between onResume and onPause. */
    @Implements(GLSurfaceView.class)
    public static class ShadowGLView extends ShadowGLSurfaceView {
        static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, m, args) -> m.getName().equals("glGetString") ? GLES20.glGetString((Integer) args[0]) : null);
        @RealObject GLSurfaceView view;
        private Thread thread;
        private volatile boolean running;
        private boolean surfaceCreated;

        @Implementation
        @Override
        protected synchronized void onResume() {
            if (thread != null) return;
            running = true;
            thread = new Thread(this::loop, "GLThread stand-in");
            thread.setDaemon(true);
            thread.start();
        }

        /** Like GLSurfaceView.onPause: returns once the GL thread has stopped drawing. */
        @Implementation
        @Override
        protected void onPause() {
            Thread t;
            synchronized (this) {
                t = thread;
                thread = null;
                running = false;
            }
            if (t != null && t != Thread.currentThread()) {
                try {
                    t.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        private void loop() {
            try {
                GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
                // Like GLThread: no surface before the window is attached and laid out.
                while (running && !surfaceCreated) {
                    if (view.getWindowToken() != null && view.getWidth() > 0 && view.getHeight() > 0) {
                        surfaceCreated = true;
                        renderer.onSurfaceCreated(GL, null);
                        renderer.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
                    } else {
                        Thread.sleep(5);
                    }
                }
                while (running) {
                    renderer.onDrawFrame(GL);
                    Thread.sleep(5);
                }
            } catch (Throwable t) {
                glThreadError = t;
                t.printStackTrace();
            }
        }
    }
}
