/*
 * Builds one aapt package command from key=value arguments and runs it. Each main aar is unpacked
 * first: its classes go to classes, and a non-empty res directory is added as a -S source with its
 * package. Test aars only give classes to testClasses. With host set, the merged manifest replaces
 * manifest as -M. A missing framework, an aapt that cannot start or a nonzero exit all end the JVM
 * with status 1.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec plugin, generate-sources): puts the AndroidX aars on the classpath and
 * runs Debian's aapt once over the project's res and the aars' res, writing R and the resource apk.
 * Arguments are key=value: main, test (files of aar paths), classes, testClasses, work, manifest, res,
 * framework, gen, apk, aapt; with host and merged, the apk is made with the host app's manifest merged
 * into the SDK's, as the example host app runs under Robolectric.
 */
public class AarResources {
    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (String arg : args) {
            // The split is at the first '=', so a value may itself contain '='. An argument with
            // no '=' makes substring(0, -1) throw.
            int i = arg.indexOf('=');
            a.put(arg.substring(0, i), arg.substring(i + 1));
        }
        Path framework = Paths.get(a.get("framework"));
        if (!Files.exists(framework)) {
            fail("missing " + framework + ": apt-get install android-framework-res");
        }
        String manifest = a.get("manifest");
        // host and merged go together: merge writes the file named by merged, and aapt then reads
        // that file.
        if (a.containsKey("host")) {
            merge(Paths.get(manifest), Paths.get(a.get("host")), Paths.get(a.get("merged")));
            manifest = a.get("merged");
        }
        // The project's res is the first -S. The aar res directories are appended after it in the
        // order of the main list. With no aapt argument, the binary named aapt on the PATH is run.
        List<String> cmd = new ArrayList<>(Arrays.asList(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest, "-I", framework.toString(), "-S", a.get("res")));
        List<String> packages = new ArrayList<>();
        for (Path aar : list(a.get("main"))) {
            Path dir = unpack(aar, Paths.get(a.get("work")), Paths.get(a.get("classes")));
            Path res = dir.resolve("res");
            // An aar whose res is missing or empty gives only classes, and its package is not
            // added to --extra-packages.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                fixIds(res);
                cmd.add("-S");
                cmd.add(res.toString());
                // The name is the manifest package from unpack. For example, aars with packages
                // a.b and c.d give --extra-packages a.b:c.d, so aapt also writes an R class for
                // each.
                packages.add(dir.getFileName().toString());
            }
        }
        // The res of test aars never reaches aapt.
        for (Path aar : list(a.get("test"))) {
            unpack(aar, Paths.get(a.get("work")), Paths.get(a.get("testClasses")));
        }
        Files.createDirectories(Paths.get(a.get("gen")));
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        cmd.addAll(Arrays.asList("-J", a.get("gen"), "-F", a.get("apk")));
        Process p;
        try {
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            fail("aapt not found: apt-get install aapt");
            // fail exits the JVM, but the compiler still needs this return because p is not
            // assigned on this path.
            return;
        }
        // inheritIO sends aapt's output to the build's console, and waitFor blocks until aapt
        // ends.
        if (p.waitFor() != 0) {
            fail("aapt failed: " + String.join(" ", cmd));
        }
    }

    /** The SDK's manifest with the host's uses-permissions, application attributes and components. */
    private static void merge(Path sdk, Path host, Path out) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        org.w3c.dom.Document doc = f.newDocumentBuilder().parse(sdk.toFile());
        org.w3c.dom.Document hostDoc = f.newDocumentBuilder().parse(host.toFile());
        org.w3c.dom.Element app = (org.w3c.dom.Element) doc.getElementsByTagName("application").item(0);
        org.w3c.dom.Element hostApp = (org.w3c.dom.Element) hostDoc.getElementsByTagName("application").item(0);
        org.w3c.dom.NamedNodeMap attrs = hostApp.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            // setAttributeNodeNS replaces an SDK attribute with the same namespace and local name,
            // so the host's value wins.
            app.setAttributeNodeNS((org.w3c.dom.Attr) doc.importNode(attrs.item(i), true));
        }
        for (org.w3c.dom.Node n = hostApp.getFirstChild(); n != null; n = n.getNextSibling()) {
            // All host children, whitespace and comments included, go after the SDK's own
            // components.
            app.appendChild(doc.importNode(n, true));
        }
        org.w3c.dom.NodeList perms = hostDoc.getElementsByTagName("uses-permission");
        for (int i = 0; i < perms.getLength(); i++) {
            // The permissions are placed before application as children of the manifest root.
            doc.getDocumentElement().insertBefore(doc.importNode(perms.item(i), true), app);
        }
        Files.createDirectories(out.getParent());
        StringWriter merged = new StringWriter();
        javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
                new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(merged));
        // ${applicationId} is the app's package, as a Gradle build fills it in.
        Files.write(out, merged.toString().replace("${applicationId}",
                doc.getDocumentElement().getAttribute("package")).getBytes("UTF-8"));
    }

    private static void fail(String message) {
        // Exiting with 1 fails the Maven build step.
        System.err.println("AarResources: " + message);
        System.exit(1);
    }

    private static List<Path> list(String file) throws IOException {
        List<Path> out = new ArrayList<>();
        // A null or absent list file yields an empty list, so main and test are optional.
        if (file == null || !Files.exists(Paths.get(file))) {
            return out;
        }
        // Entries are separated by File.pathSeparator. Trimming drops a trailing newline, and
        // empty pieces are skipped.
        for (String s : new String(Files.readAllBytes(Paths.get(file))).trim().split(File.pathSeparator)) {
            if (!s.isEmpty()) {
                out.add(Paths.get(s));
            }
        }
        return out;
    }

    /** Unzips an aar under work/<its package> and copies its classes into classes. */
    private static Path unpack(Path aar, Path work, Path classes) throws IOException {
        // The whole aar is held in memory because the manifest must be read before the target
        // directory is known. LinkedHashMap keeps the zip's entry order.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.isDirectory()) {
                    entries.put(e.getName(), in.readAllBytes());
                }
            }
        }
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(entries.get("AndroidManifest.xml")));
        // With no package attribute, the directory is named after the aar file.
        Path dir = work.resolve(m.find() ? m.group(1) : aar.getFileName().toString());
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            Path out = dir.resolve(e.getKey());
            Files.createDirectories(out.getParent());
            Files.write(out, e.getValue());
            String name = e.getKey();
            // classes.jar and every jar under libs/ are all expanded into the same classes
            // directory.
            if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                copyJar(e.getValue(), classes);
            }
        }
        return dir;
    }

    private static void copyJar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are left out of the class directory.
                if (e.isDirectory() || e.getName().startsWith("META-INF")) {
                    continue;
                }
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // A class already written by an earlier jar is overwritten by a later one.
                Files.write(out, in.readAllBytes());
            }
        }
    }

    /** aapt 1 rejects aapt2's short form of an id declaration. */
    private static void fixIds(Path res) throws IOException {
        // Only values directories, qualified ones like values-v21 included, are scanned.
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path values : dirs) {
                try (DirectoryStream<Path> files = Files.newDirectoryStream(values, "*.xml")) {
                    for (Path f : files) {
                        String s = new String(Files.readAllBytes(f), "UTF-8");
                        // For example, <id name="foo"/> becomes <item type="id" name="foo"/>. A
                        // file is written back only when something changed.
                        String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        if (!t.equals(s)) {
                            Files.write(f, t.getBytes("UTF-8"));
                        }
                    }
                }
            }
        }
    }
}
