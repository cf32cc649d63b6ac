// Stand-in for the phone that runs the game: it starts AndroidLauncher through Robolectric, gives
// the game view a surface of its size in pixels, runs the surface callbacks and each frame on the
// view's own GL thread, and feeds it touches and the back key. Its GL is a stand-in that hands out
// ids and answers status queries: nothing is drawn. It holds no game logic.
package cyverio.numbers.android.device;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import cyverio.numbers.android.AndroidLauncher;

public final class Device {
    /** One frame every 16 ms, as on a 60 Hz display. */
    private static final long FRAME_NANOS = 16_000_000L;
    /** The most frames that settle() runs while the game renders continuously. */
    private static final int SETTLE_FRAMES = 600;

    private final ActivityController<AndroidLauncher> controller;
    private final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final GLSurfaceView view;
    private final Object gl = newGl();
    private long downTime;
    private long lastFrame;
    private boolean stopped;
    private boolean destroyed;

    private Device() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        view = (GLSurfaceView) graphics.getView();
        shadowOf(Looper.getMainLooper()).idle();
        int width = view.getWidth();
        int height = view.getHeight();
        onGlThread(() -> {
            graphics.onSurfaceCreated((GL10) gl, null);
            // onSurfaceCreated installs the phone's own GLES20 binding; the stand-in replaces it
            // before the game's create() loads its textures.
            graphics.setGL20((GL20) gl);
            graphics.onSurfaceChanged((GL10) gl, width, height);
        });
        frame();
    }

    /**
     * Starts AndroidLauncher, gives the game view a surface of the size that the view was laid out
     * at on the screen of robolectric.properties, and draws the first frame.
     */
    public static Device launch() {
        return new Device();
    }

    public AndroidLauncher activity() {
        return activity;
    }

    public View gameView() {
        return view;
    }

    /** Runs one frame on the GL thread, 16 ms after the last, then what the game posted to the UI thread. */
    public void frame() {
        if (destroyed) return;
        long wait = lastFrame + FRAME_NANOS - System.nanoTime();
        if (wait > 0) sleep(wait / 1_000_000L);
        lastFrame = System.nanoTime();
        onGlThread(() -> graphics.onDrawFrame((GL10) gl));
        idle();
    }

    /** Runs frames for as long as the game renders continuously. */
    public void settle() {
        for (int i = 0; i < SETTLE_FRAMES && !destroyed && graphics.isContinuousRendering(); i++) frame();
    }

    /** Runs frames for about the given number of milliseconds. */
    public void waitMillis(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (!destroyed && System.nanoTime() < end) frame();
    }

    /** Touches, in pixels of the game view, each followed by a frame. */
    public void down(float x, float y) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void move(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    public void up(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void tap(float x, float y) {
        down(x, y);
        up(x, y);
        settle();
    }

    /** A finger moved from one point to another in the given number of frames, then lifted. */
    public void drag(float x1, float y1, float x2, float y2, int steps) {
        down(x1, y1);
        for (int i = 1; i <= steps; i++) move(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
        up(x2, y2);
    }

    public void back() {
        key(KeyEvent.ACTION_DOWN);
        key(KeyEvent.ACTION_UP);
    }

    /** The app goes to the background: the activity pauses and stops. */
    public void pause() {
        lifecycle(() -> controller.pause().stop());
        stopped = true;
    }

    /** The app comes back from the background. */
    public void resume() {
        lifecycle(() -> controller.restart().resume());
        stopped = false;
        frame();
    }

    /** Runs what was posted to the UI thread; when that finished the activity, it is destroyed. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.isFinishing() && !destroyed) close();
    }

    /** Finishes the activity, as the system does when the app exits; one in the background is only destroyed. */
    public void close() {
        if (destroyed) return;
        destroyed = true;
        activity.finish();
        if (!stopped) lifecycle(() -> controller.pause().stop());
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    private void key(int action) {
        view.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /**
     * A paused or finishing AndroidApplication waits on the main thread for the GL thread's next
     * frame, so frames go on from another thread until the lifecycle step returns.
     */
    private void lifecycle(Runnable step) {
        Thread pump = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                view.queueEvent(() -> graphics.onDrawFrame((GL10) gl));
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "device frames");
        pump.start();
        try {
            step.run();
        } finally {
            pump.interrupt();
            try {
                pump.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The wait ends as the frame starts, and the game saves or disposes within that frame: as
        // a phone's process goes on, the frame ends before anything else happens.
        onGlThread(() -> { });
    }

    private void onGlThread(Runnable work) {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        view.queueEvent(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(20, TimeUnit.SECONDS)) throw new IllegalStateException("the GL thread ran no frame");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] instanceof RuntimeException) throw (RuntimeException) failure[0];
        if (failure[0] instanceof Error) throw (Error) failure[0];
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The GL stand-in: glGen* and glCreate* return fresh ids, glGet*iv queries write 1 (compiled,
     * linked, one item), glGetString answers "OpenGL ES 2.0", and everything else does nothing.
     */
    private static Object newGl() {
        AtomicInteger ids = new AtomicInteger();
        return Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[]{GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (type == int.class) return ids.incrementAndGet();
                        if (args[args.length - 1] instanceof IntBuffer) {
                            IntBuffer buffer = (IntBuffer) args[args.length - 1];
                            for (int i = buffer.position(); i < buffer.limit(); i++) buffer.put(i, ids.incrementAndGet());
                        }
                        return null;
                    }
                    if (name.startsWith("glGet") && args != null) {
                        for (Object arg : args) if (arg instanceof IntBuffer) ((IntBuffer) arg).put(0, 1);
                    }
                    if (name.equals("glGetString")) return "OpenGL ES 2.0";
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    return null;
                });
    }
}
