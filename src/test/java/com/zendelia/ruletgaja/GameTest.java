package com.zendelia.ruletgaja;

import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.android.exoplayer.demo.PlayerActivity;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.host.AndroidHost;
import com.zendelia.ruletgaja.host.GameServer;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.GameConfigScreen;
import com.zendelia.ruletgaja.view.RouletteScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Runs the game as the device does (AndroidHost) against one game server stand-in for all tests,
 * with short rounds: 2 s for bets, 0.3 s spin, 0.7 s results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected static GameServer server;
    protected static String address;
    protected AndroidHost host;

    @Before
    public void resetGame() throws Exception {
        if (server == null) {
            server = new GameServer(new File("stubs/server"), 2, 300, 700);
            address = server.start();
        }
        System.setProperty("ruletgaja.server", address);
        // The socket reads its server once, when first made: it stays the shared stand-in.
        WebSocketController.getInstance();
        RuletGajaMain.LITE = true;
        RuletGajaMain.realAppExit = true;
        RuletGajaMain.appPaused = false;
        PlayerActivity.visible = false;
    }

    @After
    public void closeSocket() {
        WebSocketController.getInstance().close();
    }

    /** A data folder for a server stand-in of the test's own, holding the named files of stubs/server. */
    protected static Path serverData(String... names) throws IOException {
        Path data = Files.createTempDirectory("server");
        for (String name : names) {
            Files.createDirectories(data.resolve(name).getParent());
            Files.copy(new File("stubs/server", name).toPath(), data.resolve(name));
        }
        return data;
    }

    /** Starts a server stand-in on the data folder, with the shared one's rounds, and points the game at it. */
    protected static GameServer startServer(Path data) throws Exception {
        GameServer other = new GameServer(data.toFile(), 2, 300, 700);
        System.setProperty("ruletgaja.server", other.start());
        return other;
    }

    protected void start() {
        host = new AndroidHost();
        host.frames(3);
    }

    protected RuletGajaMain game() {
        return (RuletGajaMain) host.activity().getApplicationListener();
    }

    protected Screen screen() {
        return game().getScreen();
    }

    protected Stage stage() {
        return (Stage) field(screen(), "stage");
    }

    protected static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The first visible actor of the type on the current stage, searched depth first. */
    protected <T extends Actor> T find(Class<T> type) {
        return find(stage().getRoot(), type);
    }

    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor a : group.getChildren()) {
            if (type.isInstance(a) && a.isVisible()) {
                return type.cast(a);
            }
            if (a instanceof Group && a.isVisible()) {
                T inner = find((Group) a, type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    protected Actor named(String name) {
        return stage().getRoot().findActor(name);
    }

    /** Taps the screen at the centre of the actor. */
    protected void tap(Actor actor) {
        tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    protected void tap(Actor actor, float x, float y) {
        Vector2 v = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        host.tap(v.x, v.y);
    }

    /** Presses the actor at its centre, then lets go at the screen's top left corner, off it. */
    protected void pressAndSlideOff(Actor actor) {
        Vector2 v = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        host.touch(MotionEvent.ACTION_DOWN, v.x, v.y);
        host.frame(0.05f);
        host.touch(MotionEvent.ACTION_UP, 1, 1);
        host.frame(0.05f);
    }

    protected boolean waitFor(BooleanSupplier condition) {
        return host.until(condition, 20);
    }

    protected void demoLogin() {
        start();
        tap(named("DEMO_GAME"));
        assertTrue(waitFor(() -> screen() instanceof GameConfigScreen && stage() != null));
        host.frames(12);
    }

    /** Demo login, then the first roulette with the camera setting off. */
    protected void openTable() {
        demoLogin();
        PreferencesUtil.setCamera(false);
        tap((Actor) field(screen(), "firstLocationImage"));
        assertTrue(waitFor(() -> screen() instanceof RouletteScreen));
        host.frames(2);
    }
}
