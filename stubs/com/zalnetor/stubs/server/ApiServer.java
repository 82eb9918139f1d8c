// Stand-in for the app's HTTP API server (basic_res.retrofit.ApiService, which cannot be had): the
// JDK's HTTP server on 127.0.0.1 answering every path the service declares with the envelope
// {"status","msg","data"}, plus the file store (uploads and the pictures it serves under files/).
package com.zalnetor.stubs.server;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {
    /** One API call: what it answers (the envelope's data), or an ApiError. */
    interface Route {
        Object answer(Call call) throws ApiError;
    }

    /** A refusal: an envelope with this status and message, or an HTTP error (401, 403). */
    static class ApiError extends Exception {
        final int status;
        final boolean http;

        ApiError(int status, String message) {
            this(status, message, false);
        }

        ApiError(int status, String message, boolean http) {
            super(message);
            this.status = status;
            this.http = http;
        }
    }

    /** An uploaded part of a multipart request. */
    static class Part {
        String name;
        String fileName;
        byte[] data;
    }

    /** A request: its parameters from the query, the form or the JSON body, and the caller. */
    static class Call {
        final StandInState state;
        final String path;
        final String host;
        final Map<String, List<String>> params = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        String token;

        Call(StandInState state, String path, String host) {
            this.state = state;
            this.path = path;
            this.host = host;
        }

        String s(String key) {
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String need(String key) throws ApiError {
            String value = s(key);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, key + " is required");
            }
            return value.trim();
        }

        int i(String key, int orElse) {
            String value = s(key);
            if (value == null || value.isEmpty()) {
                return orElse;
            }
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return orElse;
            }
        }

        Double d(String key) {
            try {
                return s(key) == null ? null : Double.valueOf(s(key));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        List<String> list(String key) {
            List<String> values = params.get(key);
            return values == null ? Collections.emptyList() : values;
        }

        /** The logged-in caller, or null. */
        StandInState.Account me() {
            return state.byToken(token);
        }

        /** The logged-in caller; 401 without a login, 403 when the login was replaced by a newer one. */
        StandInState.Account user() throws ApiError {
            StandInState.Account me = me();
            if (me != null) {
                return me;
            }
            if (token != null && state.wasToken(token)) {
                throw new ApiError(403, "logged in elsewhere", true);
            }
            throw new ApiError(401, "not logged in", true);
        }

        StandInState.Account account(int userId) throws ApiError {
            StandInState.Account a = state.accounts.get(userId);
            if (a == null) {
                throw new ApiError(404, "no such user");
            }
            return a;
        }

        /** A stored file's full address. */
        String url(String path) {
            return path == null || path.isEmpty() || path.startsWith("http") ? path : "http://" + host + "/" + path;
        }
    }

    final StandInState state;
    final Map<String, Route> routes = new HashMap<>();
    final int pttPort;
    HttpServer server;

    ApiServer(StandInState state, int pttPort) {
        this.state = state;
        this.pttPort = pttPort;
        AccountRoutes.register(this);
        RadioRoutes.register(this);
        ContactRoutes.register(this);
        FeedRoutes.register(this);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("files/") && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path);
                return;
            }
            Call call = new Call(state, path, exchange.getRequestHeaders().getFirst("Host"));
            call.token = exchange.getRequestHeaders().getFirst("token");
            parseQuery(call.params, exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(call.params, new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json")) {
                parseJson(call.params, new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(call, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
            if (path.equals("upload") || path.startsWith("upload/")) {
                // The SDK's own uploads (avatars, chat files, records): {"code","data","message"}.
                String stored = call.parts.isEmpty() ? null : storeFile(call.parts.get(0));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("code", stored == null ? "0" : "1");
                answer.put("data", stored);
                answer.put("message", stored == null ? 1 : 0);
                send(exchange, 200, StandInState.GSON.toJson(answer));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "{\"status\":404,\"msg\":\"no such path\"}");
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (state) {
                    data = route.answer(call);
                    state.save();
                }
                envelope.put("status", 200);
                envelope.put("msg", "OK");
                envelope.put("data", data);
            } catch (ApiError e) {
                if (e.http) {
                    send(exchange, e.status, "{\"status\":" + e.status + ",\"msg\":\"" + e.getMessage() + "\"}");
                    return;
                }
                envelope.put("status", e.status);
                envelope.put("msg", e.getMessage());
            }
            send(exchange, 200, StandInState.GSON.toJson(envelope));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"status\":500,\"msg\":\"" + e + "\"}");
        }
    }

    /** Keeps an uploaded file under files/ and returns its path there. */
    String storeFile(Part part) {
        String name = part.fileName == null ? "" : part.fileName.replaceAll(".*[/\\\\]", "");
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String stored = "files/" + state.nextId() + extension.replaceAll("[^.A-Za-z0-9]", "");
        try {
            Files.write(new File(state.filesDir, stored.substring(6)).toPath(), part.data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        synchronized (state) {
            state.files.put(stored, name);
            state.save();
        }
        return stored;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(state.filesDir, path.substring(6));
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "File not found");
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(Map<String, List<String>> params, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    /** A JSON object's members as parameters; an array gives one value per element. */
    private static void parseJson(Map<String, List<String>> params, String json) {
        Map<String, Object> map = StandInState.GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            List<String> values = params.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
            if (e.getValue() instanceof List) {
                for (Object o : (List<?>) e.getValue()) {
                    values.add(text(o));
                }
            } else if (e.getValue() != null) {
                values.add(text(e.getValue()));
            }
        }
    }

    private static String text(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o instanceof String ? (String) o : StandInState.GSON.toJson(o);
    }

    private static void parseMultipart(Call call, byte[] body, String boundary) {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int headerStart = start + marker.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, marker, headerStart);
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                call.params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
            } else {
                Part part = new Part();
                part.name = name;
                part.fileName = fileName;
                part.data = data;
                call.parts.add(part);
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
