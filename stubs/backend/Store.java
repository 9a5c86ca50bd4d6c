// Stands in for the data behind the app's backend (api01/web.vipclub.example): the catalogue from seed.json, members, SMS codes, tokens and coupons.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What the stand-in holds. Callers lock on the store; the public methods lock themselves. */
final class Store {
    static final String SEED_UT = "2016-06-01 10:00:00";
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final SecureRandom random = new SecureRandom();

    final Map<String, List<JSONObject>> tables = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();            // mobile number -> last code sent
    final Map<String, Object[]> sessions = new HashMap<>();     // access token -> {member, expiry millis}
    final Map<String, Set<String>> vipTokens = new HashMap<>(); // vip_token -> card numbers it unlocks
    final Set<String> verifiedMobiles = new HashSet<>();
    int nextId;

    Store() { reset(); }

    /** Reloads seed.json and forgets codes, tokens and everything created since. */
    synchronized void reset() {
        try {
            JSONObject seed = new JSONObject(readSeed());
            tables.clear();
            for (java.util.Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String table = it.next();
                JSONArray rows = seed.getJSONArray(table);
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (!row.has("ut")) row.put("ut", SEED_UT);
                    list.add(row);
                }
                tables.put(table, list);
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot read seed.json: " + e, e);
        }
        sms.clear();
        sessions.clear();
        vipTokens.clear();
        verifiedMobiles.clear();
        nextId = 5000;
    }

    private static String readSeed() throws Exception {
        Path path = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        if (Files.exists(path)) return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException(path.toAbsolutePath() + " not found");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    synchronized String smsCode(String mobile) { return sms.get(mobile); }

    /** Every token issued so far is expired from now on. */
    synchronized void expireTokens() {
        for (Object[] session : sessions.values()) session[1] = 0L;
        sms.clear();
        verifiedMobiles.clear();
    }

    /** Inserts or merges a row (keyed by its first field) and stamps it as changed now. */
    synchronized void update(String table, String json) {
        try {
            JSONObject row = new JSONObject(json);
            String key = row.keys().next();
            JSONObject old = find(table, key, row.get(key));
            if (old == null) rows(table).add(old = new JSONObject());
            for (java.util.Iterator<String> it = row.keys(); it.hasNext(); ) {
                String k = it.next();
                old.put(k, row.get(k));
            }
            touch(old);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A table's rows as a JSON array. */
    synchronized String json(String table) { return new JSONArray(rows(table)).toString(); }

    // ---- helpers for the handlers ----

    static String now() { return LocalDateTime.now(ZoneOffset.ofHours(8)).format(FORMAT); }

    String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    String sendSms(String mobile) {
        String code = code(6);
        sms.put(mobile, code);
        return code;
    }

    boolean smsMatches(String mobile, String code) {
        return code != null && code.equals(sms.get(mobile));
    }

    List<JSONObject> rows(String table) { return tables.computeIfAbsent(table, t -> new ArrayList<>()); }

    JSONObject find(String table, String key, Object value) {
        for (JSONObject row : rows(table)) if (row.optString(key).equals(String.valueOf(value))) return row;
        return null;
    }

    List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows(table)) if (row.optString(key).equals(String.valueOf(value))) out.add(row);
        return out;
    }

    /** Rows changed at or after ut (a date alone, as a cut request line leaves it, means since that day). */
    List<JSONObject> since(List<JSONObject> rows, String ut) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) if (row.optString("ut").compareTo(ut == null ? "" : ut) >= 0) out.add(row);
        return out;
    }

    void touch(JSONObject row) throws JSONException { row.put("ut", now()); }

    int newId() { return ++nextId; }

    String issueToken(JSONObject member) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, new Object[]{member, System.currentTimeMillis() + 30L * 24 * 3600 * 1000});
        return token;
    }

    /** The member a Basic "card number:access token" pair belongs to, or null. */
    JSONObject session(String vipNumber, String token) {
        Object[] session = sessions.get(token);
        if (session == null || (Long) session[1] < System.currentTimeMillis()) return null;
        JSONObject member = (JSONObject) session[0];
        return member.optString("card_no").equals(vipNumber) ? member : null;
    }

    JSONObject memberByMobile(String areaCode, String mobile) {
        for (JSONObject m : rows("members"))
            if (m.optBoolean("registered") && m.optString("mobile_no").equals(mobile)
                    && (areaCode == null || m.optString("area_code").equals(areaCode))) return m;
        return null;
    }

    JSONObject memberBySocial(String type, String token, String openId) {
        for (JSONObject m : rows("members")) {
            JSONArray links = m.optJSONArray("social");
            for (int i = 0; links != null && i < links.length(); i++) {
                JSONObject link = links.optJSONObject(i);
                if (!link.optString("social_type").equals(type)) continue;
                JSONArray ids = link.optJSONArray("ids");
                for (int j = 0; ids != null && j < ids.length(); j++)
                    if (ids.optString(j).equals(token) || ids.optString(j).equals(openId)) return m;
            }
        }
        return null;
    }

    void link(JSONObject member, String type, String token, String openId, String name) throws JSONException {
        JSONArray ids = new JSONArray().put(token);
        if (openId != null && !openId.isEmpty()) ids.put(openId);
        JSONObject link = new JSONObject().put("social_type", Integer.parseInt(type)).put("social_name", name == null ? "" : name).put("ids", ids);
        if (!member.has("social")) member.put("social", new JSONArray());
        member.getJSONArray("social").put(link);
    }

    /** A new coupon_assignment_list row of the assignment for the member. */
    JSONObject assign(JSONObject assignment, JSONObject member) throws JSONException {
        int id = newId();
        JSONObject row = new JSONObject()
                .put("coupon_assignment_list_id", id)
                .put("coupon_assignment_id", assignment.getInt("coupon_assignment_id"))
                .put("member_id", member.getInt("member_id"))
                .put("redeem_date", JSONObject.NULL)
                .put("expiry_date", assignment.getString("end_date"))
                .put("status", 2)
                .put("create_date", now())
                .put("coupon_code", "CP" + id + code(4));
        touch(row);
        rows("coupon_assignment_list").add(row);
        return row;
    }
}
