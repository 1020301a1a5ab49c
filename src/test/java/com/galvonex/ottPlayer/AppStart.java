package com.galvonex.ottPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.galvonex.ottPlayer.ui.LiveSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/**
 * The start command (README): the backend stand-in, then App and the launcher activity, which
 * opens MainActivity (-Dlink=URI: the activity that takes the link); prints what each screen and
 * its open dialogs show and writes a screenshot of each to target/screenshots.
 * -Dtaps="text|text#N|id:NAME|a+b|scroll|scroll:up|scroll:text|wait:N|type:words|web:fields|back|grant|deny|link:URI|..."
 * runs the steps in turn on the top window, each the user's or the system's part (README); the
 * toasts shown since the last step and a permission request that the system's dialog asks are
 * printed with the texts. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        LiveSupport.setUpPlayerHost(RuntimeEnvironment.getApplication());
        Activity screen = DeviceScreen.resize(AppDriver.launch(), System.getProperty("qualifiers", ""));
        // The start's time passes as a step's does: its images fade in.
        AppDriver.frames(screen, 1000);
        show(screen = AppDriver.settle(screen), 0);
        String[] steps = System.getProperty("taps", "").split("\\|");
        for (int i = 0; i < steps.length; i++) {
            if (steps[i].isEmpty()) {
                continue;
            }
            System.out.println("> " + steps[i]);
            String step = steps[i];
            String[] quick = step.split("\\+");
            screen = step.startsWith("type:") ? AppDriver.type(screen, step.substring(5))
                    : step.startsWith("web:") ? AppDriver.web(screen, step.substring(4))
                    : step.startsWith("link:") ? AppDriver.link(screen, step.substring(5))
                    : step.startsWith("wait:") ? AppDriver.await(screen, Double.parseDouble(step.substring(5)))
                    : step.equals("scroll") || step.equals("scroll:up") ? AppDriver.scroll(screen, step.equals("scroll") ? "down" : "up")
                    : step.startsWith("scroll:") ? AppDriver.scrollTo(screen, step.substring(7))
                    : step.equals("grant") || step.equals("deny") ? AppDriver.answer(screen, step.equals("grant"))
                    : step.equals("back") ? AppDriver.back(screen)
                    : quick.length > 1 && !Arrays.asList(quick).contains("") ? AppDriver.tapQuickly(screen, quick)
                    : AppDriver.tap(screen, step);
            // A second passes while a person looks at the screen: its animations (a drawer opening) end.
            AppDriver.frames(screen, 1000);
            show(screen = AppDriver.settle(screen), i + 1);
        }
    }

    private static void show(Activity screen, int step) throws Exception {
        // Drawn first, as a device draws its frames before one reads the screen (a sliding drawer
        // moves as it is drawn, and posts the end of its slide).
        File file = new File("target/screenshots/" + step + "-" + screen.getClass().getSimpleName() + ".png");
        AppDriver.screenshot(screen, file);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("   " + text);
        }
        for (Dialog dialog : AppDriver.dialogs(screen)) {
            System.out.println("-- dialog");
            for (String text : AppDriver.texts(dialog.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
        }
        for (String toast : AppDriver.toasts()) {
            System.out.println("-- toast");
            System.out.println("   " + toast);
        }
        Activity asking = AppDriver.asking();
        if (asking == null && AppDriver.exactAlarmsAsked) {
            System.out.println("-- settings page: alarms and reminders (grant|deny)");
        }
        if (asking != null) {
            System.out.println("-- permission dialog (grant|deny)");
            for (String permission : shadowOf(asking).getLastRequestedPermission().requestedPermissions) {
                System.out.println("   " + permission);
            }
        }
        System.out.println("   (screenshot " + file + ")");
    }
}
