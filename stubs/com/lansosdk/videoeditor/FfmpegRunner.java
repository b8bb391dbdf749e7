// Shared helper of the video stand-ins (LanSong, EpMedia, mobile-ffmpeg): runs the ffmpeg executable of org.bytedeco:ffmpeg.
package com.lansosdk.videoeditor;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the ffmpeg program shipped in the org.bytedeco:ffmpeg platform jars as a child process
 * (arguments as a list, no shell), follows its progress lines ("time=" against the duration) and
 * reports the exit code. Also probes a file with {@code ffmpeg -i file}.
 *
 * <p>The executable is located with javacpp's {@code Loader.load(org.bytedeco.ffmpeg.ffmpeg.class)};
 * if that is not possible (no javacpp, a class loader that hides it), the program and the
 * libraries beside it are copied out of the platform jar on the class path into a cache folder.
 */
public final class FfmpegRunner {
    private static final String TAG = "FfmpegRunner";

    private static final Pattern DURATION = Pattern.compile("Duration:\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern SIZE = Pattern.compile("(?<![\\w.])(\\d{1,5})x(\\d{1,5})(?![\\w.])");
    private static final Pattern FPS = Pattern.compile("([\\d.]+)(k?) fps");
    private static final Pattern TBR = Pattern.compile("([\\d.]+)(k?) tbr");
    private static final Pattern ROTATION = Pattern.compile("rotation of (-?[\\d.]+) degrees");
    private static final Pattern ROTATE_TAG = Pattern.compile("^\\s*rotate\\s*:\\s*(-?[\\d.]+)");
    private static final Pattern INPUT = Pattern.compile("^Input #0, (.+?), from ");

    private static String sExecutable;

    private FfmpegRunner() {
    }

    /** Receives what ffmpeg writes while it runs (on the thread that called run). */
    public interface Listener {
        /** Every line ffmpeg writes, progress lines included. */
        void onLine(String line);

        /**
         * A progress line: the output time reached in milliseconds and its share of the duration
         * (0..1), or -1 when no duration is known.
         */
        void onProgress(String line, long timeMs, float fraction);
    }

    /** Outcome of one ffmpeg run. */
    public static final class Result {
        /** Process exit code; 0 is success, -1 when ffmpeg could not be started. */
        public final int exitCode;
        /** Everything ffmpeg wrote (stderr and stdout). */
        public final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }

        public boolean isSuccess() {
            return exitCode == 0;
        }
    }

    /** What {@code ffmpeg -i file} tells about a file (first video and first audio stream). */
    public static final class Probe {
        /** false when ffmpeg could not open the file. */
        public boolean opened;
        /** Container name(s) ffmpeg reports, e.g. "mov,mp4,m4a,3gp,3g2,mj2" or "png_pipe". */
        public String format = "";
        public long durationMs;
        public boolean hasVideo;
        public String videoCodec = "";
        public int width;
        public int height;
        public float frameRate;
        /** Clockwise angle the picture is turned when shown (0, 90, 180, 270), like Android's KEY_ROTATION. */
        public float rotation;
        public boolean hasAudio;
        public String audioCodec = "";

        /** A still picture (png, jpeg, webp, bmp...) rather than a video. */
        public boolean isImage() {
            return hasVideo && (format.endsWith("_pipe") || format.equals("image2"));
        }

        @Override
        public String toString() {
            return "Probe{opened=" + opened + ", format=" + format + ", durationMs=" + durationMs
                    + ", video=" + (hasVideo ? videoCodec + " " + width + "x" + height + " " + frameRate + "fps rot " + rotation : "none")
                    + ", audio=" + (hasAudio ? audioCodec : "none") + "}";
        }
    }

    /** Path of the ffmpeg executable, or null when none can be found. */
    public static synchronized String executable() {
        if (sExecutable != null && new File(sExecutable).canExecute()) {
            return sExecutable;
        }
        String path = null;
        try {
            path = org.bytedeco.javacpp.Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
        } catch (Throwable t) {
            Log.w(TAG, "javacpp Loader could not provide ffmpeg: " + t);
        }
        if (path == null || !new File(path).canExecute()) {
            path = extractFromClassPath();
        }
        sExecutable = path;
        return path;
    }

    /**
     * Runs ffmpeg with args (without the program name) and waits for it to end.
     *
     * @param durationMs length of the output being made, for the progress fraction; 0 or less
     *                   takes the first input duration ffmpeg prints
     * @param listener   may be null
     */
    public static Result run(List<String> args, long durationMs, Listener listener) {
        String exe = executable();
        if (exe == null) {
            return new Result(-1, "ffmpeg executable not found");
        }
        List<String> command = new ArrayList<>();
        command.add(exe);
        command.add("-hide_banner");
        command.add("-nostdin");
        command.addAll(args);
        Log.d(TAG, "run " + command);

        StringBuilder output = new StringBuilder();
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            return new Result(-1, "ffmpeg could not start: " + e);
        }
        try {
            process.getOutputStream().close();
        } catch (IOException ignored) {
        }
        long duration = durationMs;
        try (InputStream in = process.getInputStream()) {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while (true) {
                b = in.read();
                if (b == '\r' || b == '\n' || b == -1) {
                    if (line.size() > 0) {
                        String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
                        line.reset();
                        output.append(text).append('\n');
                        if (duration <= 0) {
                            Matcher d = DURATION.matcher(text);
                            if (d.find()) {
                                duration = toMs("", d.group(1), d.group(2), d.group(3));
                            }
                        }
                        if (listener != null) {
                            listener.onLine(text);
                            Matcher t = TIME.matcher(text);
                            // Progress lines look like "frame=  10 fps=0.0 ... time=00:00:00.99 bitrate=... speed=14.8x".
                            if (text.contains("speed=") && t.find()) {
                                long timeMs = Math.max(0, toMs(t.group(1), t.group(2), t.group(3), t.group(4)));
                                float fraction = duration > 0 ? Math.min(1f, timeMs / (float) duration) : -1f;
                                listener.onProgress(text, timeMs, fraction);
                            }
                        }
                    }
                    if (b == -1) {
                        break;
                    }
                } else {
                    line.write(b);
                }
            }
        } catch (IOException e) {
            output.append(e).append('\n');
        }
        int code;
        try {
            code = process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            code = 255;
        }
        if (code != 0) {
            Log.w(TAG, "ffmpeg exit " + code + ": " + tail(output));
        }
        return new Result(code, output.toString());
    }

    /** Reads a file's streams with {@code ffmpeg -i path}; opened is false when it is missing or unreadable. */
    public static Probe probe(String path) {
        Probe p = new Probe();
        if (path == null || !new File(path).isFile()) {
            return p;
        }
        List<String> args = new ArrayList<>();
        args.add("-i");
        args.add(path);
        // ffmpeg exits 1 here ("At least one output file must be specified"); the text is what counts.
        String text = run(args, 0, null).output;
        boolean inVideo = false;
        for (String line : text.split("\n")) {
            Matcher m = INPUT.matcher(line);
            if (m.find()) {
                p.opened = true;
                p.format = m.group(1);
                continue;
            }
            if (!p.opened) {
                continue;
            }
            if (line.startsWith("Output #") || line.startsWith("Input #1")) {
                break;
            }
            m = DURATION.matcher(line);
            if (m.find() && p.durationMs == 0) {
                p.durationMs = toMs("", m.group(1), m.group(2), m.group(3));
                continue;
            }
            int at = line.indexOf("Stream #");
            if (at >= 0) {
                inVideo = false;
                if (line.contains(": Video: ") && !p.hasVideo && !line.contains("(attached pic)")) {
                    p.hasVideo = true;
                    inVideo = true;
                    String desc = line.substring(line.indexOf(": Video: ") + 9);
                    p.videoCodec = desc.split("[ ,]")[0];
                    Matcher s = SIZE.matcher(desc);
                    if (s.find()) {
                        p.width = Integer.parseInt(s.group(1));
                        p.height = Integer.parseInt(s.group(2));
                    }
                    Matcher f = FPS.matcher(desc);
                    if (!f.find()) {
                        f = TBR.matcher(desc);
                        if (!f.find()) {
                            f = null;
                        }
                    }
                    if (f != null) {
                        p.frameRate = Float.parseFloat(f.group(1)) * ("k".equals(f.group(2)) ? 1000f : 1f);
                    }
                } else if (line.contains(": Audio: ") && !p.hasAudio) {
                    p.hasAudio = true;
                    p.audioCodec = line.substring(line.indexOf(": Audio: ") + 9).split("[ ,]")[0];
                }
                continue;
            }
            if (inVideo) {
                Matcher r = ROTATION.matcher(line);
                if (r.find()) {
                    // ffmpeg gives the display matrix angle counter-clockwise; -90 is a clip to turn 90 clockwise.
                    p.rotation = normalizeAngle(-Float.parseFloat(r.group(1)));
                } else {
                    r = ROTATE_TAG.matcher(line);
                    if (r.find()) {
                        p.rotation = normalizeAngle(Float.parseFloat(r.group(1)));
                    }
                }
            }
        }
        return p;
    }

    /** Duration of the file in milliseconds, 0 when unknown. */
    public static long durationMs(String path) {
        return probe(path).durationMs;
    }

    /**
     * Writes to a temporary file beside out when out is also one of the inputs (ffmpeg refuses
     * that), moving it over out afterwards. Returns the path ffmpeg should write.
     */
    public static String safeOutput(List<String> args, String out) {
        File target = new File(out);
        for (int i = 0; i + 1 < args.size(); i++) {
            if ("-i".equals(args.get(i)) && new File(args.get(i + 1)).getAbsoluteFile().equals(target.getAbsoluteFile())) {
                String name = target.getName();
                int dot = name.lastIndexOf('.');
                String ext = dot >= 0 ? name.substring(dot) : "";
                return new File(target.getAbsoluteFile().getParentFile(), ".ffmpeg_" + System.nanoTime() + ext).getPath();
            }
        }
        return out;
    }

    /** Completes safeOutput: moves written over out when they differ (deletes it on failure). */
    public static boolean finishOutput(String written, String out, boolean success) {
        if (written.equals(out)) {
            return success;
        }
        File from = new File(written);
        if (!success) {
            from.delete();
            return false;
        }
        File to = new File(out);
        to.delete();
        return from.renameTo(to);
    }

    private static float normalizeAngle(float angle) {
        float a = angle % 360f;
        if (a < 0) {
            a += 360f;
        }
        return a == 0f ? 0f : a;
    }

    private static long toMs(String sign, String h, String m, String s) {
        long ms = Long.parseLong(h) * 3600000L + Long.parseLong(m) * 60000L + Math.round(Double.parseDouble(s) * 1000d);
        return "-".equals(sign) ? -ms : ms;
    }

    private static String tail(StringBuilder output) {
        int from = Math.max(0, output.length() - 600);
        return output.substring(from).trim();
    }

    /** Folder name of the platform jar, e.g. linux-x86_64 or linux-arm64. */
    private static String platform() {
        String os = System.getProperty("os.name", "linux").toLowerCase(Locale.ROOT);
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ROOT);
        String osName = os.startsWith("mac") ? "macosx" : os.startsWith("windows") ? "windows" : "linux";
        String archName;
        if (arch.equals("amd64") || arch.equals("x86_64") || arch.equals("x86-64")) {
            archName = "x86_64";
        } else if (arch.equals("aarch64") || arch.equals("arm64")) {
            archName = "arm64";
        } else {
            archName = arch;
        }
        return osName + "-" + archName;
    }

    /**
     * Copies org/bytedeco/ffmpeg/&lt;platform&gt;/ (the program and its shared libraries, found
     * by the program's $ORIGIN run path) out of the jar on the class path into a cache folder.
     */
    private static String extractFromClassPath() {
        String dir = "org/bytedeco/ffmpeg/" + platform() + "/";
        String exeName = platform().startsWith("windows") ? "ffmpeg.exe" : "ffmpeg";
        ClassLoader loader = FfmpegRunner.class.getClassLoader();
        URL url = loader != null ? loader.getResource(dir + exeName) : ClassLoader.getSystemResource(dir + exeName);
        if (url == null) {
            url = ClassLoader.getSystemResource(dir + exeName);
        }
        if (url == null) {
            Log.e(TAG, "no " + dir + exeName + " on the class path");
            return null;
        }
        try {
            if ("file".equals(url.getProtocol())) {
                File exe = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
                exe.setExecutable(true);
                return exe.getAbsolutePath();
            }
            if (!"jar".equals(url.getProtocol())) {
                return null;
            }
            JarURLConnection connection = (JarURLConnection) url.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                String jarName = new File(jar.getName()).getName();
                File cache = new File(System.getProperty("java.io.tmpdir", "/tmp"), "ffmpeg-runner/" + jarName + "/" + dir);
                if (!cache.isDirectory() && !cache.mkdirs()) {
                    return null;
                }
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (entry.isDirectory() || !name.startsWith(dir) || name.indexOf('/', dir.length()) >= 0) {
                        continue;
                    }
                    File file = new File(cache, name.substring(dir.length()));
                    if (file.isFile() && file.length() == entry.getSize()) {
                        continue;
                    }
                    File part = new File(cache, file.getName() + ".part" + System.nanoTime());
                    try (InputStream in = jar.getInputStream(entry); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[65536];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!part.renameTo(file)) {
                        part.delete();
                    }
                }
                File exe = new File(cache, exeName);
                exe.setExecutable(true, false);
                return exe.canExecute() ? exe.getAbsolutePath() : null;
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "could not extract ffmpeg from " + url + ": " + e);
            return null;
        }
    }
}
