// Build helper run by the pom in generate-sources (JDK only): unpacks the AARs that Maven copied, puts their classes on
// the class path (rewriting support-library names to androidx where an old AAR needs it), copies the sources that are
// not on the pom's exclude list, runs Debian's aapt to make R and the resource apk, and writes Robolectric's config.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Everything runs from main in one pass whose order matters: AARs are unpacked and their classes
 * extracted before aapt, which reads the unpacked res folders, and Robolectric's config is written
 * only once aapt has succeeded, since it names the apk aapt makes.
 */
public class AndroidPrepare {
    /**
     * Set once at the start of main and read by copySources; calling that before main has set them
     * fails on a null base.
     */
    static Path base, target;

    /**
     * Arguments in order: repo root, build target folder, framework resource apk, extra R packages
     * and an optional exclude list; fewer than four arguments throw before any check runs. Extra
     * packages split on colons, commas or whitespace, so "a.b, c.d:e.f" gives a.b, c.d and e.f;
     * excludes split on whitespace, and an absent fifth argument gives an empty set.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String frameworkRes = args[2];
        List<String> extraPkgs = split(args[3], "[:,\\s]+");
        Set<String> excludes = new HashSet<>(split(args.length > 4 ? args[4] : "", "\\s+"));
        // Both are checked before anything is unpacked or deleted, and exit code 2 keeps this case
        // apart from a failing aapt run, which exits with 1.
        if (!new File(frameworkRes).isFile() || !canRun("aapt")) {
            System.err.println("aapt or " + frameworkRes + " is missing: apt-get update && apt-get install -y aapt android-framework-res");
            System.exit(2);
        }
        Path android = target.resolve("android");
        // Only AARs found in aar-main count as main: their classes go to classes and their res,
        // assets and manifest package feed aapt, while all others add classes to test-classes
        // only. A missing aar-main folder gives an empty set, so every AAR is then treated as
        // test-only.
        Set<String> mainAars = listAars(android.resolve("aar-main"));
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Keyed by file name with aar-main scanned first, so putIfAbsent keeps the aar-main copy
        // of an AAR found in both folders; the sorted map also fixes the order of unpacking and of
        // the -S folders passed to aapt.
        Map<String, Path> all = new TreeMap<>();
        for (String dir : new String[]{"aar-main", "aar-test"}) {
            Path d = android.resolve(dir);
            if (Files.isDirectory(d)) {
                try (Stream<Path> s = Files.list(d)) {
                    s.filter(p -> p.toString().endsWith(".aar")).forEach(p -> all.putIfAbsent(p.getFileName().toString(), p));
                }
            }
        }
        for (Map.Entry<String, Path> e : all.entrySet()) {
            String name = e.getKey();
            // Drops the four characters of ".aar", so foo-1.2.aar unpacks to aars/foo-1.2.
            Path out = android.resolve("aars").resolve(name.substring(0, name.length() - 4));
            // AARs whose file names start with the androidx or material group names are left as
            // they are; every other one has support-library names rewritten in its resource XML
            // and class files.
            boolean jetify = !name.startsWith("androidx.") && !name.startsWith("com.google.android.material");
            unpack(e.getValue(), out, jetify);
            Path classesOut = target.resolve(mainAars.contains(name) ? "classes" : "test-classes");
            extractJar(out.resolve("classes.jar"), classesOut, jetify);
            // Jars bundled under libs/ land in the same class folder, with the same rewrite choice
            // as the AAR's own classes.jar.
            Path libs = out.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) extractJar(j, classesOut, jetify);
                }
            }
            if (Files.isDirectory(out.resolve("res")) && mainAars.contains(name)) resDirs.add(out.resolve("res"));
            if (Files.isDirectory(out.resolve("assets")) && mainAars.contains(name)) assetDirs.add(out.resolve("assets"));
            // Each main AAR's package gets its own R class through --extra-packages, so library
            // code reading its own R class sees the same ids as the app.
            String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
            if (pkg != null && mainAars.contains(name)) packages.add(pkg);
        }
        copySources(excludes);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPkg = manifestPackage(manifest);
        // The app's package is removed after the extras are added, since aapt already writes R for
        // the manifest's own package given by -M.
        packages.addAll(extraPkgs);
        packages.remove(appPkg);
        Path rDir = target.resolve("generated-sources/r");
        // R sources and merged assets are wiped every run, so classes or files left by an earlier
        // run with other libraries do not remain.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path assets = android.resolve("assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        // Library assets go in first and the app's last; with REPLACE_EXISTING an app asset at the
        // same relative path overwrites a library's.
        for (Path a : assetDirs) copyTree(a, assets);
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);
        // -m puts R.java under package folders below -J, -I resolves android: references against
        // the framework apk, and the app's res is the first -S folder; aapt gives earlier -S
        // folders precedence, and --auto-add-overlay lets the library folders add resources the
        // app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", rDir.toString(),
                "-F", android.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-A"); cmd.add(assets.toString());
        // Joined with colons, the separator aapt takes for this option; the set is sorted, so the
        // list is the same between runs.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // On failure the build stops here, so this run writes no config pointing at the apk.
        if (p.waitFor() != 0) { System.err.println("aapt failed"); System.exit(1); }
        // Robolectric looks up this properties file on the test class path under
        // com/android/tools; the manifest named is the app's own, not a merged one.
        Path cfg = target.resolve("generated-test-resources/android/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + android.resolve("resources.ap_") + "\nandroid_custom_package=" + appPkg + "\n");
    }

    /**
     * Trims first and drops empty pieces, so an empty or blank argument gives an empty list
     * instead of one empty string.
     */
    static List<String> split(String s, String re) {
        return Arrays.stream(s.trim().split(re)).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    /**
     * Starts the tool with argument v; a missing executable makes start throw IOException and
     * gives false, while a tool that starts passes with any non-negative exit status, so only
     * presence is tested.
     */
    static boolean canRun(String tool) {
        try { return new ProcessBuilder(tool, "v").redirectErrorStream(true).start().waitFor() >= 0; }
        catch (IOException e) { return false; } catch (InterruptedException e) { return false; }
    }

    /**
     * File names only, without paths, so they compare with the keys of the map built in main.
     */
    static Set<String> listAars(Path d) throws IOException {
        if (!Files.isDirectory(d)) return Set.of();
        try (Stream<Path> s = Files.list(d)) { return s.map(p -> p.getFileName().toString()).collect(Collectors.toSet()); }
    }

    // Sources not on the exclude list are copied under <target>/filtered-src, keeping their paths from the repo root.
    static void copySources(Set<String> excludes) throws IOException {
        // The output folder is wiped first, so a file since deleted or newly excluded does not
        // stay in filtered-src.
        Path out = target.resolve("filtered-src");
        deleteTree(out);
        for (String root : new String[]{"src/main/java", "stubs"}) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Separators become slashes, so exclude entries written relative to the repo
                    // root, like src/main/java/a/B.java, match on any platform.
                    String rel = base.relativize(f).toString().replace('\\', '/');
                    // Only Java and Kotlin sources are kept, and everything under stubs/server/ is
                    // always left out.
                    if (!(rel.endsWith(".java") || rel.endsWith(".kt")) || excludes.contains(rel) || rel.startsWith("stubs/server/")) continue;
                    Path dst = out.resolve(rel);
                    Files.createDirectories(dst.getParent());
                    Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // An exclude entry that names no existing file is only warned about, as a misspelt entry
        // would otherwise exclude nothing without notice.
        for (String ex : excludes) {
            if (!Files.exists(base.resolve(ex))) System.err.println("WARNING: excluded file does not exist: " + ex);
        }
    }

    /**
     * Takes the first package="..." attribute anywhere in the text; gives null when the file is
     * absent or has none.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.isRegularFile(manifest)) return null;
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void unpack(Path aar, Path out, boolean jetify) throws IOException {
        // The stamp holds file name and size, e.g. lib-1.0.aar:20480; when it matches, the earlier
        // unpack is reused. It is written only after all entries, so an unpack cut short leaves no
        // stamp and is redone next time.
        Path stamp = out.resolve(".stamp");
        String id = aar.getFileName() + ":" + Files.size(aar);
        if (Files.exists(stamp) && Files.readString(stamp).equals(id)) return;
        deleteTree(out);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path dst = out.resolve(e.getName()).normalize();
                // An entry whose name, once normalized, points outside the output folder (such as
                // ../x) is skipped.
                if (!dst.startsWith(out)) continue;
                Files.createDirectories(dst.getParent());
                byte[] data = zin.readAllBytes();
                String n = e.getName();
                // Only XML under res/ is patched; classes.jar, assets and other entries are
                // written byte for byte, the jar's classes being rewritten later by extractJar.
                if (n.startsWith("res/") && n.endsWith(".xml")) data = patchResXml(n, data, jetify);
                Files.write(dst, data);
            }
        }
        Files.writeString(stamp, id);
    }

    // aapt v1 knows neither <id name/> in values, nor a format on android: attrs in styleables, nor forward @id refs.
    static byte[] patchResXml(String name, byte[] data, boolean jetify) {
        String s = new String(data, StandardCharsets.UTF_8);
        if (name.startsWith("res/values")) {
            // For example <id name="foo"/> becomes <item type="id" name="foo"/>.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // These two cover format placed after or before the name of an android: attr, so <attr
            // name="android:textSize" format="dimension"/> and <attr format="dimension"
            // name="android:textSize"/> both lose their format.
            s = s.replaceAll("(<attr[^>]*name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
            s = s.replaceAll("(<attr[^>]*?)\\s+format=\"[^\"]*\"([^>]*name=\"android:[^\"]+\")", "$1$2");
        } else {
            // Outside values every "@id/ reference becomes "@+id/, so an id used in a layout
            // before its definition is created at that point.
            s = s.replace("\"@id/", "\"@+id/");
        }
        // XML spells classes with dots, so the dotted form is used, turning a tag like
        // android.support.v7.widget.RecyclerView into androidx.recyclerview.widget.RecyclerView.
        if (jetify) s = Jetifier.text(s, '.');
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static void extractJar(Path jar, Path out, boolean jetify) throws IOException {
        // An AAR with no classes.jar is skipped without a message.
        if (!Files.isRegularFile(jar)) return;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // META-INF entries are left out, so the manifests and signature files of the many
                // jars are not copied into the shared class folder.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path dst = out.resolve(e.getName()).normalize();
                if (!dst.startsWith(out)) continue;
                byte[] data = zin.readAllBytes();
                if (jetify && e.getName().endsWith(".class")) data = Jetifier.classFile(data, e.getName());
                Files.createDirectories(dst.getParent());
                // Files.write replaces an existing file, so a class present in two jars ends up as
                // the copy extracted last.
                Files.write(dst, data);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // With the string form of the relative path, resolve also works when the two trees
                // lie on different file systems.
                Path dst = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dst.getParent());
                Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every child before its parent folder, so each folder is already
            // empty when deleted; a missing path is a no-op.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    // Rewrites android/support names to androidx in class files (constant-pool UTF8 entries) and in XML.
    static class Jetifier {
        /**
         * The first rule whose prefix matches wins, so a specific class must come before the
         * general package rule that would also match it, as ViewPager comes before
         * android/support/v4/view/.
         */
        static final String[][] RULES = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
            {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
            {"android/support/v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"},
            {"android/support/v7/widget/DefaultItemAnimator", "androidx/recyclerview/widget/DefaultItemAnimator"},
            {"android/support/v7/widget/SimpleItemAnimator", "androidx/recyclerview/widget/SimpleItemAnimator"},
            {"android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper"},
            {"android/support/v7/widget/helper/", "androidx/recyclerview/widget/"},
            {"android/support/v7/widget/LinearSmoothScroller", "androidx/recyclerview/widget/LinearSmoothScroller"},
            {"android/support/v7/widget/AppCompat", "androidx/appcompat/widget/AppCompat"},
            {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
            {"android/support/v7/widget/CardView", "androidx/cardview/widget/CardView"},
            {"android/support/v7/app/", "androidx/appcompat/app/"},
            {"android/support/v7/view/", "androidx/appcompat/view/"},
            {"android/support/v7/content/res/", "androidx/appcompat/content/res/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/SwipeRefreshLayout", "androidx/swiperefreshlayout/widget/SwipeRefreshLayout"},
            {"android/support/v4/widget/DrawerLayout", "androidx/drawerlayout/widget/DrawerLayout"},
            {"android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"},
            {"android/support/v4/widget/ExploreByTouchHelper", "androidx/customview/widget/ExploreByTouchHelper"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v4/content/LocalBroadcastManager", "androidx/localbroadcastmanager/content/LocalBroadcastManager"},
            {"android/support/v4/content/FileProvider", "androidx/core/content/FileProvider"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"},
            {"android/support/v4/graphics/", "androidx/core/graphics/"},
            {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
            {"android/support/v4/util/ArraySet", "androidx/collection/ArraySet"},
            {"android/support/v4/util/LruCache", "androidx/collection/LruCache"},
            {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
            {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
            {"android/support/v4/util/", "androidx/core/util/"},
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/NotificationCompat", "androidx/core/app/NotificationCompat"},
            {"android/support/v4/app/NotificationManagerCompat", "androidx/core/app/NotificationManagerCompat"},
            {"android/support/v4/app/SharedElementCallback", "androidx/core/app/SharedElementCallback"},
            {"android/support/v4/app/ComponentActivity", "androidx/core/app/ComponentActivity"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v4/os/", "androidx/core/os/"},
            {"android/support/v4/text/", "androidx/core/text/"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CollapsingToolbarLayout", "com/google/android/material/appbar/CollapsingToolbarLayout"},
            {"android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout"},
            {"android/support/design/widget/BottomSheet", "com/google/android/material/bottomsheet/BottomSheet"},
            {"android/support/design/widget/BottomNavigationView", "com/google/android/material/bottomnavigation/BottomNavigationView"},
            {"android/support/design/widget/Snackbar", "com/google/android/material/snackbar/Snackbar"},
            {"android/support/design/widget/FloatingActionButton", "com/google/android/material/floatingactionbutton/FloatingActionButton"},
            {"android/support/design/widget/TextInputLayout", "com/google/android/material/textfield/TextInputLayout"},
            {"android/support/design/widget/", "com/google/android/material/"},
            {"android/arch/lifecycle/", "androidx/lifecycle/"},
            {"android/arch/core/", "androidx/arch/core/"},
        };
        // androidx.core still keeps these under their support-library names.
        static final String[] KEEP = {"android/support/v4/os/ResultReceiver", "android/support/v4/os/IResultReceiver",
            "android/support/v4/media/", "android/support/v4/app/INotificationSideChannel", "android/support/customtabs/"};

        /**
         * sep picks the form searched and written: slashes for internal class names and
         * descriptors, dots for XML and string constants; text with neither prefix is returned
         * unchanged.
         */
        static String text(String s, char sep) {
            String pre = sep == '/' ? "android/support/" : "android.support.";
            String arch = sep == '/' ? "android/arch/" : "android.arch.";
            if (!s.contains(pre) && !s.contains(arch)) return s;
            StringBuilder out = new StringBuilder();
            int i = 0;
            while (i < s.length()) {
                int a = s.indexOf(pre, i), b = s.indexOf(arch, i);
                // at is the earlier of the two prefix hits, or the only one found.
                int at = a < 0 ? b : (b < 0 ? a : Math.min(a, b));
                if (at < 0) { out.append(s, i, s.length()); break; }
                out.append(s, i, at);
                // Matching always uses the slash form; in dotted mode every later dot becomes a
                // slash, and since dot and slash are one character each, hit.length() also
                // measures the dotted original.
                String rest = sep == '/' ? s.substring(at) : s.substring(at).replace('.', '/');
                String hit = null, to = null;
                boolean keep = false;
                // A KEEP match skips both RULES and the warning, leaving the name as it is.
                for (String k : KEEP) if (rest.startsWith(k)) keep = true;
                if (!keep) for (String[] r : RULES) if (rest.startsWith(r[0])) { hit = r[0]; to = r[1]; break; }
                // With no rule, only the first character is copied and the search resumes one past
                // it, so the same occurrence is not found again and the rest of the name is copied
                // unchanged.
                if (hit == null) {
                    if (!keep) warn(rest);
                    out.append(s.charAt(at));
                    i = at + 1;
                } else {
                    // E.g. Landroid/support/v4/app/Fragment; matches android/support/v4/app/ and
                    // becomes Landroidx/fragment/app/Fragment;, scanning on right after the
                    // prefix.
                    out.append(sep == '/' ? to : to.replace('/', '.'));
                    i = at + hit.length();
                }
            }
            return out.toString();
        }

        static final Set<String> warned = new HashSet<>();
        static void warn(String rest) {
            // The name runs up to the first descriptor or XML delimiter, and the warned set
            // reports each name once per run.
            String name = rest.split("[;<>()\\s\"$]", 2)[0];
            if (warned.add(name)) System.err.println("WARNING: no androidx rule for " + name);
        }

        /**
         * Rewrites only the constant pool's UTF8 entries; the rest of the class file refers to the
         * pool by index, so entries changing length shift nothing and the remaining bytes are
         * copied verbatim.
         */
        static byte[] classFile(byte[] data, String name) throws IOException {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length + 256);
            DataOutputStream out = new DataOutputStream(bos);
            // Copies the magic number and minor and major version; the pool count read next is one
            // more than the used slots, so the loop starts at 1.
            out.writeInt(in.readInt());
            out.writeShort(in.readUnsignedShort());
            out.writeShort(in.readUnsignedShort());
            int count = in.readUnsignedShort();
            out.writeShort(count);
            boolean changed = false;
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                out.writeByte(tag);
                switch (tag) {
                    case 1: {
                        // readUTF and writeUTF use the same length-prefixed modified UTF-8 as
                        // class files. Each string is rewritten in slash form for descriptors,
                        // then in dotted form for names held as string constants.
                        String s = in.readUTF();
                        String t = text(text(s, '/'), '.');
                        changed |= !t.equals(s);
                        out.writeUTF(t);
                        break;
                    }
                    // Four-byte bodies: integer, float, field, method and interface method refs,
                    // name-and-type, and the two dynamic forms.
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                        out.writeInt(in.readInt()); break;
                    case 5: case 6:
                        // Long and double take two pool slots, so the index skips the second.
                        out.writeLong(in.readLong()); i++; break;
                    // Two-byte bodies: class, string, method type, module and package.
                    case 7: case 8: case 16: case 19: case 20:
                        out.writeShort(in.readUnsignedShort()); break;
                    case 15:
                        // Method handle: a one-byte kind and a two-byte reference.
                        out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                    default:
                        // An unknown tag stops the build, since the bytes that follow could not be
                        // sized.
                        throw new IOException("bad constant pool tag " + tag + " in " + name);
                }
            }
            // A class with no rewritten entry keeps its original byte array.
            if (!changed) return data;
            out.write(in.readAllBytes());
            out.flush();
            return bos.toByteArray();
        }
    }
}
