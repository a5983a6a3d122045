package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend and its OSS storage, which can't be had (contract:
 * shared/catalog/server-api.md). One HttpServer on 127.0.0.1 answers every /applet/... path the
 * app calls (matched without regard to case) with HTTP 200 and {statusCode, msg, data}: 5001
 * success, 4003 for a missing or unknown "token" header, other codes for refusals. The same
 * server holds the OSS bucket (PUT and GET of /bucket/key). State lives in memory and every reply
 * is computed from it. The SMS sender is a stand-in that prints "SMS to phone: code"; buying
 * storage is billing, which answers unpaid.
 */
public final class BackendServer {
    static final int UNCHANGED = 5002;
    static final int NO_SPACE = 5003;
    static final int UNPAID = 5005;
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "/applet/user/sendsms", "/applet/user/loginphone"));

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Http.Route> routes = new HashMap<>();
    private volatile boolean unreachable;
    private volatile boolean cutShort;

    private BackendServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        MediaApi media = new MediaApi(store);
        new UserApi(store).addTo(routes);
        new AlbumApi(store).addTo(routes);
        media.addTo(routes);
        new CommentApi(store, media).addTo(routes);
        new ClassApi(store, media).addTo(routes);
    }

    /** Starts the server on 127.0.0.1 at port (0 picks a free one). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer server = new BackendServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:port": the backend base URL and the OSS endpoint alike. */
    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The server's state, for code of this package. */
    Store store() {
        return store;
    }

    /** Test only: the plan of the user's unpaid storage order, 0 if none. */
    public int unpaidOrder(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            return u == null ? 0 : u.orderGradeId;
        }
    }

    /** Test only: the user's space in bytes instead of his grade's (a negative value restores it). */
    public void setSpaceLimit(String phone, long bytes) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                throw new IllegalStateException("no user " + phone);
            }
            u.spaceLimit = bytes < 0 ? -1 : bytes;
        }
    }

    /**
     * Test only: while set, every API call fails as over a broken network (HTTP 503, no body), so
     * the app's requests end in their error path; the OSS objects are still served.
     */
    public void setUnreachable(boolean unreachable) {
        this.unreachable = unreachable;
    }

    /** Test only: while set, every API reply is cut off halfway, so the app reads JSON that is not whole. */
    public void setCutShort(boolean cutShort) {
        this.cutShort = cutShort;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.toLowerCase(Locale.ROOT).startsWith("/applet/")) {
                api(ex, path.toLowerCase(Locale.ROOT));
            } else {
                store.oss.handle(ex);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        if (unreachable) {
            ex.sendResponseHeaders(503, -1);
            return;
        }
        Http.Route route = routes.get(path);
        if (route == null) {
            Http.sendJson(ex, 404, Http.fail(4004, "接口不存在"), cutShort);
            return;
        }
        Http.Req req = Http.read(ex);
        Map<String, Object> reply;
        synchronized (store) {
            Store.User user = store.userByToken(ex.getRequestHeaders().getFirst("token"));
            try {
                if (user == null && !PUBLIC.contains(path)) {
                    reply = Http.fail(Http.NO_LOGIN, "登录失效，请重新登录");
                } else {
                    reply = route.call(req, user);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Http.fail(5000, "服务器错误");
            }
        }
        Http.sendJson(ex, 200, reply, cutShort);
    }
}
