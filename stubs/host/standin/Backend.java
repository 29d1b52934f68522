// Stand-in for the maker's backend at http://api.vendor.example:8888 (reached through the JVM's HTTP proxy setting).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.imageio.ImageIO;

public class Backend {
    static final String HOST = "http://api.vendor.example:8888";

    private static HttpServer server;
    private static final List<User> users = new ArrayList<>();
    private static final List<JsonObject> uploads = new ArrayList<>();
    private static int nextId = 1;
    /** The version code of the build it offers for download: the app's own at first. */
    public static int publishedVersion = 1;
    public static int delay; // milliseconds each answer takes, as over a slow network

    static class User {
        int userId, characterId;
        String login, password, baiduId, email = "";
        JsonObject role = new JsonObject();
    }

    // 运动类型，与 assets/sporttype.json 相同
    private static final String TYPES = "{\"types\":["
            + "{\"id\":1,\"name\":\"轻松热身\",\"description\":\"每天消耗100卡，活动肩膀和手臂，适合刚开始锻炼的人\",\"calorieEnd\":100},"
            + "{\"id\":2,\"name\":\"手臂塑形\",\"description\":\"每天消耗200卡，紧致手臂线条，练出漂亮的臂膀\",\"calorieEnd\":200},"
            + "{\"id\":3,\"name\":\"燃脂瘦身\",\"description\":\"每天消耗300卡，持续摇摆燃烧脂肪，帮助减重\",\"calorieEnd\":300},"
            + "{\"id\":4,\"name\":\"全力挑战\",\"description\":\"每天消耗500卡，高强度训练，挑战自己的极限\",\"calorieEnd\":500}]}";
    // 勋章分组：名称、门槛（累计卡路里、累计次数、运动天数）、单位
    private static final String[] GROUPS = {"卡路里", "摇摆次数", "运动天数"};
    private static final int[][] LIMITS = {{100, 500, 2000, 10000}, {100, 1000, 5000, 10000, 50000}, {1, 7, 30}};
    private static final String[] UNITS = {"大卡", "次", "天"};
    private static final String[] SESSION = {"totalTime", "calorie", "frequency"};

    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            server.createContext("/", Backend::handle);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static synchronized void reset() {
        users.clear();
        uploads.clear();
        nextId = 1;
        publishedVersion = 1;
        delay = 0;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/medal/pic/")) {
            out = picture(path.endsWith("_got.png"));
            type = "image/png";
        } else {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject reply;
            synchronized (Backend.class) {
                reply = answer(path, req);
            }
            out = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static JsonObject answer(String path, JsonObject req) {
        JsonObject r = new JsonObject();
        User u;
        switch (path) {
            case "/user/create": {
                String login = !str(req, "email").isEmpty() ? str(req, "email") : str(req, "username");
                if (find(login) != null) return errno(r, 1);// 账号已存在
                u = newUser();
                u.login = login;
                u.email = str(req, "email");
                u.password = str(req, "password");
                r.addProperty("userId", u.userId);
                return errno(r, 0);
            }
            case "/phone/login":
                u = find(str(req, "email"));
                if (u == null || !u.password.equals(str(req, "password"))) return errno(r, 1);
                return loginReply(r, u);
            case "/baidu/login":
                u = null;
                for (User x : users) if (str(req, "baiduId").equals(x.baiduId)) u = x;
                if (u == null) {// 首次登录即建号
                    u = newUser();
                    u.baiduId = str(req, "baiduId");
                }
                return loginReply(r, u);
            case "/mailer/sendmail":// 只给已有账号的邮箱发信
                u = find(str(req, "emailAddr"));
                if (u == null || u.email.isEmpty()) return null;
                r.addProperty("username", u.login);
                r.addProperty("emailAddr", u.email);
                return r;
            case "/user/bind/email": {
                u = byId(req, "userId");
                User other = find(str(req, "email"));
                if (u == null || (other != null && other != u)) return errno(r, 1);
                u.email = str(req, "email");
                if (u.login == null) u.login = u.email;
                return errno(r, 0);
            }
            case "/character/update":
                u = byId(req, "userId");
                if (u == null) return errno(r, 1);
                for (Map.Entry<String, JsonElement> e : req.entrySet())
                    if (u.role.has(e.getKey()) && !e.getKey().equals("characterId")) u.role.add(e.getKey(), e.getValue());
                return errno(r, 0);
            case "/character/meta": {
                u = null;
                for (User x : users) if (x.characterId == req.get("characterId").getAsInt()) u = x;
                if (u == null) return errno(r, 1);
                float exp = totals(u.userId)[0];// 经验 = 累计卡路里，每 1000 升一级
                int level = (int) (exp / 1000) + 1;
                JsonArray result = new JsonArray();
                for (JsonElement id : req.getAsJsonArray("metaDataIds")) {
                    JsonObject m = new JsonObject();
                    m.add("metaDataId", id);
                    if (id.getAsInt() == 1) m.addProperty("value", String.valueOf(exp - (level - 1) * 1000));
                    else if (id.getAsInt() == 8) m.addProperty("value", String.valueOf(level));
                    else continue;
                    result.add(m);
                }
                r.add("result", result);
                return errno(r, 0);
            }
            case "/medal/info": {
                float[] t = totals(req.get("userId").getAsInt());
                JsonArray result = new JsonArray();
                for (int g = 0; g < GROUPS.length; g++) {
                    JsonArray medals = new JsonArray();
                    for (int i = 0; i < LIMITS[g].length; i++) {
                        JsonObject m = new JsonObject();
                        m.addProperty("medalName", LIMITS[g][i] + UNITS[g]);
                        m.addProperty("conditionDesc", GROUPS[g] + "累计达到" + LIMITS[g][i] + UNITS[g]);
                        m.addProperty("got", t[g] >= LIMITS[g][i] ? 1 : 0);
                        m.addProperty("gotPicUrl", HOST + "/medal/pic/" + g + "_" + i + "_got.png");
                        m.addProperty("normalPicUrl", HOST + "/medal/pic/" + g + "_" + i + "_normal.png");
                        medals.add(m);
                    }
                    JsonObject group = new JsonObject();
                    group.addProperty("name", GROUPS[g]);
                    group.add("medals", medals);
                    result.add(group);
                }
                r.add("result", result);
                return errno(r, 0);
            }
            case "/get/sport_type":
                return JsonParser.parseString(TYPES).getAsJsonObject();
            case "/upload/data":
                for (JsonElement e : req.getAsJsonArray("datas")) uploads.add(e.getAsJsonObject());
                return errno(r, 0);
            case "/search/data": {
                LocalDate begin = LocalDate.parse(str(req, "beginDate"), DateTimeFormatter.ofPattern("yyyy-M-d"));
                LocalDate end = begin.plusDays(req.get("day").getAsInt());
                // 日期 -> 设备 -> 当天每次运动的时长、卡路里、次数
                TreeMap<LocalDate, TreeMap<Integer, JsonObject>> days = new TreeMap<>();
                for (JsonObject d : uploads) {
                    LocalDate date = LocalDate.parse(str(d, "uploadDate"));
                    if (d.get("userId").getAsInt() != req.get("userId").getAsInt() || date.isBefore(begin) || date.isAfter(end)) continue;
                    JsonObject s = days.computeIfAbsent(date, k -> new TreeMap<>()).computeIfAbsent(d.get("deviceId").getAsInt(), id -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("deviceId", id);
                        for (String k : SESSION) o.add(k, new JsonArray());
                        return o;
                    });
                    for (String k : SESSION) s.getAsJsonArray(k).add(d.get(k));
                }
                JsonArray data = new JsonArray();
                for (Map.Entry<LocalDate, TreeMap<Integer, JsonObject>> e : days.entrySet()) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", e.getKey().toString());
                    JsonArray sport = new JsonArray();
                    e.getValue().values().forEach(sport::add);
                    day.add("sportData", sport);
                    data.add(day);
                }
                r.add("data", data);
                return errno(r, 0);
            }
            case "/user/share/success":
                return errno(r, byId(req, "userId") == null ? 1 : 0);
            case "/device/statistics":
                return errno(r, byId(req, "userid") == null ? 1 : 0);
            case "/check/update":// 已发布的版本
                r.addProperty("versionCode", publishedVersion);
                r.addProperty("url", HOST + "/download/shakeweight-" + publishedVersion + ".apk");
                return r;
            default:
                return null;
        }
    }

    /** 累计卡路里、次数、运动天数 */
    private static float[] totals(int userId) {
        float cal = 0, count = 0;
        Set<String> dates = new HashSet<>();
        for (JsonObject d : uploads) {
            if (d.get("userId").getAsInt() != userId) continue;
            cal += d.get("calorie").getAsFloat();
            count += d.get("frequency").getAsInt();
            dates.add(str(d, "uploadDate"));
        }
        return new float[]{cal, count, dates.size()};
    }

    private static JsonObject loginReply(JsonObject r, User u) {
        r.addProperty("userId", u.userId);
        r.addProperty("email", u.email);
        r.add("character", u.role);
        return errno(r, 0);
    }

    private static User newUser() {
        User u = new User();
        u.userId = nextId++;
        u.characterId = nextId++;
        u.role.addProperty("characterId", u.characterId);
        for (String k : new String[]{"name", "characterName", "birthday", "usersay"}) u.role.addProperty(k, "");
        for (String k : new String[]{"headId", "sex", "height", "weight"}) u.role.addProperty(k, 0);
        u.role.addProperty("createtime", LocalDate.now().toString());
        users.add(u);
        return u;
    }

    private static User find(String login) {
        for (User u : users) if (!login.isEmpty() && (login.equals(u.login) || login.equals(u.email))) return u;
        return null;
    }

    private static User byId(JsonObject req, String key) {
        for (User u : users) if (req.has(key) && u.userId == req.get(key).getAsInt()) return u;
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject errno(JsonObject r, int errno) {
        r.addProperty("errno", errno);
        return r;
    }

    /** 勋章图片：已获得为金色圆，未获得为灰色圆 */
    private static byte[] picture(boolean got) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(got ? new Color(0xF2B01E) : Color.LIGHT_GRAY);
        g.fillOval(2, 2, 44, 44);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
