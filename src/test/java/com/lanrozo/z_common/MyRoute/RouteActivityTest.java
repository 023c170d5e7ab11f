/*
 * Checks routing two ways. A static scan pairs every literal path passed to build() in the two
 * route sources with the compiled class of the same simple name, then asks ARouter to resolve it.
 * A live test opens two routed screens once the app's start has saved its public configuration.
 */
package com.lanrozo.z_common.MyRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.Settings.SettingsActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Every path RouteActivity and RouteFragment build resolves to the built class of that name. */
    @Test
    public void everyBuiltDestinationIsRouted() throws Exception {
        Map<String, String> built = new HashMap<>();
        // Maps each simple class name to its full name from the compiled classes, for example
        // target/classes/com/lanrozo/z_me/Settings/SettingsActivity.class gives SettingsActivity
        // and com.lanrozo.z_me.Settings.SettingsActivity, where the 6 characters cut are ".class".
        // Names containing $ (inner classes) are skipped, and a missing root is ignored.
        for (String root : new String[]{"target/classes/com/lanrozo", "target/classes/com/xy"}) {
            if (!Files.isDirectory(Paths.get(root))) {
                continue;
            }
            try (Stream<Path> files = Files.walk(Paths.get(root))) {
                files.map(Path::toString).filter(f -> f.endsWith(".class") && !f.contains("$"))
                        .forEach(f -> built.put(f.substring(f.lastIndexOf(File.separatorChar) + 1, f.length() - 6),
                                f.substring("target/classes/".length(), f.length() - 6).replace(File.separatorChar, '.')));
            }
        }
        TreeSet<String> paths = new TreeSet<>();
        // Captures the literal of each build("/...") call in the sources read as plain text; the
        // TreeSet drops repeats and sorts the paths.
        Pattern build = Pattern.compile("build\\(\"(/[^\"]+)\"\\)");
        for (String src : new String[]{"RouteActivity", "RouteFragment"}) {
            Matcher m = build.matcher(new String(Files.readAllBytes(
                    Paths.get("src/main/java/com/lanrozo/z_common/MyRoute/" + src + ".java")), StandardCharsets.UTF_8));
            while (m.find()) {
                paths.add(m.group(1));
            }
        }
        List<String> checked = new ArrayList<>();
        for (String path : paths) {
            // The class is found by the path's last segment, so "/Me/SettingsActivity" looks up
            // SettingsActivity.
            String cls = built.get(path.substring(path.lastIndexOf('/') + 1));
            if (cls == null) {
                continue; // its part is not in the build
            }
            Postcard postcard = ARouter.getInstance().build(path);
            // completion fills in the postcard's destination from ARouter's route table.
            LogisticsCenter.completion(postcard);
            assertEquals(path, cls, postcard.getDestination().getName());
            checked.add(path);
        }
        // Guards against a run where nothing resolved: both of these known routes must have been
        // checked.
        assertTrue(checked.toString(), checked.contains("/App/MainActivity") && checked.contains("/Me/SettingsActivity"));
    }

    @Test
    public void routeActivityOpensItsDestination() throws Exception {
        Host.backend();
        Host.launch();
        assertTrue(Host.idleUntil(() -> SimpleUtils.getPUBMODEL() != null, 5000)); // the start's public configuration
        // Host.next returns the started activities in order, settings first and then main.
        RouteActivity.getSettingsActivity();
        assertTrue(Host.next() instanceof SettingsActivity);
        RouteActivity.getMain();
        assertTrue(Host.next() instanceof MainActivity);
    }
}
