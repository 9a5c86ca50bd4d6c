// Stands in for the app's backend (api01.vipclub.example, web.vipclub.example), WeChat's sign-in API (api.weixin.qq.com) and Facebook's Graph "me" (graph.facebook.com): an HTTPS server on port 443.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Start it with {@link #start()} (once per JVM; later calls return the running server). Under
 * Robolectric each sandbox loads its own copy of this class, so the running server and the hooks
 * into its store are kept in System properties under {@link #KEY} as JDK types, and the static
 * methods below reach the one running store from any class loader.
 */
public final class Backend implements HttpHandler {
    public static final String KEY = "backend.Backend";
    private static final Map<String, String[]> TEXT = new HashMap<>();

    static {
        text("success", "Success", "成功", "成功");
        text("fail_auth", "Incorrect login information, please log in again.", "登入資料不正確，請重新登入。", "登录资料不正确，请重新登录。");
        text("not_found", "Record not found.", "找不到記錄。", "找不到记录。");
        text("incorrect_info:token", "Incorrect verification code.", "驗證碼不正確。", "验证码不正确。");
        text("incorrect_info:mobile_token", "Incorrect verification code.", "驗證碼不正確。", "验证码不正确。");
        text("incorrect_info:vip_token", "Please verify your VIP card again.", "請重新驗證VIP卡。", "请重新验证VIP卡。");
        text("incorrect_info:social_expire", "Your social login has expired.", "社交帳戶登入已過期。", "社交账户登录已过期。");
        text("incorrect_info:answer", "The information does not match our records.", "資料與記錄不符。", "资料与记录不符。");
        text("incorrect_info:password", "Incorrect password.", "密碼不正確。", "密码不正确。");
        text("registered", "This account is already registered.", "此帳戶已經登記。", "此账户已经登记。");
        text("coupon_used", "This coupon has been used.", "此優惠券已使用。", "此优惠券已使用。");
        text("coupon_expired", "This coupon has expired.", "此優惠券已過期。", "此优惠券已过期。");
        text("contact_cs", "Please contact customer service.", "請聯絡客戶服務部。", "请联络客户服务部。");
        text("sms_sent", "The verification code has been sent.", "驗證碼已發送。", "验证码已发送。");
        text("verified", "Verified.", "驗證成功。", "验证成功。");
        text("password_changed", "Your password has been changed.", "密碼已更改。", "密码已更改。");
    }

    private static void text(String key, String en, String zc, String cn) { TEXT.put(key, new String[]{en, zc, cn}); }

    private final Store store;

    private Backend(Store store) { this.store = store; }

    // ---- static access, from any class loader ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> shared() {
        start();
        return (Map<String, Object>) System.getProperties().get(KEY);
    }

    /** Starts the server once per JVM on port 443 (or -Dbackend.port) of the address its host names point at; returns the running one. */
    @SuppressWarnings("unchecked")
    public static HttpsServer start() {
        synchronized (System.getProperties()) {
            Map<String, Object> running = (Map<String, Object>) System.getProperties().get(KEY);
            if (running != null) return (HttpsServer) running.get("server");
            try {
                Store store = new Store();
                HttpsServer server = HttpsServer.create(
                        new InetSocketAddress(InetAddress.getByName("api01.vipclub.example"), Integer.getInteger("backend.port", 443)), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server.createContext("/", new Backend(store));
                server.start();
                Map<String, Object> hooks = new ConcurrentHashMap<>();
                hooks.put("server", server);
                hooks.put("reset", (Runnable) store::reset);
                hooks.put("sms", (Function<String, String>) store::smsCode);
                hooks.put("expire", (Runnable) store::expireTokens);
                hooks.put("update", (BiConsumer<String, String>) store::update);
                hooks.put("rows", (Function<String, String>) store::json);
                System.getProperties().put(KEY, hooks);
                return server;
            } catch (Exception e) {
                throw new IllegalStateException("backend: cannot start: " + e, e);
            }
        }
    }

    /** The running server (started if need be). */
    public static HttpsServer server() { return (HttpsServer) shared().get("server"); }

    /** Back to seed.json: members, coupons and rows created since are gone, codes and tokens forgotten. */
    public static void reset() { ((Runnable) shared().get("reset")).run(); }

    /** The last SMS code "sent" to this mobile number (registration, phone change, forgot password), or null. */
    @SuppressWarnings("unchecked")
    public static String lastSmsCode(String mobile) { return ((Function<String, String>) shared().get("sms")).apply(mobile); }

    /** While offline, every connection closes unanswered, as with no network. */
    public static void offline(boolean offline) {
        if (offline) System.getProperties().put(KEY + ".offline", "1"); else System.getProperties().remove(KEY + ".offline");
    }

    /** The rows of a table as a JSON array, e.g. rows("share_news") for the shares the app reported. */
    @SuppressWarnings("unchecked")
    public static String rows(String table) { return ((Function<String, String>) shared().get("rows")).apply(table); }

    /** Every access token issued so far stops working (the app then gets 401 fail_auth), and so do SMS codes and verified mobiles (incorrect_info:mobile_token). */
    public static void expireTokens() { ((Runnable) shared().get("expire")).run(); }

    /** Inserts or merges one row of a seed table, e.g. update("news_promotion", "{\"news_promotion_id\":1,\"title\":\"x\"}"), stamped as changed now. */
    @SuppressWarnings("unchecked")
    public static void update(String table, String json) { ((BiConsumer<String, String>) shared().get("update")).accept(table, json); }

    /**
     * The server's TLS. Robolectric puts Conscrypt first among the security providers, and the
     * JDK's own TLS server cannot work with Conscrypt's key exchange; so each connection gets an
     * engine from Conscrypt while it is installed, and from SunJSSE otherwise.
     */
    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("backend.keystore", System.getProperty("javax.net.ssl.trustStore", "target/backend.p12"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "vipclub").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        Map<Provider, SSLContext> contexts = new ConcurrentHashMap<>();
        Function<Provider, SSLContext> context = provider -> contexts.computeIfAbsent(provider, p -> {
            try {
                SSLContext c = SSLContext.getInstance("TLS", p);
                c.init(kmf.getKeyManagers(), null, null);
                return c;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
        Supplier<SSLContext> current = () -> context.apply(Security.getProvider("Conscrypt") != null
                ? Security.getProvider("Conscrypt") : Security.getProvider("SunJSSE"));
        return new SSLContext(new SSLContextSpi() {
            @Override protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr) { }
            @Override protected SSLSocketFactory engineGetSocketFactory() { return current.get().getSocketFactory(); }
            @Override protected SSLServerSocketFactory engineGetServerSocketFactory() { return current.get().getServerSocketFactory(); }
            @Override protected SSLEngine engineCreateSSLEngine() { return current.get().createSSLEngine(); }
            @Override protected SSLEngine engineCreateSSLEngine(String host, int port) { return current.get().createSSLEngine(host, port); }
            @Override protected SSLSessionContext engineGetServerSessionContext() { return current.get().getServerSessionContext(); }
            @Override protected SSLSessionContext engineGetClientSessionContext() { return current.get().getClientSessionContext(); }
        }, Security.getProvider("SunJSSE"), "TLS") { };
    }

    // ---- HTTP ----

    /** An answer: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        static Reply json(int status, JSONObject body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An error answer the app's handleError reads: status plus result.message and result.action. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String action;

        Fail(int status, String message, String action) { super(message); this.status = status; this.action = action; }
    }

    private static JSONObject result(String message, String action) throws JSONException {
        String[] t = TEXT.getOrDefault(message, TEXT.getOrDefault(message.split(":")[0], new String[]{message, message, message}));
        return new JSONObject().put("message", message).put("action", action)
                .put("message_content", new JSONObject().put("en", t[0]).put("zc", t[1]).put("cn", t[2]));
    }

    private static Reply ok(String message, JSONObject data) throws JSONException {
        return Reply.json(200, new JSONObject().put("result", result(message, "")).put("data", data));
    }

    private static Reply ok(JSONObject data) throws JSONException { return ok("success", data); }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (System.getProperties().containsKey(KEY + ".offline")) {
            ex.close(); // no answer: the app sees no network
            return;
        }
        Reply reply;
        try {
            // ApiClient puts timestamps in paths with a raw space; the JDK's HttpServer then cuts the
            // request target there, so a "ut" segment may arrive as the date alone (see Store.since).
            List<String> path = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) path.add(decode(s));
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            synchronized (store) {
                reply = route(host, ex.getRequestMethod(), path, params, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Fail f) {
            try {
                reply = Reply.json(f.status, new JSONObject().put("result", result(f.getMessage(), f.action)).put("data", new JSONObject()));
            } catch (JSONException e) {
                reply = new Reply(500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private Reply route(String host, String method, List<String> p, Map<String, String> q, String auth) throws Exception {
        String a = p.isEmpty() ? "" : p.get(0), b = p.size() > 1 ? p.get(1) : "", c = p.size() > 2 ? p.get(2) : "";
        if (host.equals("api.weixin.qq.com")) return wechat(b, q);
        if (host.equals("graph.facebook.com")) return facebook(b, q);
        switch (a) {
            case "api": return catalogue(b, p.size() > 5 ? p.get(5) : "", auth);
            case "member": return member(method, b, q, auth);
            case "coupon": return b.equals("get_by_auth") ? couponByAuth(c, auth) : coupon(c);
            case "inbox": return inbox(c, auth);
            case "push":
                JSONObject m = memberOf(auth, false);
                if (m != null) m.put("push_token", q.getOrDefault("push_token", ""));
                store.rows("push_registration").add(new JSONObject(q).put("member_id", m == null ? 0 : m.optInt("member_id")));
                return ok(new JSONObject());
            case "product_campaign": return campaign(c);
            case "news_promotion":
                if (b.equals("view")) return page(news(c).optString("title"));
                JSONObject item = store.find("news_promotion", "news_promotion_id", c); // none: an empty answer, which the app reads as not available
                return ok(new JSONObject().put("news_promotion", out(item == null ? List.of() : List.of(item)))
                        .put("images", out(images(35, c))));
            case "ad_hoc_push": return ok(new JSONObject().put("ad_hoc_push", out(List.of(found(store.find("ad_hoc_push", "ad_hoc_push_id", c))))));
            case "images": return new Reply(200, "image/png", png(b));
            case "shop": case "weshop": return page(a);
            default: throw new Fail(404, "not_found", "");
        }
    }

    private static JSONObject found(JSONObject row) {
        if (row == null) throw new Fail(404, "not_found", "");
        return row;
    }

    private JSONObject news(String id) { return found(store.find("news_promotion", "news_promotion_id", id)); }

    private List<JSONObject> images(int module, Object record) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : store.where("images", "module_id", module))
            if (row.optString("record_id").equals(String.valueOf(record))) out.add(row);
        return out;
    }

    /** Copies of the rows without the fields only the stand-in keeps. */
    private static JSONArray out(List<JSONObject> rows, String... hidden) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject copy = new JSONObject(row.toString());
            for (String key : hidden) copy.remove(key);
            array.put(copy);
        }
        return array;
    }

    private static Reply page(String title) {
        return new Reply(200, "text/html; charset=utf-8", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ---- catalogue: /api/{all,news_promotion,product_campaign,coupon}/v2/{version}/4/{ut} ----

    private Reply catalogue(String kind, String ut, String auth) throws Exception {
        JSONObject data = new JSONObject().put("ut", Store.now());
        switch (kind) {
            case "all":
                for (String t : new String[]{"news_promotion", "product_brand", "store", "region", "district",
                        "product_category", "supportive_page", "configuration"})
                    data.put(t, out(store.since(store.rows(t), ut)));
                // the version on offer, for the app's update prompt
                for (JSONObject v : store.rows("mobile_version")) data.put("mobile_version", v);
                return ok(data);
            case "news_promotion":
            case "product_campaign":
                return ok(data.put(kind, out(store.since(store.rows(kind), ut))));
            case "coupon":
                JSONObject m = memberOf(auth, true);
                List<JSONObject> lists = store.where("coupon_assignment_list", "member_id", m.getInt("member_id"));
                List<JSONObject> changed = store.since(lists, ut), assignments = new ArrayList<>(), templates = new ArrayList<>();
                for (JSONObject list : lists) {
                    JSONObject as = store.find("coupon_assignment", "coupon_assignment_id", list.getInt("coupon_assignment_id"));
                    JSONObject t = as == null ? null : store.find("coupon_template", "coupon_template_id", as.getInt("coupon_template_id"));
                    boolean fresh = changed.contains(list);
                    if (as != null && !assignments.contains(as) && (fresh || !store.since(List.of(as), ut).isEmpty())) assignments.add(as);
                    if (t != null && !templates.contains(t) && (fresh || !store.since(List.of(t), ut).isEmpty())) templates.add(t);
                }
                return ok(data.put("coupon_assignment", out(assignments, "welcome"))
                        .put("coupon_template", out(templates))
                        .put("coupon_assignment_list", out(changed, "coupon_code")));
            default: throw new Fail(404, "not_found", "");
        }
    }

    private Reply campaign(String id) throws Exception {
        JSONObject campaign = found(store.find("product_campaign", "product_campaign_id", id));
        List<JSONObject> promotions = store.where("product_promotion", "product_campaign_id", id);
        List<JSONObject> templates = new ArrayList<>(), skus = new ArrayList<>(), links = new ArrayList<>(),
                brands = new ArrayList<>(), categories = new ArrayList<>(), images = new ArrayList<>();
        for (JSONObject promotion : promotions) {
            String templateId = promotion.optString("product_template_id");
            JSONObject template = store.find("product_template", "product_template_id", templateId);
            if (template == null) continue;
            templates.add(template);
            skus.addAll(store.where("product_template_sku", "product_template_id", templateId));
            images.addAll(images(51, promotion.optString("product_promotion_id")));
            images.addAll(images(52, templateId));
            JSONObject brand = store.find("product_brand", "product_brand_id", template.optString("product_brand_id"));
            if (brand != null && !brands.contains(brand)) brands.add(brand);
            for (JSONObject link : store.where("product_template_to_category", "product_template_id", templateId)) {
                links.add(link);
                JSONObject category = store.find("product_category", "product_category_id", link.optString("product_category_id"));
                if (category != null && !categories.contains(category)) categories.add(category);
            }
        }
        return ok(new JSONObject().put("product_campaign", out(List.of(campaign))).put("product_promotion", out(promotions))
                .put("product_template_sku", out(skus)).put("product_template_to_category", out(links))
                .put("product_template", out(templates)).put("images", out(images))
                .put("product_brand", out(brands)).put("product_category", out(categories)));
    }

    // ---- members ----

    /** The member of a Basic "card number:access token" header; 401 fail_auth when required and missing or stale. */
    private JSONObject memberOf(String auth, boolean required) {
        JSONObject m = null;
        if (auth != null && auth.startsWith("Basic ")) {
            try {
                String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = pair.indexOf(':');
                if (colon > 0) m = store.session(pair.substring(0, colon), pair.substring(colon + 1));
            } catch (IllegalArgumentException ignored) {
                // not Base64: no member
            }
        }
        if (m == null && required) throw new Fail(401, "fail_auth", "");
        return m;
    }

    private static String first(Map<String, String> q, String... keys) {
        for (String key : keys) if (q.get(key) != null && !q.get(key).isEmpty()) return q.get(key);
        return null;
    }

    private static boolean given(String s) { return s != null && !s.isEmpty() && !s.equals("0") && !s.equals("null"); }

    private String name(String table, String key, Object id) {
        JSONObject row = store.find(table, key, id);
        return row == null ? "" : row.optString("name");
    }

    /** The data object of login and member/detail (what DatabaseHelper.saveMemberDetail reads). */
    private JSONObject memberData(JSONObject m) throws JSONException {
        JSONObject card = new JSONObject().put("card_grade", m.optString("card_grade", "PC"))
                .put("card_expiry", m.optString("card_expiry")).put("bonus_point", m.optInt("bonus_point"))
                .put("accumulated_spending", m.optDouble("accumulated_spending", 0));
        JSONObject detail = new JSONObject().put("card_no", m.optString("card_no")).put("name", m.optString("name"))
                .put("gender", m.optString("gender")).put("area_code", m.optString("area_code"))
                .put("birth_month", m.optInt("birth_month")).put("birth_day", m.optInt("birth_day"))
                .put("country", name("region", "region_id", m.optInt("region_id")))
                .put("district", name("district", "district_id", m.optInt("district_id")))
                .put("email", m.optString("email")).put("receive_promotion", m.optInt("receive_promotion"))
                .put("is_mobile_verify", m.optString("is_mobile_verify", "N")).put("mobile_no", m.optString("mobile_no"))
                .put("card_detail", card);
        JSONArray social = m.optJSONArray("social");
        JSONObject link = social != null && social.length() > 0 ? social.getJSONObject(0) : new JSONObject();
        boolean complete = !m.optString("name").isEmpty() && !m.optString("email").isEmpty() && m.optInt("birth_month") > 0;
        return new JSONObject().put("member_id", m.getInt("member_id")).put("social_type", link.optInt("social_type"))
                .put("social_name", link.optString("social_name")).put("allow_change_password", m.optInt("allow_change_password"))
                .put("is_info_complete", complete ? 1 : 0).put("upgrade_from", m.optInt("upgrade_from")).put("member_detail", detail);
    }

    /** An unregistered card holder by card number (vip_no or boc_no). */
    private JSONObject card(String number) {
        // the app takes the 16 digits printed on the card: the number, zero-padded
        JSONObject m = store.find("members", "card_no", cardNo(number));
        if (m == null) throw new Fail(404, "not_found:vip_no", "contact_cs");
        if (m.optBoolean("registered")) throw new Fail(400, "registered:vip_no", "");
        return m;
    }

    private static String cardNo(String number) {
        return number == null ? null : number.replaceFirst("^0+", "");
    }

    private static boolean birthday(JSONObject m, String dayOfBirth) {
        String[] parts = String.valueOf(dayOfBirth).split("[-/]");
        return parts.length >= 2 && parts[0].matches("\\d+") && parts[1].matches("\\d+")
                && Integer.parseInt(parts[0]) == m.optInt("birth_day") && Integer.parseInt(parts[1]) == m.optInt("birth_month");
    }

    private static String mask(String mobile) {
        return mobile.length() < 2 ? mobile : mobile.charAt(0) + "*".repeat(mobile.length() - 2) + mobile.charAt(mobile.length() - 1);
    }

    private String vipToken(Set<String> cards) {
        String token = store.code(16);
        store.vipTokens.put(token, cards);
        return token;
    }

    /** Fills a member record from the create/update form (only the fields sent). */
    private void profile(JSONObject m, Map<String, String> q) throws JSONException {
        if (q.containsKey("name")) m.put("name", q.get("name"));
        if (q.containsKey("gender")) m.put("gender", q.get("gender").equals("0") ? "M" : q.get("gender").equals("1") ? "F" : "");
        if (given(q.get("day_of_birth"))) {
            String[] parts = q.get("day_of_birth").split("[-/]");
            m.put("birth_day", Integer.parseInt(parts[0])).put("birth_month", Integer.parseInt(parts[1]));
        }
        if (given(q.get("region"))) m.put("region_id", Integer.parseInt(q.get("region")));
        if (q.containsKey("district")) m.put("district_id", given(q.get("district")) ? Integer.parseInt(q.get("district")) : 0);
        if (q.containsKey("email")) m.put("email", q.get("email"));
        if (q.containsKey("subscribe")) m.put("receive_promotion", q.get("subscribe").matches("1|true") ? 1 : 0);
    }

    private void checkSocialFree(Map<String, String> q) {
        if (q.getOrDefault("social_token", "").startsWith("expired")) throw new Fail(400, "incorrect_info:social_expire", "");
        if (store.memberBySocial(q.get("social_type"), q.get("social_token"), q.get("wechat_openid")) != null)
            throw new Fail(400, "registered:social", "");
    }

    private Reply member(String method, String action, Map<String, String> q, String auth) throws Exception {
        String area = q.get("area_code"), mobile = q.get("mobile_no");
        JSONObject m;
        switch (action) {
            case "login": {
                if (q.containsKey("password")) {
                    m = store.memberByMobile(area, mobile);
                    if (m == null) throw new Fail(404, "not_found:member", "");
                    if (m.optBoolean("locked")) throw new Fail(401, "fail_auth", "contact_cs");
                    if (!q.get("password").equals(m.optString("password"))) throw new Fail(401, "fail_auth", "");
                } else {
                    if (q.getOrDefault("social_token", "").startsWith("expired")) throw new Fail(400, "incorrect_info:social_expire", "");
                    m = store.memberBySocial(q.get("social_type"), q.get("social_token"), q.get("wechat_openid"));
                    if (m == null) throw new Fail(404, "not_found:member", "social_registration");
                }
                m.put("push_token", q.getOrDefault("push_token", ""));
                JSONObject data = memberData(m).put("access_token", store.issueToken(m));
                if (q.containsKey("social_type")) data.put("social_type", Integer.parseInt(q.get("social_type")));
                return ok(data);
            }
            case "check_vip": {
                boolean boc = "2".equals(q.get("card_grade"));
                if ("2".equals(q.get("check_vip_type"))) {
                    boolean any = false;
                    for (JSONObject c : store.where("members", "mobile_no", mobile))
                        any |= !c.optBoolean("registered") && c.optString("area_code").equals(area);
                    if (!any) throw new Fail(404, "not_found:vip_no", "contact_cs");
                    return ok(new JSONObject().put("token", store.code(8)));
                }
                m = card(q.get("vip_no"));
                if (boc != m.optString("card_kind").equals("BOC")) throw new Fail(404, "not_found:vip_no", "contact_cs");
                // the app keeps area_code and mobile_no to offer the number on the card for verification
                return ok(new JSONObject().put("area_code", m.optInt("area_code")).put("mobile_no", m.optLong("mobile_no"))
                        .put("verify_question", new JSONObject().put("question", "mobile_no").put("answer", mask(m.optString("mobile_no")))));
            }
            case "verify_vip": {
                if ("2".equals(q.get("check_vip_type"))) {
                    Set<String> cards = new HashSet<>();
                    JSONArray info = new JSONArray();
                    for (JSONObject c : store.where("members", "mobile_no", mobile))
                        if (!c.optBoolean("registered") && c.optString("area_code").equals(area) && birthday(c, q.get("day_of_birth"))) {
                            cards.add(c.optString("card_no"));
                            info.put(new JSONObject().put("vip_no", c.optString("card_no"))
                                    .put("accumulated_spending", c.optDouble("accumulated_spending", 0)).put("card_expiry", c.optString("card_expiry")));
                        }
                    if (cards.isEmpty()) throw new Fail(400, "incorrect_info:answer", "");
                    return ok(new JSONObject().put("vip_token", vipToken(cards)).put("vip_card_info", info));
                }
                m = card(q.get("vip_no"));
                if (!birthday(m, q.get("day_of_birth")) || !m.optString("mobile_no").equals(q.get("mobile_no")))
                    throw new Fail(400, "incorrect_info:answer", "");
                return ok(new JSONObject().put("vip_token", vipToken(Set.of(m.optString("card_no")))));
            }
            case "verify_vip_card_info":
                return ok(memberData(card(q.get("vip_no"))));
            case "check_mobile_no": {
                JSONObject me = memberOf(auth, false), owner = store.memberByMobile(area, mobile);
                if (owner != null && owner != me) throw new Fail(400, "registered:mobile_no", "");
                if (q.containsKey("vip_token")) {
                    Set<String> cards = store.vipTokens.get(q.get("vip_token"));
                    if (cards == null || !cards.contains(cardNo(q.get("vip_no")))) throw new Fail(400, "incorrect_info:vip_token", "");
                }
                store.sendSms(mobile);
                return ok("sms_sent", new JSONObject().put("token", store.code(8)));
            }
            case "verify_mobile_no": {
                if (!store.smsMatches(mobile, q.get("token"))) throw new Fail(400, "incorrect_info:token", "");
                store.verifiedMobiles.add(area + " " + mobile);
                String number = first(q, "boc_no", "vip_no");
                JSONObject holder = number == null ? null : store.find("members", "card_no", cardNo(number));
                return ok("verified", holder == null || holder.optBoolean("registered") ? new JSONObject() : memberData(holder));
            }
            case "check_social_login":
                checkSocialFree(q);
                return ok(new JSONObject());
            case "create": {
                boolean hasMobile = given(mobile);
                boolean social = given(q.get("social_token"));
                // a social sign-up may give its mobile number unverified (the app clears the SMS code on that path)
                boolean verified = store.smsMatches(mobile, q.get("mobile_token")) || store.verifiedMobiles.contains(area + " " + mobile);
                if (hasMobile && !verified && !social) throw new Fail(400, "incorrect_info:mobile_token", "");
                if (hasMobile && store.memberByMobile(area, mobile) != null) throw new Fail(400, "registered:mobile_no", "");
                if (social) checkSocialFree(q);
                if (!social && !given(q.get("password"))) throw new Fail(400, "missing:password", "");
                String number = first(q, "boc_no", "vip_no");
                if (number != null) {
                    m = card(number);
                } else {
                    int id = store.newId();
                    m = new JSONObject().put("member_id", id).put("card_no", String.valueOf(80000000 + id))
                            .put("card_grade", "PC").put("card_expiry", "").put("bonus_point", 0).put("accumulated_spending", 0);
                    store.rows("members").add(m);
                }
                profile(m, q);
                if (hasMobile) m.put("area_code", area).put("mobile_no", mobile).put("is_mobile_verify", verified ? "Y" : "N");
                if (given(q.get("password"))) m.put("password", q.get("password"));
                m.put("registered", true).put("allow_change_password", given(q.get("password")) ? 1 : 0);
                if (social) store.link(m, q.get("social_type"), q.get("social_token"), q.get("wechat_openid"), q.get("social_name"));
                for (JSONObject as : store.rows("coupon_assignment")) if (as.optBoolean("welcome")) store.assign(as, m);
                return ok(new JSONObject().put("member_id", m.getInt("member_id")).put("vip_no", m.optString("card_no"))
                        .put("access_token", store.issueToken(m)));
            }
            case "forgot_pwd":
                m = store.memberByMobile(area, mobile);
                if (m == null || m.optBoolean("locked")) throw new Fail(401, "fail_auth", "contact_cs");
                store.sendSms(mobile);
                return ok("sms_sent", new JSONObject().put("token", store.code(8)));
            case "verify_forgot_pwd": {
                m = store.memberByMobile(area, mobile);
                if (m == null || !store.smsMatches(mobile, first(q, "token", "verify_code", "code")))
                    throw new Fail(400, "incorrect_info:token", "");
                String tmp = store.code(8);
                m.put("tmp_pwd", tmp);
                return ok("verified", new JSONObject().put("vip_no", m.optString("card_no")).put("tmp_pwd", tmp)
                        .put("access_token", store.issueToken(m)));
            }
            case "change_pwd": {
                m = memberOf(auth, true);
                String old = first(q, "old_pwd", "old_password", "tmp_pwd", "current_password");
                String fresh = first(q, "new_pwd", "new_password", "password");
                if (old != null && !old.equals(m.optString("password")) && !old.equals(m.optString("tmp_pwd")))
                    throw new Fail(400, "incorrect_info:password", "");
                if (fresh == null) throw new Fail(400, "missing:password", "");
                m.put("password", fresh).put("allow_change_password", 1).remove("tmp_pwd");
                return ok("password_changed", new JSONObject());
            }
            case "detail":
                return ok(memberData(memberOf(auth, true)));
            case "update": {
                m = memberOf(auth, true);
                if (given(mobile) && !(mobile.equals(m.optString("mobile_no")) && String.valueOf(area).equals(m.optString("area_code")))) {
                    if (!store.smsMatches(mobile, q.get("mobile_token"))) throw new Fail(400, "incorrect_info:mobile_token", "");
                    JSONObject owner = store.memberByMobile(area, mobile);
                    if (owner != null && owner != m) throw new Fail(400, "registered:mobile_no", "");
                    m.put("area_code", area).put("mobile_no", mobile).put("is_mobile_verify", "Y");
                }
                if (given(q.get("social_token"))) {
                    JSONObject owner = store.memberBySocial(q.get("social_type"), q.get("social_token"), q.get("wechat_openid"));
                    if (owner != null && owner != m) throw new Fail(400, "registered:social", "");
                    if (owner == null) store.link(m, q.get("social_type"), q.get("social_token"), q.get("wechat_openid"), q.get("social_name"));
                }
                profile(m, q);
                return ok(memberData(m));
            }
            case "transaction_history":
                m = memberOf(auth, true);
                return ok(new JSONObject().put("transaction_history", out(store.where("transaction_history", "member_id", m.getInt("member_id")), "member_id")));
            case "bonus_history":
                m = memberOf(auth, true);
                return ok(new JSONObject().put("bonus_history", out(store.where("bonus_history", "member_id", m.getInt("member_id")), "member_id")));
            case "logout":
                if (auth != null && memberOf(auth, false) != null) {
                    String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                    store.sessions.remove(pair.substring(pair.indexOf(':') + 1));
                }
                return ok(new JSONObject());
            case "share_news":
                m = memberOf(auth, false);
                store.rows("share_news").add(new JSONObject(q).put("member_id", m == null ? 0 : m.optInt("member_id")));
                return ok(new JSONObject());
            case "redeem_coupon":
                return redeem(memberOf(auth, true), q.get("coupon_id"));
            default:
                throw new Fail(404, "not_found", "");
        }
    }

    // ---- coupons and inbox ----

    /** The member's coupon_assignment_list row of the assignment id the app sends. */
    private JSONObject listRow(JSONObject m, String id) {
        for (JSONObject r : store.where("coupon_assignment_list", "coupon_assignment_id", id))
            if (r.optInt("member_id") == m.optInt("member_id")) return r;
        return null;
    }

    private Reply redeem(JSONObject m, String id) throws Exception {
        JSONObject row = found(listRow(m, id));
        JSONObject as = found(store.find("coupon_assignment", "coupon_assignment_id", row.getInt("coupon_assignment_id")));
        boolean once = as.optInt("redemption_type") == 1;
        if (row.optInt("status") == 3 || (once && !row.isNull("redeem_date"))) throw new Fail(400, "coupon_used", "contact_cs");
        if (row.optInt("status") == 4 || row.optString("expiry_date").compareTo(Store.now()) < 0) throw new Fail(400, "coupon_expired", "");
        if (once) {
            row.put("redeem_date", Store.now()).put("status", 3);
            store.touch(row);
        }
        return ok(new JSONObject().put("coupon_code", row.optString("coupon_code")));
    }

    private JSONObject assignmentData(JSONObject as) throws JSONException {
        JSONObject template = store.find("coupon_template", "coupon_template_id", as.getInt("coupon_template_id"));
        return new JSONObject().put("coupon_assignment", out(List.of(as), "welcome"))
                .put("coupon_template", out(template == null ? List.of() : List.of(template)))
                .put("images", out(images(39, as.getInt("coupon_template_id"))));
    }

    /** web /coupon/get/{id}: the assignment by id (or by a list row id). */
    private Reply coupon(String id) throws Exception {
        JSONObject as = store.find("coupon_assignment", "coupon_assignment_id", id);
        if (as == null) {
            JSONObject row = found(store.find("coupon_assignment_list", "coupon_assignment_list_id", id));
            as = found(store.find("coupon_assignment", "coupon_assignment_id", row.getInt("coupon_assignment_id")));
        }
        return ok(assignmentData(as));
    }

    /** /coupon/get_by_auth/{assignment id}: the member's list rows of it, assigning one if none. */
    private Reply couponByAuth(String id, String auth) throws Exception {
        JSONObject m = memberOf(auth, true);
        JSONObject as = found(store.find("coupon_assignment", "coupon_assignment_id", id));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : store.where("coupon_assignment_list", "coupon_assignment_id", id))
            if (r.optInt("member_id") == m.optInt("member_id")) rows.add(r);
        if (rows.isEmpty()) rows.add(store.assign(as, m));
        return ok(assignmentData(as).put("coupon_assignment_list", out(rows, "coupon_code")));
    }

    /** /inbox/get_list/{ut}/{user ut}: public messages, and the member's own when logged in, changed since ut. */
    private Reply inbox(String ut, String auth) throws Exception {
        JSONObject m = memberOf(auth, false);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.since(store.rows("inbox"), ut))
            if (row.optInt("member_id") == 0 || (m != null && row.optInt("member_id") == m.optInt("member_id"))) rows.add(row);
        return ok(new JSONObject().put("ut", Store.now()).put("inbox", out(rows, "member_id")));
    }

    // ---- WeChat: /sns/oauth2/access_token?code=C and /sns/userinfo?access_token=wxat-C&openid=wxid-C ----

    private static Reply wechat(String what, Map<String, String> q) throws JSONException {
        JSONObject body;
        // Only the code is read from the request here: appid, secret and grant_type are never
        // checked, and the same code can be exchanged any number of times, whereas WeChat's own
        // access_token endpoint requires those parameters and accepts each code once. A request to
        // /sns/oauth2/refresh_token also arrives here as "oauth2"; it carries no code parameter,
        // so it gets the invalid-code error, where WeChat would return a fresh token.
        String code = what.equals("oauth2") ? q.get("code") : String.valueOf(q.get("access_token")).replaceFirst("^wxat-", "");
        // For userinfo, only the wxat- prefix of the token is checked, and the openid parameter is
        // ignored. Any token of that form therefore yields a profile, whereas WeChat checks that
        // the token is still valid and belongs to the openid given.
        if (code == null || code.isEmpty() || (what.equals("userinfo") && !String.valueOf(q.get("access_token")).startsWith("wxat-"))) {
            body = new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
        } else if (what.equals("oauth2")) {
            // These tokens never lapse here, although expires_in says 7200. WeChat stops accepting
            // its access token once that many seconds have passed.
            body = new JSONObject().put("access_token", "wxat-" + code).put("expires_in", 7200).put("refresh_token", "wxrt-" + code)
                    .put("openid", "wxid-" + code).put("scope", "snsapi_userinfo").put("unionid", "wxun-" + code);
        } else {
            body = new JSONObject().put("openid", "wxid-" + code).put("nickname", "微信用户 " + code).put("sex", 1)
                    .put("language", "zh_CN").put("city", "").put("province", "").put("country", "CN")
                    .put("headimgurl", "https://web.vipclub.example/images/wx-" + code + ".png")
                    .put("privilege", new JSONArray()).put("unionid", "wxun-" + code);
        }
        // Like WeChat: text/plain without a charset (the app re-decodes the body as UTF-8).
        return new Reply(200, "text/plain", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- Facebook Graph: /{version}/me?access_token=T: the member linked to T (link name, e-mail, left out when it has none), else a user made from T ----

    private Reply facebook(String what, Map<String, String> q) throws JSONException {
        String token = q.get("access_token");
        // Only a non-empty access_token and a path ending in "me" are required. Any segment in
        // front of "me" is accepted as the version, and any token is taken as valid. The Graph API
        // instead answers with an OAuthException error for a token it did not issue.
        if (!what.equals("me") || token == null || token.isEmpty())
            return Reply.json(400, new JSONObject().put("error", new JSONObject().put("message", "Unsupported request").put("type", "GraphMethodException").put("code", 100)));
        JSONObject m = store.memberBySocial("1", token, null);
        String name = "Facebook user " + token, email = token + "@facebook.example";
        JSONArray links = m == null ? null : m.optJSONArray("social");
        for (int i = 0; links != null && i < links.length(); i++)
            if (links.getJSONObject(i).optInt("social_type") == 1) name = links.getJSONObject(i).optString("social_name");
        if (m != null) email = m.optString("email");
        // The fields parameter is ignored, and email is included whenever one is known. The Graph
        // API's "me" gives only id and name unless fields asks for more. The id here is built from
        // the token, so two tokens for the same person give two ids, unlike the Graph API's stable
        // numeric user id.
        return Reply.json(200, new JSONObject().put("id", "fbid-" + token).put("name", name).putOpt("email", email.isEmpty() ? null : email));
    }

    // ---- placeholder images: an 8x8 PNG in a colour taken from the name ----

    private static byte[] png(String name) throws IOException {
        int rgb = name.hashCode();
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 8; y++) {
                z.write(0);
                for (int x = 0; x < 8; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeAndData = new byte[4 + data.length];
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, typeAndData, 0, 4);
        System.arraycopy(data, 0, typeAndData, 4, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeAndData);
        out.writeInt(data.length);
        out.write(typeAndData);
        out.writeInt((int) crc.getValue());
    }
}
