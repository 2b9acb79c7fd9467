/*
 * Stand-in for the app's backend server: a small HTTP server (the JDK's com.sun.net.httpserver)
 * on 127.0.0.1 that answers the app's ApiService calls and its storage (qiniu) uploads. Data is
 * kept in memory (Store), seeded from the JSON files beside these classes, and every answer is
 * computed from what it holds and what it is sent. Answers use the app's envelope
 * {code, message, data}; "OK" is success, "Unauthorized" a call that needs a login token.
 *
 * Each area of the app has one handler class with its own seed file, listed in areas() below.
 * Manual run: java stub.backend.BackendServer [port]   (prints the base URL)
 */
package stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The app's areas, one handler class each (each loads its own seed file). */
    private static List<Api> areas(Store store) {
        return Arrays.asList(
                new UserApi(store),
                new VideoApi(store),
                new LookOrderApi(store),
                new AccountApi(store),
                new StorageApi(store),
                new MemberApi(store),
                new PublishApi(store),
                // DiscoverApi adds only the seed rows that shared tables (videos, users...) lack:
                // keep it after the areas that seed those tables
                new DiscoverApi(store),
                new RecruitApi(store),
                // ResumeApi reads the jobs, cities and saved jobs that RecruitApi seeds
                new ResumeApi(store),
                // a user's lists read VideoApi's and DiscoverApi's tables (follows, likes, activities)
                new UserPagesApi(store)
        );
    }

    private final Store store;
    private final Map<String, Api.Handler> routes = new LinkedHashMap<>();
    private final List<Map.Entry<String, Api.Handler>> prefixes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public BackendServer() {
        this(new Store());
    }

    public BackendServer(Store store) {
        this.store = store;
        Api.Routes registry = new Api.Routes() {
            @Override
            public void get(String path, Api.Handler handler) {
                routes.put("GET " + path, handler);
            }

            @Override
            public void post(String path, Api.Handler handler) {
                routes.put("POST " + path, handler);
            }

            @Override
            public void prefix(String pathPrefix, Api.Handler handler) {
                prefixes.add(new java.util.AbstractMap.SimpleEntry<>(pathPrefix, handler));
            }
        };
        for (Api area : areas(store)) {
            area.routes(registry);
        }
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    /** http://127.0.0.1:PORT/ */
    public String getBaseUrl() {
        return baseUrl;
    }

    public Store getStore() {
        return store;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Api.Handler handler = route(exchange.getRequestMethod(), path);
            if (handler == null) {
                reply = Reply.json(404, notFound(path));
            } else {
                ApiRequest request = new ApiRequest(exchange, path, baseUrl, store);
                reply = handler.handle(request);
            }
        } catch (ApiError e) {
            reply = Reply.fail(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.raw(500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Api.Handler route(String method, String path) {
        Api.Handler handler = routes.get(method.toUpperCase() + " " + path);
        if (handler != null) {
            return handler;
        }
        for (Map.Entry<String, Api.Handler> prefix : prefixes) {
            if (path.startsWith(prefix.getKey())) {
                return prefix.getValue();
            }
        }
        return null;
    }

    private static JsonObject notFound(String path) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "NotFound");
        body.addProperty("message", "no such call: " + path);
        return body;
    }

    /** Starts the stand-in on the given port (default 8080) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer().start(port);
        System.out.println(server.getBaseUrl());
    }
}
