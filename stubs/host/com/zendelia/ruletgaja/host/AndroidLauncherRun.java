package com.zendelia.ruletgaja.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The start: runs AndroidLauncher on AndroidHost against GameServer, in real time, and prints the
 * app's log. -Drun.script=FILE gives the script, a line each: "SECOND tap X Y" (screen pixels from
 * the top left) or "SECOND back". -Drun.data=DIR takes the server's data from another folder,
 * -Drun.camera=false turns the game's camera setting off before the start. Not a test: mvn runs it
 * only when named with -Dtest=AndroidLauncherRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherRun {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GameServer server = new GameServer(new File(System.getProperty("run.data", "stubs/server")), 10, 3000, 4000);
        System.setProperty("ruletgaja.server", server.start());
        if (!Boolean.parseBoolean(System.getProperty("run.camera", "true"))) {
            RuntimeEnvironment.getApplication().getSharedPreferences("rulet_gaja", 0).edit().putBoolean("cam", false).commit();
        }
        List<String> script = Files.readAllLines(new File(System.getProperty("run.script", "stubs/sample.run")).toPath());
        AndroidHost host = new AndroidHost();
        long start = System.currentTimeMillis();
        for (String line : script) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 2) {
                continue;
            }
            host.until(() -> System.currentTimeMillis() - start >= Float.parseFloat(f[0]) * 1000, 3600);
            System.out.println("run: " + line.trim() + " (screen " + host.width() + "x" + host.height() + ")");
            if (f[1].equals("tap")) {
                host.tap(Float.parseFloat(f[2]), Float.parseFloat(f[3]));
            } else if (f[1].equals("back")) {
                host.back();
            }
        }
        host.until(() -> false, 2);
        server.stop();
    }
}
