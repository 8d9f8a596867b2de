package com.zendelia.ruletgaja.host;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.zendelia.ruletgaja.androidlight.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android device that runs the game here, on Robolectric: it loads libGDX's
 * desktop natives, gives the device an ANDROID_ID when it has none, builds AndroidLauncher, gives
 * it StubGL20 for a GPU and a surface of 800x1400 (turned as the game asks), renders frames,
 * feeds taps and BACK to libGDX's input, and switches activities as Android would: a started
 * player activity is built and the launcher paused, and the launcher resumes, with its surface
 * made again, once the player finishes. Every started intent is kept in startedIntents.
 */
public class AndroidHost {

    private static final int SHORT_SIDE = 800;
    private static final int LONG_SIDE = 1400;

    public final ActivityController<AndroidLauncher> launcher;
    public ActivityController<? extends Activity> player;
    public final List<Intent> startedIntents = new ArrayList<>();
    private final GL20 gl = StubGL20.create();
    private int width;
    private int height;

    public AndroidHost() {
        new SharedLibraryLoader().load("gdx");
        GdxNativesLoader.disableNativesLoading = true;
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        }
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup();
        graphics().setGL20(gl);
        surface(SHORT_SIDE, LONG_SIDE);
    }

    public AndroidLauncher activity() {
        return launcher.get();
    }

    public AndroidGraphics graphics() {
        return (AndroidGraphics) activity().getGraphics();
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    private void surface(int w, int h) {
        width = w;
        height = h;
        Gdx.app = activity();
        graphics().onSurfaceChanged((GL10) gl, w, h);
    }

    /**
     * Renders one frame of the given length: Android's clock, which AndroidGraphics takes the frame
     * time from, moves on by it first, running what falls due.
     */
    public void frame(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
        graphics().onDrawFrame(null);
        idle();
    }

    /** Frames of 50 ms each, as fast as they render. */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame(0.05f);
        }
    }

    /** Renders frames until the condition holds, for at most the given wall-clock seconds. */
    public boolean until(BooleanSupplier condition, float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            frame(0.02f);
        }
        return true;
    }

    /** A finger down at screen pixel (x, y) from the top left, a frame, and up. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame(0.05f);
        touch(MotionEvent.ACTION_UP, x, y);
        frame(0.05f);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ((View.OnTouchListener) Gdx.input).onTouch(graphics().getView(), event);
        event.recycle();
    }

    public void back() {
        View view = graphics().getView();
        ((View.OnKeyListener) Gdx.input).onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame(0.05f);
        ((View.OnKeyListener) Gdx.input).onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame(0.05f);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        int orientation = activity().getRequestedOrientation();
        boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (player == null && (landscape ? width < height : orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && width > height)) {
            surface(height, width);
        }
        Intent intent;
        while ((intent = shadowOf(activity()).getNextStartedActivity()) != null) {
            startedIntents.add(intent);
            if (player == null && intent.getComponent() != null) {
                startPlayer(intent);
            }
        }
        if (player != null && player.get().isFinishing()) {
            player.pause().stop().destroy();
            player = null;
            launcher.resume();
            surface(width, height);
        }
    }

    private void startPlayer(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        pauseLauncher();
        player = Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * AndroidApplication.onPause waits for the render thread to take the pause; this host renders
     * on the test thread, so a helper thread renders that one frame.
     */
    private void pauseLauncher() {
        Thread helper = new Thread(() -> {
            try {
                Field pause = AndroidGraphics.class.getDeclaredField("pause");
                pause.setAccessible(true);
                long end = System.currentTimeMillis() + 3000;
                while (!pause.getBoolean(graphics()) && System.currentTimeMillis() < end) {
                    Thread.sleep(5);
                }
                if (pause.getBoolean(graphics())) {
                    graphics().onDrawFrame(null);
                }
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        helper.start();
        launcher.pause();
        try {
            helper.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
