/*
 * Stand-in for the app's web service (the HTTP JSON API under /appws/app/ that web/ServerUrls names:
 * login, register and password reset by SMS code, account info, change password, create and delete
 * conference, version check, recharge orders). The real service can't be had; this one keeps
 * accounts, passwords, sessions, SMS codes, conferences and orders in memory and computes every
 * reply from the request, with the reply codes the app's handlers read. Its "SMS" is printed on the
 * console and kept for lastSms(). Access tokens name the conference stand-in (stubs.conference) on
 * 127.0.0.1, logCfg names the log server (HTTP and Ice) there too. Billing (the payment itself) is
 * the PayTask stand-in; this service only keeps the orders and credits a completed one.
 * Start: main() (with the conference stand-in, and accounts given as "account password" pairs) or
 * start(); port 18080, or the system property stubs.web.port. The update it offers: version 9.1.0
 * (system property stubs.web.version), not forced (stubs.web.mustUpdate=true forces it).
 */
package stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import stubs.conference.ConferenceServer;
import stubs.conference.Meeting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class WebServer {
    public static final String HOST = "127.0.0.1";
    public static final int CONFERENCE_PORT = Integer.getInteger("stubs.conference.port", 14064);
    public static final int LOG_HTTP_PORT = Integer.getInteger("stubs.log.port", 3366);

    public static final class Account {
        public final String name;
        public final int id;
        public String password;
        public String phone;
        public double accountBalance;
        public long commuBalance;
        public long expirationTime;
        public double charges;
        Account(String name, int id, String password, String phone) {
            this.name = name; this.id = id; this.password = password; this.phone = phone;
        }
    }

    public static final class Conference {
        public final int meetId;
        public final String meetCode;
        public final Account owner;
        public final String hostNum;
        public boolean ended;
        Conference(int meetId, String meetCode, Account owner, String hostNum) {
            this.meetId = meetId; this.meetCode = meetCode; this.owner = owner; this.hostNum = hostNum;
        }
    }

    public static final class Order {
        public final String orderId;
        public final Account owner;
        public final double amount;
        public boolean done;
        Order(String orderId, Account owner, double amount) {
            this.orderId = orderId; this.owner = owner; this.amount = amount;
        }
    }

    private static WebServer running;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new LinkedHashMap<>();
    private final Map<String, String> lastSms = new LinkedHashMap<>();
    private final Map<String, String> registerCodes = new LinkedHashMap<>();
    private final Map<String, String> resetCodes = new LinkedHashMap<>();
    private final Map<Integer, Conference> conferences = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final String merchantKey;
    private int nextId = 1000;
    private final byte[] apk;

    private WebServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        merchantKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The update package is a zip with a single text entry and no AndroidManifest.xml.
            // Android's package installer rejects it, so a download can be tested but an install
            // cannot.
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("update package of the web stand-in, built " + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        }
        apk = bytes.toByteArray();
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.createContext("/appws/app/", this::handle);
        http.start();
    }

    /** Starts the stand-in once per JVM (later calls return the running one). */
    public static synchronized WebServer start() throws Exception {
        if (running == null) {
            running = new WebServer(Integer.getInteger("stubs.web.port", 18080));
            System.out.println("[web stand-in] listening on http://" + HOST + ":" + running.port() + "/appws/app/");
        }
        return running;
    }

    /** Starts this stand-in and, in the same JVM, the conference and log stand-ins its replies name. */
    public static void main(String[] args) throws Exception {
        ConferenceServer.start();
        stubs.log.HttpLogServer.start();
        WebServer server = start();
        for (int i = 0; i + 1 < args.length; i += 2) {
            server.addAccount(args[i], args[i + 1]);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // ---- state for tests ----

    /** Adds (or replaces) an account; a phone-number account also has that number as its phone. */
    public synchronized Account addAccount(String account, String password) {
        Account a = new Account(account, ++nextId, password, account.matches("\\d{5,}") ? account : null);
        accounts.put(key(account), a);
        return a;
    }

    public synchronized Account account(String account) {
        return account == null ? null : accounts.get(key(account));
    }

    public synchronized String lastSms(String phone) {
        return lastSms.get(key(phone));
    }

    public synchronized Conference conference(int meetId) {
        return conferences.get(meetId);
    }

    /** The running conference of an account, or null. */
    public synchronized Conference runningConference(String account) {
        for (Conference c : conferences.values()) {
            c.ended |= endedThere(c);
            if (!c.ended && c.owner == account(account)) {
                return c;
            }
        }
        return null;
    }

    /** Starts a conference for an account, as a create request does. */
    public synchronized Conference createConference(String account, String hostNum) {
        Account owner = account(account);
        Conference c = new Conference(++nextId, "m" + (100000 + random.nextInt(900000)), owner, hostNum);
        conferences.put(c.meetId, c);
        openMeeting(c);
        return c;
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    public byte[] apk() {
        return apk.clone();
    }

    /** The access token of the app's format (CRMT: + Base64 lines) for an account and conference. */
    public synchronized String accessToken(Account a, Conference c) {
        StringBuilder text = new StringBuilder("-DOMAIN=1\n");
        if (c != null) {
            text.append("-MEET=").append(c.meetId).append(';').append(c.meetCode).append('\n');
        }
        text.append("-ACNT=").append(a.id).append(";1;0;").append(a.name).append('\n');
        text.append("-ACSSVR=1:").append(HOST).append(':').append(CONFERENCE_PORT).append(":tcp\n");
        return "CRMT:" + Base64.getEncoder().encodeToString(text.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath().substring("/appws/app".length());
        byte[] body;
        String type = "application/json; charset=UTF-8";
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] request = in.readAllBytes();
            if ("GET".equals(exchange.getRequestMethod()) && path.equals("/download/update.apk")) {
                body = apk;
                type = "application/vnd.android.package-archive";
            } else {
                JSONObject reply = reply(path, new JSONObject(new String(request, StandardCharsets.UTF_8)));
                if (reply == null) {
                    status = 404;
                    body = new byte[0];
                } else {
                    body = reply.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject reply(String path, JSONObject q) throws Exception {
        Account session = sessions.get(q.optString("sessionId", ""));
        String mobile = key(q.optString("mobile", ""));
        switch (path) {
            case "/login": {
                Account a = account(q.optString("account", ""));
                if (a == null) return code(2);
                if (!a.password.equals(q.optString("password"))) return code(3);
                JSONObject r = code(0).put("sessionId", newSession(a)).put("accessToken", accessToken(a, runningConference(a.name)))
                        .put("logCfg", "0;" + HOST + ":" + CONFERENCE_PORT + ":" + LOG_HTTP_PORT);
                return a.phone == null ? r : r.put("phone", a.phone);
            }
            case "/conf": {
                if (session == null) return code(1);
                String hostNum = q.optString("hostNum", "");
                if (hostNum.isEmpty()) return code(7);
                if (!hostNum.matches("\\+?\\d{3,}")) return code(6);
                Conference c = runningConference(session.name);
                if (c != null) return code(8).put("accessToken", accessToken(session, c));
                return code(0).put("accessToken", accessToken(session, createConference(session.name, hostNum)));
            }
            case "/conf/del": {
                if (session == null) return code(2);
                Conference c = conferences.get(q.optInt("confId"));
                if (c == null || c.owner != session) return code(3);
                if (c.ended) return code(4);
                c.ended = true;
                closeMeeting(c);
                return code(0);
            }
            case "/upgrade": {
                if (session == null) return code(2);
                if (!"android_pstn".equals(q.optString("termName"))) return code(3);
                if (!q.optString("versionCode").matches("\\d+")) return code(4);
                JSONObject info = new JSONObject().put("version", System.getProperty("stubs.web.version", "9.1.0"))
                        .put("mustUpdate", Boolean.getBoolean("stubs.web.mustUpdate"))
                        .put("url", "http://" + HOST + ":" + port() + "/appws/app/download/update.apk");
                return code(0).put("versionInfo", info.toString());
            }
            case "/account/getAccountInfo": {
                if (session == null) return code(2);
                return code(0).put("accountBalance", session.accountBalance).put("commuBalance", session.commuBalance)
                        .put("setExpirationTime", session.expirationTime).put("charges", session.charges);
            }
            case "/user/pwd/updatePwd": {
                if (session == null) return code(3);
                if (!session.password.equals(q.optString("oldPassword"))) return code(2);
                session.password = q.optString("newPassword");
                return code(0);
            }
            case "/register/getSmsKey": {
                if (!mobile.matches("\\d{5,}")) return code(2);
                boolean registered = account(mobile) != null;
                if (!registered) registerCodes.put(mobile, sendSms(mobile, "registration"));
                return code(0).put("isRegistered", registered);
            }
            case "/register/reg": {
                String expected = registerCodes.get(mobile);
                if (expected == null || account(mobile) != null) return code(2);
                if (!expected.equals(q.optString("identifyCode"))) return code(3);
                registerCodes.remove(mobile);
                Account a = addAccount(mobile, digits(6));
                return code(0).put("sessionId", newSession(a)).put("defaultPassword", a.password).put("hasGrant", "true");
            }
            case "/user/pwd/getSmsKey": {
                if (account(mobile) == null) return code(2);
                resetCodes.put(mobile, sendSms(mobile, "password reset"));
                return code(0);
            }
            case "/user/pwd/getRanomPwd": {
                String expected = resetCodes.get(mobile);
                if (expected == null || account(mobile) == null) return code(2);
                if (!expected.equals(q.optString("identifyCode"))) return code(3);
                resetCodes.remove(mobile);
                Account a = account(mobile);
                a.password = digits(6);
                return code(0).put("password", a.password).put("sessionId", newSession(a));
            }
            case "/charge/order": {
                if (session == null) return code(2);
                double amount = q.optDouble("amount", 0);
                if (!(amount > 0)) return code(1);
                Order o = new Order("o" + System.currentTimeMillis() + (++nextId), session, amount);
                orders.put(o.orderId, o);
                JSONObject partner = new JSONObject().put("partnerId", "2088000000000001").put("seller", "billing@127.0.0.1")
                        .put("rsaPrivate", merchantKey).put("rsaAlipayPublic", com.alipay.sdk.app.PayTask.getPublicKey());
                // No case in reply() handles /charge/notify. Alipay posts its notification
                // form-encoded, which fails the JSON parse in handle() and gets 400; a JSON body
                // would get 404. An order is completed only through /charge/order/done.
                return code(0).put("orderId", o.orderId).put("partnerInfo", partner.toString())
                        .put("notifyUrl", "http://" + HOST + ":" + port() + "/appws/app/charge/notify");
            }
            case "/charge/order/done": {
                if (session == null) return code(2);
                Order o = orders.get(q.optString("orderId"));
                if (o == null || o.owner != session || o.done || q.optString("tradeNo", "").isEmpty()) return code(3);
                o.done = true;
                session.accountBalance += Math.round(o.amount * 100);
                return code(0).put("balance", session.accountBalance).put("commuBalance", session.commuBalance);
            }
            default:
                return null;
        }
    }

    private static JSONObject code(int retCode) throws Exception {
        return new JSONObject().put("retCode", retCode);
    }

    private static String key(String account) {
        String number = account.replaceAll("[\\s\\-().]", "");
        return number.matches("\\+?\\d+") ? number.replaceFirst("^(\\+86|0086)", "") : account;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    private String newSession(Account a) {
        sessions.values().remove(a);
        String id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(id, a);
        return id;
    }

    private String sendSms(String phone, String purpose) {
        String code = digits(6);
        String text = "Your " + purpose + " code is " + code + ". It is valid for 10 minutes.";
        lastSms.put(key(phone), text);
        System.out.println("[web stand-in] SMS to " + phone + ": " + text);
        return code;
    }

    // The conference stand-in keeps the meetings the app logs in to: it is told of each opened and
    // stopped one, and a meeting ended there (over Ice) is no longer running here.
    private void openMeeting(Conference c) {
        ConferenceServer.openMeeting(c.meetId, c.meetCode, c.owner.id, c.owner.name, c.hostNum);
    }

    private void closeMeeting(Conference c) {
        ConferenceServer.closeMeeting(c.meetId, c.owner.id, c.owner.name);
    }

    private static boolean endedThere(Conference c) {
        Meeting m = ConferenceServer.meeting(c.meetId);
        return m != null && m.isEnded();
    }
}
