/*
 * Stand-in for android-all's EGLContext in tests: there is no EGL on the host, and it draws nothing.
 * Robolectric never acquires javax.* classes, so the real one is loaded un-instrumented by the JVM's
 * class loader and its EGLImpl (JNI) fails with UnsatisfiedLinkError. This one hands out an EGL10
 * whose eglChooseConfig reports one config (libGDX's AndroidGraphics.checkGL20) and whose other
 * calls do nothing.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, m, args) -> {
                if (m.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? (Object) 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract javax.microedition.khronos.opengles.GL getGL();
}
