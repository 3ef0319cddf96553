package testsupport;

import android.app.Application;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part for ARouter under Robolectric. On a device ARouter.init finds the route tables
 * (com.alibaba.android.arouter.routes.ARouter$$Root$$*, $$Providers$$*, $$Interceptors$$*) by
 * scanning the app's dex files, or the arouter-register build plugin writes register(...) calls
 * into LogisticsCenter.loadRouterMap(). Robolectric has no dex, so this shadow of
 * LogisticsCenter plays the plugin's part: its loadRouterMap() registers every route table found
 * on the class path (the project's own under src/main/java and arouter-api's own). Registering
 * marks the map as loaded by the plugin, so init skips both the dex scan and its version cache.
 * Enabled for all tests by robolectric.properties:
 * shadows=testsupport.RobolectricHost testsupport.RobolectricHost$FreshInit
 */
@Implements(LogisticsCenter.class)
public class RobolectricHost {
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    @Implementation
    protected static void loadRouterMap() throws IOException, ClassNotFoundException {
        Set<String> names = routeClasses();
        for (String name : names) {
            if (!name.contains("$$Group$$")) {
                ReflectionHelpers.callStaticMethod(LogisticsCenter.class, "register", ClassParameter.from(String.class, name));
            }
        }
        // A module's root table lists all its groups, so it is left out of the build while any of
        // them is; the groups that are built are indexed directly, as their root would.
        Map<String, Class<?>> groups = ReflectionHelpers.getStaticField(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "groupsIndex");
        for (String name : names) {
            int at = name.indexOf("$$Group$$");
            if (at >= 0 && !groups.containsKey(name.substring(at + "$$Group$$".length()))) {
                groups.put(name.substring(at + "$$Group$$".length()), Class.forName(name));
            }
        }
    }

    /** Names of the route table classes in the class directories and jars of the class path. */
    public static Set<String> routeClasses() throws IOException {
        Set<String> names = new TreeSet<>();
        ClassLoader loader = RobolectricHost.class.getClassLoader();
        List<URL> roots = Collections.list(loader.getResources(ROUTES));
        // arouter-api's own tables: its jar has no directory entries, so it is found by a class.
        roots.add(loader.getResource("com/alibaba/android/arouter/core/LogisticsCenter.class"));
        for (URL root : roots) {
            if ("file".equals(root.getProtocol())) {
                String[] files = new File(URLDecoder.decode(root.getPath(), StandardCharsets.UTF_8)).list();
                for (String file : files == null ? new String[0] : files) {
                    add(names, file);
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String entry = e.nextElement().getName();
                    if (entry.startsWith(ROUTES) && entry.indexOf('/', ROUTES.length()) < 0) {
                        add(names, entry.substring(ROUTES.length()));
                    }
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String file) {
        if (file.endsWith(".class") && (file.startsWith("ARouter$$Root$$") || file.startsWith("ARouter$$Group$$")
                || file.startsWith("ARouter$$Providers$$") || file.startsWith("ARouter$$Interceptors$$"))) {
            names.add(ROUTES.replace('/', '.') + file.substring(0, file.length() - ".class".length()));
        }
    }

    /**
     * ARouter keeps its state in statics, which outlive a test in Robolectric's sandbox: without
     * this, only the first test's Application would initialise it and later tests would route
     * through that stale Application and its providers. A new Application starts ARouter afresh.
     */
    @Implements(ARouter.class)
    public static class FreshInit {
        private static Application initialised;

        @Implementation
        protected static void init(Application application) throws ClassNotFoundException {
            if (initialised != application) {
                initialised = application;
                ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
                ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
                ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
            }
            Shadow.directlyOn(ARouter.class, "init", ClassParameter.from(Application.class, application));
        }
    }
}
