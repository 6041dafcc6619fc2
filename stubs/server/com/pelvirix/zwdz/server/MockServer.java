package com.pelvirix.zwdz.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the shop's backend (https://www.shop.example/capi/v3/), for the tests and the start
 * runner. A JDK HttpServer on 127.0.0.1 answers the app's method+path pairs under /capi/v3/ with the
 * {code, msg, data} envelope: 0 ok, -7 not logged in, -8 access token expired or unknown, any other
 * code an error whose msg the app shows. State is kept in memory, seeded from stubs/server/seed.json
 * (or the file named by the system property zwdz.seed); each reply is computed from the request and
 * that state. Images it names live under img/ and are small generated PNGs (or the uploaded bytes);
 * the APK of the version info and the share/store/tracking links are served from it as well.
 */
public final class MockServer {

    static final String PREFIX = "/capi/v3/";
    static final int NOT_LOGGED_IN = -7;
    static final int TOKEN_INVALID = -8;
    private static final String[] STATUS_NAMES = {"-1", "Waiting for payment", "3", "Paid", "9", "Shipped", "11", "Received"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final long started = System.currentTimeMillis();
    private final Random random = new Random();
    private final JsonObject seed;
    private long nextId = 1;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> types = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> stores = new LinkedHashMap<>();
    private final Map<String, JsonObject> themes = new LinkedHashMap<>();
    private final Map<String, JsonObject> designs = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, Integer> keywords = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> msgStatus = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long discountBegin;
    private long discountEnd;

    /** One account and everything it owns. */
    static final class User {
        String account, phone, password, name, avatar;
        final Set<String> favorites = new LinkedHashSet<>();
        final List<JsonObject> cart = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final List<String> designs = new ArrayList<>();
        final Map<String, List<String>> interests = new LinkedHashMap<>();
        JsonObject checkout;
    }

    static final class Token {
        String access, refresh;
        User user;
        long expires;
    }

    /** A reply other than success: the code and msg of the envelope. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query, form and plain multipart fields in p, uploaded files in files. */
    static final class Req {
        String method, path, body = "";
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = s(key);
            if (v.isEmpty()) {
                throw new Fail(400, "Missing " + key);
            }
            return v;
        }

        int i(String key, int def) {
            return number(key, s(key), def);
        }
    }

    static int number(String key, String v, int def) {
        if (v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Bad number for " + key + ": " + v);
        }
    }

    private MockServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "mock-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    /** Starts the server on 127.0.0.1 at the port (0 = any free port), seeded from the seed file. */
    public static MockServer start(int port) throws IOException {
        File file = new File(System.getProperty("zwdz.seed", "stubs/server/seed.json"));
        return new MockServer(port, JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        MockServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.baseUrl());
    }

    /** "http://127.0.0.1:PORT/capi/v3/", the value for the app's base URL. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ hooks for tests

    /** The last SMS code issued for the phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Makes the access token expire now; its refresh token stays valid. */
    public synchronized void expireAccessToken(String accessToken) {
        Token t = tokens.get(accessToken);
        if (t != null) {
            t.expires = 0;
        }
    }

    /** Makes every access token issued so far expire now. */
    public synchronized void expireAccessTokens() {
        for (Token t : tokens.values()) {
            t.expires = 0;
        }
    }

    /** Sets an order's status as the payment and shipping sides would: "3" paid, "9" shipped, "11" received. */
    public synchronized void setOrderStatus(String orderId, String status) {
        for (User u : users.values()) {
            for (JsonObject o : u.orders) {
                if (o.get("orderId").getAsString().equals(orderId)) {
                    o.addProperty("status", status);
                    if (!status.equals("-1") && !status.equals("3") && !o.has("ship")) {
                        o.add("ship", arr(Arrays.asList("SF Express", "SF" + (100000000L + nextId++))));
                        o.addProperty("shipped", System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /** Sets the member discount window (epoch milliseconds). */
    public synchronized void setDiscountWindow(long beginMillis, long endMillis) {
        discountBegin = beginMillis;
        discountEnd = endMillis;
    }

    // ------------------------------------------------------------------ seed

    private void load() {
        JsonObject d = seed.getAsJsonObject("discount");
        discountBegin = started + d.get("startsInSeconds").getAsLong() * 1000;
        discountEnd = discountBegin + d.get("lastsSeconds").getAsLong() * 1000;
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject cg = e.getAsJsonObject();
            if (cg.has("types")) {
                addTypes(cg.getAsJsonArray("types"), cg, null);
            }
            if (cg.has("subCg")) {
                for (JsonElement sub : cg.getAsJsonArray("subCg")) {
                    addTypes(sub.getAsJsonObject().getAsJsonArray("types"), cg, sub.getAsJsonObject());
                }
            }
        }
        for (JsonObject s : objects(seed.getAsJsonArray("stores"))) {
            stores.put(s.get("code").getAsString(), s);
        }
        for (JsonObject t : objects(seed.getAsJsonArray("themes"))) {
            themes.put(t.get("id").getAsString(), t);
        }
        for (JsonObject g : objects(seed.getAsJsonArray("designs"))) {
            designs.put(g.get("id").getAsString(), g);
        }
        for (JsonObject p : objects(seed.getAsJsonArray("products"))) {
            products.put(p.get("id").getAsString(), withType(p));
        }
        for (JsonObject c : objects(seed.getAsJsonArray("comments"))) {
            JsonObject copy = c.deepCopy();
            copy.addProperty("time", started - c.get("daysAgo").getAsLong() * 86400000L);
            comments.add(0, copy);
        }
        for (JsonElement k : seed.getAsJsonArray("hotKeywords")) {
            keywords.put(k.getAsString(), 0);
        }
        for (JsonObject s : objects(seed.getAsJsonArray("users"))) {
            User u = newUser(s.get("phone").getAsString(), s.get("phone").getAsString(), md5(s.get("password").getAsString()));
            u.name = s.get("name").getAsString();
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("interests").entrySet()) {
                u.interests.put(e.getKey(), strings(e.getValue().getAsJsonArray()));
            }
        }
        for (JsonObject a : objects(seed.getAsJsonArray("addresses"))) {
            JsonObject copy = a.deepCopy();
            User u = users.get(copy.remove("user").getAsString());
            saveAddress(u, copy, null);
        }
        for (JsonObject o : objects(seed.getAsJsonArray("orders"))) {
            User u = users.get(o.get("user").getAsString());
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject it : objects(o.getAsJsonArray("items"))) {
                lines.add(line(it.get("product").getAsString(), it.get("color").getAsString(), it.get("size").getAsString(), it.get("qty").getAsInt()));
            }
            JsonObject order = makeOrder(u, lines, null, u.addresses.get(o.get("address").getAsInt()), "1", "");
            order.addProperty("created", started - o.get("daysAgo").getAsLong() * 86400000L);
            order.addProperty("status", o.get("status").getAsString());
            order.add("ship", o.get("ship"));
            order.addProperty("shipped", started - (o.get("daysAgo").getAsLong() - 1) * 86400000L);
        }
    }

    private void addTypes(JsonArray list, JsonObject cg, JsonObject sub) {
        for (JsonObject t : objects(list)) {
            t.addProperty("cg", cg.get("id").getAsString());
            if (sub != null) {
                t.addProperty("subCg", sub.get("id").getAsString());
            }
            types.put(t.get("id").getAsString(), t);
        }
    }

    /** The product with its type's category, colours and sizes filled in. */
    private JsonObject withType(JsonObject p) {
        JsonObject t = type(p.get("type").getAsString());
        p.addProperty("cg", t.get("cg").getAsString());
        p.add("subCg", t.get("subCg"));
        if (!p.has("colors")) {
            p.add("colors", t.get("colors").deepCopy());
        }
        p.add("sizes", t.get("sizes").deepCopy());
        return p;
    }

    private User newUser(String account, String phone, String password) {
        User u = new User();
        u.account = account;
        u.phone = phone;
        u.password = password;
        u.name = phone != null ? "User" + phone.substring(phone.length() - 4) : "Guest";
        for (JsonObject c : objects(seed.getAsJsonArray("coupons"))) {
            JsonObject coupon = c.deepCopy();
            coupon.addProperty("until", System.currentTimeMillis() + c.get("days").getAsLong() * 86400000L);
            u.coupons.add(coupon);
        }
        users.put(account, u);
        return u;
    }

    // ------------------------------------------------------------------ http

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.substring(PREFIX.length());
            if (path.startsWith("img/")) {
                String name = path.substring(4).replaceAll("\\.png$", "");
                byte[] bytes;
                JsonObject design;
                synchronized (this) {
                    bytes = uploads.get(name);
                    design = name.startsWith("d") ? designs.get(name.substring(1)) : null;
                }
                if (bytes == null) {
                    // a gallery picture at the size the gallery states for it, any other 48x48
                    bytes = design != null ? png(design.get("w").getAsInt(), design.get("h").getAsInt(), colorOf(name)) : png(48, 48, colorOf(name));
                }
                send(ex, 200, "image/png", bytes);
                return;
            }
            if (path.startsWith("apk/")) {
                // an empty zip archive: the bytes of the download the upgrade screen fetches
                byte[] zip = new byte[22];
                zip[0] = 'P';
                zip[1] = 'K';
                zip[2] = 5;
                zip[3] = 6;
                send(ex, 200, "application/vnd.android.package-archive", zip);
                return;
            }
            if (path.startsWith("page/")) {
                String html = "<html><body><h1>" + path.substring(5).replace("<", "&lt;") + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = read(ex, path);
            JsonObject env = new JsonObject();
            try {
                JsonElement data;
                synchronized (this) {
                    data = route(r);
                }
                env.addProperty("code", 0);
                env.addProperty("msg", "ok");
                env.add("data", data);
            } catch (Fail f) {
                env.addProperty("code", f.code);
                env.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                env.addProperty("code", 500);
                env.addProperty("msg", "Server error: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Req read(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        byte[] body = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), r);
            }
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) {
                    r.files.put(name.group(1), content);
                } else {
                    r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ dispatcher

    private JsonElement route(Req r) {
        switch (r.method + " " + r.path) {
            case "GET SMSVerificationCode": return smsCode(r);
            case "POST register": return register(r);
            case "POST login": return login(r);
            case "POST wxLogin": return thirdPartyLogin(r, "wx_", "WeChat user");
            case "POST qqLogin": return thirdPartyLogin(r, "qq_", "QQ user");
            case "POST wbLogin": return thirdPartyLogin(r, "wb_", "Weibo user");
            case "PUT password": return resetPassword(r);
            case "GET refreshToken": return refreshToken(r);
            case "POST userInfo": return userInfo(r);
            case "GET homeBanner": return banners();
            case "GET themeCg": return themeTypes();
            case "GET themeNew": return themeList(r, null, false);
            case "GET themeRcg": return themeList(r, null, true);
            case "GET theme": return themeList(r, r.need("cg"), false);
            case "GET themeDetail": return themeDetail(r);
            case "GET effective10Off": return o("begin", (discountBegin - System.currentTimeMillis()) / 1000, "end", (discountEnd - System.currentTimeMillis()) / 1000);
            case "GET mall": return mall();
            case "GET hotProducts": return hotProducts(r);
            case "GET storeList": return storeList(r);
            case "GET store": return storeDetail(r);
            case "GET ProductTypeDepartments": return productTypes(r.s("store_code"));
            case "GET Search": return search(r);
            case "GET hotSearchKeyWords": return hotKeywords();
            case "GET searchCondition": return searchCondition();
            case "GET ProductDetail": return productDetail(r);
            case "GET ProductComment": return productComments(r);
            case "POST ProductComment": return postComments(r);
            case "GET sameDesignProducts": return sameProducts(r, "design");
            case "GET sameThemeProducts": return sameProducts(r, "theme");
            case "POST productClick": return productClick(r);
            case "POST favorites": return addFavorite(r);
            case "DELETE favorites": return deleteFavorites(r);
            case "GET favorites": return favorites(r);
            case "GET ShareInfo": return shareInfo(r);
            case "GET designerVersion": return version();
            case "GET productTypes": return designerProductTypes();
            case "GET designEffectCfg": return o("clipPathCfg", seed.get("effects"));
            case "GET fontColors": return fontColors();
            case "GET designCg": return galleryTypes();
            case "GET design": return gallery(r);
            case "GET DesignInfoByProductId": return designInfo(r);
            case "POST design": return uploadDesigns(r);
            case "POST product": return saveDesign(r);
            case "GET ownDesignProduct": return myDesigns(r);
            case "DELETE ownDesignProduct": return deleteMyDesigns(r);
            case "GET cart": return cart(need(r));
            case "POST cart": return addToCart(r);
            case "PUT cart": return changeCart(r);
            case "DELETE cartItem": return deleteCartItems(r);
            case "GET cartQty": return o("productQty", cartQty(need(r)));
            case "GET checkOut": return checkOut(r);
            case "POST buyNow": return buyNow(r);
            case "POST order": return orderFromCart(r);
            case "POST buyNowOrder": return orderBuyNow(r);
            case "PUT order": return payAgain(r);
            case "DELETE order": return cancelOrder(r);
            case "GET order": return orders(r);
            case "GET orderDetail": return orderDetail(r);
            case "GET shipInfo": return shipInfo(r);
            case "GET coupon": return coupons(r);
            case "DELETE coupon": return deleteCoupon(r);
            case "GET address": return addresses(need(r));
            case "POST address": return addressJson(saveAddress(need(r), null, r));
            case "PUT address": return changeAddress(r);
            case "DELETE address": return deleteAddresses(r);
            case "GET provinces": return o("provinces", seed.get("provinces"));
            case "GET notificationList": return messages(r);
            case "PUT notification": return messageStatus(r, null);
            case "DELETE notification": return messageStatus(r, "deleted");
            case "GET interestTags": return interests(r);
            case "PUT interestTags": return saveInterests(r);
            case "GET myInterestTags": return myInterests(r);
            case "POST feedback": return postFeedback(r);
            default:
                throw new Fail(404, "No such interface: " + r.method + " " + r.path);
        }
    }

    // ------------------------------------------------------------------ accounts and tokens

    /** The logged-in user: -7 without an access token, -8 when it is unknown or expired. */
    private User need(Req r) {
        String t = r.s("accessToken");
        if (t.isEmpty()) {
            throw new Fail(NOT_LOGGED_IN, "Please log in");
        }
        Token token = tokens.get(t);
        if (token == null || token.expires < System.currentTimeMillis()) {
            throw new Fail(TOKEN_INVALID, "Access token expired");
        }
        return token.user;
    }

    /**
     * The user when a valid token came, else null. strict: a token that came but is no longer valid
     * gives -8 (the app refreshes it and asks again) instead of an anonymous reply.
     */
    private User opt(Req r, boolean strict) {
        if (r.s("accessToken").isEmpty()) {
            return null;
        }
        try {
            return need(r);
        } catch (Fail f) {
            if (strict) {
                throw f;
            }
            return null;
        }
    }

    private JsonElement smsCode(Req r) {
        String phone = phone(r);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return o("code", 0, "msg", "Code sent to " + phone);
    }

    private String phone(Req r) {
        String phone = r.need("mobilePhone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(400, "Invalid phone number");
        }
        return phone;
    }

    /** Uses up the SMS code last issued for the phone, or fails when it doesn't match. */
    private void checkSms(String phone, Req r) {
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(r.s("smsCode"))) {
            throw new Fail(401, "Wrong verification code");
        }
        smsCodes.remove(phone);
    }

    private JsonElement register(Req r) {
        String phone = phone(r);
        String password = r.need("password");
        if (users.containsKey(phone)) {
            throw new Fail(409, "This phone number is already registered");
        }
        checkSms(phone, r);
        return loginReply(newUser(phone, phone, password));
    }

    private JsonElement login(Req r) {
        User u = users.get(phone(r));
        if (u == null || u.password == null) {
            throw new Fail(404, "No account with this phone number");
        }
        if (!u.password.equalsIgnoreCase(r.need("password"))) {
            throw new Fail(401, "Wrong password");
        }
        return loginReply(u);
    }

    private JsonElement thirdPartyLogin(Req r, String prefix, String name) {
        r.need("accessToken");
        String account = prefix + r.need("openid");
        User u = users.get(account);
        if (u == null) {
            u = newUser(account, null, null);
            u.name = name;
        }
        return loginReply(u);
    }

    private JsonElement resetPassword(Req r) {
        String phone = phone(r);
        User u = users.get(phone);
        if (u == null) {
            throw new Fail(404, "No account with this phone number");
        }
        String password = r.need("password");
        checkSms(phone, r);
        u.password = password;
        return o("code", 0, "msg", "Password changed");
    }

    private JsonElement loginReply(User u) {
        Token t = issue(u, "r" + Long.toHexString(random.nextLong()) + nextId++);
        return o("accessToken", t.access, "refreshToken", t.refresh, "account", u.account, "name", u.name, "avatar", avatar(u));
    }

    private Token issue(User u, String refresh) {
        Token t = new Token();
        t.access = "a" + Long.toHexString(random.nextLong()) + nextId++;
        t.refresh = refresh;
        t.user = u;
        t.expires = System.currentTimeMillis() + seed.get("tokenSeconds").getAsLong() * 1000;
        tokens.put(t.access, t);
        return t;
    }

    /** A new access token for a known refresh token; -7 (log in again) for any other. */
    private JsonElement refreshToken(Req r) {
        String refresh = r.s("refreshToken");
        for (Token t : new ArrayList<>(tokens.values())) {
            if (!refresh.isEmpty() && t.refresh.equals(refresh)) {
                Token fresh = issue(t.user, refresh);
                if (t.expires < System.currentTimeMillis()) {
                    tokens.remove(t.access);
                }
                return o("accessToken", fresh.access, "refreshToken", fresh.refresh);
            }
        }
        throw new Fail(NOT_LOGGED_IN, "Please log in again");
    }

    private JsonElement userInfo(Req r) {
        User u = need(r);
        String name = r.s("name");
        if (r.p.containsKey("name")) {
            if (name.isEmpty() || name.length() > 20) {
                throw new Fail(400, "A nickname has 1 to 20 characters");
            }
            u.name = name;
        }
        byte[] avatar = r.files.get("avatar");
        if (avatar != null) {
            String key = "avatar_" + u.account + "_" + nextId++;
            uploads.put(key, avatar);
            u.avatar = img(key);
        }
        return o("name", u.name, "avatar", avatar(u));
    }

    private String avatar(User u) {
        return u.avatar != null ? u.avatar : img("face_" + u.account);
    }

    // ------------------------------------------------------------------ catalogue

    private JsonObject type(String id) {
        JsonObject t = types.get(id);
        if (t == null) {
            throw new Fail(404, "No such product type: " + id);
        }
        return t;
    }

    private JsonObject product(String id) {
        JsonObject p = products.get(id);
        if (p == null) {
            throw new Fail(404, "No such product: " + id);
        }
        return p;
    }

    /** Products of the shop itself, without the ones users designed. */
    private List<JsonObject> catalogue() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (!p.has("owner")) {
                list.add(p);
            }
        }
        return list;
    }

    private boolean discountOn() {
        long now = System.currentTimeMillis();
        return discountBegin <= now && now < discountEnd;
    }

    private double member(double price) {
        return round(price * seed.get("memberRate").getAsDouble());
    }

    private String discountDesc() {
        return seed.getAsJsonObject("discount").get("desc").getAsString();
    }

    private JsonElement priceDiscount(double price) {
        return discountOn() ? o("discount", member(price), "disccountMsg", discountDesc()) : JsonNull.INSTANCE;
    }

    private static double price(JsonObject p) {
        return p.get("price").getAsDouble();
    }

    private static String color0(JsonObject p) {
        return p.getAsJsonArray("colors").get(0).getAsString();
    }

    private String colorName(String id) {
        return seed.getAsJsonObject("colors").getAsJsonArray(id).get(0).getAsString();
    }

    private String colorValue(String id) {
        return seed.getAsJsonObject("colors").getAsJsonArray(id).get(1).getAsString();
    }

    private String sizeName(String id) {
        return seed.getAsJsonObject("sizes").get(id).getAsString();
    }

    /** Picture of the product in a colour, view 1 the front and 2 the back. */
    private String pic(JsonObject p, String color, int view) {
        return img("p" + p.get("id").getAsString() + "_" + color + "_" + view);
    }

    private String designImg(String designId) {
        return img("d" + designId);
    }

    private JsonObject productModel(JsonObject p, User u) {
        String id = p.get("id").getAsString();
        return o("id", id, "name", str(p, "name"), "src", pic(p, color0(p), 1), "price", price(p),
                "priceDiscount", priceDiscount(price(p)), "store", o("isStore", p.has("store") ? 1 : 0),
                "favorite", u != null && u.favorites.contains(id) ? 1 : 0);
    }

    private JsonArray productModels(List<JsonObject> list, User u) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list) {
            a.add(productModel(p, u));
        }
        return a;
    }

    private static <T> List<T> page(List<T> all, Req r, int defaultSize) {
        int size = Math.max(1, r.i("pageSize", defaultSize));
        int from = Math.min(all.size(), (Math.max(1, r.i("page", 1)) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private JsonElement banners() {
        JsonArray list = new JsonArray();
        for (JsonObject b : objects(seed.getAsJsonArray("banners"))) {
            if (themes.containsKey(b.get("theme").getAsString())) {
                list.add(o("id", b.get("theme").getAsString(), "src", img("banner" + b.get("id").getAsString())));
            }
        }
        return o("banner", list);
    }

    private JsonElement themeTypes() {
        JsonArray list = new JsonArray();
        for (JsonObject t : objects(seed.getAsJsonArray("themeTypes"))) {
            list.add(o("id", t.get("id").getAsInt(), "name", str(t, "name"), "src", img("themecg" + t.get("id").getAsString())));
        }
        return list;
    }

    private List<JsonObject> themeProducts(JsonObject theme, String tags) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : catalogue()) {
            if (p.has("theme") && p.get("theme").getAsString().equals(theme.get("id").getAsString()) && hasTag(p, tags)) {
                list.add(p);
            }
        }
        return list;
    }

    private static boolean hasTag(JsonObject p, String tags) {
        if (tags == null || tags.isEmpty()) {
            return true;
        }
        List<String> own = Arrays.asList(str(p, "tags").split(","));
        for (String t : tags.split(",")) {
            if (own.contains(t.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Themes newest first; of one type when cg is given, only the recommended ones when asked. */
    private JsonElement themeList(Req r, String cg, boolean recommended) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : themes.values()) {
            if ((cg == null || t.get("cg").getAsString().equals(cg)) && (!recommended || t.get("recommended").getAsBoolean())) {
                list.add(t);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get("ageDays").getAsInt(), b.get("ageDays").getAsInt());
            }
        });
        JsonArray a = new JsonArray();
        for (JsonObject t : page(list, r, 20)) {
            a.add(o("id", t.get("id").getAsInt(), "name", str(t, "name"), "src", img("theme" + t.get("id").getAsString()),
                    "productTags", str(t, "tags")));
        }
        return a;
    }

    private JsonElement themeDetail(Req r) {
        User u = opt(r, true);
        JsonObject t = themes.get(r.need("id"));
        if (t == null) {
            throw new Fail(404, "No such theme: " + r.s("id"));
        }
        return o("name", str(t, "name"), "src", img("theme" + t.get("id").getAsString()),
                "list", productModels(page(themeProducts(t, r.s("productTags")), r, 20), u));
    }

    /** Each top category with its product types, each showing up to three of its products. */
    private JsonElement mall() {
        JsonArray list = new JsonArray();
        for (JsonObject cg : objects(seed.getAsJsonArray("categories"))) {
            JsonArray kinds = new JsonArray();
            for (JsonObject t : types.values()) {
                List<JsonObject> rcg = new ArrayList<>();
                for (JsonObject p : catalogue()) {
                    if (p.get("type").getAsString().equals(t.get("id").getAsString()) && !p.has("off") && rcg.size() < 3) {
                        rcg.add(o("id", p.get("id").getAsString(), "src", pic(p, color0(p), 1), "price", String.valueOf(price(p))));
                    }
                }
                if (t.get("cg").getAsString().equals(cg.get("id").getAsString()) && !rcg.isEmpty()) {
                    kinds.add(o("id", t.get("id").getAsString(), "name", str(t, "name"), "rcgProduct", rcg));
                }
            }
            list.add(o("id", cg.get("id").getAsInt(), "name", str(cg, "name"), "src", img("cg" + cg.get("id").getAsString()), "productList", kinds));
        }
        return list;
    }

    /** Hot products on sale, the most clicked first. */
    private JsonElement hotProducts(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : catalogue()) {
            if (p.get("hot").getAsBoolean() && !p.has("off")) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(clicks(b), clicks(a));
            }
        });
        return productModels(list, opt(r, false));
    }

    private static int clicks(JsonObject p) {
        return p.has("clicks") ? p.get("clicks").getAsInt() : 0;
    }

    private JsonElement productClick(Req r) {
        JsonObject p = product(r.need("id"));
        p.addProperty("clicks", clicks(p) + 1);
        return new JsonObject();
    }

    private JsonObject store(String code) {
        JsonObject s = stores.get(code);
        if (s == null) {
            throw new Fail(404, "No such store: " + code);
        }
        return s;
    }

    private JsonElement storeList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : page(new ArrayList<>(stores.values()), r, 14)) {
            String code = s.get("code").getAsString();
            list.add(o("name", str(s, "owner"), "pic", img("storecover" + code), "storeCode", code,
                    "storeName", str(s, "name"), "storeImage", img("store" + code)));
        }
        return o("list", list);
    }

    private JsonElement storeDetail(Req r) {
        opt(r, true);
        JsonObject s = store(r.need("store_code"));
        String code = s.get("code").getAsString();
        return o("store_name", str(s, "name"), "store_url", base + "page/store/" + code, "store_img", img("store" + code),
                "store_desc", str(s, "desc"), "store_cover", img("storecover" + code), "store_code", code);
    }

    /** Categories, sub-categories and product types; with a store, only the types it sells. */
    private JsonArray productTypes(String storeCode) {
        JsonArray list = new JsonArray();
        for (JsonObject cg : objects(seed.getAsJsonArray("categories"))) {
            JsonObject model = o("id", str(cg, "id"), "name", str(cg, "name"));
            JsonArray kinds = typeEntries(cg, storeCode);
            if (cg.has("subCg")) {
                JsonArray subs = new JsonArray();
                for (JsonObject sub : objects(cg.getAsJsonArray("subCg"))) {
                    JsonArray subKinds = typeEntries(sub, storeCode);
                    if (subKinds.size() > 0) {
                        subs.add(o("id", str(sub, "id"), "name", str(sub, "name"), "productList", subKinds));
                    }
                }
                model.add("subCg", subs);
            } else {
                model.add("productList", kinds);
            }
            if (kinds.size() > 0) {
                list.add(model);
            }
        }
        return list;
    }

    /** The product types under a category or sub-category, as {id, name, icon}. */
    private JsonArray typeEntries(JsonObject group, String storeCode) {
        JsonArray a = new JsonArray();
        String id = group.get("id").getAsString();
        for (JsonObject t : types.values()) {
            if (!id.equals(str(t, "cg")) && !id.equals(str(t, "subCg"))) {
                continue;
            }
            boolean sold = storeCode.isEmpty();
            for (JsonObject p : catalogue()) {
                sold |= p.get("type").getAsString().equals(t.get("id").getAsString()) && storeCode.equals(str(p, "store"));
            }
            if (sold) {
                a.add(o("id", str(t, "id"), "name", str(t, "name"), "icon", img("type" + str(t, "id"))));
            }
        }
        return a;
    }

    private JsonElement search(Req r) {
        User u = opt(r, true);
        String q = r.s("q").toLowerCase();
        String cg = r.s("productTypeCg");
        List<String> typeIds = Arrays.asList(r.s("productTypeId").split(","));
        int min = r.i("min", 0);
        int max = r.i("max", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : catalogue()) {
            JsonObject theme = p.has("theme") ? themes.get(p.get("theme").getAsString()) : null;
            String text = (str(p, "name") + " " + str(p, "tags") + " " + str(type(str(p, "type")), "name") + " "
                    + (p.has("store") ? str(store(str(p, "store")), "name") : "")).toLowerCase();
            if ((cg.isEmpty() || cg.equals(str(p, "cg")) || cg.equals(str(p, "subCg")))
                    && (r.s("productTypeId").isEmpty() || typeIds.contains(str(p, "type")))
                    && (r.s("store_code").isEmpty() || r.s("store_code").equals(str(p, "store")))
                    && (r.s("cg").isEmpty() || (theme != null && r.s("cg").equals(str(theme, "cg"))))
                    && price(p) >= min && (max <= 0 || price(p) <= max)
                    && (q.isEmpty() || text.contains(q))) {
                hits.add(p);
            }
        }
        if (!q.isEmpty() && !hits.isEmpty()) {
            keywords.put(q, keywords.containsKey(q) ? keywords.get(q) + 1 : 1);
        }
        int size = Math.max(1, r.i("pageSize", 20));
        return o("totalPage", (hits.size() + size - 1) / size, "list", productModels(page(hits, r, 20), u));
    }

    /** The seeded keywords and the ones searched with results, the most searched first. */
    private JsonElement hotKeywords() {
        List<Map.Entry<String, Integer>> list = new ArrayList<>(keywords.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return Integer.compare(b.getValue(), a.getValue());
            }
        });
        List<String> words = new ArrayList<>();
        for (Map.Entry<String, Integer> e : list.subList(0, Math.min(10, list.size()))) {
            words.add(e.getKey());
        }
        return arr(words);
    }

    private JsonElement searchCondition() {
        JsonArray themeTypes = new JsonArray();
        for (JsonObject t : objects(seed.getAsJsonArray("themeTypes"))) {
            themeTypes.add(o("id", str(t, "id"), "name", str(t, "name"), "click", false));
        }
        JsonArray cgs = new JsonArray();
        for (JsonElement e : productTypes("")) {
            JsonObject cg = e.getAsJsonObject().deepCopy();
            for (JsonObject sub : cg.has("subCg") ? objects(cg.getAsJsonArray("subCg")) : new ArrayList<JsonObject>()) {
                for (JsonObject kind : objects(sub.getAsJsonArray("productList"))) {
                    kind.remove("icon");
                }
            }
            for (JsonObject kind : cg.has("productList") ? objects(cg.getAsJsonArray("productList")) : new ArrayList<JsonObject>()) {
                kind.remove("icon");
            }
            cgs.add(cg);
        }
        double low = Double.MAX_VALUE;
        double high = 0;
        for (JsonObject p : catalogue()) {
            low = Math.min(low, price(p));
            high = Math.max(high, price(p));
        }
        return o("designCgs", o("title", "Themes", "list", themeTypes), "cgs", o("title", "Categories", "list", cgs),
                "prices", o("list", o("min", (int) Math.floor(low), "max", (int) Math.ceil(high))));
    }

    private JsonArray sizeList(JsonObject p, String chosen, String flag) {
        JsonArray a = new JsonArray();
        for (JsonElement s : p.getAsJsonArray("sizes")) {
            String id = s.getAsString();
            a.add(o("id", s.getAsInt(), "name", sizeName(id), flag, chosen == null ? a.size() == 0 : id.equals(chosen)));
        }
        return a;
    }

    private JsonElement productDetail(Req r) {
        User u = opt(r, true);
        JsonObject p = product(r.need("id"));
        mine(p, u);
        String id = p.get("id").getAsString();
        String c0 = color0(p);
        JsonArray colors = new JsonArray();
        for (JsonElement c : p.getAsJsonArray("colors")) {
            String cid = c.getAsString();
            colors.add(o("id", cid, "name", colorName(cid), "colors", colorValue(cid), "price", price(p),
                    "discount", discountOn() ? member(price(p)) : price(p),
                    "img", arr(Arrays.asList(pic(p, cid, 1), pic(p, cid, 2))), "defaultX", cid.equals(c0)));
        }
        JsonArray pictures = new JsonArray();
        JsonObject design = p.has("design") ? designs.get(str(p, "design")) : null;
        if (design != null) {
            pictures.add(o("img", designImg(str(design, "id")), "width", design.get("w").getAsInt(), "height", design.get("h").getAsInt()));
        }
        pictures.add(o("img", pic(p, c0, 1), "width", 600, "height", 600));
        pictures.add(o("img", pic(p, c0, 2), "width", 600, "height", 600));
        JsonObject s = p.has("store") ? store(str(p, "store")) : null;
        return o("id", id, "code", "ZW" + id, "name", str(p, "name"), "price", price(p), "priceDiscount", priceDiscount(price(p)),
                "status", p.has("off") ? 0 : 1, "favorite", u != null && u.favorites.contains(id) ? 1 : 0,
                "appearanceId", c0, "appearanceName", colorName(c0), "appearanceList", colors, "sizeList", sizeList(p, null, "defaultX"),
                "imgDesc", str(type(str(p, "type")), "name") + (design != null ? " printed with \"" + str(design, "name") + "\"" : ""),
                "description", pictures, "is_store", s != null ? 1 : 0, "store_code", s != null ? str(s, "code") : null,
                "store_name", s != null ? str(s, "name") : null, "store_image", s != null ? img("store" + str(s, "code")) : null,
                "store_url", s != null ? base + "page/store/" + str(s, "code") : null);
    }

    /** A user's own design is seen by its owner alone. */
    private void mine(JsonObject p, User u) {
        if (p.has("owner") && (u == null || !u.account.equals(str(p, "owner")))) {
            throw new Fail(404, "No such product: " + str(p, "id"));
        }
    }

    private JsonElement productComments(Req r) {
        opt(r, true);
        String id = product(r.need("id")).get("id").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (str(c, "product").equals(id)) {
                list.add(c);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject c : page(list, r, 10)) {
            List<String> pics = new ArrayList<>();
            for (int k = 1; c.has("imgs") && k <= c.get("imgs").getAsInt(); k++) {
                pics.add(img("comment" + id + "_" + str(c, "name") + "_" + k));
            }
            for (JsonElement key : c.has("imgKeys") ? c.getAsJsonArray("imgKeys") : new JsonArray()) {
                pics.add(img(key.getAsString()));
            }
            a.add(o("customerName", str(c, "name"), "customerAvatar", c.has("avatar") ? str(c, "avatar") : img("face_" + str(c, "name")),
                    "star", c.get("star").getAsFloat(), "content", str(c, "content"), "color", colorName(str(c, "color")),
                    "size", sizeName(str(c, "size")), "created", day(c.get("time").getAsLong()), "img", arr(pics)));
        }
        return a;
    }

    /** Products sharing the design (or the theme) of the given one, itself left out. */
    private JsonElement sameProducts(Req r, String key) {
        User u = opt(r, true);
        JsonObject p = product(r.need("productId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : catalogue()) {
            if (other != p && p.has(key) && other.has(key) && str(other, key).equals(str(p, key))) {
                list.add(other);
            }
        }
        return productModels(page(list, r, 10), u);
    }

    private JsonElement addFavorite(Req r) {
        User u = need(r);
        JsonObject p = product(r.need("product_id"));
        u.favorites.add(p.get("id").getAsString());
        return new JsonObject();
    }

    private JsonElement deleteFavorites(Req r) {
        User u = need(r);
        for (String id : r.need("product_ids").split(",")) {
            u.favorites.remove(id.trim());
        }
        return new JsonObject();
    }

    /** The favourites, the last added first. */
    private JsonElement favorites(Req r) {
        User u = need(r);
        List<String> ids = new ArrayList<>(u.favorites);
        Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (String id : page(ids, r, 20)) {
            JsonObject p = product(id);
            list.add(o("product_id", id, "title", str(p, "name"), "imgUrl", pic(p, color0(p), 1), "price", String.valueOf(price(p)),
                    "priceDiscount", priceDiscount(price(p)), "store", o("isStore", p.has("store") ? 1 : 0), "favorite", 1));
        }
        return o("list", list);
    }

    private JsonElement shareInfo(Req r) {
        User u = opt(r, false);
        String type = r.need("type");
        if (type.equals("ProductDetail")) {
            JsonObject p = product(r.need("id"));
            return o("title", str(p, "name"), "desc", str(type(str(p, "type")), "name") + ", " + price(p),
                    "img", pic(p, color0(p), 1), "link", base + "page/product/" + str(p, "id"));
        } else if (type.equals("ThemeDetail")) {
            JsonObject t = themes.get(r.need("id"));
            if (t == null) {
                throw new Fail(404, "No such theme: " + r.s("id"));
            }
            return o("title", str(t, "name"), "desc", themeProducts(t, null).size() + " products", "img", img("theme" + str(t, "id")),
                    "link", base + "page/theme/" + str(t, "id"));
        } else if (type.equals("MyFavorite")) {
            int n = u == null ? 0 : u.favorites.size();
            return o("title", (u == null ? "My" : u.name + "'s") + " favourites", "desc", n + " products", "img", img("logo"),
                    "link", base + "page/favorites/" + (u == null ? "" : u.account));
        } else if (type.equals("Velmora")) {
            return o("title", "ZWDZ", "desc", catalogue().size() + " products to make your own", "img", img("logo"), "link", base + "page/app");
        }
        throw new Fail(400, "Unknown share type: " + type);
    }

    // ------------------------------------------------------------------ designer

    private JsonElement version() {
        JsonObject v = seed.getAsJsonObject("version");
        return o("androidVersionCode", str(v, "androidVersionCode"), "androidVersion", str(v, "androidVersion"),
                "androidVersionTips", str(v, "androidVersionTips"), "androidNewApkUrl", base + "apk/" + str(v, "apk"),
                "designerVersion", str(v, "designerVersion"), "designCgVersion", str(v, "designCgVersion"),
                "productTypeVersion", str(v, "productTypeVersion"), "effectCfgVersion", str(v, "effectCfgVersion"));
    }

    /** Every product type with its colours, sizes, two views (front, back) and their print areas. */
    private JsonElement designerProductTypes() {
        JsonArray list = new JsonArray();
        for (JsonObject t : types.values()) {
            String id = str(t, "id");
            JsonArray looks = new JsonArray();
            for (JsonElement c : t.getAsJsonArray("colors")) {
                String cid = c.getAsString();
                looks.add(o("id", cid, "sku", id + "-" + cid, "price", t.get("price").getAsFloat(),
                        "colors", arr(Collections.singletonList(o("value", colorValue(cid)))),
                        "views", arr(Arrays.asList(o("image", img("t" + id + "_" + cid + "_1"), "texture", img("tx" + id + "_1")),
                                o("image", img("t" + id + "_" + cid + "_2"), "texture", img("tx" + id + "_2"))))));
            }
            JsonArray views = new JsonArray();
            JsonArray areas = new JsonArray();
            for (int v = 1; v <= 2; v++) {
                views.add(o("id", v, "size", o("width", 500, "height", 500), "viewMaps", arr(Collections.singletonList(o("offset", o("x", 150, "y", 120))))));
                areas.add(o("id", String.valueOf(v), "boundary", o("size", o("width", 200, "height", 260),
                        "soft", o("content", o("svg", o("path", o("d", "M0 0L200 0L200 260L0 260Z")))))));
            }
            list.add(o("id", id, "name", str(t, "name"), "defaultValues", o("defaultAppearance", o("id", t.getAsJsonArray("colors").get(0).getAsString())),
                    "sizes", sizeList(t, null, "defaultX"), "appearances", looks, "views", views, "printAreas", areas));
        }
        return o("productTypes", list);
    }

    private JsonElement fontColors() {
        JsonArray a = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("fontColors")) {
            a.add(o("value", c.getAsString()));
        }
        return a;
    }

    private JsonElement galleryTypes() {
        JsonArray a = new JsonArray();
        for (JsonObject g : objects(seed.getAsJsonArray("designCgs"))) {
            JsonArray subs = new JsonArray();
            for (JsonObject sub : objects(g.getAsJsonArray("subCg"))) {
                subs.add(o("id", str(sub, "id"), "name", str(sub, "name"), "typeId", str(g, "id")));
            }
            a.add(o("id", str(g, "id"), "name", str(g, "name"), "subCg", subs));
        }
        return a;
    }

    private JsonObject photo(JsonObject g) {
        return o("id", str(g, "id"), "designImg", designImg(str(g, "id")), "uploadName", str(g, "name"), "bgColor", "#FFFFFF",
                "size", o("width", g.get("w").getAsInt(), "height", g.get("h").getAsInt()), "isbg", g.has("bg"));
    }

    /** Designs of one gallery sub-category, from offset, at most limit of them. */
    private JsonElement gallery(Req r) {
        String cg = r.need("cg");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : designs.values()) {
            if (cg.equals(str(g, "cg"))) {
                list.add(g);
            }
        }
        int from = Math.min(list.size(), Math.max(0, r.i("offset", 0)));
        JsonArray a = new JsonArray();
        for (JsonObject g : list.subList(from, Math.min(list.size(), from + Math.max(1, r.i("limit", 20))))) {
            a.add(photo(g));
        }
        return o("designs", a);
    }

    /** Each uploaded picture becomes a design: reply [{id, name}] with name the part's name. */
    private JsonElement uploadDesigns(Req r) {
        User u = opt(r, false);
        if (r.files.isEmpty()) {
            throw new Fail(400, "No picture uploaded");
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            String id = "u" + nextId++;
            uploads.put("d" + id, e.getValue());
            int[] size = imageSize(e.getValue());
            designs.put(id, o("id", id, "cg", "own", "name", e.getKey(), "w", size[0], "h", size[1], "owner", u == null ? null : u.account));
            a.add(o("id", id, "name", e.getKey()));
        }
        return a;
    }

    /** What the designer needs to reopen a product: its type, colour and the designs placed on it. */
    private JsonElement designInfo(Req r) {
        User u = opt(r, true);
        JsonObject p = product(r.need("productId"));
        mine(p, u);
        JsonArray configs = p.has("config") ? p.getAsJsonArray("config") : new JsonArray();
        if (!p.has("config") && p.has("design")) {
            configs.add(o("type", "design", "printAreaId", "1", "image", o("designId", str(p, "design"),
                    "transform", "matrix(1,0,0,1,0,0)", "gTransform", "matrix(1,0,0,1,0,0)", "clipPath", "", "clipPathTransform", "")));
        }
        JsonArray cfg = new JsonArray();
        for (JsonObject c : objects(configs)) {
            JsonObject image = c.has("image") ? c.getAsJsonObject("image") : null;
            JsonObject design = image == null ? null : designs.get(str(image, "designId"));
            JsonObject entry = o("type", str(c, "type"), "printAreaId", str(c, "printAreaId"), "isbg", 0,
                    "previewImg", pic(p, color0(p), "2".equals(str(c, "printAreaId")) ? 2 : 1));
            if (design != null) {
                entry.addProperty("designImg", designImg(str(design, "id")));
                entry.add("image", o("designId", str(design, "id"), "transform", str(image, "transform"), "gTransform", str(image, "gTransform"),
                        "clipPath", str(image, "clipPath"), "clipPathTransform", str(image, "clipPathTransform"),
                        "originalSize", o("width", design.get("w").getAsInt(), "height", design.get("h").getAsInt())));
            }
            cfg.add(entry);
        }
        return o("productType", o("id", str(p, "type"), "defaultViewId", "1", "defaultAppearanceId", color0(p)), "cfg", cfg);
    }

    /** The designer's product: saved as the user's design, and put in the cart when toCart is "1". */
    private JsonElement saveDesign(Req r) {
        User u = need(r);
        JsonObject body;
        try {
            body = JsonParser.parseString(r.body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "The design could not be read");
        }
        JsonObject config = body.getAsJsonObject("productConfig");
        if (config == null || !config.has("productType")) {
            throw new Fail(400, "Missing productConfig");
        }
        JsonObject t = type(str(config.getAsJsonObject("productType"), "id"));
        String look = config.has("appearance") ? str(config.getAsJsonObject("appearance"), "id") : null;
        List<String> colors = strings(t.getAsJsonArray("colors"));
        if (look != null && colors.remove(look)) {
            colors.add(0, look);
        }
        JsonArray configs = config.has("configurations") ? config.getAsJsonArray("configurations") : new JsonArray();
        String design = null;
        boolean back = false;
        for (JsonObject c : objects(configs)) {
            // print area 2 is the back; the app sends back layers only with the back-side fee
            back |= "2".equals(str(c, "printAreaId"));
            if (c.has("image") && design == null) {
                design = str(c.getAsJsonObject("image"), "designId");
                if (!designs.containsKey(design)) {
                    throw new Fail(400, "No such design: " + design);
                }
            }
        }
        String id = String.valueOf(5000 + nextId++);
        JsonObject p = o("id", id, "name", "My " + str(t, "name").toLowerCase(), "type", str(t, "id"),
                "price", t.get("price").getAsDouble() + (back ? seed.get("backSideFee").getAsDouble() : 0), "design", design, "config", configs, "owner", u.account, "colors", arr(colors), "tags", "", "hot", false);
        products.put(id, withType(p));
        u.designs.add(0, id);
        if ("1".equals(str(body, "toCart")) && body.has("sizeQtyList")) {
            List<JsonObject> lines = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("sizeQtyList").entrySet()) {
                lines.add(line(id, colors.get(0), e.getKey(), Math.max(1, number("qty", e.getValue().getAsString(), 1))));
            }
            addLines(u, lines);
        }
        return new JsonObject();
    }

    private JsonElement myDesigns(Req r) {
        User u = need(r);
        JsonArray list = new JsonArray();
        for (String id : page(u.designs, r, 20)) {
            JsonObject p = product(id);
            JsonArray looks = new JsonArray();
            for (JsonElement c : p.getAsJsonArray("colors")) {
                String cid = c.getAsString();
                looks.add(o("id", cid, "colors", colorValue(cid), "price", price(p), "discount", discountOn() ? member(price(p)) : price(p),
                        "img", arr(Arrays.asList(o("smallSrc", pic(p, cid, 1), "bigSrc", pic(p, cid, 1)), o("smallSrc", pic(p, cid, 2), "bigSrc", pic(p, cid, 2)))),
                        "defaultX", cid.equals(color0(p))));
            }
            list.add(o("product_id", id, "title", str(p, "name"), "imgUrl", pic(p, color0(p), 1), "price", price(p),
                    "priceDiscount", priceDiscount(price(p)), "defaultColor", color0(p), "appearanceList", looks, "sizeList", sizeList(p, null, "defaultX")));
        }
        return o("list", list);
    }

    private JsonElement deleteMyDesigns(Req r) {
        User u = need(r);
        List<String> ids = Arrays.asList(r.need("product_ids").split(","));
        for (String id : ids) {
            if (!u.designs.contains(id.trim())) {
                throw new Fail(404, "No such design: " + id);
            }
        }
        for (String id : ids) {
            u.designs.remove(id.trim());
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ cart

    /** A checked line {product, color, size, qty}: the product on sale in that colour and size. */
    private JsonObject line(String productId, String color, String size, int qty) {
        JsonObject p = product(productId);
        if (p.has("off")) {
            throw new Fail(400, str(p, "name") + " is no longer sold");
        }
        if (!strings(p.getAsJsonArray("colors")).contains(color)) {
            throw new Fail(400, "No such colour for " + str(p, "name"));
        }
        if (!strings(p.getAsJsonArray("sizes")).contains(size)) {
            throw new Fail(400, "No such size for " + str(p, "name"));
        }
        if (qty < 1) {
            throw new Fail(400, "The quantity must be at least 1");
        }
        return o("product", productId, "color", color, "size", size, "qty", qty);
    }

    private static boolean same(JsonObject a, JsonObject b) {
        return str(a, "product").equals(str(b, "product")) && str(a, "color").equals(str(b, "color")) && str(a, "size").equals(str(b, "size"));
    }

    /** Puts lines in the cart; a line already there for the same product, colour and size grows. */
    private void addLines(User u, List<JsonObject> lines) {
        outer:
        for (JsonObject l : lines) {
            for (JsonObject item : u.cart) {
                if (same(item, l)) {
                    item.addProperty("qty", item.get("qty").getAsInt() + l.get("qty").getAsInt());
                    continue outer;
                }
            }
            l.addProperty("id", nextId++);
            u.cart.add(l);
        }
    }

    private static int cartQty(User u) {
        int n = 0;
        for (JsonObject item : u.cart) {
            n += item.get("qty").getAsInt();
        }
        return n;
    }

    private JsonObject cartItem(User u, String id) {
        for (JsonObject item : u.cart) {
            if (str(item, "id").equals(id.trim())) {
                return item;
            }
        }
        throw new Fail(404, "No such cart item: " + id);
    }

    /** productId, sizeId, appearanceId and qty, each one value or a comma list of them. */
    private JsonElement addToCart(Req r) {
        User u = need(r);
        String[] ids = r.need("productId").split(",");
        String[] sizes = r.need("sizeId").split(",");
        String[] colors = r.need("appearanceId").split(",");
        String[] qtys = r.need("qty").split(",");
        if (sizes.length != ids.length || colors.length != ids.length || qtys.length != ids.length) {
            throw new Fail(400, "productId, sizeId, appearanceId and qty differ in length");
        }
        List<JsonObject> lines = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            lines.add(line(ids[i].trim(), colors[i].trim(), sizes[i].trim(), number("qty", qtys[i], 1)));
        }
        addLines(u, lines);
        return o("totalQty", String.valueOf(cartQty(u)));
    }

    /** itemId with qty and sizeId, each one value or a comma list of them (the n-th values go together). */
    private JsonElement changeCart(Req r) {
        User u = need(r);
        String[] ids = r.need("itemId").split(",");
        String[] qtys = r.s("qty").split(",", -1);
        String[] sizes = r.s("sizeId").split(",", -1);
        List<JsonObject[]> changes = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            JsonObject item = cartItem(u, ids[i]);
            String sizeValue = i < sizes.length ? sizes[i].trim() : "";
            String size = sizeValue.isEmpty() || sizeValue.equals("null") ? str(item, "size") : sizeValue;
            String qty = i < qtys.length ? qtys[i] : "";
            changes.add(new JsonObject[]{item, line(str(item, "product"), str(item, "color"), size, number("qty", qty, item.get("qty").getAsInt()))});
        }
        for (JsonObject[] change : changes) {
            change[0].add("size", change[1].get("size"));
            change[0].add("qty", change[1].get("qty"));
        }
        return new JsonObject();
    }

    private JsonElement deleteCartItems(Req r) {
        User u = need(r);
        List<String> done = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        for (String id : r.need("ids").split(",")) {
            try {
                u.cart.remove(cartItem(u, id));
                done.add(id.trim());
            } catch (Fail f) {
                failed.add(id.trim());
            }
        }
        return o("success", arr(done), "error", arr(failed));
    }

    private JsonElement cart(User u) {
        JsonArray items = new JsonArray();
        double subtotal = 0;
        for (JsonObject item : u.cart) {
            JsonObject p = product(str(item, "product"));
            String c = str(item, "color");
            int qty = item.get("qty").getAsInt();
            subtotal += price(p) * qty;
            JsonArray colors = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("colors")) {
                String cid = e.getAsString();
                colors.add(o("id", cid, "name", colorName(cid), "colors", colorValue(cid), "default", cid.equals(c),
                        "img", arr(Arrays.asList(o("viewId", "1", "bigSrc", pic(p, cid, 1), "smallSrc", pic(p, cid, 1)),
                                o("viewId", "2", "bigSrc", pic(p, cid, 2), "smallSrc", pic(p, cid, 2))))));
            }
            items.add(o("id", item.get("id").getAsLong(), "productId", str(p, "id"), "productName", str(p, "name"), "productTypeId", str(p, "type"),
                    "qty", qty, "price", price(p), "subtotal", round(price(p) * qty), "priceDiscount", priceDiscount(price(p)),
                    "discount", priceDiscount(price(p)), "sizeId", str(item, "size"), "sizeName", sizeName(str(item, "size")),
                    "sizeList", sizeList(p, str(item, "size"), "default"), "sizeTableImg", o("img", img("sizes" + str(p, "type"))),
                    "appearanceId", Integer.parseInt(c), "appearanceName", colorName(c), "colorList", colors,
                    "smallProductImgSrc", pic(p, c, 1), "bigProductImgSrc", pic(p, c, 1), "isEndProduct", p.has("owner") ? 0 : 1));
        }
        return o("itemsCount", u.cart.size(), "subtotal", round(subtotal), "itemsQty", cartQty(u), "items", items);
    }

    // ------------------------------------------------------------------ checkout and orders

    private JsonObject coupon(User u, String code) {
        for (JsonObject c : u.coupons) {
            if (str(c, "code").equalsIgnoreCase(code.trim())) {
                return c;
            }
        }
        throw new Fail(404, "No such coupon: " + code);
    }

    /** The product ids a coupon is limited to (empty: any product). */
    private List<String> couponProducts(JsonObject c) {
        List<String> ids = new ArrayList<>();
        if (c.has("types")) {
            List<String> kinds = strings(c.getAsJsonArray("types"));
            for (JsonObject p : products.values()) {
                if (kinds.contains(str(p, "type"))) {
                    ids.add(str(p, "id"));
                }
            }
        }
        return ids;
    }

    private JsonObject couponJson(JsonObject c) {
        long until = c.get("until").getAsLong();
        return o("code", str(c, "code"), "desc", str(c, "desc"), "price", str(c, "price"), "sale", str(c, "sale"), "isSale", c.has("sale"),
                "expired", day(until), "isExpired", until < System.currentTimeMillis() ? 1 : 0,
                "productIds", arr(couponProducts(c)), "appearanceIds", new JsonArray());
    }

    /**
     * Prices lines as PayModel: subtotal at list price, the member discount (type "11") while the
     * discount window is open, the coupon fcode (type "9999"), shipping unless the goods reach the
     * free-shipping amount, and the grand total.
     */
    private JsonObject quote(User u, List<JsonObject> lines, String fcode) {
        boolean on = discountOn();
        double subtotal = 0;
        double memberOff = 0;
        JsonArray items = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject p = product(str(l, "product"));
            int qty = l.get("qty").getAsInt();
            double sub = price(p) * qty;
            double mem = on ? member(price(p)) * qty : sub;
            subtotal += sub;
            memberOff += sub - mem;
            items.add(o("productId", str(p, "id"), "productName", str(p, "name"), "appearanceId", str(l, "color"), "appearanceName", colorName(str(l, "color")),
                    "sizeName", sizeName(str(l, "size")), "qty", qty, "smallProductImgSrc", pic(p, str(l, "color"), 1),
                    "bigProductImgSrc", pic(p, str(l, "color"), 1), "subtotal", round(sub),
                    "subtotalDiscount", on ? o("discount", round(mem), "disccountMsg", discountDesc()) : null));
        }
        JsonArray discounts = new JsonArray();
        if (memberOff > 0) {
            discounts.add(o("type", "11", "desc", discountDesc(), "amount", round(memberOff)));
        }
        JsonObject coupon = null;
        double couponOff = 0;
        if (fcode != null && !fcode.trim().isEmpty()) {
            coupon = coupon(u, fcode);
            if (coupon.get("until").getAsLong() < System.currentTimeMillis()) {
                throw new Fail(400, "This coupon has expired");
            }
            List<String> only = couponProducts(coupon);
            for (JsonObject l : lines) {
                if (!only.isEmpty() && !only.contains(str(l, "product"))) {
                    throw new Fail(400, "This coupon can't be used for " + str(product(str(l, "product")), "name"));
                }
            }
            double goods = subtotal - memberOff;
            couponOff = coupon.has("sale") ? goods * (1 - coupon.get("sale").getAsDouble()) : Math.min(goods, coupon.get("price").getAsDouble());
            discounts.add(o("type", "9999", "desc", str(coupon, "desc"), "amount", round(couponOff)));
        }
        double goods = subtotal - memberOff - couponOff;
        JsonObject ship = seed.getAsJsonObject("shipping");
        double shipping = goods >= ship.get("freeFrom").getAsDouble() ? 0 : ship.get("fee").getAsDouble();
        return o("items", items, "subtotal", round(subtotal), "shippingAmount", shipping, "grandTotal", round(goods + shipping),
                "discountList", discounts, "couponEntity", coupon == null ? null : couponJson(coupon),
                "memberOff", round(memberOff), "couponOff", round(couponOff));
    }

    private JsonElement checkOut(Req r) {
        User u = need(r);
        List<JsonObject> lines = new ArrayList<>();
        for (String id : r.need("itemId").split(",")) {
            lines.add(cartItem(u, id));
        }
        JsonObject q = quote(u, lines, r.s("fcode"));
        u.checkout = o("kind", "cart", "ids", r.s("itemId"), "fcode", r.s("fcode"));
        return payModel(q);
    }

    private JsonElement buyNow(Req r) {
        User u = need(r);
        JsonObject l = line(r.need("productId"), r.need("colorId"), r.need("sizeId"), r.i("qty", 1));
        JsonObject q = quote(u, Collections.singletonList(l), r.s("fcode"));
        u.checkout = o("kind", "buyNow", "line", l, "fcode", r.s("fcode"));
        return payModel(q);
    }

    private static JsonObject payModel(JsonObject quote) {
        JsonObject pay = quote.deepCopy();
        pay.remove("memberOff");
        pay.remove("couponOff");
        return pay;
    }

    /** A new unpaid order of the lines; the coupon used is spent. */
    private JsonObject makeOrder(User u, List<JsonObject> lines, String fcode, JsonObject address, String payment, String remark) {
        JsonObject q = quote(u, lines, fcode);
        JsonArray items = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject item = o("id", String.valueOf(nextId++), "product", str(l, "product"), "color", str(l, "color"),
                    "size", str(l, "size"), "qty", l.get("qty").getAsInt(), "commented", false);
            items.add(item);
        }
        String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (1000 + nextId++);
        JsonObject order = o("orderId", id, "created", System.currentTimeMillis(), "status", "-1", "paymentMethod", payment, "remark", remark,
                "address", o("name", str(address, "consignee"), "mobilePhone", str(address, "mobilePhone"),
                        "address", str(address, "province") + " " + str(address, "city") + " " + str(address, "district") + " " + str(address, "detail")),
                "items", items, "quote", q, "memberPrices", discountOn());
        if (q.get("couponEntity").isJsonObject()) {
            u.coupons.remove(coupon(u, fcode));
        }
        u.orders.add(0, order);
        return order;
    }

    /** What the payment needs for an order: Alipay's order id and notify URL, or WeChat's prepay request. */
    private JsonObject payOrder(JsonObject order) {
        JsonArray items = order.getAsJsonArray("items");
        String id = str(order, "orderId");
        String nonce = Long.toHexString(random.nextLong());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The WeChat part has a fixed appid and partnerid, and its paysign is the uppercased MD5
        // of the prepay id, nonce and timestamp joined together. WeChat Pay's app payment sign
        // differs: it is keyed with the merchant's secret and also covers the appid and partner
        // id. The WeChat SDK therefore won't accept this request as a real payment.
        return o("orderId", id, "subject", str(product(str(items.get(0).getAsJsonObject(), "product")), "name") + (items.size() > 1 ? " and more" : ""),
                "grandTotal", order.getAsJsonObject("quote").get("grandTotal").getAsDouble(), "paymentMethod", str(order, "paymentMethod"),
                "aliPayEntity", o("order_id", id, "notifyUrl", base + "page/paid/" + id),
                "wxPayEntity", o("appid", "wx-stand-in", "partnerid", "1000000", "prepayid", "prepay_" + id, "package", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", time, "paysign", md5("prepay_" + id + nonce + time).toUpperCase()));
    }

    private JsonObject address(User u, String id) {
        for (JsonObject a : u.addresses) {
            if (str(a, "id").equals(id.trim())) {
                return a;
            }
        }
        throw new Fail(404, "No such address: " + id);
    }

    /** The order of what the last checkOut priced, with its coupon; those items leave the cart. */
    private JsonElement orderFromCart(Req r) {
        User u = need(r);
        JsonObject address = address(u, r.need("addressId"));
        String payment = r.need("paymentMethod");
        if (u.checkout == null || !"cart".equals(str(u.checkout, "kind"))) {
            throw new Fail(400, "Please check out first");
        }
        List<JsonObject> lines = new ArrayList<>();
        for (String id : str(u.checkout, "ids").split(",")) {
            try {
                lines.add(cartItem(u, id));
            } catch (Fail f) {
                throw new Fail(409, "Your cart has changed, please check out again");
            }
        }
        JsonObject order = makeOrder(u, lines, str(u.checkout, "fcode"), address, payment, r.s("remark"));
        u.cart.removeAll(lines);
        u.checkout = null;
        return payOrder(order);
    }

    private JsonElement orderBuyNow(Req r) {
        User u = need(r);
        JsonObject address = address(u, r.need("addressId"));
        String payment = r.need("paymentMethod");
        JsonObject l = line(r.need("productId"), r.need("colorId"), r.need("sizeId"), r.i("qty", 1));
        String fcode = null;
        if (u.checkout != null && "buyNow".equals(str(u.checkout, "kind")) && same(u.checkout.getAsJsonObject("line"), l)) {
            fcode = str(u.checkout, "fcode");
        }
        JsonObject order = makeOrder(u, Collections.singletonList(l), fcode, address, payment, r.s("remark"));
        u.checkout = null;
        return payOrder(order);
    }

    private JsonObject order(User u, String id) {
        for (JsonObject o : u.orders) {
            if (str(o, "orderId").equals(id.trim())) {
                return o;
            }
        }
        throw new Fail(404, "No such order: " + id);
    }

    private boolean expired(JsonObject order) {
        return "-1".equals(str(order, "status"))
                && System.currentTimeMillis() - order.get("created").getAsLong() > seed.get("unpaidMinutes").getAsLong() * 60000;
    }

    private JsonElement payAgain(Req r) {
        User u = need(r);
        JsonObject order = order(u, r.need("id"));
        if (!"-1".equals(str(order, "status"))) {
            throw new Fail(400, "This order is already paid");
        }
        if (expired(order)) {
            throw new Fail(400, "This order has expired");
        }
        order.addProperty("paymentMethod", r.need("paymentMethod"));
        return payOrder(order);
    }

    /** Cancels an unpaid order (or removes an expired one); paid orders stay. */
    private JsonElement cancelOrder(Req r) {
        User u = need(r);
        JsonObject order = order(u, r.need("id"));
        if (!"-1".equals(str(order, "status"))) {
            throw new Fail(400, "A paid order can't be cancelled");
        }
        u.orders.remove(order);
        return new JsonObject();
    }

    /** status "-1": unpaid orders; "3": the paid ones (paid, shipped, received); else that status. */
    private JsonElement orders(Req r) {
        User u = need(r);
        String status = r.need("status");
        JsonArray a = new JsonArray();
        for (JsonObject o : u.orders) {
            String s = str(o, "status");
            if (s.equals(status) || (status.equals("3") && (s.equals("9") || s.equals("11")))) {
                a.add(orderJson(o, false));
            }
        }
        return a;
    }

    private JsonElement orderDetail(Req r) {
        return orderJson(order(need(r), r.need("order_id")), true);
    }

    private JsonObject orderJson(JsonObject order, boolean detail) {
        JsonObject q = order.getAsJsonObject("quote");
        boolean member = order.get("memberPrices").getAsBoolean();
        JsonArray items = new JsonArray();
        boolean allCommented = true;
        for (JsonObject it : objects(order.getAsJsonArray("items"))) {
            JsonObject p = product(str(it, "product"));
            String c = str(it, "color");
            int qty = it.get("qty").getAsInt();
            allCommented &= it.get("commented").getAsBoolean();
            items.add(o("id", str(it, "id"), "productId", str(p, "id"), "name", str(p, "name"), "colorName", colorName(c),
                    "sizeName", sizeName(str(it, "size")), "qty", String.valueOf(qty), "total", round(price(p) * qty),
                    "totalDiscount", round((member ? member(price(p)) : price(p)) * qty), "useDiscount", member ? 1 : 0,
                    "isEndProduct", p.has("owner") ? 0 : 1, "img", arr(Arrays.asList(o("smallSrc", pic(p, c, 1), "bigSrc", pic(p, c, 1)),
                            o("smallSrc", pic(p, c, 2), "bigSrc", pic(p, c, 2))))));
        }
        String status = str(order, "status");
        String statusName = status;
        for (int i = 0; i < STATUS_NAMES.length; i += 2) {
            if (STATUS_NAMES[i].equals(status)) {
                statusName = STATUS_NAMES[i + 1];
            }
        }
        JsonArray ship = order.has("ship") ? order.getAsJsonArray("ship") : null;
        double couponOff = q.get("couponOff").getAsDouble();
        JsonObject j = o("orderId", str(order, "orderId"), "orderTime", time(order.get("created").getAsLong()), "orderStatus", status,
                "statusName", statusName, "items", items, "subtotal", q.get("subtotal").getAsDouble(), "grandTotal", q.get("grandTotal").getAsDouble(),
                "discountAmount", String.valueOf(round(q.get("memberOff").getAsDouble() + couponOff)), "discountList", q.get("discountList"),
                "shippingAmount", String.valueOf(q.get("shippingAmount").getAsDouble()),
                "shipName", ship == null ? null : ship.get(0).getAsString(), "shipNumber", ship == null ? null : ship.get(1).getAsString(),
                "shipNumberUrl", ship == null ? null : base + "page/ship/" + ship.get(1).getAsString(),
                "isUnPayOrderExpired", expired(order) ? 1 : 0);
        j.add(detail ? "address" : "comment", detail ? order.get("address") : el(allCommented ? 1 : 0));
        return j;
    }

    /** Tracking events of a shipped order, the newest first. */
    private JsonElement shipInfo(Req r) {
        JsonObject order = order(need(r), r.need("order_id"));
        if (!order.has("ship")) {
            throw new Fail(400, "This order has not been shipped yet");
        }
        long shipped = order.get("shipped").getAsLong();
        List<JsonObject> events = new ArrayList<>();
        String name = order.getAsJsonArray("ship").get(0).getAsString();
        events.add(o("ftime", time(shipped), "context", "Picked up by " + name));
        if (System.currentTimeMillis() - shipped > 3600000L) {
            events.add(0, o("ftime", time(shipped + 3600000L), "context", "In transit"));
        }
        if ("11".equals(str(order, "status"))) {
            events.add(0, o("ftime", time(Math.max(shipped, System.currentTimeMillis() - 60000L)), "context",
                    "Delivered to " + str(order.getAsJsonObject("address"), "name")));
        }
        return o("name", name, "number", order.getAsJsonArray("ship").get(1).getAsString(), "data", arr(events));
    }

    /** Comments on bought items: items = [{itemId, content, star}], pictures item_img_ITEMID_N. */
    private JsonElement postComments(Req r) {
        User u = need(r);
        List<JsonObject> posted;
        try {
            posted = objects(JsonParser.parseString(r.need("items")).getAsJsonArray());
        } catch (IllegalStateException e) {
            throw new Fail(400, "items is not a list");
        }
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject c : posted) {
            JsonObject[] hit = null;
            for (JsonObject o : u.orders) {
                for (JsonObject it : objects(o.getAsJsonArray("items"))) {
                    if (str(it, "id").equals(str(c, "itemId"))) {
                        hit = new JsonObject[]{o, it, c};
                    }
                }
            }
            if (hit == null) {
                throw new Fail(404, "No such order item: " + str(c, "itemId"));
            }
            if ("-1".equals(str(hit[0], "status"))) {
                throw new Fail(400, "Only paid orders can be commented on");
            }
            if (str(c, "content") == null || str(c, "content").trim().isEmpty()) {
                throw new Fail(400, "Please write a comment");
            }
            found.add(hit);
        }
        for (JsonObject[] hit : found) {
            String itemId = str(hit[1], "id");
            List<String> keys = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                if (f.getKey().startsWith("item_img_" + itemId + "_")) {
                    String key = "comment_" + itemId + "_" + nextId++;
                    uploads.put(key, f.getValue());
                    keys.add(key);
                }
            }
            comments.add(0, o("product", str(hit[1], "product"), "name", u.name, "avatar", avatar(u),
                    "star", Math.max(1, Math.min(5, hit[2].has("star") ? hit[2].get("star").getAsFloat() : 5)),
                    "content", str(hit[2], "content").trim(), "color", str(hit[1], "color"), "size", str(hit[1], "size"),
                    "time", System.currentTimeMillis(), "imgKeys", arr(keys)));
            hit[1].addProperty("commented", true);
        }
        return new JsonObject();
    }

    private JsonElement coupons(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : page(need(r).coupons, r, 20)) {
            list.add(couponJson(c));
        }
        return o("list", list);
    }

    private JsonElement deleteCoupon(Req r) {
        User u = need(r);
        u.coupons.remove(coupon(u, r.need("code")));
        return new JsonObject();
    }

    // ------------------------------------------------------------------ addresses

    private JsonElement addresses(User u) {
        JsonArray list = new JsonArray();
        for (JsonObject a : u.addresses) {
            list.add(addressJson(a));
        }
        return o("list", list);
    }

    private JsonElement addressJson(JsonObject a) {
        JsonObject j = a.deepCopy();
        j.addProperty("defaultX", j.remove("default").getAsString());
        j.addProperty("created", time(a.get("created").getAsLong()));
        j.addProperty("modified", time(a.get("modified").getAsLong()));
        return j;
    }

    private static final String[] ADDRESS_FIELDS = {"consignee", "mobilePhone", "province", "city", "district", "detail", "postcode"};

    /** A new address from the seed entry or the request; the first one or one sent with default 1 becomes the default. */
    private JsonObject saveAddress(User u, JsonObject given, Req r) {
        JsonObject a = new JsonObject();
        for (String f : ADDRESS_FIELDS) {
            a.addProperty(f, given != null ? str(given, f) : r.s(f));
        }
        for (String f : new String[]{"consignee", "mobilePhone", "province", "city", "detail"}) {
            if (str(a, f) == null || str(a, f).isEmpty()) {
                throw new Fail(400, "Missing " + f);
            }
        }
        a.addProperty("id", String.valueOf(nextId++));
        a.addProperty("created", System.currentTimeMillis());
        a.addProperty("modified", System.currentTimeMillis());
        a.addProperty("default", "0");
        u.addresses.add(a);
        if (u.addresses.size() == 1 || (r != null && "1".equals(r.s("default")))) {
            makeDefault(u, a);
        }
        return a;
    }

    private static void makeDefault(User u, JsonObject chosen) {
        for (JsonObject a : u.addresses) {
            a.addProperty("default", a == chosen ? "1" : "0");
        }
    }

    private JsonElement changeAddress(Req r) {
        User u = need(r);
        JsonObject a = address(u, r.need("id"));
        for (String f : ADDRESS_FIELDS) {
            if (!r.s(f).isEmpty()) {
                a.addProperty(f, r.s(f));
            }
        }
        if ("1".equals(r.s("default"))) {
            makeDefault(u, a);
        } else if ("0".equals(r.s("default")) && "1".equals(str(a, "default")) && u.addresses.size() > 1) {
            makeDefault(u, u.addresses.get(u.addresses.get(0) == a ? 1 : 0));
        }
        a.addProperty("modified", System.currentTimeMillis());
        return addressJson(a);
    }

    private JsonElement deleteAddresses(Req r) {
        User u = need(r);
        List<String> done = new ArrayList<>();
        for (String id : r.need("ids").split(",")) {
            try {
                u.addresses.remove(address(u, id));
                done.add(id.trim());
            } catch (Fail f) {
                // an address already gone is left out of success
            }
        }
        boolean hasDefault = false;
        for (JsonObject a : u.addresses) {
            hasDefault |= "1".equals(str(a, "default"));
        }
        if (!hasDefault && !u.addresses.isEmpty()) {
            makeDefault(u, u.addresses.get(0));
        }
        return o("success", arr(done));
    }

    // ------------------------------------------------------------------ messages, interests, feedback

    /** The reader of messages: the account when logged in, else the push device. */
    private Map<String, String> reader(Req r) {
        User u = opt(r, true);
        String key = u != null ? u.account : "device:" + r.s("deviceToken");
        if (!msgStatus.containsKey(key)) {
            msgStatus.put(key, new HashMap<String, String>());
        }
        return msgStatus.get(key);
    }

    /** Messages sent since pushTime (seconds), the newest first, without the deleted ones; status 1 unread, 3 read. */
    private JsonElement messages(Req r) {
        Map<String, String> status = reader(r);
        long since = r.i("pushTime", 0) * 1000L;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : objects(seed.getAsJsonArray("messages"))) {
            String id = str(m, "id");
            long sent = started - m.get("minutesAgo").getAsLong() * 60000L;
            if (sent >= since && !"deleted".equals(status.get(id))) {
                list.add(0, o("id", id, "status", status.containsKey(id) ? status.get(id) : "1", "title", str(m, "title"),
                        "desc", str(m, "desc"), "pushTime", time(sent), "url", base + "page/msg/" + id));
            }
        }
        return arr(page(list, r, 20));
    }

    private JsonElement messageStatus(Req r, String forced) {
        Map<String, String> status = reader(r);
        String id = r.need("id");
        boolean known = false;
        for (JsonObject m : objects(seed.getAsJsonArray("messages"))) {
            known |= str(m, "id").equals(id) && !"deleted".equals(status.get(id));
        }
        if (!known) {
            throw new Fail(404, "No such message: " + id);
        }
        status.put(id, forced != null ? forced : r.need("status"));
        return new JsonObject();
    }

    private JsonElement interests(Req r) {
        User u = need(r);
        JsonArray a = new JsonArray();
        for (JsonObject group : objects(seed.getAsJsonArray("interests"))) {
            List<String> chosen = u.interests.containsKey(str(group, "id")) ? u.interests.get(str(group, "id")) : new ArrayList<String>();
            JsonArray tags = new JsonArray();
            for (String tag : strings(group.getAsJsonArray("tags"))) {
                tags.add(o("tag", tag, "selected", chosen.contains(tag) ? 1 : 0));
            }
            a.add(o("id", str(group, "id"), "name", str(group, "name"), "tags", tags));
        }
        return a;
    }

    /** param = {"interestId": ["tag", ...]}: the chosen tags replace the earlier choice. */
    private JsonElement saveInterests(Req r) {
        User u = need(r);
        JsonObject chosen;
        try {
            chosen = JsonParser.parseString(r.need("param")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "param is not an object");
        }
        Map<String, List<String>> next = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : chosen.entrySet()) {
            JsonObject group = null;
            for (JsonObject g : objects(seed.getAsJsonArray("interests"))) {
                group = str(g, "id").equals(e.getKey()) ? g : group;
            }
            if (group == null) {
                throw new Fail(404, "No such interest: " + e.getKey());
            }
            List<String> tags = strings(e.getValue().getAsJsonArray());
            if (!strings(group.getAsJsonArray("tags")).containsAll(tags)) {
                throw new Fail(400, "No such tag in " + str(group, "name"));
            }
            next.put(e.getKey(), tags);
        }
        u.interests.clear();
        u.interests.putAll(next);
        return new JsonObject();
    }

    private JsonElement myInterests(Req r) {
        JsonArray a = new JsonArray();
        for (List<String> tags : need(r).interests.values()) {
            for (String tag : tags) {
                a.add(o("tag", tag, "selected", 1));
            }
        }
        return a;
    }

    private JsonElement postFeedback(Req r) {
        User u = opt(r, true);
        String content = r.s("content");
        if (content.isEmpty()) {
            throw new Fail(400, "Please write your feedback");
        }
        feedback.add(o("account", u == null ? null : u.account, "content", content, "contact", r.s("contact"), "platform", r.s("platform")));
        return new JsonObject();
    }

    // ------------------------------------------------------------------ helpers

    /** URL of an image this server serves. */
    private String img(String name) {
        return base + "img/" + name + ".png";
    }

    /** A JsonObject of key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            j.add((String) kv[i], el(kv[i + 1]));
        }
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsString());
        }
        return list;
    }

    static String str(JsonObject j, String key) {
        JsonElement e = j.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Width and height of a PNG or JPEG, or 0, 0. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[]{(b[16] & 0xff) << 24 | (b[17] & 0xff) << 16 | (b[18] & 0xff) << 8 | (b[19] & 0xff),
                    (b[20] & 0xff) << 24 | (b[21] & 0xff) << 16 | (b[22] & 0xff) << 8 | (b[23] & 0xff)};
        }
        for (int i = 2; i + 8 < b.length && (b[0] & 0xff) == 0xFF; ) {
            int marker = b[i + 1] & 0xff;
            if (marker >= 0xC0 && marker <= 0xC3) {
                return new int[]{(b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff), (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff)};
            }
            i += 2 + ((b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff));
        }
        return new int[]{0, 0};
    }

    /** The colour of a placeholder: a product picture takes its colour, any other a hue from its name. */
    private int colorOf(String name) {
        Matcher m = Pattern.compile("^[pt]\\w*?_(\\d+)_\\d$").matcher(name);
        synchronized (this) {
            if (m.find() && seed.getAsJsonObject("colors").has(m.group(1))) {
                return Integer.parseInt(colorValue(m.group(1)).substring(1), 16);
            }
        }
        return (name.hashCode() * 0x9E3779B1 & 0x7f7f7f) + 0x505050;
    }

    /** A solid w x h PNG. */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
