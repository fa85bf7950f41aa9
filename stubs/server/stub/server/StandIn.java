// Stands in for the app's REST backend: an in-memory HTTP server (JDK com.sun.net.httpserver + Gson).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The backend stand-in. start(port) loads the seed, registers every *Routes module of this
 * package and serves on the loopback address (port 0 = a free port). Routes are keyed
 * "METHOD path" ("GET common/app/version"); a path ending in "*" matches by prefix. Auth routes
 * need the header "token" of a log-in, else they answer code 403 "身份信息已过期".
 * Unknown routes answer HTTP 404.
 */
public class StandIn {

    /** A route handler. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final State state;

    private StandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        state = new State("http://" + host + ":" + server.getAddress().getPort() + "/");
        for (Routes module : modules()) {
            module.register(this);
        }
        server.createContext("/", this::serve);
    }

    /** Starts a stand-in on the port (0 = any free port). */
    public static StandIn start(int port) throws IOException {
        StandIn standIn = new StandIn(port);
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL ending with "/"; the app's server_url. */
    public String baseUrl() {
        return state.base;
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Registers a route.
     *
     * @param method "GET" or "POST"
     * @param path   relative path such as "shop/wifi/list"; "files/*" matches by prefix
     * @param auth   true = needs a valid token header
     */
    public void route(String method, String path, boolean auth, Handler handler) {
        routes.put(method + " " + path, new Route(auth, handler));
    }

    /** Standalone run: StandIn [port] (default 8080); prints the base URL. */
    public static void main(String[] args) throws IOException {
        StandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(standIn.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (state) {
                reply = dispatch(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        byte[] body;
        String contentType;
        if (reply.envelope) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", reply.code);
            envelope.addProperty("message", reply.message);
            envelope.add("data", GSON.toJsonTree(reply.data));
            body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        } else {
            body = reply.body;
            contentType = reply.contentType;
        }
        // A client that has gone away is not an error of the stand-in.
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(reply.httpStatus, body.length == 0 ? -1 : body.length);
            out.write(body);
        } catch (IOException ignored) {
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Route route = routes.get(method + " " + path);
        String rest = null;
        if (route == null) {
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                String key = entry.getKey();
                if (!key.startsWith(method + " ") || !key.endsWith("*")) {
                    continue;
                }
                String prefix = key.substring(method.length() + 1, key.length() - 1);
                if (path.startsWith(prefix)) {
                    route = entry.getValue();
                    rest = path.substring(prefix.length());
                    break;
                }
            }
        }
        if (route == null) {
            return Reply.notFound();
        }
        JsonObject user = state.userByToken(exchange.getRequestHeaders().getFirst("token"));
        if (route.auth && user == null) {
            return Reply.fail(403, "身份信息已过期");
        }
        Map<String, String> query = new HashMap<>();
        parseUrlencoded(exchange.getRequestURI().getRawQuery(), query);
        Map<String, String> form = new HashMap<>();
        Map<String, Req.Part> files = new HashMap<>();
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlencoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            parseMultipart(body, boundary, form, files);
        }
        Req req = new Req(method, path, rest, query, form, files, exchange.getRequestHeaders(), user);
        return route.handler.handle(req);
    }

    private static void parseUrlencoded(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart body: parts with a filename go to files, the others to form. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, Req.Part> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (filename != null) {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring("content-type:".length()).trim();
                    }
                }
                files.put(name, new Req.Part(filename, type, content));
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String piece : headers.split("[;\r\n]")) {
            String p = piece.trim();
            if (p.startsWith(param + "=")) {
                return p.substring(param.length() + 1).replaceAll("^\"|\"$", "");
            }
        }
        return null;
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Every class of this package named *Routes that implements Routes, by name. */
    private static List<Routes> modules() throws IOException {
        String dir = StandIn.class.getPackage().getName().replace('.', '/') + "/";
        URL url = StandIn.class.getResource("StandIn.class");
        List<String> names = new ArrayList<>();
        if ("jar".equals(url.getProtocol())) {
            JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                String entry = e.nextElement().getName();
                if (entry.startsWith(dir) && entry.indexOf('/', dir.length()) < 0) {
                    names.add(entry.substring(dir.length()));
                }
            }
        } else {
            try {
                names.addAll(Arrays.asList(new File(url.toURI()).getParentFile().list()));
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
        Collections.sort(names);
        List<Routes> modules = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith("Routes.class") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> c = Class.forName(StandIn.class.getPackage().getName() + "." + name.replace(".class", ""));
                if (Routes.class.isAssignableFrom(c) && !c.isInterface()) {
                    modules.add((Routes) c.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        return modules;
    }
}
