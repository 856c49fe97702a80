package walletserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stands in for the bank's wallet server: HTTPS on loopback, the app's protocol (which fields are
 * encrypted how, per endpoint and requestId), routing to {@link Bank}. Every answer is single-line
 * JSON with HTTP 200.
 *
 * Settings (system properties): walletserver.port (8443), walletserver.keystore (PKCS12, required),
 * walletserver.password (changeit), walletserver.data (stubs/walletserver/wallet-data.json),
 * walletserver.outbox (target/wallet-server/sms-outbox.txt), walletserver.strings
 * (src/main/res/values/strings.xml). Relative paths are read from the working directory.
 */
public class WalletServer {

    private static final String CHANGEPIN_REQS = "APP_CHANGEPIN_REQS", FEESPAY_REQS = "APP_FEESPAY_REQS";
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern OTP = Pattern.compile("\\d{6}");

    private static WalletServer running;

    private final Bank bank;
    private final Crypto crypto;
    private final HttpsServer server;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public WalletServer(int port, File keystore, char[] password, File data, File outbox, File strings) throws Exception {
        bank = new Bank(data, outbox);
        crypto = Crypto.fromStringsXml(strings);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "walletserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
    }

    /** A server built from the system properties (not started). */
    public static WalletServer fromSystemProperties() throws Exception {
        String keystore = System.getProperty("walletserver.keystore");
        if (keystore == null) throw new IllegalStateException("walletserver.keystore (a PKCS12 keystore) is required");
        return new WalletServer(Integer.getInteger("walletserver.port", 8443), new File(keystore),
                System.getProperty("walletserver.password", "changeit").toCharArray(),
                new File(System.getProperty("walletserver.data", "stubs/walletserver/wallet-data.json")),
                outboxFile(),
                new File(System.getProperty("walletserver.strings", "src/main/res/values/strings.xml")));
    }

    /** Starts the server once per JVM (from the system properties) and returns it. */
    public static synchronized WalletServer ensureStarted() {
        if (running == null) {
            try {
                WalletServer s = fromSystemProperties();
                s.start();
                running = s;
            } catch (Exception e) {
                throw new IllegalStateException("The wallet server could not start: " + e, e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        WalletServer s = ensureStarted();
        System.out.println("Wallet server running at " + s.url() + " (OTPs go to " + outboxFile().getAbsolutePath() + ")");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        synchronized (WalletServer.class) {
            if (running == this) running = null;
        }
    }

    public String url() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    public Bank bank() {
        return bank;
    }

    public Crypto crypto() {
        return crypto;
    }

    /** The last OTP the outbox holds for a mobile number (11 digits) or wallet number (12 digits), or null. */
    public static String lastOtp(String mobileOrAccount) {
        String mobile = Bank.mobileOf(mobileOrAccount);
        File outbox = outboxFile();
        if (mobile == null || !outbox.exists()) return null;
        String account = mobile + Bank.luhnDigit(mobile);
        List<String> lines;
        try {
            lines = Files.readAllLines(outbox.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String otp = null;
        for (String line : lines) {
            String[] fields = line.split("\t");
            if (fields.length == 3 && fields[1].equals(account)) {
                Matcher m = OTP.matcher(fields[2]);
                if (m.find()) otp = m.group();
            }
        }
        return otp;
    }

    private static File outboxFile() {
        return new File(System.getProperty("walletserver.outbox", "target/wallet-server/sms-outbox.txt"));
    }

    // --- HTTP ---

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.equals("/oauth/token")) {
                Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
                String token = bank.issueToken(form.get("username"), form.get("password"));
                answer = new JsonObject();
                answer.addProperty("value", token == null ? Bank.FAIL : token);
            } else if (path.startsWith("/app/")) {
                String owner = bank.tokenOwner(query.get("access_token"));
                answer = owner == null ? tokenError() : app(path, owner, json(body));
            } else if (path.startsWith("/reg/")) {
                answer = reg(path, exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                answer = Bank.answer(Bank.INVALID_REQUEST, "Unknown service " + path);
            }
        } catch (GeneralSecurityException | IllegalArgumentException | JsonParseException e) {
            answer = Bank.answer(Bank.INVALID_REQUEST, "The request could not be read.");
        } catch (Exception e) {
            e.printStackTrace();
            answer = Bank.answer("99", "Internal Error");
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** /app/*: the token's owner must be the wallet the request is about. */
    private JsonObject app(String path, String owner, JsonObject req) throws Exception {
        switch (path) {
            case "/app/register.do": {
                String account = aes(text(req, "fromAccount"));
                if (!owner.equals(account)) return tokenError();
                JsonObject a = bank.setup(account, aes(text(req, "pin")), text(req, "email"));
                if (Bank.OK.equals(a.get("responseCode").getAsString())) a.addProperty("publicKey", crypto.publicKeyBase64());
                return a;
            }
            case "/app/login.do": {
                String account = rsa(text(req, "fromAccount"));
                return owner.equals(account) ? bank.login(account, rsa(text(req, "pin"))) : tokenError();
            }
            case "/app/sendotp.do": {
                String account = rsa(text(req, "fromAccount"));
                return owner.equals(account) ? bank.requestOtp(account) : tokenError();
            }
            case "/app/verifyotp.do": {
                String account = rsa(text(req, "fromAccount"));
                return owner.equals(account) ? bank.verifyOtp(account, rsa(text(req, "otp"))) : tokenError();
            }
            case "/app/upcheck.do": {
                String account = rsa(text(req, "fromAccount"));
                return owner.equals(account) ? bank.updateCheck(rsa(text(req, "appVersion"))) : tokenError();
            }
            case "/app/checkBalance.do":
                return owner.equals(text(req, "fromAccount")) ? bank.balanceStatus(owner) : tokenError();
            case "/app/limits.do":
                return owner.equals(rsa(text(req, "fromAccount"))) ? bank.limits(owner) : tokenError();
            case "/app/cbsCheck.do":
                return owner.equals(text(req, "fromAccount")) ? bank.cbsCheck(text(req, "toAccount")) : tokenError();
            case "/app/checkDebitAcc.do":
                return owner.equals(text(req, "fromAccount")) ? bank.debitAccount(owner) : tokenError();
            case "/app/ops.do":
                return ops(owner, req);
            default:
                return Bank.answer(Bank.INVALID_REQUEST, "Unknown service " + path);
        }
    }

    private JsonObject ops(String owner, JsonObject req) throws Exception {
        String requestId = text(req, "requestId");
        int opType = req.has("opType") ? req.get("opType").getAsInt() : -1;
        if (CHANGEPIN_REQS.equals(requestId)) {
            String account = rsa(text(req, "fromAccount"));
            if (!owner.equals(account)) return tokenError();
            String pin = rsa(text(req, "pin")), newPin = rsa(text(req, "newPin"));
            if (opType == 124) return bank.changePin(account, pin, newPin);
            if (opType == 263) return bank.activateAtm(account, pin, newPin);
        } else if (FEESPAY_REQS.equals(requestId)) {
            if (!owner.equals(text(req, "fromAccount"))) return tokenError();
            if (opType == 605) return bank.feesLookup(text(req, "toAccount"), text(req, "referenceText"));
        } else if (requestId == null) {
            Double amount = req.has("encryptedAmount") ? Double.valueOf(rsa(text(req, "encryptedAmount"))) : null;
            if (opType == Bank.FROM_BANK) {
                String account = rsa(text(req, "toAccount"));
                if (!owner.equals(account)) return tokenError();
                return bank.fromBank(rsa(text(req, "fromAccount")), account, rsa(text(req, "pin")), amount, text(req, "referenceText"));
            }
            String account = rsa(text(req, "fromAccount"));
            if (!owner.equals(account)) return tokenError();
            String pin = rsa(text(req, "pin"));
            switch (opType) {
                case Bank.BALANCE:
                    return bank.balance(account, pin);
                case Bank.STATEMENT:
                    return bank.statement(account, pin, text(req, "fromDate"), text(req, "toDate"));
                case 262:
                    return bank.changeAtmPin(account, pin, text(req, "newPin"));
                case Bank.SEND_MONEY:
                case Bank.CASH_OUT:
                case Bank.MERCHANT_PAYMENT:
                case Bank.GPAY_REFILL:
                case Bank.TOP_UP:
                case Bank.TO_BANK:
                case Bank.FEES_PAYMENT:
                    return bank.move(opType, account, pin, rsa(text(req, "toAccount")), amount, text(req, "referenceText"),
                            text(req, "noteText"), text(req, "operatorType"), text(req, "operatorName"));
                default:
                    break;
            }
        }
        return Bank.answer(Bank.INVALID_REQUEST, "Unknown operation " + opType + " for request " + requestId);
    }

    /** /reg/*: no token. reg03 and reg04 are multipart uploads, the rest JSON. */
    private JsonObject reg(String path, String contentType, byte[] body) throws Exception {
        switch (path) {
            case "/reg/reg01.do": {
                JsonObject req = json(body);
                return bank.reg01(text(req, "fromAccount"), text(req, "operatorType"), text(req, "pin"));
            }
            case "/reg/reg02.do": {
                JsonObject req = json(body);
                return bank.reg02(text(req, "fromAccount"), text(req, "otp"), text(req, "pin"));
            }
            case "/reg/reg03.do": {
                Map<String, byte[]> parts = multipart(contentType, body);
                return bank.reg03(partText(parts, "mobile"), parts.get("nidFront"), parts.get("nidBack"));
            }
            case "/reg/reg04.do": {
                Map<String, byte[]> parts = multipart(contentType, body);
                return bank.reg04(partText(parts, "mobile"), parts.get("profPic"), partText(parts, "gender"), partText(parts, "prof"));
            }
            case "/reg/verify.do":
                return bank.verify(text(json(body), "fromAccount"));
            case "/reg/reg05nidInsertData.do": {
                // RegStepNidInsert's RegData: the NID number in nidFrontName, the date of birth in nidBackName
                JsonObject req = json(body);
                return bank.nidInsert(text(req, "fromAccount"), text(req, "name"), text(req, "nidFrontName"), text(req, "nidBackName"));
            }
            default:
                return Bank.answer(Bank.INVALID_REQUEST, "Unknown service " + path);
        }
    }

    private static JsonObject tokenError() {
        return Bank.answer(Bank.TOKEN_ERROR, "Unauthorized Access Request.");
    }

    private String aes(String value) throws GeneralSecurityException {
        return value == null ? null : crypto.aesDecrypt(value);
    }

    private String rsa(String value) throws GeneralSecurityException {
        return value == null ? null : crypto.rsaDecrypt(value);
    }

    private static JsonObject json(byte[] body) {
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject req, String field) {
        JsonElement e = req.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = null;
        for (String param : contentType == null ? new String[0] : contentType.split(";")) {
            param = param.trim();
            if (param.startsWith("boundary=")) boundary = param.substring("boundary=".length()).replace("\"", "");
        }
        if (boundary == null) return parts;
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) break;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) break;
            Matcher name = PART_NAME.matcher(new String(data, start, headersEnd - start, StandardCharsets.ISO_8859_1));
            if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(data, headersEnd + 4, next));
            at = next;
        }
        return parts;
    }

    private static String partText(Map<String, byte[]> parts, String name) {
        byte[] part = parts.get(name);
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
