/*
 * A runnable walk through the library that prints each result. It checks one valid and one invalid
 * CBS account and reads a branch code. It then sends a request with each HTTP client to a loopback
 * server that echoes the body, and finally prints the XStream XML for a wallet bean and a customer
 * using their annotated aliases. The server is started before the clients and always stopped
 * afterwards.
 */
package ibbl.mcash;

import com.sun.net.httpserver.HttpServer;
import com.thoughtworks.xstream.XStream;

import ibbl.mcash.bean.WalletInfoBean;
import ibbl.mcash.entities.Customer;
import ibbl.mcash.util.CbsUtil;
import ibbl.mcash.util.HTTPClient;
import ibbl.mcash.util.JSonClient;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The library in one run: CBS account checks, the two HTTP helpers against a loopback server, and
 * XStream output with the library's aliases.
 */
public class LibraryExample {

    public static void main(String[] args) throws Exception {
        String valid = "20501230112345614";
        // Differs from the valid number only in the last check digit: 15 instead of the 14 that
        // the digit sum mod 19 gives, so the check fails.
        String invalid = "20501230112345615";
        System.out.println("isValidCbsAccount(" + valid + ") = " + CbsUtil.isValidCbsAccount(valid));
        System.out.println("isValidCbsAccount(" + invalid + ") = " + CbsUtil.isValidCbsAccount(invalid));
        // Prints "123": the characters at indexes 4 to 6 of the 17-digit number.
        System.out.println("getBranchCode(" + valid + ") = " + CbsUtil.getBranchCode(valid));

        // Port 0 lets the system choose a free port, and binding to loopback keeps the server off
        // the network. A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the request body prefixed by "received ", so the printed reply shows what
            // each client actually sent.
            byte[] reply = ("received " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
            // The content length is the exact size of the reply bytes, so the client reads a
            // complete, fixed-length body.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The port is read only after binding, because it was chosen by the system.
        int port = server.getAddress().getPort();
        try {
            // HTTPClient takes a full URL, while JSonClient below takes the path, host and port
            // separately.
            System.out.println("HTTPClient: " + new HTTPClient().sendHttpRequest("http://127.0.0.1:" + port + "/cbs", "<trRequest/>"));
            System.out.println("JSonClient: " + new JSonClient().sendJsonPostRequest("{\"walletNo\":\"017123456789\"}", "/api", "127.0.0.1", port));
        } finally {
            // Stopping in finally with no delay shuts the server down even if a client call
            // throws.
            server.stop(0);
        }

        WalletInfoBean wallet = new WalletInfoBean();
        wallet.setWalletNo("017123456789");
        wallet.setTitle("Rahim");
        Customer customer = new Customer();
        customer.setCustName("Rahim");
        // The number is set on the account that getmWalletAccount returns. XStreamAliasTest shows
        // that this same account is the one listed under the customer's wallets.
        customer.getmWalletAccount().setWalletNo("017123456789");

        XStream xstream = new XStream();
        // The alias annotations take effect only after processAnnotations reads them from these
        // classes.
        xstream.processAnnotations(new Class<?>[] {WalletInfoBean.class, Customer.class});
        // The permission covers reading XML back, which XStream's security framework blocks for
        // types that are not listed. This run only writes XML.
        xstream.allowTypesByWildcard(new String[] {"ibbl.mcash.**"});
        System.out.println(xstream.toXML(wallet));
        System.out.println(xstream.toXML(customer));
    }
}
