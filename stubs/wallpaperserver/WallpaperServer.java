/*
 * The records file is parsed once, in the constructor, so later edits to it take effect only after
 * a new start. The server listens on localhost only, and start both builds and begins serving.
 * Each answer is built from the parsed records: filtered and sliced for a page, matched by id for
 * a detail, or read from the records file's folder for a file.
 */
package wallpaperserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wallpaper server (not available here). It serves the records of a records file
 * the user gives it (a JSON array of wallpaper records) on this machine:
 * GET /wallpaper/page?categoryId=&current=&size=[&keyword=][&sourceKey=] answers one page
 * (current counts from 1; categoryId below 0 means every category; keyword matches the title,
 * sourceKey the relationId), GET /wallpaper/detail?id= one record, and GET /files/NAME the files in
 * the records file's folder. A sourceUrl without a scheme is answered as an address of this server.
 */
public class WallpaperServer {
    private final HttpServer server;
    private final JSONArray records;
    private final File folder;

    private WallpaperServer(int port, File recordsFile) throws IOException {
        records = JSON.parseArray(new String(Files.readAllBytes(recordsFile.toPath()), StandardCharsets.UTF_8));
        folder = recordsFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/wallpaper/page", this::page);
        server.createContext("/wallpaper/detail", this::detail);
        server.createContext("/files/", this::file);
        server.start();
    }

    public static WallpaperServer start(int port, File recordsFile) throws IOException {
        return new WallpaperServer(port, recordsFile);
    }

    public void stop() {
        server.stop(0);
    }

    private void page(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        int categoryId = Integer.parseInt(query.getOrDefault("categoryId", "-1"));
        int current = Math.max(1, Integer.parseInt(query.getOrDefault("current", "1")));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("size", "20")));
        String keyword = query.get("keyword");
        String sourceKey = query.get("sourceKey");
        List<JSONObject> matching = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            JSONObject record = records.getJSONObject(i);
            if ((categoryId < 0 || String.valueOf(categoryId).equals(record.getString("categoryId")))
                    && (keyword == null || String.valueOf(record.getString("title")).contains(keyword))
                    && (sourceKey == null || sourceKey.equals(record.getString("relationId")))) {
                matching.add(withAddress(record, exchange));
            }
        }
        JSONObject page = new JSONObject();
        page.put("current", current);
        page.put("size", size);
        page.put("total", matching.size());
        page.put("pages", (matching.size() + size - 1) / size);
        int from = Math.min(matching.size(), (current - 1) * size);
        page.put("records", matching.subList(from, Math.min(matching.size(), from + size)));
        send(exchange, 200, page.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void detail(HttpExchange exchange) throws IOException {
        String id = query(exchange).get("id");
        for (int i = 0; i < records.size(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (String.valueOf(record.get("id")).equals(id)) {
                send(exchange, 200, withAddress(record, exchange).toJSONString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, new byte[0]);
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static JSONObject withAddress(JSONObject record, HttpExchange exchange) {
        String url = record.getString("sourceUrl");
        if (url == null || url.contains(":")) {
            return record;
        }
        JSONObject answer = new JSONObject(new HashMap<>(record));
        answer.put("sourceUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + url);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
