// The part of an Android build that Maven lacks, run from pom.xml with plain Java (no Android SDK here):
// unpacks the AAR dependencies onto the class paths, compiles the app's and the libraries' resources
// with Debian's aapt v1 into R classes and the resources package that Robolectric loads, and writes
// BuildConfig and Robolectric's test_config.properties.
// Usage: java build/AndroidBuild.java <basedir> <demoMode> <serverUrl>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * main runs a fixed sequence: unpack the AARs, compile resources, write BuildConfig, then write
 * test_config.properties. That last file names the app.ap_ package that the resources step
 * produced through aapt.
 */
public class AndroidBuild {
    static final String APP = "com.sydario.grabi";
    /**
     * Both are set at the start of main, and every other method resolves its paths against them,
     * so none of those methods may run before main has set them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // The list files sit in target and hold class paths. The main AARs are removed from the
        // test list, so an AAR needed by both is unpacked only into classes.
        List<Path> mainAars = aars("aars-main.txt"), testAars = new ArrayList<>(aars("aars-test.txt"));
        testAars.removeAll(mainAars);
        Map<String, Path> libs = new LinkedHashMap<>();
        // Keys are the unpacked folder names in list order, and that order becomes the order of
        // the library -S folders passed to aapt; a name seen twice keeps its first position.
        for (Path aar : mainAars) libs.put(unpack(aar, target.resolve("classes")), aar);
        // Test-only AARs contribute classes alone: their names are not kept, so their resources
        // never reach aapt.
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));
        Path gen = target.resolve("generated-sources/android");
        Files.createDirectories(gen);
        resources(libs.keySet(), gen);
        writeBuildConfig(gen, args[1], args[2]);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The paths written are absolute, because base is made absolute in main and target is
        // resolved from it.
        Files.writeString(config, "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=" + APP + "\n");
    }

    /**
     * A missing list file gives an empty list, and so does an empty one, since its single empty
     * entry does not end in .aar. Entries are split on the platform path separator and plain jars
     * are dropped; on Linux "a.jar:b.aar" gives only b.aar.
     */
    static List<Path> aars(String listFile) throws IOException {
        List<Path> out = new ArrayList<>();
        Path f = target.resolve(listFile);
        if (!Files.exists(f)) return out;
        for (String p : Files.readString(f).trim().split(File.pathSeparator))
            if (p.endsWith(".aar")) out.add(Paths.get(p));
        return out;
    }

    /** Unzips an AAR under target/aar/NAME and copies its classes into classesDir; returns NAME. */
    static String unpack(Path aar, Path classesDir) throws IOException {
        // The folder name is the file name without a trailing .aar, so lib.aar unpacks to
        // target/aar/lib.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        // The stamp is named after the classes folder, as in .done-classes or .done-test-classes,
        // so one AAR unpacked into both folders is tracked separately for each.
        Path dir = target.resolve("aar").resolve(name), stamp = dir.resolve(".done-" + classesDir.getFileName());
        // The stamp is written only after every entry has been copied, so an unpack that threw
        // part way is redone on the next run.
        if (Files.exists(stamp)) return name;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // Resources, R.txt and the manifest stay in the AAR's own folder for resources().
                // classes.jar and jars under libs/ are merged into the shared classes folder, and
                // every other entry is ignored.
                if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                } else if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { copyJar(in, classesDir); }
                }
            }
        }
        // An AAR with none of those three kinds of entries has no folder yet, and the stamp needs
        // one.
        Files.createDirectories(dir);
        Files.writeString(stamp, "");
        return name;
    }

    static void copyJar(InputStream jarStream, Path classesDir) throws IOException {
        // ZipFile reads only files, so the nested jar is first copied out to a temporary file. The
        // finally block deletes that file even when reading fails.
        Path tmp = Files.createTempFile("aar", ".jar");
        Files.copy(jarStream, tmp, StandardCopyOption.REPLACE_EXISTING);
        try (ZipFile jar = new ZipFile(tmp.toFile())) {
            for (ZipEntry e : Collections.list(jar.entries())) {
                String n = e.getName();
                // Directories, module-info.class and META-INF signature and manifest files are
                // skipped. Everything else is copied with REPLACE_EXISTING, so when two jars hold
                // the same path, the jar copied later wins.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.matches("META-INF/.*\\.(SF|RSA|DSA|MF)")) continue;
                Path out = classesDir.resolve(n);
                Files.createDirectories(out.getParent());
                try (InputStream in = jar.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            }
        } finally { Files.delete(tmp); }
    }

    static void resources(Collection<String> libs, Path gen) throws Exception {
        Path staged = target.resolve("staged-res");
        // The staging folder is rebuilt from scratch on each run, so a resource deleted from a
        // source folder does not linger in the package.
        deleteTree(staged);
        // The ids are sorted and free of duplicates, collected across the app's and all libraries'
        // XML, and later written into the app's values as one id declaration each.
        Set<String> ids = new TreeSet<>();
        Path appRes = staged.resolve("app");
        stage(base.resolve("src/main/res"), appRes, ids);
        // -m with -J writes R.java under gen in package folders, and --output-text-symbols writes
        // R.txt into target for the steps below. -F writes the resources package that
        // test_config.properties names. The app's folder is the first -S, and the libraries'
        // folders follow in libs order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "--output-text-symbols", target.toString(),
                "-F", target.resolve("app.ap_").toString(), "-S", appRes.toString()));
        Map<String, List<String>> packages = new LinkedHashMap<>();
        for (String lib : libs) {
            Path dir = target.resolve("aar").resolve(lib);
            // A library with no res folder adds no -S, but its R.txt can still give it an R class
            // below.
            if (Files.isDirectory(dir.resolve("res"))) {
                stage(dir.resolve("res"), staged.resolve(lib), ids);
                cmd.addAll(List.of("-S", staged.resolve(lib).toString()));
            }
            // An R class needs both the symbols and the package name. Libraries declaring the
            // app's own package are skipped so the app's R.java is not overwritten, and libraries
            // sharing a package are grouped into one R.
            if (Files.exists(dir.resolve("R.txt")) && Files.exists(dir.resolve("AndroidManifest.xml"))) {
                // Only the first package="..." in the manifest text is taken.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !m.group(1).equals(APP))
                    packages.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(lib);
            }
        }
        StringBuilder idXml = new StringBuilder("<resources>\n");
        for (String id : ids) idXml.append("<item type=\"id\" name=\"").append(id).append("\"/>\n");
        // This file is written only after all folders are staged, so ids that libraries create
        // with @+id are declared in the app too.
        Files.writeString(appRes.resolve("values/zz_ids.xml"), idXml.append("</resources>\n"));
        // aapt's output goes to this process's console, and a nonzero exit stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // R.txt of the app: type -> name -> line, for the libraries' R classes.
        Map<String, String> appSymbols = new HashMap<>();
        // R.txt lines read "kind type name value", as in "int id title 0x7f080001", which gives
        // the map key "id title". Splitting into at most four fields keeps an int[] value such as
        // "{ 0x1, 0x2 }" whole.
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            appSymbols.put(f[1] + " " + f[2], line);
        }
        Path appR = gen.resolve(APP.replace('.', '/')).resolve("R.java");
        // The nested navigation class is inserted right after the first class header by text
        // replacement; if that header text is not found, R.java stays as aapt wrote it.
        Files.writeString(appR, Files.readString(appR).replaceFirst("public final class R \\{",
                "public final class R {\n    public static final class navigation {\n" + navigationIds(appSymbols) + "    }"));
        // Library R classes take the app's values, since all resources were compiled once into the
        // app's package.
        for (Map.Entry<String, List<String>> e : packages.entrySet()) writeLibraryR(e.getKey(), e.getValue(), appSymbols, gen);
    }

    /** The navigation graphs were staged as xml resources; R.navigation gets the same ids. */
    static String navigationIds(Map<String, String> appSymbols) throws IOException {
        StringBuilder out = new StringBuilder();
        Path nav = base.resolve("src/main/res/navigation");
        // Without a navigation folder, the navigation class is empty.
        if (!Files.isDirectory(nav)) return "";
        try (DirectoryStream<Path> files = Files.newDirectoryStream(nav)) {
            for (Path f : files) {
                // For example, main_graph.xml gives main_graph, which is looked up under the key
                // "xml main_graph".
                String name = f.getFileName().toString().replace(".xml", "");
                String line = appSymbols.get("xml " + name);
                // A graph with no xml symbol in R.txt gets no field.
                if (line != null) out.append("        public static final int ").append(name).append(" = ").append(line.split(" ", 4)[3]).append(";\n");
            }
        }
        return out.toString();
    }

    static void writeLibraryR(String pkg, List<String> libs, Map<String, String> appSymbols, Path gen) throws IOException {
        // The TreeMap writes the nested type classes in alphabetical order.
        Map<String, StringBuilder> types = new TreeMap<>();
        // This set is shared across the package's libraries, so a type and name listed by several
        // of them is written once, from the first.
        Set<String> seen = new HashSet<>();
        for (String lib : libs)
            for (String line : Files.readAllLines(target.resolve("aar").resolve(lib).resolve("R.txt"))) {
                String[] f = line.split(" ", 4);
                // Lines with fewer than four fields are skipped, and so are duplicates.
                if (f.length < 4 || !seen.add(f[1] + " " + f[2])) continue;
                String app = appSymbols.get(f[1] + " " + f[2]);
                // Symbols that the app's R.txt lacks are left out instead of being given a value
                // aapt never assigned.
                if (app == null) continue;
                String value = app.split(" ", 4)[3];
                // An int[] value "{ 1, 2 }" becomes "new int[] { 1, 2 }"; every other kind is
                // written as an int with the app's value.
                types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static ")
                        .append(f[0].equals("int[]") ? "int[] " : "int ").append(f[2]).append(" = ")
                        .append(f[0].equals("int[]") ? "new int[] " + value : value).append(";\n");
            }
        StringBuilder src = new StringBuilder("package " + pkg + ";\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.append("}\n"));
    }

    /** Copies a res folder, with the changes aapt v1 needs, and collects its @+id names. */
    static void stage(Path from, Path to, Set<String> ids) throws IOException {
        // This matches new-id references such as @+id/button, up to the first character that is
        // not a letter, digit, underscore or dot.
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        try (var walk = Files.walk(from)) {
            for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                String rel = from.relativize(f).toString();
                // Everything under navigation folders moves to the matching xml folder:
                // navigation/main.xml becomes xml/main.xml, and navigation-land/x.xml becomes
                // xml-land/x.xml.
                if (rel.startsWith("navigation")) rel = "xml" + rel.substring("navigation".length());
                Path out = to.resolve(rel);
                Files.createDirectories(out.getParent());
                // Files other than XML are copied as they are; the target does not exist yet
                // because the staging folder was emptied first.
                if (!rel.endsWith(".xml")) { Files.copy(f, out); continue; }
                String xml = Files.readString(f, StandardCharsets.UTF_8);
                Matcher m = plusId.matcher(xml);
                while (m.find()) ids.add(m.group(1));
                // Three rewrites happen here. References to navigation graphs follow them to
                // @xml/, <id name=.../> becomes <item type="id" .../>, and format is removed from
                // declarations of android: attributes, whether it comes before or after the name.
                xml = xml.replace("@navigation/", "@xml/")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                Files.writeString(out, xml);
            }
        }
    }

    static void writeBuildConfig(Path gen, String demoMode, String serverUrl) throws IOException {
        Path out = gen.resolve(APP.replace('.', '/')).resolve("BuildConfig.java");
        Files.createDirectories(out.getParent());
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
        // demoMode value writes false. serverUrl is put into the string literal as given.
        Files.writeString(out, "package " + APP + ";\n\n/** Generated by the build, as an Android build does; settings from pom.xml. */\n"
                + "public final class BuildConfig {\n"
                + "  public static final boolean DEBUG = true;\n"
                + "  public static final String APPLICATION_ID = \"" + APP + "\";\n"
                + "  public static final boolean DEMO_MODE = " + Boolean.parseBoolean(demoMode) + ";\n"
                + "  /** Where the network layer finds the server: property grabi.server.url. */\n"
                + "  public static final String SERVER_URL = \"" + serverUrl + "\";\n}\n");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var walk = Files.walk(p)) {
            // Reverse order puts children before their parent folders, so each folder is already
            // empty when it is deleted.
            for (Path f : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
