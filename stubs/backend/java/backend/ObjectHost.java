/*
 * Serves the object URLs on a loopback port that the system picks. One daemon thread accepts
 * connections and starts a daemon thread for each one. That thread reads the request line, the
 * headers and a body of Content-Length bytes, wraps them in an Exchange, hands it to Oss.handle
 * and then closes the socket. Exchange writes the reply itself and capitalises each word of every
 * header name.
 */
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: the host of the
 * object URLs it hands out. Each request goes to Oss.handle, and the reply's header names are
 * written as OSS writes them ("Content-Length"): the JDK's HttpServer writes "Content-length",
 * which a client reading the JVM's case-sensitive header map (Aria's length check) misses.
 */
final class ObjectHost {
    private final ServerSocket socket;

    ObjectHost(Oss oss) {
        try {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    Thread answer = new Thread(() -> answer(oss, client), "object-host");
                    answer.setDaemon(true);
                    answer.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "object-host");
        accept.setDaemon(true);
        accept.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    private static void answer(Oss oss, Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = line(in).split(" ");
            Headers headers = new Headers();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                headers.add(h.substring(0, h.indexOf(':')).trim(), h.substring(h.indexOf(':') + 1).trim());
            }
            String length = headers.getFirst("Content-Length");
            // Only a Content-Length body is read; a chunked request body, which the JDK's
            // HttpServer decodes, arrives here as an empty body.
            byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
            new DataInputStream(in).readFully(body);
            oss.handle(new Exchange(request[0], URI.create(request[1]), headers, body, s.getOutputStream()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /** One request and its reply on the socket, closed after the reply. */
    private static final class Exchange extends HttpExchange {
        private final String method;
        private final URI uri;
        private final Headers requestHeaders;
        private final InputStream requestBody;
        private final OutputStream out;
        private final Headers responseHeaders = new Headers();
        private int code = -1;

        Exchange(String method, URI uri, Headers requestHeaders, byte[] body, OutputStream out) {
            this.method = method;
            this.uri = uri;
            this.requestHeaders = requestHeaders;
            this.requestBody = new ByteArrayInputStream(body);
            this.out = out;
        }

        /** Writes the status and headers; length -1 means no body (HEAD answers set their own). */
        @Override
        public void sendResponseHeaders(int rCode, long length) throws IOException {
            code = rCode;
            if (!responseHeaders.containsKey("Content-Length")) {
                // In the JDK's HttpExchange, length 0 means a chunked body of any size; here it
                // writes Content-Length 0, and nothing stops a second call.
                responseHeaders.set("Content-Length", String.valueOf(Math.max(0, length)));
            }
            // One request per connection, where the JDK's server keeps connections open for more
            // requests.
            responseHeaders.set("Connection", "close");
            // The reason phrase is " OK" or " Error", not the phrase for the status as the JDK's
            // server writes it.
            StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(rCode).append(rCode < 300 ? " OK" : " Error")
                    .append("\r\n");
            for (Map.Entry<String, List<String>> e : responseHeaders.entrySet()) {
                for (String value : e.getValue()) {
                    sb.append(spelled(e.getKey())).append(": ").append(value).append("\r\n");
                }
            }
            out.write(sb.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }

        /** "content-length" as "Content-Length": each word capitalised. */
        private static String spelled(String name) {
            StringBuilder sb = new StringBuilder();
            for (String word : name.split("-")) {
                sb.append(sb.length() == 0 ? "" : "-").append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1).toLowerCase());
            }
            return sb.toString();
        }

        @Override
        public Headers getRequestHeaders() {
            return requestHeaders;
        }

        @Override
        public Headers getResponseHeaders() {
            return responseHeaders;
        }

        @Override
        public URI getRequestURI() {
            return uri;
        }

        @Override
        public String getRequestMethod() {
            return method;
        }

        @Override
        public HttpContext getHttpContext() {
            // Null here, where the JDK gives the context the handler was registered on; the
            // address getters below also give null instead of the socket's addresses.
            return null;
        }

        @Override
        public void close() {
            try {
                out.flush();
            } catch (IOException e) {
                // the client has gone
            }
        }

        @Override
        public InputStream getRequestBody() {
            return requestBody;
        }

        @Override
        public OutputStream getResponseBody() {
            return out;
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return null;
        }

        @Override
        public int getResponseCode() {
            return code;
        }

        @Override
        public InetSocketAddress getLocalAddress() {
            return null;
        }

        @Override
        public String getProtocol() {
            return "HTTP/1.1";
        }

        @Override
        public Object getAttribute(String name) {
            return null;
        }

        /**
         * Attributes are dropped and getAttribute always gives null, unlike the JDK, which keeps
         * them; setStreams below is ignored too.
         */
        @Override
        public void setAttribute(String name, Object value) {
        }

        @Override
        public void setStreams(InputStream i, OutputStream o) {
        }

        @Override
        public HttpPrincipal getPrincipal() {
            return null;
        }
    }
}
