package com.galvonex.ottPlayer;

import android.app.Activity;

import com.galvonex.ottPlayer.ui.LiveSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the backend stand-in, then App and the launcher activity, which
 * opens MainActivity; prints what each screen shows and writes a screenshot of each to
 * target/screenshots. -Dtaps="text|type:words|..." taps the view showing each text in turn, or
 * types words into the text field. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        LiveSupport.setUpPlayerHost(RuntimeEnvironment.getApplication());
        Activity screen = DeviceScreen.resize(AppDriver.launch(), System.getProperty("qualifiers", ""));
        show(screen, 0);
        String[] steps = System.getProperty("taps", "").split("\\|");
        for (int i = 0; i < steps.length; i++) {
            if (steps[i].isEmpty()) {
                continue;
            }
            System.out.println("> " + steps[i]);
            screen = steps[i].startsWith("type:") ? AppDriver.type(screen, steps[i].substring(5)) : AppDriver.tap(screen, steps[i]);
            show(screen, i + 1);
        }
    }

    private static void show(Activity screen, int step) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("   " + text);
        }
        File file = new File("target/screenshots/" + step + "-" + screen.getClass().getSimpleName() + ".png");
        AppDriver.screenshot(screen, file);
        System.out.println("   (screenshot " + file + ")");
    }
}
