/*
 * Stand-in for the app's servers: the API server (wuse/... answered by WuseApi), its image host
 * (img/<name>.png: uploaded images, else a generated one-colour placeholder), the store pages that
 * the publish screen opens (store/<id>), the update check (getversion.php) and the update download
 * (app-download). A small HTTP server on the loopback address, built on com.sun.net.httpserver.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer implements HttpHandler {

    /** The version that the update check offers. */
    public volatile int updateBuildId;
    public volatile String updateVersion;
    public volatile String updateNote;

    private final HttpServer http;
    private final ExecutorService executor;
    private final WuseApi api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        api = new WuseApi(this);
        resetUpdate();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Reloads the seed and forgets uploads, feedback and update settings. */
    public void reset() {
        api.reset();
        resetUpdate();
    }

    private void resetUpdate() {
        updateBuildId = 2;
        updateVersion = "1.1";
        updateNote = "修复了一些问题";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (path.equals("getversion.php")) {
                Map<String, Object> m = WuseApi.map("buildid", updateBuildId, "appurl", baseUrl() + "app-download",
                        "version", updateVersion, "note", updateNote, "isforce", "0");
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(m).getBytes("UTF-8"));
            } else if (path.equals("app-download")) {
                // Unlike a real update download, the body is 32 KiB of counting bytes sent as a
                // package-archive content type, so it is not an installable package.
                byte[] apk = new byte[32 * 1024];
                for (int i = 0; i < apk.length; i++) {
                    apk[i] = (byte) i;
                }
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                String name = path.substring(4, path.length() - 4);
                byte[] data;
                synchronized (api) {
                    data = api.uploads.get(name);
                }
                boolean jpeg = data != null && data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
                send(ex, 200, jpeg ? "image/jpeg" : "image/png", data != null ? data : placeholder(name));
            } else if (path.startsWith("store/") && api.storeName(path.substring(6)) != null) {
                String name = api.storeName(path.substring(6));
                String page = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
            } else if (path.startsWith("wuse/")) {
                JsonObject body = null;
                if ("POST".equals(ex.getRequestMethod())) {
                    body = gson.fromJson(new String(readAll(ex.getRequestBody()), "UTF-8"), JsonObject.class);
                }
                Map<String, Object> reply = new HashMap<String, Object>();
                try {
                    Object data = api.call(ex.getRequestMethod(), path, query, body == null ? new JsonObject() : body);
                    reply.put("errno", 0);
                    reply.put("data", data);
                } catch (WuseApi.Errno e) {
                    if (e.code == 404) {
                        send(ex, 404, "text/plain", new byte[0]);
                        return;
                    }
                    reply.put("errno", e.code);
                    reply.put("data", new HashMap<String, Object>());
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes("UTF-8"));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) >= 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    /** A 64x64 PNG of one colour taken from the name. */
    static byte[] placeholder(String name) throws IOException {
        int h = name.hashCode();
        byte[] rgb = {(byte) (64 + (h & 0x7f)), (byte) (64 + ((h >> 7) & 0x7f)), (byte) (64 + ((h >> 14) & 0x7f))};
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        for (int y = 0; y < size; y++) {
            z.write(0);
            for (int x = 0; x < size; x++) {
                z.write(rgb);
            }
        }
        z.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(size);
        d.writeInt(size);
        d.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
