/*
 * Answers the app's HTTP and HTTPS traffic as a local proxy target, in place of the event API, the
 * registration hosts, the SMS gateway and the push server. An accept thread hands each socket to a
 * daemon worker. serve reads the request line and headers, and turns a CONNECT into a server-side
 * TLS socket. exchange then splits out host, path, query and body, and records requests that carry
 * data in received. route picks a reply from the event folders under data or from in-memory OTPs,
 * registrations, visitor syncs and feedback, which worker threads share through synchronized
 * collections.
 */
package eventserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the servers the app talks to, which can't be had here: the event API on
 * 203.0.113.10:8095 (/clubwizard-event/api/...), the registration and user-list hosts
 * (.../api/request.php?type=...), the SMS gateway's OTP check (www.webpostservice.com) and the push
 * server (https://fcm.googleapis.com/fcm/send). It is an HTTP proxy target: the JVM running the
 * app points http(s).proxyHost/proxyPort at it, so requests arrive in absolute form, and https as
 * CONNECT, answered with TLS under a certificate that keytool makes at start into target/.
 * <p>
 * Everything is answered from the data folder (one folder per event id holding event.json, one
 * file per feature code, and files/ for images and documents) and from what was posted: OTPs are
 * made per request, written to the log as the SMS that would be sent, and checked; posted
 * registrations, visitor lists and feedback are kept in memory.
 */
public class EventServer {

    public static final String KEY_STORE = "target/eventserver-tls.p12";
    public static final String KEY_STORE_PASSWORD = "changeit";
    /** JSON as the data files and the app give it: numbers kept as written, nulls kept, no HTML escapes. */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .serializeNulls().disableHtmlEscaping().create();

    private final ServerSocket serverSocket;
    private final File data;
    private final SSLContext tls;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "eventserver");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong messageIds = new AtomicLong(System.currentTimeMillis());

    /** [url, body or query] of every request that carried data, in order. */
    private final List<String[]> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> otps = Collections.synchronizedMap(new HashMap<>());
    private final List<Map<String, Object>> registrations = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> visitorSyncs = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());

    private EventServer(int port, File data) throws Exception {
        this.data = data;
        this.tls = makeTls();
        // Binds to loopback only, so the JVM that proxies through this server has to run on the
        // same machine.
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "eventserver-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        log("listening on 127.0.0.1:" + port() + ", data " + data.getPath());
    }

    public static EventServer start(int port) {
        return start(port, new File("stubs/eventserver/data"));
    }

    public static EventServer start(int port, File data) {
        try {
            return new EventServer(port, data);
        } catch (Exception e) {
            throw new IllegalStateException("Event server did not start", e);
        }
    }

    /** Usage: EventServer [port] [data folder]; the JVM running the app proxies through it. */
    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8095,
                new File(args.length > 1 ? args[1] : "stubs/eventserver/data"));
        Thread.currentThread().join();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    /** Bodies (or query strings of GETs with parameters) received on URLs containing the fragment. */
    public List<String> postedTo(String pathFragment) {
        List<String> out = new ArrayList<>();
        synchronized (received) {
            for (String[] r : received) {
                if (r[0].contains(pathFragment)) {
                    out.add(r[1]);
                }
            }
        }
        return out;
    }

    /** The last OTP this server "sent" by SMS to the number, or null. */
    public String otpSentTo(String mobile) {
        return otps.get(mobile);
    }

    // ------------------------------------------------------------------ connections

    private SSLContext makeTls() throws Exception {
        File store = new File(KEY_STORE);
        if (!store.exists()) {
            store.getAbsoluteFile().getParentFile().mkdirs();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            // The self-signed certificate names only fcm.googleapis.com, so a client that checks
            // host names accepts it for that host alone. The app's JVM has to trust this
            // certificate before any tunnel works.
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "eventserver", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=fcm.googleapis.com",
                    "-ext", "SAN=dns:fcm.googleapis.com", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", KEY_STORE_PASSWORD, "-keypass", KEY_STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            String requestLine = line(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = headers(in);
            String[] parts = requestLine.split(" ");
            if (parts[0].equals("CONNECT")) {
                OutputStream out = s.getOutputStream();
                // Unlike a real proxy, this does not open a tunnel to the named host. It ends the
                // TLS here with its own certificate and answers the inner request itself.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String host = parts[1].split(":")[0];
                try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), false)) {
                    ssl.setUseClientMode(false);
                    InputStream sslIn = ssl.getInputStream();
                    String inner = line(sslIn);
                    if (inner != null && !inner.isEmpty()) {
                        // Only one request is read from each tunnel. A client that reuses the TLS
                        // connection for a second request gets no answer, unlike a real HTTPS
                        // server.
                        exchange(inner.split(" "), headers(sslIn), sslIn, ssl.getOutputStream(), host);
                    }
                }
            } else {
                exchange(parts, headers, in, s.getOutputStream(), null);
            }
        } catch (Exception e) {
            log("connection failed: " + e);
        }
    }

    private void exchange(String[] requestLine, Map<String, String> headers, InputStream in, OutputStream out,
                          String tunnelHost) throws IOException {
        String method = requestLine[0];
        String target = requestLine[1];
        String host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
        if (target.startsWith("http://") || target.startsWith("https://")) {
            String rest = target.substring(target.indexOf("//") + 2);
            int slash = rest.indexOf('/');
            host = slash < 0 ? rest : rest.substring(0, slash);
            target = slash < 0 ? "/" : rest.substring(slash);
        }
        host = host.split(":")[0];
        String path = target;
        String query = "";
        int q = target.indexOf('?');
        if (q >= 0) {
            path = target.substring(0, q);
            query = target.substring(q + 1);
        }
        String body = new String(body(in, headers), StandardCharsets.UTF_8);
        String url = host + target;
        if (!body.isEmpty()) {
            received.add(new String[]{url, body});
        } else if (!query.isEmpty()) {
            received.add(new String[]{url, query});
        }
        Reply reply;
        try {
            reply = route(method, host, decode(path.replace("+", "%2B")), params(query), body, headers);
        } catch (RuntimeException e) {
            log("failed on " + url + ": " + e);
            reply = Reply.json(500, map("status", "Failed"));
        }
        log(method + " " + url + " -> " + reply.code);
        // The reason phrase is only "OK" for codes below 300 and "Error" for all others, not the
        // standard phrase for each code. Connection: close limits each socket to one exchange.
        String head = "HTTP/1.1 " + reply.code + (reply.code < 300 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + reply.type + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(reply.body);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                buf.write(c);
            }
        }
        return c == -1 && buf.size() == 0 ? null : buf.toString("ISO-8859-1");
    }

    private static Map<String, String> headers(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String h;
        while ((h = line(in)) != null && !h.isEmpty()) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0) {
                buf.write(readExactly(in, size));
                line(in);
            }
            // After the zero-size chunk, exactly one more line is read. Trailer headers, which
            // HTTP allows, are left unread.
            line(in);
        } else if (headers.containsKey("content-length")) {
            buf.write(readExactly(in, Integer.parseInt(headers.get("content-length"))));
        }
        return buf.toByteArray();
    }

    private static byte[] readExactly(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("body ended early");
            }
            off += r;
        }
        return b;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int r;
        while ((r = in.read(b)) > 0) {
            buf.write(b, 0, r);
        }
        return buf.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static void log(String message) {
        System.out.println("[eventserver] " + message);
    }

    // ------------------------------------------------------------------ routing

    private Reply route(String method, String host, String path, Map<String, String> q, String body,
                        Map<String, String> headers) throws IOException {
        if (path.equals("/fcm/send")) {
            return fcmSend(headers.get("authorization"), object(body));
        }
        if (path.endsWith("/otp_response.php")) {
            return Reply.text(checkOtp(q.get("mobile"), q.get("otp")) ? "OTP VERIFIED" : "OTP FAILED");
        }
        if (path.endsWith("/request.php")) {
            return byType(q.getOrDefault("type", ""), q, body);
        }
        int files = path.indexOf("/files/");
        if (files >= 0) {
            return file(path.substring(files + "/files/".length()));
        }
        int api = path.indexOf("/api/");
        String[] p = api < 0 ? new String[0] : path.substring(api + "/api/".length()).split("/");
        String first = p.length > 0 ? p[0] : "";
        switch (first) {
            case "feature":
                if (p.length == 2) {
                    return eventDetails(p[1]);
                }
                if (p.length == 3) {
                    return featureData(p[1], p[2]);
                }
                break;
            case "featureModification":
                return modification((String) object(body).get("eventID"));
            case "directory":
                if (p.length == 2) {
                    return directory(p[1]);
                }
                break;
            case "dir":
                if (p.length == 3 && p[1].equals("contacts")) {
                    return contacts(null, p[2]);
                }
                break;
            case "reg":
                if (p.length == 4 && p[1].equals("users")) {
                    return login(null, p[2], p[3]);
                }
                break;
            case "badge":
                if (p.length == 3 && p[1].equals("user_details")) {
                    return userDetails(null, p[2], null);
                }
                break;
            case "otp":
                return chatOtp(object(body));
            case "feedback":
                Map<String, Object> f = object(body);
                return Reply.json(200, map("status", takeFeedback(str(f.get("eventId")), str(f.get("uniqueId")),
                        str(f.get("message")), str(f.get("dateTime")))));
            case "insertVisitorDetails":
                return Reply.json(200, map("status", syncVisitors(object(body))));
            case "emailVisitorDetails":
                return Reply.json(200, map("status", emailVisitors(object(body))));
            default:
                break;
        }
        return Reply.json(404, map("status", "Failed"));
    }

    /** The query form (request.php?...&type=X) used by the registration hosts and linkStatus "1" features. */
    private Reply byType(String type, Map<String, String> q, String body) throws IOException {
        String eventId = q.get("event");
        switch (type) {
            case "salutation":
            case "category-details":
            case "country":
                return Reply.json(200, readJson("registration/" + type + ".json"));
            case "form-save":
                return Reply.json(200, map("code", register(object(body))));
            case "directory":
                return directory(eventId);
            case "contacts":
                return contacts(eventId, q.get("category"));
            case "users":
                return login(eventId, q.get("regNo"), q.get("mobile"));
            case "user_details":
                return userDetails(eventId, q.get("uniqueID"), q.get("user_type"));
            case "sms":
                return badgeOtp(eventId, q.get("regNo"), q.get("mobile"));
            case "otp_check":
                return Reply.json(200, map("status", attendee(eventId, q.get("regNo"), q.get("mobile")) == null ? "Failed"
                        : checkOtp(q.get("mobile"), q.get("otp_number")) ? "success" : "false"));
            case "feedback":
                return Reply.json(200, Collections.singletonList(map("status", takeFeedback(eventId, q.get("unique_id"),
                        q.get("message"), q.get("date_time")))));
            default:
                return Reply.json(404, map("status", "Failed"));
        }
    }

    // ------------------------------------------------------------------ event and features

    private Reply eventDetails(String eventId) throws IOException {
        Map<String, Object> event = event(eventId);
        if (event == null) {
            return Reply.json(200, map("status", "Invalid event"));
        }
        Map<String, Object> reply = map("status", "Success");
        reply.putAll(event);
        return Reply.json(200, reply);
    }

    private Reply modification(String eventId) throws IOException {
        Map<String, Object> event = event(eventId);
        if (event == null) {
            return Reply.json(200, map("status", "Invalid event"));
        }
        Map<String, Object> reply = map("status", "Success");
        reply.put("eventID", event.get("eventID"));
        reply.put("modifiedDate", event.get("modifiedDate"));
        return Reply.json(200, reply);
    }

    private Reply featureData(String eventId, String code) throws IOException {
        Map<String, Object> event = event(eventId);
        Map<String, Object> feature = event == null ? null : feature(event, code);
        if (feature == null) {
            return Reply.json(404, map("status", "Invalid event"));
        }
        if (code.equals("126")) {
            return Reply.json(200, updateFeed(event));
        }
        for (String ext : new String[]{".json", ".html"}) {
            File file = new File(eventDir(eventId), code + ext);
            if (file.isFile()) {
                return new Reply(200, ext.equals(".json") ? "application/json" : "text/html", Files.readAllBytes(file.toPath()));
            }
        }
        return Reply.json(404, map("status", "Failed"));
    }

    /** Feature 126: each feature with data, by code, with the modified date the event gives it. */
    private List<Object> updateFeed(Map<String, Object> event) {
        List<Object> feed = new ArrayList<>();
        for (Map<String, Object> f : features(event)) {
            String code = str(f.get("featureCode"));
            if (!code.equals("126") && new File(eventDir(str(event.get("eventID"))), code + ".json").isFile()) {
                Map<String, Object> row = map("api_title", f.get("featureName"));
                row.put("date", f.get("date"));
                row.put("feature_code", code);
                feed.add(row);
            }
        }
        return feed;
    }

    private Reply directory(String eventId) throws IOException {
        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> c : categories(eventId)) {
            Map<String, Object> row = map("id", c.get("id"));
            row.put("category_name", c.get("category_name"));
            categories.add(row);
        }
        return Reply.json(200, categories);
    }

    /** The contacts of one category, as DirectoryResponsePOJO rows; the "0" form names no event. */
    private Reply contacts(String eventId, String categoryId) throws IOException {
        List<Object> out = new ArrayList<>();
        for (String id : eventId != null ? Collections.singletonList(eventId) : eventIds()) {
            for (Map<String, Object> c : categories(id)) {
                if (str(c.get("id")).equals(categoryId)) {
                    Map<String, Object> row = map("cat_name", c.get("category_name"));
                    row.put("cat_id", c.get("id"));
                    row.put("persons", c.get("persons"));
                    out.add(row);
                }
            }
        }
        return Reply.json(200, out);
    }

    // ------------------------------------------------------------------ logins and OTPs

    private Reply login(String eventId, String regNo, String mobile) throws IOException {
        Map<String, Object> a = attendee(eventId, regNo, mobile);
        if (a == null) {
            return Reply.json(200, map("status", "Failed"));
        }
        Map<String, Object> reply = map("status", "success");
        reply.put("regNo", regNo);
        reply.put("mobNo", mobile);
        reply.put("unique_id", a.get("unique_id"));
        return Reply.json(200, reply);
    }

    /** By unique id (the badge), or the users of a type (user_type=A: those who may send notifications). */
    private Reply userDetails(String eventId, String uniqueId, String userType) throws IOException {
        return Reply.json(200, users(eventId, uniqueId, userType));
    }

    private List<Object> users(String eventId, String uniqueId, String userType) throws IOException {
        List<Object> out = new ArrayList<>();
        for (String id : eventId != null ? Collections.singletonList(eventId) : eventIds()) {
            for (Map<String, Object> a : event(id) == null ? Collections.<Map<String, Object>>emptyList() : readList(id + "/103.json")) {
                if (uniqueId != null ? uniqueId.equals(a.get("unique_id")) : userType != null && userType.equals(a.get("user_type"))) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    private Reply badgeOtp(String eventId, String regNo, String mobile) throws IOException {
        if (attendee(eventId, regNo, mobile) == null) {
            return Reply.json(200, map("status", "false"));
        }
        String otp = newOtp(mobile, 4);
        // No SMS goes out. The OTP only reaches the log, and otpSentTo gives it back to callers
        // that need it.
        sms(mobile, eventId + " badge login OTP-  " + otp);
        return Reply.json(200, map("status", "success"));
    }

    /** Committee chat: the mobile must be a member of the committee (directory category) named. */
    private Reply chatOtp(Map<String, Object> request) throws IOException {
        String eventId = str(request.get("eventID"));
        String mobile = str(request.get("mobileNumber"));
        if (event(eventId) == null) {
            return Reply.json(200, map("status", "Failed"));
        }
        for (Map<String, Object> c : categories(eventId)) {
            if (!str(c.get("id")).equals(str(request.get("commiteeID")))) {
                continue;
            }
            List<?> persons = c.get("persons") instanceof List ? (List<?>) c.get("persons") : Collections.emptyList();
            for (int i = 0; i < persons.size(); i++) {
                Map<?, ?> person = (Map<?, ?>) persons.get(i);
                if (mobile.equals(person.get("mobile"))) {
                    String otp = newOtp(mobile, 6);
                    sms(mobile, "Your committee chat OTP:" + otp);
                    Map<String, Object> reply = new LinkedHashMap<>(request);
                    reply.put("status", "Success");
                    reply.put("userDetailsID", c.get("id") + "-" + (i + 1));
                    reply.put("userName", person.get("contact_person"));
                    reply.put("phone", mobile);
                    return Reply.json(200, reply);
                }
            }
        }
        return Reply.json(200, map("status", "Invalid User"));
    }

    private String newOtp(String mobile, int digits) {
        StringBuilder otp = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            otp.append(random.nextInt(10));
        }
        otps.put(mobile, otp.toString());
        return otp.toString();
    }

    private boolean checkOtp(String mobile, String otp) {
        return mobile != null && otp != null && !otp.isEmpty() && otp.equals(otps.get(mobile));
    }

    private static void sms(String mobile, String text) {
        log("SMS to " + mobile + ": " + text);
    }

    // ------------------------------------------------------------------ what the app posts

    private int register(Map<String, Object> form) {
        String email = str(form.get("register_email")).trim();
        String mobile = str(form.get("register_mobile")).trim();
        if (str(form.get("register_name")).trim().isEmpty() || mobile.isEmpty()) {
            return 500;
        }
        synchronized (registrations) {
            for (Map<String, Object> r : registrations) {
                if (!email.isEmpty() && email.equalsIgnoreCase(str(r.get("register_email")).trim())) {
                    return 600;
                }
            }
            for (Map<String, Object> r : registrations) {
                if (mobile.equals(str(r.get("register_mobile")).trim())) {
                    return 800;
                }
            }
            registrations.add(form);
        }
        return 200;
    }

    private boolean takeFeedback(String eventId, String uniqueId, String message, String dateTime) throws IOException {
        if (event(eventId) == null || message == null || message.trim().isEmpty() || users(eventId, uniqueId, null).isEmpty()) {
            return false;
        }
        Map<String, Object> entry = map("eventId", eventId);
        entry.put("uniqueId", uniqueId);
        entry.put("message", message);
        entry.put("dateTime", dateTime);
        feedback.add(entry);
        return true;
    }

    private String syncVisitors(Map<String, Object> sync) throws IOException {
        if (event(str(sync.get("eventId"))) == null || str(sync.get("companyName")).trim().isEmpty()) {
            return "02";
        }
        if (!(sync.get("visitorsList") instanceof List) || ((List<?>) sync.get("visitorsList")).isEmpty()) {
            return "01";
        }
        visitorSyncs.add(sync);
        return "00";
    }

    private String emailVisitors(Map<String, Object> request) throws IOException {
        String eventId = str(request.get("eventId"));
        String company = str(request.get("companyName")).trim();
        String email = str(request.get("companyEmail")).trim();
        if (event(eventId) == null || company.isEmpty() || !email.contains("@")) {
            return "02";
        }
        int visitors = 0;
        synchronized (visitorSyncs) {
            for (Map<String, Object> s : visitorSyncs) {
                if (eventId.equals(s.get("eventId")) && company.equalsIgnoreCase(str(s.get("companyName")).trim())) {
                    visitors += ((List<?>) s.get("visitorsList")).size();
                }
            }
        }
        if (visitors == 0) {
            return "03";
        }
        // No e-mail is sent; the log line is the only output.
        log("e-mail to " + email + ": " + visitors + " visitor(s) of " + company + " at " + eventId);
        return "00";
    }

    private Reply fcmSend(String authorization, Map<String, Object> message) throws IOException {
        String to = str(message.get("to"));
        String topic = to.startsWith("/topics/") ? to.substring("/topics/".length()) : "";
        String eventId = topic.contains("_") ? topic.substring(0, topic.lastIndexOf('_')) : topic;
        Map<String, Object> event = event(eventId);
        // The push key is checked against the notificationKey in the event's event.json, not a
        // real server key. For example, to "/topics/ABC1_all" gives topic "ABC1_all" and event
        // "ABC1", so Authorization must be "key=" plus that event's key. Any other target ends
        // with 401 InvalidKey.
        if (event == null || !("key=" + event.get("notificationKey")).equals(authorization)) {
            return Reply.json(401, map("error", "InvalidKey"));
        }
        // The message is logged, not delivered. message_id is a counter that starts at the
        // server's start time in milliseconds and rises by one per push.
        log("push to " + to + ": " + GSON.toJson(message));
        return Reply.json(200, map("message_id", messageIds.incrementAndGet()));
    }

    // ------------------------------------------------------------------ data folder

    private File eventDir(String eventId) {
        return new File(data, eventId);
    }

    private Map<String, Object> event(String eventId) throws IOException {
        if (eventId == null || !eventId.matches("[A-Za-z0-9]+")) {
            return null;
        }
        File file = new File(eventDir(eventId), "event.json");
        return file.isFile() ? object(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
    }

    private List<String> eventIds() {
        List<String> ids = new ArrayList<>();
        File[] dirs = data.listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                if (new File(d, "event.json").isFile()) {
                    ids.add(d.getName());
                }
            }
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> features(Map<String, Object> event) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object group : (List<Object>) event.getOrDefault("mainGroups", Collections.emptyList())) {
            out.addAll((List<Map<String, Object>>) ((Map<String, Object>) group).get("features"));
        }
        return out;
    }

    private static Map<String, Object> feature(Map<String, Object> event, String code) {
        for (Map<String, Object> f : features(event)) {
            if (code.equals(f.get("featureCode"))) {
                return f;
            }
        }
        return null;
    }

    private List<Map<String, Object>> categories(String eventId) throws IOException {
        return event(eventId) == null ? Collections.emptyList() : readList(eventId + "/104.json");
    }

    private Map<String, Object> attendee(String eventId, String regNo, String mobile) throws IOException {
        for (String id : eventId != null ? Collections.singletonList(eventId) : eventIds()) {
            if (event(id) == null) {
                continue;
            }
            for (Map<String, Object> a : readList(id + "/103.json")) {
                if (str(a.get("register_number")).equalsIgnoreCase(str(regNo)) && str(a.get("mobilenumber")).equals(mobile)) {
                    return a;
                }
            }
        }
        return null;
    }

    private Object readJson(String name) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Object.class) : null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> readList(String name) throws IOException {
        Object list = readJson(name);
        return list instanceof List ? (List<Map<String, Object>>) list : Collections.emptyList();
    }

    private Reply file(String relative) throws IOException {
        String[] p = relative.split("/", 2);
        File dir = new File(eventDir(p[0]), "files");
        File file = p.length < 2 ? dir : new File(dir, p[1]);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            return new Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file.toPath()));
    }

    /** The JSON object in text, or an empty map when text is not one. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(String text) {
        try {
            Object value = GSON.fromJson(text, Object.class);
            return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
        } catch (JsonParseException e) {
            return new LinkedHashMap<>();
        }
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, Object value) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
