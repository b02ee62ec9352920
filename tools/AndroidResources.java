// Build helper run by exec-maven-plugin (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
// target/aars, puts their classes into target/classes, runs Debian's aapt (v1) once to write R for the app and every
// library package plus the resource package, and writes Robolectric's test_config.properties.
// Usage: java tools/AndroidResources.java project=<dir> target=<dir> [r=<dir>] [apk=<file>]
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidResources {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Framework attributes newer than Debian's framework-res.apk (API 29), which aapt v1 can't resolve. */
    static final String NEWER_ATTRS = "lStar";
    /**
     * Matches a self-closing <attr> declaration whose name is android: followed by one of
     * NEWER_ATTRS, which is spliced into a regex group, so group 1 holds the bare name.
     */
    static final Pattern NEWER_ATTR_DECL = Pattern.compile("<attr\\b[^>]*\\bname=\"android:(" + NEWER_ATTRS + ")\"[^>]*/>");
    /**
     * Also consumes the whitespace before a style <item> that sets such an attribute, so removing
     * it leaves no blank line.
     */
    static final Pattern NEWER_ATTR_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(" + NEWER_ATTRS + ")\"\\s*>[^<]*</item>");
    /**
     * Matches one XML attribute use such as android:lStar="0.5", including its leading whitespace,
     * so removing it keeps the surrounding tag well formed.
     */
    static final Pattern NEWER_ATTR_USE = Pattern.compile("\\s+android:(" + NEWER_ATTRS + ")\\s*=\\s*\"[^\"]*\"");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Handles format after the name: <attr name="android:textColor" format="color"/> becomes <attr
     * name="android:textColor"/>, keeping the existing framework definition.
     */
    static final Pattern FRAMEWORK_ATTR_FORMAT = Pattern.compile("(<attr\\b[^>]*name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");
    /**
     * Handles format before the name: <attr format="color" name="android:textColor"/> becomes
     * <attr name="android:textColor"/>.
     */
    static final Pattern FRAMEWORK_ATTR_FORMAT_FIRST = Pattern.compile("(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:[^\"]+\")");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        // Splits only at the first '=', so values may contain '='. An argument with no '=' makes
        // substring(0, -1) throw.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        // project= is required, since opt.get returns null without it. rDir and apk below are not
        // made absolute.
        Path project = Paths.get(opt.get("project")).toAbsolutePath();
        Path target = Paths.get(opt.getOrDefault("target", project.resolve("target").toString())).toAbsolutePath();
        Path rDir = Paths.get(opt.getOrDefault("r", target.resolve("generated-sources/r").toString()));
        Path apk = Paths.get(opt.getOrDefault("apk", target.resolve("resources.ap_").toString()));
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        Files.createDirectories(rDir);

        // -m writes R under package subdirectories of -J. The app's own res comes first, and each
        // AAR's res is appended as a further -S in the loop.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", project.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // listFiles returns null when target/aars is missing, so both the sort and the loop fall
        // back to an empty array. Sorting fixes the order of the -S arguments.
        Arrays.sort(aars == null ? new File[0] : aars);
        int withRes = 0;
        for (File aar : aars == null ? new File[0] : aars) {
            Path dir = target.resolve("aar").resolve(aar.getName().replaceAll("\\.aar$", ""));
            unzip(aar.toPath(), dir);
            for (Path jar : jars(dir)) extractClasses(jar, classes);
            Path res = dir.resolve("res");
            // Res directories with no regular files are skipped, so they add neither a -S nor an
            // extra package.
            if (Files.isDirectory(res) && hasFiles(res)) {
                patchRes(res);
                cmd.add("-S"); cmd.add(res.toString());
                // If the manifest has no package attribute, the resources still go to aapt but get
                // no R class of their own.
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
                withRes++;
            }
        }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString()));
        // --extra-packages takes a colon-separated list, for example "a.b:c.d", and aapt writes an
        // R class for each entry.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        System.out.println("AndroidResources: " + (aars == null ? 0 : aars.length) + " AARs, " + withRes + " with res");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log. On a non-zero exit the full command is
        // thrown, and no test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // The file sits under test-classes so Robolectric finds it on the test classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The assets path is written even when that directory does not exist.
        Files.writeString(config, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.melsatix.alokiddy\n");
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) out.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (var s = Files.list(libs)) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(out::add); }
        return out;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the destination, such as "../x", are
                // skipped.
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // Copying from the ZipInputStream reads only the current entry's bytes.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void extractClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Manifests, signature files and module descriptors are dropped, so the merged
                // classes directory holds no per-jar metadata.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                Path out = classes.resolve(n).normalize();
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites an AAR's resources into the forms aapt v1 accepts. */
    static void patchRes(Path res) throws IOException {
        List<Path> files;
        // Files are collected before any rewriting, so writes never happen during the walk.
        try (var s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
        for (Path f : files) {
            String xml = Files.readString(f), out;
            // Only values* folders, such as values or values-v21, hold declarations and styles.
            // Layouts and drawables only have usages stripped.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                out = NEWER_ATTR_DECL.matcher(xml).replaceAll("<attr format=\"float\" name=\"android_$1\"/>");
                out = NEWER_ATTR_ITEM.matcher(out).replaceAll("");
                out = ID_TAG.matcher(out).replaceAll("<item type=\"id\" name=\"$1\"/>");
                out = FRAMEWORK_ATTR_FORMAT.matcher(out).replaceAll("$1");
                out = FRAMEWORK_ATTR_FORMAT_FIRST.matcher(out).replaceAll("$1$2");
            } else {
                out = NEWER_ATTR_USE.matcher(xml).replaceAll("");
            }
            // A file is written back only if a pattern changed it.
            if (!out.equals(xml)) Files.writeString(f, out);
        }
    }
}
