/* Server stand-in for the app's backend: a MockWebServer answering every app path from in-memory data, plus the room WebSocket. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import server.Store.Gift;
import server.Store.Live;
import server.Store.Msg;
import server.Store.Order;
import server.Store.User;
import server.Store.Video;

import static server.Store.now;
import static server.Store.o;
import static server.Store.str;

public class BeeServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    interface Route {
        Object run(Req q) throws Exception;
    }

    static class Env {
        final String status, msg;
        final Object data;

        Env(String status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }
    }

    static class Bad extends RuntimeException {
        Bad(String msg) {
            super(msg);
        }
    }

    static class Req {
        final HttpUrl url;
        final Map<String, Object[]> parts;

        Req(RecordedRequest r) {
            url = r.getRequestUrl();
            parts = parts(r);
        }

        String s(String k) {
            String v = url.queryParameter(k);
            if (v == null && parts.containsKey(k) && parts.get(k)[0] == null) {
                v = new String((byte[]) parts.get(k)[2], StandardCharsets.UTF_8);
            }
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        String need(String k) {
            if (!has(k)) {
                throw new Bad("缺少参数 " + k);
            }
            return s(k);
        }

        int i(String k, int d) {
            return has(k) ? num(s(k)) : d;
        }

        Object[] file(String k) {
            Object[] f = parts.get(k);
            if (f == null || ((byte[]) f[2]).length == 0) {
                throw new Bad("缺少上传文件 " + k);
            }
            return f;
        }

        <T> List<T> page(List<T> all) {
            int size = i("size", i("pageSize", 10)), from = (Math.max(1, i("page", 1)) - 1) * size;
            return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    private final MockWebServer web = new MockWebServer();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Integer, Set<WebSocket>> rooms = new ConcurrentHashMap<>();
    private final Random rnd = new Random();
    private Store db;

    public void start(int port) throws Exception {
        QUIET.setLevel(Level.WARNING);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                web.takeRequest(0, TimeUnit.SECONDS);
                return handle(r);
            }
        });
        web.start(InetAddress.getLoopbackAddress(), port);
        db = new Store(url());
        routes();
    }

    public String url() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public void stop() throws IOException {
        web.shutdown();
    }

    public static void main(String[] args) throws Exception {
        BeeServer s = new BeeServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("beevideo server stand-in at " + s.url());
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Bad("编号无效: " + s);
        }
    }

    static Map<String, Object[]> parts(RecordedRequest r) {
        Map<String, Object[]> out = new HashMap<>();
        String type = r.getHeader("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/") || !bm.find()) {
            return out;
        }
        byte[] body = r.getBody().readByteArray(), sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = find(body, sep, 0); at >= 0 && at + sep.length + 2 <= body.length && body[at + sep.length] != '-'; ) {
            int start = at + sep.length + 2, end = find(body, sep, start), data = find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (end < 0 || data < 0) {
                break;
            }
            String head = new String(body, start, data - start, StandardCharsets.UTF_8);
            out.put(match(head, "(?i) name=\"([^\"]*)\""), new Object[]{match(head, "(?i)filename=\"([^\"]*)\""),
                    match(head, "(?i)content-type: *(\\S+)"), Arrays.copyOfRange(body, data + 4, end - 2)});
            at = end;
        }
        return out;
    }

    static int find(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String match(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private MockResponse handle(RecordedRequest r) {
        String path = r.getRequestUrl().encodedPath().substring(1);
        try {
            if (path.startsWith("www/")) {
                return socket(num(path.substring(path.lastIndexOf('/') + 1)));
            } else if (path.startsWith("img/")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png(path)));
            } else if (path.startsWith("files/")) {
                Object[] f = db.files.get(path.substring(6));
                return f == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", f[0]).setBody(new Buffer().write((byte[]) f[1]));
            }
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
        Route route = routes.get(path);
        Object out;
        try {
            synchronized (this) {
                out = route == null ? new Env("404", "接口不存在: " + path, null) : route.run(new Req(r));
            }
        } catch (Bad e) {
            out = new Env("101", e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Env("500", String.valueOf(e), null);
        }
        Env env = out instanceof Env ? (Env) out : new Env("100", "成功", out);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(o("status", env.status, "msg", env.msg, "data", env.data)));
    }

    private MockResponse socket(final int live) {
        final Set<WebSocket> room = rooms.computeIfAbsent(live, k -> ConcurrentHashMap.newKeySet());
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket s, Response response) {
                room.add(s);
            }

            @Override
            public void onClosing(WebSocket s, int code, String reason) {
                room.remove(s);
                s.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket s, Throwable t, Response response) {
                room.remove(s);
            }
        });
    }

    private void push(Live l, Map<String, Object> m) {
        String text = GSON.toJson(m);
        for (WebSocket s : rooms.getOrDefault(l.id, Collections.<WebSocket>emptySet())) {
            s.send(text);
        }
    }

    static String clean(String text) {
        return text.replace("\\", "").replace('"', '\'').replace('\n', ' ');
    }

    static byte[] png(String name) throws IOException {
        Random bits = new Random(name.hashCode());
        int colour = 0x404040 | (name.hashCode() & 0xBFBFBF);
        boolean qr = name.startsWith("img/qr");
        BufferedImage img = new BufferedImage(84, 84, BufferedImage.TYPE_INT_RGB);
        boolean[] cells = new boolean[441];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = bits.nextBoolean();
        }
        for (int y = 0; y < 84; y++) {
            for (int x = 0; x < 84; x++) {
                img.setRGB(x, y, !qr ? colour : cells[y / 4 * 21 + x / 4] ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void r(String path, Route route) {
        routes.put(path, route);
    }

    private User user(String id) {
        User u = db.users.get(num(id));
        if (u == null) {
            throw new Bad("用户不存在");
        }
        return u;
    }

    private User user(Req q, String k) {
        return user(q.need(k));
    }

    private User me(Req q) {
        Integer id = db.sessions.get(q.need("sessionId"));
        if (id == null) {
            throw new Bad("登录已失效，请重新登录");
        }
        return db.users.get(id);
    }

    private User author(Req q, String k) {
        User u = user(q, k);
        if (!u.author) {
            throw new Bad("该用户还不是主播");
        }
        return u;
    }

    private int viewer(Req q) {
        return q.s("userId").matches("\\d{1,9}") && db.users.containsKey(num(q.s("userId"))) ? num(q.s("userId")) : 0;
    }

    private Live live(Req q, String k) {
        Live l = db.lives.get(num(q.need(k)));
        if (l == null || l.delFlag == 1) {
            throw new Bad("直播不存在");
        }
        return l;
    }

    private Live own(Req q) {
        Live l = live(q, "liveId");
        if (l.author != num(q.need("authorUserId"))) {
            throw new Bad("无权操作该直播");
        }
        return l;
    }

    private Video video(Req q, String k) {
        Video v = db.videos.get(num(q.need(k)));
        if (v == null) {
            throw new Bad("视频不存在");
        }
        return v;
    }

    private Object media(int type, int id) {
        Object m = type == 1 ? db.videos.get(id) : db.lives.get(id);
        if (m == null) {
            throw new Bad(type == 1 ? "视频不存在" : "直播不存在");
        }
        return m;
    }

    private List<String> wareIds(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                if (db.ware(id.trim()) == null) {
                    throw new Bad("商品不存在: " + id);
                }
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private String store(Object[] part, String kind) {
        String name = db.next("file") + "-" + (part[0] == null ? kind : ((String) part[0]).replaceAll("[^A-Za-z0-9._-]", "_"));
        db.files.put(name, new Object[]{part[1] == null ? "application/octet-stream" : part[1], part[2]});
        return db.base + "files/" + name;
    }

    private String sig() {
        String s = UUID.randomUUID().toString().replace("-", "");
        db.sigs.add(s);
        return s;
    }

    private String qr(String text) {
        return db.base + "img/qr" + Integer.toHexString(text.hashCode()) + ".png";
    }

    private BigDecimal ratio() {
        return new BigDecimal(str(db.map("config").get("fsbRmbRatio")));
    }

    private static <T> List<T> filter(Iterable<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    private static Set<String> csv(String s) {
        return new HashSet<>(Arrays.asList(s.split(",")));
    }

    private static String month(Req q, String k) {
        String m = q.s(k);
        return m.length() == 6 ? m.substring(0, 4) + "-" + m.substring(4) : "";
    }

    private boolean visible(Live l) {
        return l.delFlag == 0 && l.showIndex == 1;
    }

    private List<Live> newest(List<Live> ls) {
        ls.sort(Comparator.comparingInt((Live l) -> l.id).reversed());
        return ls;
    }

    private List<Map<String, Object>> lives(List<Live> ls, int viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Live l : ls) {
            out.add(db.live(l, viewer));
        }
        return out;
    }

    private List<Map<String, Object>> videos(List<Video> vs, int viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Video v : vs) {
            out.add(db.video(v, viewer));
        }
        return out;
    }

    private Object follow(User fan, User a, int type, Live in) {
        if (fan.id == a.id) {
            throw new Bad("不能关注自己");
        }
        if (type == 1) {
            db.follows.put(fan.id + ">" + a.id, now());
            if (in != null && in.followers.add(fan.id)) {
                push(in, o("type", 9, "headImg", fan.headImg, "mainUserId", String.valueOf(fan.id), "userName", fan.fullName));
            }
            return new Env("100", "关注成功", null);
        } else if (type == 2) {
            db.follows.remove(fan.id + ">" + a.id);
            return new Env("100", "已取消关注", null);
        }
        throw new Bad("type 无效");
    }

    private Object like(User u, int type, int id, boolean on) {
        Object m = media(type, id);
        String key = u.id + ":" + type + ":" + id;
        int delta = on ? (db.likes.containsKey(key) ? 0 : 1) : (db.likes.containsKey(key) ? -1 : 0);
        if (on) {
            db.likes.put(key, now());
        } else {
            db.likes.remove(key);
        }
        if (m instanceof Video) {
            ((Video) m).likes += delta;
        } else {
            ((Live) m).likes += delta;
        }
        return new Env("100", on ? "点赞成功" : "已取消点赞", null);
    }

    private Msg say(Live l, User u, int type, String content, int mstate) {
        if (l.muted.contains(u.id)) {
            throw new Bad("您已被禁言");
        }
        Msg m = new Msg();
        m.id = db.next("msg");
        m.type = type;
        m.user = u.id;
        m.content = content;
        m.mstate = mstate;
        m.time = now();
        l.msgs.add(m);
        if (type == 6) {
            db.join(l, u.id);
        }
        Map<String, Object> out = db.msg(m, l);
        out.put("content", clean(content));
        out.put("userName", clean(u.fullName));
        push(l, out);
        return m;
    }

    private Map<String, Object> giftInfo(Gift g) {
        User u = db.users.get(g.user);
        Map<String, Object> t = g.type;
        return o("id", g.id, "liveId", String.valueOf(g.live), "sendMainUserId", String.valueOf(u.id), "sendMainUserNickname", u.fullName,
                "sendMainUserHead", u.headImg, "giftId", t.get("giftId"), "giftName", t.get("giftName"), "giftPic", t.get("giftPic"),
                "giftFsb", t.get("giftFsb"), "giftFmi", t.get("giftFmi"), "gifTimeLength", t.get("gifTimeLength"),
                "giftGroupId", t.get("giftGroupId"), "number", g.number, "createTime", g.time);
    }

    private List<Map<String, Object>> giftList(Predicate<Gift> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Gift g : filter(db.gifts, p)) {
            Map<String, Object> m = giftInfo(g);
            m.put("giftFsb", db.giftFsb(g));
            out.add(0, m);
        }
        return out;
    }

    private BigDecimal sum(List<Map<String, Object>> rows, String field) {
        BigDecimal s = BigDecimal.ZERO;
        for (Map<String, Object> m : rows) {
            s = s.add(new BigDecimal(str(m.get(field))));
        }
        return s;
    }

    private List<User> hosts(User agent) {
        return filter(db.users.values(), u -> u.author && Integer.valueOf(agent.id).equals(u.broker));
    }

    private List<Map<String, Object>> agentLog(User agent, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = filter(agent.agentLog, p);
        Collections.reverse(out);
        return out;
    }

    private List<Map<String, Object>> dataOf(Iterable<User> us, String... extra) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : us) {
            Map<String, Object> m = db.user(u);
            for (int i = 0; i < extra.length; i += 2) {
                m.put(extra[i], m.get(extra[i + 1]));
            }
            out.add(m);
        }
        return out;
    }

    private void routes() {
        // login, users and real-name checks
        r("mobile/phonemessage/sendAppSMS", q -> {
            String phone = q.need("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Bad("手机号格式不正确");
            }
            String code = String.format("%06d", rnd.nextInt(1000000));
            db.sms.put(phone, code);
            System.out.println("[beevideo server] SMS to " + phone + ": " + code);
            return new Env("100", "验证码已发送", null);
        });
        r("stub/sms", q -> {
            String code = db.sms.get(q.need("phone"));
            if (code == null) {
                throw new Bad("没有发给该手机号的验证码");
            }
            return o("code", code);
        });
        r("app/log/yxLogin", q -> {
            String phone = q.need("phone");
            if (!q.need("code").equals(db.sms.get(phone))) {
                throw new Bad("验证码错误");
            }
            db.sms.remove(phone);
            User u = db.byPhone(phone);
            if (u == null) {
                u = db.newUser(phone);
                for (Map<String, Object> inv : db.invites) {
                    u.broker = phone.equals(inv.get("phone")) ? (Integer) inv.get("agent") : u.broker;
                }
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            db.sessions.put(sid, u.id);
            Map<String, Object> m = db.user(u);
            m.put("sessionId", sid);
            m.put("userId", String.valueOf(u.id));
            m.put("sysKey", q.s("sysKey"));
            return m;
        });
        r("app/log/loginout", q -> {
            me(q);
            db.sessions.remove(q.s("sessionId"));
            return new Env("100", "已退出登录", null);
        });
        r("app/user/getUserDetailInfo", q -> db.user(me(q)));
        r("app/user/getAppDetail", q -> db.user(user(q, "userId")));
        r("mobile/app/getUserInfo", q -> o("entity", db.user(user(q, "userId"))));
        r("app/user/saveUserDetailInfo", q -> {
            User u = me(q);
            u.fullName = q.need("fullName");
            u.headImg = q.has("headImg") ? q.s("headImg") : u.headImg;
            u.sex = q.has("gender") ? q.s("gender") : u.sex;
            return new Env("100", "保存成功", null);
        });
        r("app/user/saveUserSign", q -> {
            me(q).sign = q.s("sign");
            return new Env("100", "保存成功", null);
        });
        r("app/user/addUserFeedback", q -> {
            db.feedback.add(o("userId", me(q).id, "content", q.need("content"), "type", q.s("type"), "phone", q.s("phone"), "createTime", now()));
            return new Env("100", "感谢您的反馈", null);
        });
        r("stub/feedback", q -> db.feedback);
        r("mobile/userauth/authDetail", q -> {
            User u = user(q, "userId");
            return u.auth == null ? new Env("0", "未实名认证", null) : u.auth;
        });
        r("mobile/userauth/saveAuthDetail", q -> {
            User u = user(q, "userId");
            if (u.auth != null && !Integer.valueOf(2).equals(u.auth.get("authStatus"))) {
                throw new Bad(Integer.valueOf(1).equals(u.auth.get("authStatus")) ? "已通过实名认证" : "认证审核中，请耐心等待");
            }
            if (!q.need("idCard").matches("\\d{17}[0-9Xx]")) {
                throw new Bad("身份证号格式不正确");
            }
            u.auth = o("authStatus", 3, "fullName", q.need("fullName"), "idCard", q.s("idCard"), "idCardPic1", q.need("idCardPic1"),
                    "wechatNumber", q.s("wechatNumber"), "authType", q.i("authType", 1), "userId", u.id, "createTime", now());
            return new Env("100", "提交成功，等待审核", null);
        });
        r("mobile/app/checkUserCommunicator", q -> {
            User u = user(q, "mainUserId");
            return u.auth != null && Integer.valueOf(1).equals(u.auth.get("authStatus")) ? null : new Env("110", "未认证主播", null);
        });
        r("mobile/video/checkUserIdentity", q -> {
            User u = user(q, "userId");
            return o("authorUserId", u.author ? u.id : 0, "userId", u.id, "author", !u.author ? "0" : db.companiesOf(u).isEmpty() ? "1" : "2");
        });
        r("mobile/authoruser/register", q -> {
            User u = user(q, "userId");
            u.author = true;
            return o("authorUserId", u.id);
        });
        r("mobile/authoruser/info", q -> db.user(author(q, "authorUserId")));
        r("mobile/app/identity", q -> o("identity", db.identity(user(q, "mainUserId"))));
        r("mobile/app/GetImgconfig", q -> o("config", db.map("imgconfig")));
        r("mobile/app/register", q -> {
            User u = user(q, "mainUserId");
            if (u.identity == 1 || u.identity == 3) {
                throw new Bad(u.identity == 1 ? "申请审核中" : "您已是经纪人");
            }
            u.agentName = q.need("userName");
            u.identity = 1;
            if (q.has("brokerId")) {
                u.broker = user(q, "brokerId").id;
            }
            return new Env("100", "申请已提交", null);
        });

        // follows, likes, blacklist
        r("mobile/authoruser/follow", q -> follow(user(q, "userId"), author(q, "authorUserId"), q.i("type", 0), q.has("liveId") ? live(q, "liveId") : null));
        r("mobile/authoruser/followByUserId", q -> follow(user(q, "userId"), user(q, "authorUserUserId"), q.i("type", 0), null));
        r("mobile/authoruser/isFollow", q -> {
            User fan = user(q, "userId"), a = user(q, "authorUserId");
            if (q.has("type")) {
                return follow(fan, a, q.i("type", 0), null);
            }
            return o("follow", db.follows(fan.id, a.id) ? 1 : 0);
        });
        r("mobile/authoruser/userFollowList", q -> {
            User me = user(q, "userId");
            List<Map<String, Object>> feed = new ArrayList<>();
            for (Video v : db.videos.values()) {
                if (v.status == 3 && v.delFlag == 0 && db.follows(me.id, v.author)) {
                    feed.add(feedItem(v.author, 1, "videoInfoEntity", db.video(v, me.id), v.createTime));
                }
            }
            for (Live l : db.lives.values()) {
                if (visible(l) && l.status >= 1 && db.follows(me.id, l.author)) {
                    feed.add(feedItem(l.author, 2, "liveTitleEntity", db.live(l, me.id), l.createTime));
                }
            }
            feed.sort((a, b) -> str(b.get("createTime")).compareTo(str(a.get("createTime"))));
            return q.page(feed);
        });
        r("mobile/authoruser/authorUserCoverFollowList", q -> {
            User a = user(q, "authorUserId");
            List<Map<String, Object>> fans = new ArrayList<>();
            for (Map.Entry<String, String> e : db.follows.entrySet()) {
                if (e.getKey().endsWith(">" + a.id)) {
                    User f = user(e.getKey().split(">")[0]);
                    fans.add(0, o("userId", String.valueOf(f.id), "fullName", f.fullName, "headImg", f.headImg, "createTime", e.getValue(),
                            "followStatus", db.follows(a.id, f.id) ? "1" : "0"));
                }
            }
            return o("total", fans.size(), "list", q.page(fans));
        });
        r("mobile/userblacklistinfo/getUserBlacklist", q -> {
            User u = user(q, "userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String k : db.blacklist.keySet()) {
                if (k.startsWith(u.id + ">")) {
                    User p = user(k.split(">")[1]);
                    out.add(0, o("passiveUserId", String.valueOf(p.id), "headImg", p.headImg, "fullName", p.fullName, "sign", p.sign));
                }
            }
            return q.page(out);
        });
        r("mobile/userblacklistinfo/checkPassiveUserId", q -> db.blacklist.containsKey(user(q, "userId").id + ">" + user(q, "passiveUserId").id)
                ? new Env("110", "已拉黑该用户", null) : null);
        r("mobile/userblacklistinfo/save", q -> {
            User u = user(q, "userId"), p = user(q, "passiveUserId");
            if (u.id == p.id) {
                throw new Bad("不能拉黑自己");
            }
            int type = q.i("type", 0);
            if (type == 1) {
                db.blacklist.put(u.id + ">" + p.id, now());
            } else if (type == 2) {
                db.blacklist.remove(u.id + ">" + p.id);
            } else {
                throw new Bad("type 无效");
            }
            return new Env("100", type == 1 ? "已拉黑" : "已移出黑名单", null);
        });
        r("mobile/video/addUserLikeLiveVideoInfo", q -> {
            int state = q.i("state", 0);
            if (state != 1 && state != 2) {
                throw new Bad("state 无效");
            }
            return like(user(q, "userId"), q.i("streamMediaType", 1), num(q.need("streamMediaId")), state == 1);
        });
        r("mobile/app/addUserLike", q -> {
            Live l = live(q, "streamMediaId");
            db.likes.put(user(q, "userId").id + ":2:" + l.id, now());
            l.likes += Math.max(1, q.i("sum", 1));
            return new Env("100", "点赞成功", null);
        });
        r("mobile/video/checkLikeLiveVideo", q -> {
            int type = q.i("streamMediaType", 1), id = num(q.need("streamMediaId"));
            media(type, id);
            return db.liked(user(q, "userId").id, type, id) ? new Env("110", "已点赞", null) : new Env("100", "未点赞", null);
        });
        r("mobile/video/getUserLikeLiveVideoInfoList", q -> {
            User u = user(q, "userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String k : db.likes.keySet()) {
                String[] p = k.split(":");
                if (p[0].equals(String.valueOf(u.id))) {
                    int type = num(p[1]), id = num(p[2]);
                    Object m = media(type, id);
                    Video v = m instanceof Video ? (Video) m : null;
                    Live l = m instanceof Live ? (Live) m : null;
                    out.add(0, o("streamMediaType", type, "streamMediaId", id, "delFlag", v != null ? v.delFlag : l.delFlag,
                            "status", v != null ? v.status : l.status, "showIndex", v != null ? 1 : l.showIndex, "playback", v != null ? 0 : l.playback,
                            "likeCount", String.valueOf(v != null ? v.likes : l.likes), "picUrl", v != null ? v.pic : l.logo));
                }
            }
            return o("total", out.size(), "list", q.page(out));
        });
        r("mobile/video/getLikeUserList", q -> {
            User a = user(q, "authorUserId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, String> e : db.likes.entrySet()) {
                String[] p = e.getKey().split(":");
                Object m = media(num(p[1]), num(p[2]));
                Video v = m instanceof Video ? (Video) m : null;
                Live l = m instanceof Live ? (Live) m : null;
                if ((v != null ? v.author : l.author) == a.id) {
                    User liker = user(p[0]);
                    out.add(0, o("userId", String.valueOf(liker.id), "likeName", liker.fullName, "headImg", liker.headImg, "createTime", e.getValue(),
                            "desc", v != null ? v.desc : l.title, "picUrl", v != null ? v.pic : l.logo));
                }
            }
            return q.page(out);
        });

        // short videos
        r("mobile/video/getVideoInfoList.action", q -> {
            int me = viewer(q);
            List<Video> pub = filter(db.videos.values(), v -> v.status == 3 && v.delFlag == 0);
            pub.sort(Comparator.comparingInt((Video v) -> v.id).reversed());
            int size = q.i("size", 10), min = q.has("minWeight") ? num(q.s("minWeight")) : Integer.MAX_VALUE;
            List<Video> fresh = filter(pub, v -> v.id < min && !db.viewed.contains(me + ":" + v.id));
            List<Video> seen = filter(pub, v -> me != 0 && db.viewed.contains(me + ":" + v.id));
            return o("total", pub.size(), "videoAllListNew", videos(fresh.subList(0, Math.min(size, fresh.size())), me),
                    "videoAllList", videos(q.page(seen), me));
        });
        r("mobile/video/getVideoInfoDetail", q -> db.video(video(q, "videoId"), viewer(q)));
        r("mobile/video/getUserVideoList", q -> {
            User a = user(q, "authorUserId");
            int status = q.i("status", 3);
            List<Video> vs = filter(db.videos.values(), v -> v.author == a.id && v.status == status && v.delFlag == 0);
            Collections.reverse(vs);
            return o("total", String.valueOf(vs.size()), "videoInfolist", videos(q.page(vs), 0));
        });
        r("mobile/video/addUserVideo", q -> {
            User a = author(q, "authorUserId");
            Video v = q.has("videoId") ? video(q, "videoId") : new Video();
            if (v.id != 0 && (v.author != a.id || v.delFlag == 1)) {
                throw new Bad("无权修改该视频");
            }
            String[] up = q.has("alVideoId") ? db.vod.get(q.s("alVideoId")) : null;
            if (q.has("alVideoId") && up == null) {
                throw new Bad("上传的视频不存在");
            }
            v.url = up != null ? up[0] : v.id != 0 ? v.url : q.need("videoUrl");
            v.pic = q.has("picUrl") ? q.s("picUrl") : up != null && up[1] != null ? up[1] : v.id != 0 ? v.pic : q.need("picUrl");
            v.id = v.id != 0 ? v.id : db.next("video");
            v.author = a.id;
            v.status = q.i("status", 1) == 4 ? 4 : 1;
            v.desc = q.s("videoDesc");
            v.tag = q.s("tag");
            v.time = q.s("videoTime");
            v.address = q.s("address");
            v.wares = wareIds(q.has("wareIds") ? q.s("wareIds") : q.s("wareId"));
            v.createTime = now();
            db.videos.put(v.id, v);
            return o("videoId", v.id);
        });
        r("mobile/video/deleteUserVideoInfo", q -> {
            Video v = video(q, "videoId");
            if (v.author != num(q.need("authorUserId"))) {
                throw new Bad("无权删除该视频");
            }
            v.delFlag = 1;
            return new Env("100", "删除成功", null);
        });
        r("mobile/video/operateVideo", q -> {
            Video v = video(q, "videoId");
            int to = q.i("status", 0);
            if (v.delFlag == 1 || !(to == 1 && (v.status == 4 || v.status == 2) || to == 4 && (v.status == 1 || v.status == 3))) {
                throw new Bad("当前状态不能执行该操作");
            }
            v.status = to;
            return new Env("100", to == 1 ? "已提交审核" : "已撤回", null);
        });
        r("mobile/video/addUserRecordLiveVideoInfo", q -> {
            int type = q.i("streamMediaType", 1), id = num(q.need("streamMediaId")), me = q.has("userId") ? user(q, "userId").id : 0;
            Object m = media(type, id);
            if (m instanceof Video) {
                ((Video) m).reads++;
                if (me != 0) {
                    db.viewed.add(me + ":" + id);
                }
            } else {
                db.join((Live) m, me);
            }
            return null;
        });
        r("mobile/video/getOrderDealList", q -> {
            int type = q.i("streamMediaType", 1), id = num(q.need("streamMediaId"));
            media(type, id);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order x : filter(db.orders, x -> x.type == type && x.media == id)) {
                User u = db.users.get(x.user);
                rows.add(0, o("id", x.id, "userId", String.valueOf(u.id), "headImg", u.headImg, "linkName", u.fullName, "wareName", x.wareName,
                        "number", x.number, "totalAmountStr", x.amount.toPlainString(), "createTime", x.time));
            }
            return o("totalPrice", sum(rows, "totalAmountStr").toPlainString(), "orderList", q.page(rows));
        });
        r("mobile/video/getNewestOrderById", q -> {
            int type = q.i("streamMediaType", 2), id = num(q.need("streamMediaId"));
            media(type, id);
            long newest = 0;
            for (Order x : db.orders) {
                newest = x.type == type && x.media == id ? x.id : newest;
            }
            return newest;
        });
        r("mobile/video/getFsYxShop", q -> {
            String name = q.s("wareName"), mch = q.s("mchId");
            List<Map<String, Object>> ws = filter(db.list("wares"), w -> str(w.get("wareName")).contains(name)
                    && (mch.isEmpty() || mch.equals("0") || mch.equals(str(w.get("mchId")))));
            return o("total", ws.size(), "fsyxList", q.page(ws));
        });
        r("mobile/label/getTagList", q -> db.list("tags"));
        r("mobile/poi/keywordSearch", q -> q.page(filter(db.list("places"), m -> str(m.get("detailAddress")).contains(q.need("keyword")))));
        r("mobile/app/getCreateUploadVideoByTencent", q -> o("sig", sig()));

        // lives
        r("mobile/live/create", q -> {
            User a = author(q, "authorUserId");
            Live l = q.has("liveId") ? own(q) : new Live();
            if (l.status == 3) {
                throw new Bad("直播已结束，不能编辑");
            }
            l.title = q.need("title");
            l.logo = q.need("picUrl");
            l.background = q.has("background") ? q.s("background") : "#E32D49";
            l.position = q.s("position");
            l.desc = q.s("liveDesc");
            l.liveType = q.i("liveType", 1);
            l.screen = q.i("screen", 1);
            l.mchId = q.s("mchId");
            l.exhibitId = q.i("exhibitId", 0);
            l.wares = wareIds(q.s("wareIds"));
            if (q.has("aliyunVideoId")) {
                String[] up = db.vod.get(q.s("aliyunVideoId"));
                if (up == null) {
                    throw new Bad("预告视频不存在");
                }
                l.videoUrl = up[0];
                l.videoPicUrl = up[1];
            }
            String plan = q.s("planStartTime");
            if (!plan.isEmpty() && !plan.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d(:\\d\\d)?")) {
                throw new Bad("开始时间格式不正确");
            }
            l.plan = plan.length() == 16 ? plan + ":00" : plan;
            if (l.status == 0 || l.status == 2) {
                l.status = plan.isEmpty() ? 0 : 2;
            }
            if (l.id == 0) {
                l.id = db.next("live");
                l.author = a.id;
                l.createTime = now();
                db.lives.put(l.id, l);
            }
            return o("liveId", l.id);
        });
        r("mobile/live/start", q -> {
            Live l = own(q);
            if (l.status == 3) {
                return new Env("110", "直播已结束", null);
            }
            if (db.users.get(l.author).channel == 3) {
                return new Env("110", "直播权限受限制，请联系客服", null);
            }
            for (Live other : db.lives.values()) {
                if (other.author == l.author && other.status == 1 && other != l && other.delFlag == 0) {
                    return new Env("110", "您有正在进行的直播《" + other.title + "》，请先结束", null);
                }
            }
            if (!"1".equals(q.s("notStart"))) {
                l.status = 1;
            }
            Map<String, Object> m = db.live(l, l.author);
            m.put("liveTitleEntity", o("liveId", l.id, "title", l.title, "status", l.status, "screen", l.screen));
            return m;
        });
        r("mobile/live/end", q -> {
            Live l = own(q);
            end(l);
            return new Env("100", "直播已结束", null);
        });
        r("mobile/live/reStart", q -> {
            if (own(q).status != 1) {
                throw new Bad("直播未在进行");
            }
            return new Env("100", "已重新连接", null);
        });
        r("mobile/live/hidelive", q -> {
            Live l = own(q);
            l.showIndex = q.i("showIndex", 1);
            l.delFlag = l.showIndex == 2 ? 1 : l.delFlag;
            return new Env("100", l.showIndex == 2 ? "删除成功" : l.showIndex == 1 ? "已公开" : "已隐藏", null);
        });
        r("mobile/live/delete", q -> {
            own(q).delFlag = 1;
            return new Env("100", "删除成功", null);
        });
        r("mobile/live/info", q -> db.live(live(q, "liveId"), 0));
        r("mobile/live/infoNew", q -> db.live(live(q, "liveId"), viewer(q)));
        r("mobile/live/authorUserCreateLiveListByAppCode", q -> {
            User a = user(q, "authorUserId");
            String st = q.s("status");
            List<Live> ls = newest(filter(db.lives.values(), l -> l.author == a.id && l.delFlag == 0
                    && (st.isEmpty() || st.equals(String.valueOf(l.status)) || st.equals("2") && l.status == 0)));
            return o("total", String.valueOf(ls.size()), "liveTitleList", lives(q.page(ls), a.id));
        });
        Route list = q -> {
            int me = viewer(q);
            Set<String> st = q.has("status") ? csv(q.s("status")) : csv("1,2,3");
            List<Live> ls = newest(filter(db.lives.values(), l -> visible(l) && st.contains(String.valueOf(l.status)) && (l.status != 3 || l.playback == 1)));
            List<Live> followed = filter(ls, l -> db.follows(me, l.author));
            ls.removeAll(followed);
            return o("total", String.valueOf(ls.size() + followed.size()), "followliveTitleList", q.i("page", 1) <= 1 ? lives(followed, me) : new ArrayList<>(),
                    "liveTitleList", lives(q.page(ls), me));
        };
        r("mobile/live/listByAppCode", list);
        r("mobile/live/listByAppCodeNew", list);
        r("mobile/app/randomLive", q -> {
            Set<String> st = q.has("status") ? csv(q.s("status")) : csv("1,3"), skip = csv(q.s("filterLiveIds"));
            List<Live> ls = filter(db.lives.values(), l -> visible(l) && st.contains(String.valueOf(l.status))
                    && (l.status != 3 || l.playback == 1) && !skip.contains(String.valueOf(l.id)));
            Collections.shuffle(ls, rnd);
            return o("liveTitleList", lives(ls.subList(0, Math.min(ls.size(), q.i("pageSize", 1))), viewer(q)));
        });
        Route running = q -> {
            User a = author(q, "authorUserId");
            for (Live l : db.lives.values()) {
                if (l.author == a.id && l.status == 1 && l.delFlag == 0) {
                    return db.live(l, a.id);
                }
            }
            return new Env("110", "暂无进行中的直播", null);
        };
        r("mobile/live/runLiveByAuthorUserId", running);
        r("mobile/liveuserrelation/checkUserLiveStatus.action", q -> {
            if (q.i("type", 1) == 1) {
                return running.run(q);
            }
            User a = author(q, "authorUserId");
            for (Live l : newest(filter(db.lives.values(), l -> l.author == a.id && l.status == 2 && l.delFlag == 0))) {
                return db.live(l, a.id);
            }
            return new Env("110", "暂无直播预告", null);
        });
        r("mobile/live/msg/list", q -> {
            Live l = live(q, "liveId");
            Set<String> types = q.has("types") ? csv(q.s("types")) : null;
            int size = q.i("pageSize", 10), max = q.i("maxId", 0);
            List<Msg> ms = filter(l.msgs, m -> (types == null || types.contains(String.valueOf(m.type))) && m.id > max);
            ms = max > 0 ? ms.subList(0, Math.min(size, ms.size())) : ms.subList(Math.max(0, ms.size() - size), ms.size());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Msg m : ms) {
                out.add(db.msg(m, l));
            }
            return out;
        });
        r("mobile/live/msg/sendV2", q -> {
            Live l = live(q, "liveId");
            say(l, user(q, "mainUserId"), q.i("type", 1), q.need("content"), 0);
            return new Env("100", "发送成功", null);
        });
        r("mobile/live/msg/noticeList", q -> live(q, "liveId").notices);
        r("mobile/live/msg/publishNotice", q -> {
            Live l = own(q);
            String content = q.need("content");
            l.notices.add(o("id", db.next("notice"), "content", content, "liveId", l.id, "createTime", now()));
            say(l, db.users.get(l.author), 1, content, 1);
            return new Env("100", "公告已发布", null);
        });
        r("mobile/live/addSeeTimeLength", q -> {
            Live l = live(q, "liveTitleId");
            l.seen.merge(user(q, "userId").id, (long) q.i("timeLength", 0), Long::sum);
            return null;
        });
        r("mobile/app/addLiveOnlineUser", q -> {
            Live l = live(q, "liveId");
            User u = user(q, "mainUserId");
            l.online.put(u.id, System.currentTimeMillis());
            db.join(l, u.id);
            return null;
        });
        r("mobile/app/getLiveOnlineUser", q -> {
            Live l = live(q, "liveId");
            long since = System.currentTimeMillis() - 30000;
            List<Map<String, Object>> out = dataOf(filter(db.users.values(), u -> l.online.getOrDefault(u.id, 0L) > since));
            return o("total", out.size(), "list", q.page(out));
        });
        r("mobile/liveuserrelation/getLiveUserRelationList.action", q -> {
            Live l = live(q, "liveId");
            String name = q.s("nickname");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Integer id : l.viewers) {
                User u = db.users.get(id);
                if (u.fullName.contains(name)) {
                    out.add(o("userId", String.valueOf(id), "nickname", u.fullName, "headImg", u.headImg, "state", l.muted.contains(id) ? 0 : 1));
                }
            }
            return o("total", out.size(), "videoInfolist", q.page(out));
        });
        r("mobile/liveuserrelation/prohibitUserSpeak.action", q -> {
            Live l = live(q, "liveId");
            User u = user(q, "userId");
            if (q.i("State", -1) == 0) {
                l.muted.add(u.id);
            } else if (q.i("State", -1) == 1) {
                l.muted.remove(u.id);
            } else {
                throw new Bad("State 无效");
            }
            return new Env("100", l.muted.contains(u.id) ? "已禁言" : "已解除禁言", null);
        });
        r("mobile/live/getLiveFollowListLotal.action", q -> o("total", live(q, "liveId").followers.size()));
        r("mobile/live/getLiveFollowList.action", q -> {
            Live l = live(q, "liveId");
            List<Map<String, Object>> out = dataOf(filter(db.users.values(), u -> l.followers.contains(u.id)));
            return o("total", out.size(), "list", q.page(out));
        });
        r("mobile/live/checkProfit", q -> {
            Live l = live(q, "liveTitleId");
            return o("endStatus", l.status == 3 ? 1 : 0, "fsb", db.liveFsb(l));
        });
        Route relation = q -> {
            if (!q.has("streamMediaId")) {
                return new ArrayList<>();
            }
            int type = q.i("streammediaType", 1);
            if (type == 3) {
                Map<String, Object> sand = null;
                for (Map<String, Object> s : listOf(db.map("sand").get("list"))) {
                    sand = q.s("streamMediaId").equals(str(s.get("sandId"))) ? s : sand;
                }
                if (sand == null) {
                    throw new Bad("3D 场景不存在");
                }
                return db.wares(wareIds(str(sand.get("wareIds"))));
            }
            Object m = media(type, num(q.s("streamMediaId")));
            return db.wares(m instanceof Video ? ((Video) m).wares : ((Live) m).wares);
        };
        r("mobile/live/relation/getWareRelation", relation);
        r("mobile/live/relation/getWareRelationV2", relation);
        r("mobile/live/relation/updateWare", q -> {
            Object m = media(q.i("streammediaType", 2), num(q.need("streamMediaId")));
            List<String> ids = wareIds(q.s("wareIds"));
            if (m instanceof Video) {
                ((Video) m).wares = ids;
            } else {
                ((Live) m).wares = ids;
            }
            return new Env("100", "商品已更新", null);
        });
        r("mobile/live/relation/cmpyRelation", q -> db.companiesOf(user(q, "authorUserId")));
        r("mobile/app/getLiveChannel", q -> o("status", author(q, "authorUserId").channel));
        r("mobile/app/getSumGiftFsb", q -> o("sum", db.liveFsb(live(q, "liveId")).intValue()));
        r("mobile/app/getLiveGiftList", q -> {
            Live l = live(q, "liveId");
            return o("total", db.liveFsb(l), "giftlist", q.page(giftList(g -> g.live == l.id)));
        });
        r("mobile/app/RewardTopListBc", q -> o("list", db.rewards(live(q, "liveId").id, user(q, "authorUserId").id, q.i("pageSize", 50))));
        r("mobile/app/RewardTopList", q -> o("list", db.rewards(null, user(q, "authorUserId").id, q.i("pageSize", 50))));
        r("mobile/app/ShareTopList", q -> {
            Live l = live(q, "liveId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : l.shares.entrySet()) {
                User u = db.users.get(e.getKey());
                out.add(o("shareUserId", String.valueOf(u.id), "nickname", u.fullName, "headImg", u.headImg, "shareCount", e.getValue()));
            }
            out.sort((a, b) -> (Integer) b.get("shareCount") - (Integer) a.get("shareCount"));
            return o("list", out);
        });

        // accounts, withdrawals and Alipay
        r("mobile/app/getUserAccountInfo", q -> {
            User u = user(q, "userId");
            return o("fmi", u.fmi, "fsb", u.fsb.toPlainString(), "rmb", u.rmb, "rmbdj", u.rmbdj);
        });
        r("mobile/app/getConfig", q -> {
            user(q, "userId");
            return db.map("config");
        });
        r("mobile/app/userLaunchExtractCash", q -> {
            User u = user(q, "userId");
            BigDecimal amount;
            try {
                amount = new BigDecimal(q.need("amount")).setScale(2, RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                throw new Bad("金额格式不正确");
            }
            if (u.alipayNumber == null) {
                throw new Bad("请先绑定支付宝");
            }
            if (amount.signum() <= 0 || amount.doubleValue() > u.rmb + 1e-9) {
                throw new Bad("可提现余额不足");
            }
            BigDecimal fee = amount.multiply(new BigDecimal(str(db.map("config").get("serviceRate")))).setScale(2, RoundingMode.UP)
                    .max(new BigDecimal(str(db.map("config").get("minCharge"))));
            u.rmb = BigDecimal.valueOf(u.rmb).subtract(amount).doubleValue();
            u.rmbdj = BigDecimal.valueOf(u.rmbdj).add(amount).doubleValue();
            if (q.s("type").equals("2")) {
                BigDecimal coins = amount.divide(ratio(), 2, RoundingMode.UP).stripTrailingZeros();
                u.fsb = u.fsb.subtract(coins);
                u.fsbLog.add(0, o("remark", "提现到支付宝 " + amount.toPlainString() + " 元", "createTimeStr", now(), "number", coins.toPlainString(), "type", "3"));
            }
            u.cash.add(0, o("id", db.next("cash"), "createTime", now(), "txAmount", amount.toPlainString(), "txserviceAmount", fee.toPlainString(),
                    "serviceAmount", fee.movePointRight(2).doubleValue(), "exchangeChannelType", 1, "status", "1", "type", q.s("type"),
                    "remark", "提现到支付宝 " + u.alipayNumber));
            return new Env("100", "提现申请已提交", null);
        });
        r("mobile/app/getUserExtractCashInfo", q -> {
            User u = user(q, "userId");
            List<Map<String, Object>> rows = filter(u.cash, m -> !q.has("type") || q.s("type").equals(m.get("type")));
            return o("list", q.page(rows), "serviceAmountCount", sum(rows, "txserviceAmount").toPlainString(), "amountCount", sum(rows, "txAmount").toPlainString());
        });
        r("mobile/app/checkUserBindingAlipayNumber", q -> {
            User u = user(q, "userId");
            return u.alipayNumber == null ? new Env("110", "未绑定支付宝", new ArrayList<>()) : Collections.singletonList(
                    o("id", u.id, "mainUserId", String.valueOf(u.id), "alipayNumber", u.alipayNumber, "alipayName", u.alipayName, "delFlag", 0));
        });
        r("mobile/app/userBindingAlipayNumber", q -> {
            User u = user(q, "userId");
            u.alipayNumber = q.need("alipayNumber");
            u.alipayName = q.need("alipayName");
            return new Env("100", "绑定成功", null);
        });
        r("mobile/app/userRelieveAlipayNumber", q -> {
            User u = user(q, "userId");
            if (u.alipayNumber == null) {
                throw new Bad("未绑定支付宝");
            }
            u.alipayNumber = u.alipayName = null;
            return new Env("100", "已解除绑定", null);
        });
        r("mobile/app/payList", q -> o("list", q.page(filter(user(q, "userId").payLog,
                m -> (!q.has("type") || q.s("type").equals(m.get("type"))) && (!q.has("accountType") || q.s("accountType").equals(m.get("accountType")))))));
        r("stub/recharge", q -> {
            User u = user(q, "userId");
            int fmi = num(q.need("fmi"));
            u.fmi += fmi;
            u.payLog.add(0, o("amountStr", BigDecimal.valueOf(fmi, 1).stripTrailingZeros().toPlainString(), "payTime", now(), "addNumber", String.valueOf(fmi),
                    "balanceNumber", String.valueOf(u.fmi), "remark", "充值蜂米", "type", "1", "accountType", "1"));
            return null;
        });
        r("mobile/app/getUserFSBInfo", q -> {
            String t = q.s("queryType");
            return o("list", q.page(filter(user(q, "userId").fsbLog, m -> t.isEmpty() || t.equals(m.get("type")))));
        });
        r("mobile/app/getMyGiftList", q -> {
            User u = user(q, "mainUserId");
            List<Map<String, Object>> gs = giftList(g -> g.author == u.id);
            return o("total", sum(gs, "giftFsb"), "giftlist", q.page(gs));
        });

        // agents, hosts and invitations
        r("mobile/app/inviteauthor", q -> {
            User agent = user(q, "mainUserId");
            String phone = q.need("phone");
            if (db.identity(agent) != 3) {
                throw new Bad("您还不是经纪人");
            }
            if (!q.need("code").equals(db.sms.get(phone))) {
                throw new Bad("验证码错误");
            }
            User host = db.byPhone(phone);
            for (Map<String, Object> inv : db.invites) {
                if (phone.equals(inv.get("phone"))) {
                    throw new Bad("该手机号已被邀约");
                }
            }
            if (host != null && host.broker != null) {
                throw new Bad("该主播已有经纪人");
            }
            db.sms.remove(phone);
            db.invites.add(o("agent", agent.id, "phone", phone, "name", q.need("name"), "createTime", now()));
            if (host != null) {
                host.broker = agent.id;
            }
            return new Env("100", "邀约成功", null);
        });
        r("mobile/app/serchmyinvition", q -> {
            User agent = user(q, "mainUserId");
            String name = q.s("name");
            boolean joined = q.i("status", 0) == 1;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> inv : db.invites) {
                User h = db.byPhone(str(inv.get("phone")));
                boolean isHost = h != null && h.author && Integer.valueOf(agent.id).equals(h.broker);
                if (inv.get("agent").equals(agent.id) && isHost == joined && str(inv.get("name")).contains(name)) {
                    String last = "";
                    for (Live l : db.lives.values()) {
                        last = h != null && l.author == h.id && l.status != 0 && l.status != 2 ? l.createTime : last;
                    }
                    out.add(o("userName", inv.get("name"), "userHead", h == null ? "" : h.headImg, "phone", inv.get("phone"),
                            "totalFsb", h == null ? "0" : h.fsb.toPlainString(), "lastLiveTime", last, "mainUserId", h == null ? "" : String.valueOf(h.id)));
                }
            }
            return o("total", out.size(), "scCommunicatorAuthorEntities", q.page(out));
        });
        r("mobile/app/myinvition", q -> {
            User agent = user(q, "mainUserId");
            String m = month(q, "month");
            List<Map<String, Object>> out = new ArrayList<>();
            for (User h : hosts(agent)) {
                BigDecimal gift = BigDecimal.ZERO;
                for (Gift g : db.gifts) {
                    gift = g.author == h.id && g.time.startsWith(m) ? gift.add(db.giftFsb(g)) : gift;
                }
                out.add(o("scCommunicatorId", h.id, "mainUserId", String.valueOf(h.id), "userName", h.fullName, "userHead", h.headImg,
                        "totalFsb", sum(agentLog(agent, e -> e.get("hostId").equals(h.id) && str(e.get("createTime")).startsWith(m)), "fsb").toPlainString(),
                        "totalGiftFsb", gift.toPlainString()));
            }
            return q.page(out);
        });
        r("mobile/app/totalprofit", q -> {
            User u = user(q, "mainUserId");
            String m = month(q, "month");
            if (q.i("type", 2) != 2) {
                List<Map<String, Object>> rows = hostLives(u, m);
                return o("totalGift", sum(rows, "totalGiftFsb"), "totalFsb", sum(rows, "totalFsb"));
            }
            BigDecimal gift = BigDecimal.ZERO;
            for (Gift g : db.gifts) {
                gift = Integer.valueOf(u.id).equals(db.users.get(g.author).broker) && g.time.startsWith(m) ? gift.add(db.giftFsb(g)) : gift;
            }
            return o("totalGift", gift, "totalFsb", sum(agentLog(u, e -> str(e.get("createTime")).startsWith(m)), "fsb"));
        });
        r("mobile/app/authordetail", q -> hostLives(user(q, "mainUserId"), month(q, "month")));
        r("mobile/app/getScCommunicatorList", q -> {
            User agent = user(q, "userId");
            String name = q.s("communicatorName");
            List<Map<String, Object>> out = new ArrayList<>();
            for (User s : filter(db.users.values(), u -> u.identity == 3 && Integer.valueOf(agent.id).equals(u.broker) && u.fullName.contains(name))) {
                out.add(o("scCommunicatorId", String.valueOf(s.id), "headImg", s.headImg, "nickName", s.fullName, "phone", s.phone,
                        "coefficient", s.coefficient, "upProfitTotalFsb", sum(s.agentLog, "fsb").toPlainString()));
            }
            return o("total", String.valueOf(out.size()), "list", q.page(out));
        });
        r("mobile/app/setScCommunicatorCoefficient", q -> {
            User s = user(q, "scCommunicatorId");
            BigDecimal c;
            try {
                c = new BigDecimal(q.need("coefficient"));
            } catch (NumberFormatException e) {
                throw new Bad("分成比例格式不正确");
            }
            if (c.signum() < 0 || c.compareTo(BigDecimal.ONE) > 0) {
                throw new Bad("分成比例应在 0 到 1 之间");
            }
            s.coefficient = c.toPlainString();
            return new Env("100", "设置成功", null);
        });
        r("mobile/app/cancelScCommunicator", q -> {
            User s = user(q, "scCommunicatorId");
            if (s.broker == null) {
                throw new Bad("该经纪人不在您的团队");
            }
            s.broker = null;
            return new Env("100", "已解除", null);
        });
        r("mobile/app/geren", q -> o("coefficient", user(q, "mainUserId").coefficient));
        r("mobile/app/getprofit", q -> {
            String key = q.s("serch");
            List<Map<String, Object>> out = filter(customers(user(q, "mainUserId")), m -> str(m.get("userName")).contains(key) || str(m.get("phone")).contains(key));
            return o("total", String.valueOf(out.size()), "list", q.page(out));
        });
        r("mobile/app/getSCUserAccountInfo", q -> {
            User u = user(q, "userId");
            BigDecimal frozen = sum(agentLog(u, e -> e.get("status").equals(1)), "fsb"), total = sum(u.agentLog, "fsb"),
                    out = sum(filter(u.cash, m -> "3".equals(m.get("type"))), "txAmount").divide(ratio(), 2, RoundingMode.UP).stripTrailingZeros();
            int orders = 0;
            for (Order x : db.orders) {
                orders += x.type == 2 && Integer.valueOf(u.id).equals(db.users.get(db.lives.get(x.media).author).broker) ? 1 : 0;
            }
            return o("fsb", total.subtract(frozen).subtract(out).toPlainString(), "fsbFreeze", frozen.toPlainString(), "fsbTotal", total.toPlainString(),
                    "rmb", String.valueOf(u.rmb), "khTotal", customers(u).size(), "customerTotal", orders,
                    "subCommunicatorCount", filter(db.users.values(), s -> s.identity == 3 && Integer.valueOf(u.id).equals(s.broker)).size());
        });
        r("mobile/app/getScCommunicatorFreezingDetails", q -> {
            User u = user(q, "userId");
            String m = month(q, "time");
            List<Map<String, Object>> rows = agentLog(u, e -> (!q.has("status") || q.s("status").equals(str(e.get("status"))))
                    && str(e.get("createTime")).startsWith(m));
            return o("fsbTotal", sum(rows, "fsb").toPlainString(), "list", q.page(rows));
        });

        // companies, catalogue, version, ads, codes
        r("mobile/app/checkEditionInfo", q -> {
            Map<String, Object> v = db.map("version");
            String[] have = q.need("versionNumber").split("\\."), latest = str(v.get("versionNumber")).split("\\.");
            for (int i = 0; i < Math.max(have.length, latest.length); i++) {
                int a = i < have.length ? num(have[i]) : 0, b = i < latest.length ? num(latest[i]) : 0;
                if (a != b) {
                    return a < b ? v : new Env("110", "已是最新版本", null);
                }
            }
            return new Env("110", "已是最新版本", null);
        });
        r("mobile/company/getCmpyAdContent", q -> {
            for (Map<String, Object> ad : db.list("ads")) {
                if (q.s("mchId").equals(str(ad.get("mchId"))) && q.s("adPositionCode").equals(str(ad.get("adPositionCode")))) {
                    return ad;
                }
            }
            return new Env("110", "暂无广告", null);
        });
        Route company = q -> {
            Map<String, Object> c = db.find("companies", "mchId", q.need("mchId"));
            if (c == null) {
                throw new Bad("商家不存在");
            }
            return c;
        };
        r("mobile/company/getCmpyInfo", company);
        r("mobile/app/getCmpyLiveInfo", company);
        r("mobile/carduseropenshopinfo/getUserCardInfo", company);
        r("mobile/live/getCmpyCardCustomerUrl", company);
        r("mobile/exhibit/exhibitinfo/listByMchId", q -> {
            List<Map<String, Object>> es = filter(db.list("exhibits"), e -> q.s("mchId").equals(str(e.get("mchId"))));
            return o("total", es.size(), "list", q.page(es));
        });
        r("mobile/sandresource/getSandresourceList", q -> {
            List<Map<String, Object>> ls = listOf(db.map("sand").get("list"));
            return o("js", db.map("sand").get("js"), "total", String.valueOf(ls.size()), "list", q.page(ls));
        });
        r("mobile/ware/generateQRCode", q -> o("wareQrCode", qr(q.need("appId") + q.need("page") + q.need("param"))));
        r("mobile/app/UploadWxTicket", q -> o("imgUrl", qr(q.need("appId") + user(q, "mainUserId").id + q.s("type"))));

        // uploads
        r("mobile/upload/image", q -> o("url", store(q.file("uploadFiles"), "image.jpg")));
        r("mobile/upload/video", q -> {
            if (q.has("signature") && !db.sigs.contains(q.s("signature"))) {
                throw new Bad("上传签名无效");
            }
            String id = String.valueOf(db.next("vod")), url = store(q.file("file"), "video.mp4");
            String cover = q.parts.containsKey("cover") ? store(q.file("cover"), "cover.jpg") : null;
            db.vod.put(id, new String[]{url, cover});
            return o("videoId", id, "videoURL", url, "url", url, "coverURL", cover);
        });

        // the outside world: review desk, WeChat mini-program viewers (gifts, orders, shares), release of a new app version
        r("stub/review", q -> {
            String kind = q.need("kind");
            int status = num(q.need("status"));
            if (kind.equals("video")) {
                Video v = video(q, "id");
                v.status = status;
                v.msg = q.s("msg");
            } else if (kind.equals("auth")) {
                User u = user(q, "id");
                if (u.auth == null) {
                    throw new Bad("该用户没有提交认证");
                }
                u.auth.put("authStatus", status);
            } else if (kind.equals("agent")) {
                user(q, "id").identity = status;
            } else if (kind.equals("channel")) {
                user(q, "id").channel = status;
            } else if (kind.equals("live")) {
                end(live(q, "id"));
            } else {
                throw new Bad("kind 无效");
            }
            return new Env("100", "已处理", null);
        });
        r("stub/gift", q -> {
            Live l = live(q, "liveId");
            User u = user(q, "mainUserId"), a = db.users.get(l.author);
            Map<String, Object> type = db.find("gifts", "giftId", q.need("giftId"));
            if (type == null) {
                throw new Bad("礼物不存在");
            }
            if (l.status != 1) {
                throw new Bad("直播未在进行");
            }
            Gift g = new Gift();
            g.number = Math.max(1, q.i("number", 1));
            int cost = ((Number) type.get("giftFmi")).intValue() * g.number;
            if (cost > u.fmi) {
                throw new Bad("蜂米余额不足");
            }
            g.id = db.next("gift");
            g.live = l.id;
            g.user = u.id;
            g.author = a.id;
            g.type = type;
            g.time = now();
            db.gifts.add(g);
            u.fmi -= cost;
            u.payLog.add(0, o("amountStr", String.valueOf(cost), "payTime", g.time, "addNumber", String.valueOf(cost), "balanceNumber", String.valueOf(u.fmi),
                    "remark", "赠送" + type.get("giftName"), "type", "2", "accountType", "1"));
            BigDecimal fsb = db.giftFsb(g);
            a.fsb = a.fsb.add(fsb);
            a.rmb = BigDecimal.valueOf(a.rmb).add(fsb.multiply(ratio())).doubleValue();
            a.fsbLog.add(0, o("remark", u.fullName + " 送来 " + type.get("giftName") + "×" + g.number, "createTimeStr", g.time, "number", fsb.toPlainString(), "type", "1"));
            User agent = a.broker == null ? null : db.users.get(a.broker);
            if (agent != null) {
                agent.agentLog.add(o("hostId", a.id, "liveId", l.id, "userId", u.id, "headImg", a.headImg, "title", l.title, "sourceObjectName1", u.fullName,
                        "fsb", fsb.multiply(new BigDecimal(agent.coefficient)).toPlainString(), "createTime", g.time, "status", 1));
            }
            Map<String, Object> info = giftInfo(g);
            push(l, o("type", 4, "content", info, "reportLiveRewardEntities", db.rewards(l.id, a.id, 3)));
            return info;
        });
        r("stub/order", q -> {
            int type = q.i("streamMediaType", 2), id = num(q.need("streamMediaId"));
            Object m = media(type, id);
            User u = user(q, "userId");
            Map<String, Object> w = db.ware(q.need("wareId"));
            if (w == null) {
                throw new Bad("商品不存在");
            }
            boolean cart = q.i("cart", 0) == 1;
            if (m instanceof Live) {
                push((Live) m, o("type", cart ? 5 : 3, "id", 0, "userName", clean(u.fullName), "mainUserId", String.valueOf(u.id), "headImg", u.headImg,
                        "content", clean(u.fullName) + (cart ? "正在去购买" : "迫不及待下单了"), "authorStatus", 0));
            }
            if (cart) {
                return null;
            }
            Order x = new Order();
            x.id = db.next("order");
            x.user = u.id;
            x.type = type;
            x.media = id;
            x.number = Math.max(1, q.i("number", 1));
            x.wareName = str(w.get("wareName"));
            x.amount = new BigDecimal(str(w.get("minPriceStr"))).multiply(new BigDecimal(x.number));
            x.time = now();
            db.orders.add(x);
            return o("orderId", x.id, "totalAmountStr", x.amount.toPlainString());
        });
        r("stub/share", q -> {
            live(q, "liveId").shares.merge(user(q, "userId").id, 1, Integer::sum);
            return null;
        });
        r("stub/version", q -> {
            Map<String, Object> v = db.map("version");
            String ver = q.need("versionNumber");
            byte[] apk = String.join("", Collections.nCopies(4096, "beevideo " + ver + "\n")).getBytes(StandardCharsets.UTF_8);
            v.put("versionNumber", ver);
            v.put("versionDesc", q.s("versionDesc"));
            v.put("versionUrl", store(new Object[]{"beevideo-" + ver + ".apk", "application/vnd.android.package-archive", apk}, "app.apk"));
            return v;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> listOf(Object v) {
        return (List<Map<String, Object>>) v;
    }

    private Map<String, Object> feedItem(int author, int type, String key, Map<String, Object> entity, String time) {
        User a = db.users.get(author);
        return o("newStreammediaType", type, "authorUserId", String.valueOf(a.id), "mainUserId", String.valueOf(a.id), "fullName", a.fullName,
                "headImg", a.headImg, "fsNumber", String.valueOf(100000 + a.id), "createTime", time, key, entity);
    }

    /** A host's lives of the month (all if empty): the gifts each took and its agent's share of them. */
    private List<Map<String, Object>> hostLives(User h, String m) {
        User agent = h.broker == null ? null : db.users.get(h.broker);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Live l : newest(filter(db.lives.values(), l -> l.author == h.id && l.createTime.startsWith(m) && l.status != 0 && l.status != 2))) {
            out.add(o("sourceImg", l.logo, "sourceName", l.title, "createTime", l.createTime, "totalGiftFsb", db.liveFsb(l).toPlainString(),
                    "totalFsb", agent == null ? "0" : sum(agentLog(agent, e -> e.get("liveId").equals(l.id)), "fsb").toPlainString()));
        }
        return out;
    }

    private List<Map<String, Object>> customers(User agent) {
        Map<Integer, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Gift g : db.gifts) {
            if (Integer.valueOf(agent.id).equals(db.users.get(g.author).broker)) {
                customer(rows, g.user, "totalGift", db.giftFsb(g));
            }
        }
        for (Order x : db.orders) {
            User a = db.users.get(x.type == 1 ? db.videos.get(x.media).author : db.lives.get(x.media).author);
            if (Integer.valueOf(agent.id).equals(a.broker)) {
                customer(rows, x.user, "totalOrder", x.amount);
            }
        }
        for (Map<String, Object> e : agent.agentLog) {
            customer(rows, (Integer) e.get("userId"), "totalFsb", new BigDecimal(str(e.get("fsb"))));
        }
        return new ArrayList<>(rows.values());
    }

    private void customer(Map<Integer, Map<String, Object>> rows, int id, String field, BigDecimal amount) {
        User u = db.users.get(id);
        Map<String, Object> row = rows.computeIfAbsent(id, k -> o("userName", u.fullName, "userHead", u.headImg, "phone", u.phone,
                "totalGift", "0", "totalOrder", "0", "totalFsb", "0"));
        row.put(field, new BigDecimal(str(row.get(field))).add(amount).toPlainString());
    }

    private void end(Live l) {
        if (l.status == 1) {
            l.playback = 1;
        }
        l.status = 3;
        l.endTime = now();
        User a = db.users.get(l.author), agent = a.broker == null ? null : db.users.get(a.broker);
        for (Map<String, Object> e : agent == null ? Collections.<Map<String, Object>>emptyList() : agent.agentLog) {
            if (e.get("liveId").equals(l.id) && e.get("status").equals(1)) {
                e.put("status", 2);
                agent.rmb = BigDecimal.valueOf(agent.rmb).add(new BigDecimal(str(e.get("fsb"))).multiply(ratio())).doubleValue();
            }
        }
    }
}
