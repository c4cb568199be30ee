// A stand-in for the company's backend, for tests and tries: answers each path from a data folder (run: java stubs/server/StubServer.java DATA [PORT]).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each request is logged to requests.log in the data folder, then answered by kind: a multipart
 * upload stores its file parts under uploads/ and replies with PATH.json, or the last upload's
 * URL, in place of {{url}}; a GET under /files/ or /uploads/ streams that file raw; anything else
 * replies with PATH.json, or 404 when there is none.
 */
public class StubServer {

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(File dataDir, int port) throws IOException {
        dataDir.mkdirs();
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(File dataDir, int port) {
        try {
            return new StubServer(dataDir, port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stand-in server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                StringBuilder logged = new StringBuilder();
                String url = storeParts(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), logged);
                log(method, ex.getRequestURI().toString(), logged.toString());
                File answer = file(path.substring(1) + ".json");
                String text = answer != null && answer.isFile() ? read(answer) : "\"{{url}}\"";
                send(ex, 200, wrap(text.replace("{{url}}", url)));
                return;
            }
            log(method, ex.getRequestURI().toString(), new String(body, StandardCharsets.UTF_8));
            File plain = file(path.substring(1));
            if ("GET".equals(method) && (path.startsWith("/files/") || path.startsWith("/uploads/"))
                    && plain != null && plain.isFile()) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                long length = plain.length();
                // A length of -1 tells HttpServer no body follows, since 0 would mean a chunked
                // body.
                ex.sendResponseHeaders(200, length == 0 ? -1 : length);
                try (OutputStream out = ex.getResponseBody()) {
                    Files.copy(plain.toPath(), out);
                }
                return;
            }
            File answer = file(path.substring(1) + ".json");
            if (answer == null || !answer.isFile()) {
                send(ex, 404, "{\"message\":\"no stand-in data for " + path.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                return;
            }
            send(ex, 200, wrap(read(answer)));
        } catch (RuntimeException | IOException e) {
            send(ex, 500, "{\"message\":\"stand-in server: " + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    /** File content is the data value, unless its top level already is the whole reply. */
    private static String wrap(String text) {
        // For example, a file holding [1,2] is sent as
        // {"responseBody":{"status":{...},"data":[1,2]}}, while one starting {"responseBody": goes
        // out as it is.
        if (text.trim().matches("(?s)\\{\\s*\"responseBody\"\\s*:.*")) {
            return text;
        }
        return "{\"responseBody\":{\"status\":{\"statusCode\":\"01\",\"statusMessage\":\"success\"},\"data\":"
                + text.trim() + "}}";
    }

    /** Stores each file part under uploads/, notes the fields for the log; gives the last stored file's URL. */
    private String storeParts(byte[] body, String boundary, StringBuilder logged) throws IOException {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so bytes survive
        String url = "";
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)); // drop trailing CRLF
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (logged.length() > 0) {
                logged.append('&');
            }
            if (fileName == null) {
                logged.append(name).append('=').append(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                continue;
            }
            fileName = new File(URLDecoder.decode(fileName, "UTF-8")).getName();
            File stored = new File(dataDir, "uploads/" + fileName);
            stored.getParentFile().mkdirs();
            Files.write(stored.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
            logged.append(name).append('=').append(fileName).append('(').append(stored.length()).append(" bytes)");
            url = "http://127.0.0.1:" + port() + "/uploads/" + java.net.URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        }
        return url;
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A file inside the data folder, or null for a path that leads out of it. */
    private File file(String relative) throws IOException {
        File f = new File(dataDir, relative).getCanonicalFile();
        // A path such as /../x resolves outside the folder, gets null here and so a 404.
        return f.getPath().startsWith(dataDir.getPath() + File.separator) ? f : null;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private synchronized void log(String method, String path, String body) throws IOException {
        try (Writer w = new FileWriter(new File(dataDir, "requests.log"), StandardCharsets.UTF_8, true)) {
            w.write(method + " " + path + " " + body.replace("\r", " ").replace("\n", " ") + "\n");
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/StubServer.java DATA_DIR [PORT]   (default port 8089)");
            System.exit(2);
        }
        File data = new File(args[0]);
        StubServer s = start(data, args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("StubServer: http://127.0.0.1:" + s.port() + " answers from " + data.getAbsolutePath());
    }
}
