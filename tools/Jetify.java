/*
 * Rewrites selected AARs in the folder named by args[0] to androidx, in place. Only names matching
 * a listed prefix and ending in ".aar" are touched. A sibling ".jetified" marker, stamped with the
 * AAR's timestamp, lets later runs skip AARs that haven't changed.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/** Rewrites the support-library AARs in the given folder to androidx, in place (build step). */
public class Jetify {
    private static final String[] SUPPORT_LIBRARY_AARS = {
            "com.trello.rxlifecycle2.rxlifecycle-components-", "com.trello.rxlifecycle2.rxlifecycle-android-",
            "com.squareup.picasso.picasso-", "jp.wasabeef.picasso-transformations-",
            "com.jakewharton.rxbinding2.rxbinding-"};

    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (File aar : dir.listFiles()) {
            for (String prefix : SUPPORT_LIBRARY_AARS) {
                File done = new File(dir, aar.getName() + ".jetified");
                // A missing marker has timestamp 0, so a new AAR is always processed; one replaced
                // later gets a newer time than its marker and is processed again.
                if (!aar.getName().startsWith(prefix) || !aar.getName().endsWith(".aar") || done.lastModified() >= aar.lastModified()) {
                    continue;
                }
                File out = new File(dir, "jetified-" + aar.getName() + ".tmp");
                processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
                // The output goes to a temporary file first, so the AAR is never overwritten while
                // it is being read.
                Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                done.createNewFile();
                // The marker takes the moved AAR's own timestamp, so the check above sees them as
                // equal next run.
                done.setLastModified(aar.lastModified());
            }
        }
    }
}
