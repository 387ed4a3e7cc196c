/*
 * Part of the stand-in for the app's server (see StubServer): one request's path, query, token and
 * form fields (query string, url-encoded or multipart/form-data body), with uploaded files kept as
 * bytes.
 */
package com.telbenor.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Request {
    final String path;
    final String token;
    private final Map<String, List<String>> fields = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Request(HttpExchange exchange) throws IOException {
        String p = exchange.getRequestURI().getPath();
        path = p.startsWith("/") ? p.substring(1) : p;
        token = exchange.getRequestHeaders().getFirst("X-Access-Token");
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    String get(String name) {
        List<String> values = fields.get(name);
        return values == null ? null : values.get(0);
    }

    List<String> all(String name) {
        return fields.getOrDefault(name, new ArrayList<>());
    }

    int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private void add(String name, String value) {
        fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            add(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Bytes are read as ISO-8859-1, one char a byte, so that file parts keep their bytes. */
    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(headers, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                files.put(name, bytes);
            } else {
                add(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
