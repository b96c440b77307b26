// Replacement for the Dianping Open API (api.dianping.com/v1): a local server answering from data.json, serving the pictures beside it.
package dianping;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.*;

import org.json.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class DianpingServer {
    private final HttpServer server;
    private final String host;
    private final JSONObject data;
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, JSONObject> deals = new HashMap<>();

    private DianpingServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(read("data.json"), UTF_8));
        JSONArray cats = data.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            JSONArray subs = cats.getJSONObject(i).optJSONArray("subcategories");
            for (int j = 0; subs != null && j < subs.length(); j++)
                parents.put(subs.getJSONObject(j).getString("category_name"), cats.getJSONObject(i).getString("category_name"));
        }
        JSONArray all = data.getJSONArray("deals");
        for (int i = 0; i < all.length(); i++)
            deals.put(all.getJSONObject(i).getString("deal_id"), all.getJSONObject(i));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/v1/", this::api);
        server.createContext("/img/", this::image);
        server.start();
    }

    public static DianpingServer start(int port) throws IOException {
        try {
            return new DianpingServer(port);
        } catch (JSONException e) {
            throw new IOException("bad data.json", e);
        }
    }

    public String baseUrl() {
        return host + "/v1";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = DianpingServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(5);
        byte[] png = name.matches("\\w+\\.png") ? read("img/" + name) : null;
        if (png == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "image/png", png);
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(3);
        int status = 200;
        String answer;
        try {
            Map<String, String> p = query(ex.getRequestURI().getRawQuery());
            JSONObject json;
            // The appkey, and the secret used for signing, are checked against the single pair
            // stored in data.json rather than against registered developer accounts as on the
            // public API.
            if (!data.getString("appkey").equals(p.get("appkey")))
                json = error(10001, "appkey错误");
            else if (!sign(p).equals(p.get("sign")))
                json = error(10001, "签名错误");
            else if (path.equals("/business/find_businesses"))
                json = businesses(p);
            else if (path.equals("/deal/find_deals"))
                json = findDeals(p);
            else if (path.equals("/metadata/get_cities_with_deals")) {
                Set<String> cities = new LinkedHashSet<>();
                JSONArray all = data.getJSONArray("deals");
                for (int i = 0; i < all.length(); i++) cities.add(all.getJSONObject(i).getString("city"));
                json = ok("cities", new JSONArray(cities));
            } else if (path.equals("/metadata/get_categories_with_businesses"))
                json = ok("categories", data.getJSONArray("categories"));
            else {
                status = 404;
                json = error(10003, "未知的接口: " + path);
            }
            answer = json.toString();
        } catch (IllegalArgumentException e) {
            answer = error(10002, e.getMessage()).toString();
        } catch (Exception e) {
            status = 500;
            answer = error(10000, String.valueOf(e)).toString();
        }
        send(ex, status, "application/json; charset=utf-8", answer.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> p = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0)
                p.put(URLDecoder.decode(part.substring(0, i), UTF_8),
                        URLDecoder.decode(part.substring(i + 1), UTF_8));
        }
        return p;
    }

    private String sign(Map<String, String> p) throws Exception {
        StringBuilder sb = new StringBuilder(data.getString("appkey"));
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet())
            if (!e.getKey().equals("appkey") && !e.getKey().equals("sign"))
                sb.append(e.getKey()).append(e.getValue());
        sb.append(data.getString("secret"));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(UTF_8)))
            hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.getOrDefault(name, "");
        if (v.isEmpty()) throw new IllegalArgumentException("缺少参数: " + name);
        return v;
    }

    private static double num(Map<String, String> p, String name, Double def) {
        String v = def == null ? need(p, name) : p.getOrDefault(name, "");
        if (v.isEmpty()) return def;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数格式错误: " + name);
        }
    }

    private static JSONObject error(int code, String message) {
        return new JSONObject(Map.of("status", "ERROR", "error", Map.of("errorCode", code, "errorMessage", message)));
    }

    private static JSONObject ok(String name, JSONArray list) throws JSONException {
        return new JSONObject().put("status", "OK").put("count", list.length()).put(name, list);
    }

    private JSONObject withPictures(JSONObject o) throws JSONException {
        JSONObject c = new JSONObject(o.toString());
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (c.optString(k).startsWith("/img/")) c.put(k, host + c.getString(k));
        }
        return c;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private JSONObject businesses(Map<String, String> p) throws JSONException {
        double lat = num(p, "latitude", null), lon = num(p, "longitude", null);
        double radius = num(p, "radius", 1000.0);
        int limit = (int) num(p, "limit", 20.0);
        Set<String> wanted = new HashSet<>();
        for (String c : p.getOrDefault("category", "").split(","))
            if (!c.trim().isEmpty()) wanted.add(c.trim());
        Map<JSONObject, Double> found = new IdentityHashMap<>();
        JSONArray all = data.getJSONArray("businesses");
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            double d = distance(lat, lon, b.getDouble("latitude"), b.getDouble("longitude"));
            boolean match = wanted.isEmpty();
            JSONArray cats = b.getJSONArray("categories");
            for (int j = 0; j < cats.length(); j++)
                match |= wanted.contains(cats.getString(j)) || wanted.contains(parents.get(cats.getString(j)));
            if (d <= radius && match) found.put(b, d);
        }
        List<JSONObject> list = new ArrayList<>(found.keySet());
        Comparator<JSONObject> byDistance = Comparator.comparingDouble(found::get);
        list.sort("2".equals(p.get("sort"))
                ? Comparator.comparingDouble((JSONObject b) -> -b.optDouble("avg_rating")).thenComparing(byDistance)
                : byDistance);
        JSONArray out = new JSONArray();
        for (JSONObject b : list.subList(0, Math.max(0, Math.min(limit, list.size())))) {
            JSONObject s = withPictures(b);
            JSONArray ids = b.getJSONArray("deals"), ds = new JSONArray();
            for (int j = 0; j < ids.length(); j++) {
                JSONObject d = deals.get(ids.getString(j));
                ds.put(new JSONObject().put("id", d.getString("deal_id"))
                        .put("description", d.getString("title")).put("url", d.getString("deal_h5_url")));
            }
            out.put(s.put("deals", ds).put("has_deal", ds.length() > 0 ? 1 : 0).put("deal_count", ds.length()));
        }
        return ok("businesses", out);
    }

    private JSONObject findDeals(Map<String, String> p) throws JSONException {
        String city = need(p, "city");
        int page = (int) num(p, "page", 1.0), limit = (int) num(p, "limit", 20.0);
        if (page < 1 || limit < 1) throw new IllegalArgumentException("参数错误: page/limit");
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("deals");
        for (int i = 0; i < all.length(); i++)
            if (city.equals("全国") || city.equals(all.getJSONObject(i).getString("city")))
                list.add(all.getJSONObject(i));
        if ("2".equals(p.get("sort")))
            list.sort(Comparator.comparingDouble(d -> d.optDouble("current_price")));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, list.size()); i++)
            out.put(withPictures(list.get(i)));
        return ok("deals", out);
    }
}
