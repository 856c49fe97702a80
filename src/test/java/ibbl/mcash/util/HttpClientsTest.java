/*
 * Runs both HTTP clients against one loopback HttpServer shared by the whole class. The handler
 * stores the last request's method, path, Content-Type and body in static fields, and each test
 * reads these right after a client call returns. The replies span two lines, or carry a 500 status
 * for any path containing "fail". This exposes how HTTPClient joins reply lines and throws on an
 * error status, while JSonClient returns the error body.
 */
package ibbl.mcash.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** HTTPClient and JSonClient against a loopback server that records each request. */
public class HttpClientsTest {

    /** Neither client sets a read timeout on every path, so a broken exchange would hang. */
    @Rule
    public Timeout timeout = Timeout.seconds(10);

    private static HttpServer server;
    private static String base;
    /**
     * These are written on the server's dispatcher thread and read on the test thread, which is
     * why they are volatile.
     */
    private static volatile String method, path, contentType, body;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 picks a free port, and binding to loopback keeps the server off the network.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", HttpClientsTest::handle);
        server.start();
        // The base URL is built from the port actually bound; HTTPClient needs a full URL.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        // Stops with no delay once all tests are done.
        server.stop(0);
    }

    /** Replies "got <body>" on two lines, or 500 with "failed" when the path contains "fail". */
    private static void handle(HttpExchange ex) throws IOException {
        // The request is recorded before the reply is sent, so the fields are already set when a
        // client call returns.
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        contentType = ex.getRequestHeaders().getFirst("Content-Type");
        body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Any path containing "fail" switches to a 500 reply.
        boolean failing = path.contains("fail");
        byte[] reply = (failing ? "failed" : "got\n" + body).getBytes(StandardCharsets.UTF_8);
        // The length is the exact byte count, so clients read a fixed-length body.
        ex.sendResponseHeaders(failing ? 500 : 200, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    @Test
    public void httpClientPostsBodyAndJoinsReplyLines() throws Exception {
        // The server sends "got" and the body on two lines; the result has no separator, which
        // shows HTTPClient joins lines without one.
        assertEquals("got<a>1</a>", new HTTPClient().sendHttpRequest(base + "/cbs", "<a>1</a>"));
        assertEquals("POST", method);
        assertEquals("<a>1</a>", body);
        // The overload with an extra int argument must behave the same way.
        assertEquals("gotx=2", new HTTPClient().sendHttpRequest(base + "/cbs2", "x=2", 5000));
        assertEquals("/cbs2", path);
        assertEquals("x=2", body);
    }

    @Test
    public void httpClientThrowsOnErrorStatus() throws Exception {
        // A 500 reply surfaces as an IOException whose message carries the status code.
        IOException e = assertThrows(IOException.class, () -> new HTTPClient().sendHttpRequest(base + "/fail", "x"));
        assertTrue(e.getMessage(), e.getMessage().contains("500"));
    }

    @Test
    public void jsonClientPostsJsonToHostAndPortAndReturnsAnyReply() throws Exception {
        // JSonClient takes host and port separately rather than a URL.
        int port = server.getAddress().getPort();
        String json = "{\"walletNo\":\"017123456789\"}";
        // The client builds the request from host, port and path, and returns the reply lines
        // joined as HTTPClient does.
        assertEquals("got" + json, new JSonClient().sendJsonPostRequest(json, "/api/credit", "127.0.0.1", port));
        assertEquals("POST", method);
        assertEquals("/api/credit", path);
        assertEquals("application/json", contentType);
        assertEquals(json, body);
        // Unlike HTTPClient, JSonClient returns the 500 reply's body instead of throwing.
        assertEquals("failed", new JSonClient().sendJsonPostRequest(json, "/fail", "127.0.0.1", port));
        String bangla = "{\"name\":\"নুসরাত জাহান\"}";
        new JSonClient().sendJsonPostRequest(bangla, "/api/credit", "127.0.0.1", port);
        // The handler decodes the body as UTF-8, so an exact match shows the client sent non-ASCII
        // text as UTF-8.
        assertEquals(bangla, body);
    }
}
