// Stand-in for the vendor's object storage (Aliyun OSS) that the backend's image keys live in: a tiny
// HTTP server on 127.0.0.1 serving what the app uploaded (AliOssAdvanceTool) and the seed files of the
// "oss/" folder beside backend_seed.json. The app
// builds image URLs as "http://" + bucket + "." + endpoint + "/" + key, and such bucket host names do
// not resolve on this machine, so the server is also made the JVM's HTTP proxy (http.proxyHost /
// http.proxyPort, which HttpURLConnection, and so Glide, follow): a request for any such URL reaches
// it, and it answers by the URL's path (the key; any query such as a resize suffix is ignored).
package com.gtdev5.geetolsdk.mylibrary.http;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class OssServer {
    private static ServerSocket server;

    private OssServer() {
    }

    /**
     * Starts the server once per class loader and points the HTTP proxy at it, each time: the proxy
     * is a JVM-wide setting, and another class loader's copy (a Robolectric sandbox of another
     * configuration) points it at its own server, which reads another application's files.
     */
    static synchronized void start() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot start the local OSS server", e);
            }
            Thread t = new Thread(OssServer::loop, "gtsdk-oss");
            t.setDaemon(true);
            t.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    private static void loop() {
        while (true) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "gtsdk-oss-conn");
                t.setDaemon(true);
                t.start();
            } catch (java.io.IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket s) {
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            String h;
            while ((h = in.readLine()) != null && !h.isEmpty()) {
                // headers are not needed
            }
            byte[] body = line == null ? null : read(bucket(line), key(line));
            OutputStream out = socket.getOutputStream();
            if (body == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
            }
            out.flush();
        } catch (java.io.IOException ignored) {
            // the client went away
        }
    }

    /** "GET http://bucket.endpoint/a/b.png?x HTTP/1.1" (proxy form) or "GET /a/b.png HTTP/1.1" -> "a/b.png". */
    static String key(String requestLine) {
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) {
            return "";
        }
        String target = parts[1];
        int scheme = target.indexOf("://");
        if (scheme >= 0) {
            int slash = target.indexOf('/', scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        if (q >= 0) {
            target = target.substring(0, q);
        }
        return target.startsWith("/") ? target.substring(1) : target;
    }

    /** "GET http://bucket.endpoint/a.png HTTP/1.1" -> "bucket"; "" when the request names no host. */
    static String bucket(String requestLine) {
        String[] parts = requestLine.split(" ");
        int scheme = parts.length < 2 ? -1 : parts[1].indexOf("://");
        if (scheme < 0) {
            return "";
        }
        String host = parts[1].substring(scheme + 3);
        int dot = host.indexOf('.');
        return dot < 0 ? "" : host.substring(0, dot);
    }

    /** What the app uploaded to that bucket, else the seed picture with that key. */
    private static byte[] read(String bucket, String key) throws java.io.IOException {
        if (key.isEmpty() || key.contains("..") || bucket.contains("..")) {
            return null;
        }
        java.io.File uploaded = com.gtdev5.geetolsdk.mylibrary.util.AliOssAdvanceTool.getLocalFile(bucket, key);
        try (InputStream in = uploaded.isFile() ? new java.io.FileInputStream(uploaded)
                : OssServer.class.getResourceAsStream("oss/" + key)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
