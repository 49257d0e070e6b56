/* Server stand-in: the in-memory data (users, sessions, media, lives, accounts, agents) and the seed catalogue. */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Store {
    static class User {
        int id, identity, channel = 1, fmi;
        Integer broker;
        String phone, fullName, headImg, sex = "", sign = "", createTime, coefficient = "0.1", alipayNumber, alipayName, agentName;
        boolean author;
        Map<String, Object> auth;
        BigDecimal fsb = BigDecimal.ZERO, agentFsb = BigDecimal.ZERO;
        double rmb, rmbdj;
        List<Map<String, Object>> fsbLog = new ArrayList<>(), payLog = new ArrayList<>(), cash = new ArrayList<>(), agentLog = new ArrayList<>();
    }

    static class Video {
        int id, author, status, delFlag, reads, likes;
        String url, pic, desc, tag, time, address, msg = "", createTime;
        List<String> wares = new ArrayList<>();
    }

    static class Live {
        int id, author, status, showIndex = 1, delFlag, playback, liveType = 1, screen = 1, reads, likes, exhibitId;
        String title, logo, background, position, desc, plan = "", mchId = "", videoUrl, videoPicUrl, createTime, endTime = "";
        List<String> wares = new ArrayList<>();
        List<Msg> msgs = new ArrayList<>();
        List<Map<String, Object>> notices = new ArrayList<>();
        Map<Integer, Long> online = new HashMap<>();
        Set<Integer> viewers = new LinkedHashSet<>(), muted = new HashSet<>(), followers = new LinkedHashSet<>();
        Map<Integer, Integer> shares = new LinkedHashMap<>();
        Map<Integer, Long> seen = new HashMap<>();
    }

    static class Msg {
        int id, type, user, mstate;
        String content, time;
    }

    static class Order {
        int id, user, type, media, number;
        String wareName, time;
        BigDecimal amount;
    }

    static class Gift {
        int id, live, user, author, number;
        Map<String, Object> type;
        String time;
    }

    final String base;
    final Map<String, String> sms = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final Map<Integer, Live> lives = new LinkedHashMap<>();
    final Map<String, Object[]> files = new ConcurrentHashMap<>();
    final Map<String, String[]> vod = new HashMap<>();
    final Map<String, String> follows = new LinkedHashMap<>(), likes = new LinkedHashMap<>(), blacklist = new LinkedHashMap<>();
    final Set<String> viewed = new HashSet<>(), sigs = new HashSet<>();
    final List<Map<String, Object>> feedback = new ArrayList<>(), invites = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final Map<String, Integer> seq = new HashMap<>();
    final Map<String, Object> seed;

    Store(String base) throws Exception {
        this.base = base;
        String text;
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in != null) {
            text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } else {
            File f = new File(System.getProperty("beevideo.seed", "stubs/server/server/seed.json"));
            text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        seed = norm(new Gson().fromJson(text.replace("${url}", base), new TypeToken<Map<String, Object>>() {}.getType()));
    }

    @SuppressWarnings("unchecked")
    static <T> T norm(T v) {
        if (v instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                e.setValue(norm(e.getValue()));
            }
        } else if (v instanceof List) {
            ((List<Object>) v).replaceAll(Store::norm);
        } else if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return (T) (Object) ((Double) v).longValue();
        }
        return v;
    }

    int next(String kind) {
        Integer n = seq.get(kind);
        n = n == null ? 1 : n + 1;
        seq.put(kind, n);
        return n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object v = seed.get(key);
        return v == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String key) {
        return (Map<String, Object>) seed.get(key);
    }

    Map<String, Object> find(String key, String field, Object value) {
        for (Map<String, Object> m : list(key)) {
            if (String.valueOf(value).equals(str(m.get(field)))) {
                return m;
            }
        }
        return null;
    }

    static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    User newUser(String phone) {
        User u = new User();
        u.id = next("user");
        u.phone = phone;
        u.fullName = "用户" + phone.substring(phone.length() - 4);
        u.headImg = base + "img/head" + u.id + ".png";
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A viewer (0: not logged in) enters a live: its readCount counts each logged-in viewer once. */
    void join(Live l, int user) {
        if (user == 0 || l.viewers.add(user)) {
            l.reads++;
        }
    }

    boolean follows(int fan, int author) {
        return follows.containsKey(fan + ">" + author);
    }

    boolean liked(int user, int type, int media) {
        return likes.containsKey(user + ":" + type + ":" + media);
    }

    int count(Map<String, String> pairs, String prefix, String suffix) {
        int n = 0;
        for (String k : pairs.keySet()) {
            if ((prefix == null || k.startsWith(prefix)) && (suffix == null || k.endsWith(suffix))) {
                n++;
            }
        }
        return n;
    }

    List<Map<String, Object>> companiesOf(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : list("companies")) {
            if (c.get("authorPhones") != null && ((List<?>) c.get("authorPhones")).contains(u.phone)) {
                out.add(o("cmpyId", c.get("cmpyId"), "mchId", c.get("mchId"), "logoUrl", c.get("logoUrl"),
                        "simpCmpyName", c.get("simpCmpyName"), "cmpyName", c.get("cmpyName"), "select", false));
            }
        }
        return out;
    }

    int likesReceived(User u) {
        int n = 0;
        for (Video v : videos.values()) {
            n += v.author == u.id ? v.likes : 0;
        }
        for (Live l : lives.values()) {
            n += l.author == u.id ? l.likes : 0;
        }
        return n;
    }

    Map<String, Object> user(User u) {
        return o("userId", u.id, "mainUserId", String.valueOf(u.id), "id", u.id, "phone", u.phone, "fullName", u.fullName,
                "nickName", u.fullName, "nickname", u.fullName, "userName", u.fullName, "headImg", u.headImg, "userHead", u.headImg,
                "sex", u.sex, "gender", u.sex, "sign", u.sign, "fsNumber", String.valueOf(100000 + u.id),
                "likeTotal", String.valueOf(likesReceived(u)), "folloTotal", String.valueOf(count(follows, null, ">" + u.id)),
                "followTotal", String.valueOf(count(follows, u.id + ">", null)), "authorUserId", u.author ? u.id : 0,
                "createTime", u.createTime, "fsb", u.fsb.toPlainString(), "identity", identity(u));
    }

    int identity(User u) {
        return u.identity != 0 ? u.identity : u.author ? 2 : 0;
    }

    Map<String, Object> ware(String id) {
        Map<String, Object> w = find("wares", "wareId", id);
        if (w == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>(w);
        m.put("isShow", "1");
        return m;
    }

    List<Map<String, Object>> wares(List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> w = ware(id);
            if (w != null) {
                out.add(w);
            }
        }
        return out;
    }

    Map<String, Object> video(Video v, int viewer) {
        User a = users.get(v.author);
        return o("videoId", v.id, "id", v.id, "authorUserId", v.author, "authorMainUserId", String.valueOf(v.author),
                "mainUserId", String.valueOf(v.author), "videoUrl", v.url, "picUrl", v.pic, "videoDesc", v.desc, "tag", v.tag,
                "videoTime", v.time, "address", v.address, "status", v.status, "delFlag", v.delFlag, "msg", v.msg,
                "weight", String.valueOf(v.id), "readCount", String.valueOf(v.reads), "likeCount", String.valueOf(v.likes),
                "createTime", v.createTime, "headImg", a.headImg, "fullName", a.fullName, "isLike", liked(viewer, 1, v.id) ? 1 : 0,
                "isFollow", follows(viewer, v.author) ? 1 : 0, "isAbout", follows(viewer, v.author) ? 1 : 0);
    }

    Map<String, Object> msg(Msg m, Live l) {
        User u = users.get(m.user);
        return o("id", m.id, "type", m.type, "userName", u.fullName, "content", m.content, "mainUserId", String.valueOf(u.id),
                "headImg", u.headImg, "authorStatus", m.user == l.author ? 1 : 0, "mstate", m.mstate,
                "liveTitleId", String.valueOf(l.id), "createTime", m.time);
    }

    BigDecimal giftFsb(Gift g) {
        return new BigDecimal(str(g.type.get("giftFsb"))).multiply(new BigDecimal(g.number));
    }

    List<Map<String, Object>> rewards(Integer live, int author, int limit) {
        Map<Integer, BigDecimal> fsb = new LinkedHashMap<>();
        Map<Integer, Integer> fmi = new HashMap<>();
        for (Gift g : gifts) {
            if (g.author == author && (live == null || g.live == live)) {
                BigDecimal old = fsb.get(g.user);
                fsb.put(g.user, giftFsb(g).add(old == null ? BigDecimal.ZERO : old));
                Integer f = fmi.get(g.user);
                fmi.put(g.user, (f == null ? 0 : f) + ((Number) g.type.get("giftFmi")).intValue() * g.number);
            }
        }
        List<Integer> ids = new ArrayList<>(fsb.keySet());
        ids.sort((a, b) -> fsb.get(b).compareTo(fsb.get(a)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Integer id : ids.subList(0, Math.min(limit, ids.size()))) {
            User u = users.get(id);
            out.add(o("rewardUserId", String.valueOf(id), "rewardUserName", u.fullName, "nickname", u.fullName,
                    "rewardUserHeadImg", u.headImg, "headImg", u.headImg, "liveId", live == null ? 0 : live,
                    "fsb", fsb.get(id), "fmi", fmi.get(id), "type", 0));
        }
        return out;
    }

    BigDecimal liveFsb(Live l) {
        BigDecimal s = BigDecimal.ZERO;
        for (Gift g : gifts) {
            s = g.live == l.id ? s.add(giftFsb(g)) : s;
        }
        return s;
    }

    String host() {
        return base.replaceFirst("^https?://", "").replaceAll("[:/].*", "");
    }

    Map<String, Object> live(Live l, int viewer) {
        User a = users.get(l.author);
        String push = "rtmp://" + host() + "/live/" + l.id;
        List<Map<String, Object>> recent = new ArrayList<>(), viewers = new ArrayList<>();
        for (Msg m : l.msgs.subList(Math.max(0, l.msgs.size() - 10), l.msgs.size())) {
            recent.add(msg(m, l));
        }
        List<Integer> vs = new ArrayList<>(l.viewers);
        for (Integer id : vs.subList(Math.max(0, vs.size() - 4), vs.size())) {
            viewers.add(o("headImg", users.get(id).headImg, "mainUserId", String.valueOf(id)));
        }
        Map<String, Object> exhibit = find("exhibits", "exhibitId", l.exhibitId);
        return o("liveId", l.id, "id", l.id, "title", l.title, "logo", l.logo, "background", l.background, "position", l.position,
                "liveDesc", l.desc, "liveType", l.liveType, "planStartTime", l.plan, "status", l.status, "showIndex", l.showIndex,
                "playback", l.playback, "palybackUrl", l.playback == 1 ? base + "files/live" + l.id + ".mp4" : "",
                "videoUrl", l.videoUrl, "videoPicUrl", l.videoPicUrl, "screen", l.screen, "mchId", l.mchId,
                "exhibitId", l.exhibitId, "exhibitName", exhibit == null ? "" : exhibit.get("exhibitName"), "appCode", "fsspapp",
                "authorUserId", String.valueOf(l.author), "mainUserId", String.valueOf(l.author), "authorUserName", a.fullName,
                "authorUserHeadImg", a.headImg, "authorUserSign", a.sign, "readCount", l.reads, "likeCount", l.likes,
                "forwardCount", l.shares.size(), "wareCount", wares(l.wares).size(), "addFollowCount", l.followers.size(),
                "fsb", liveFsb(l), "createTime", l.createTime, "endTime", l.endTime, "beginshowCount", "0",
                "liveChannelId", l.id, "isInteraction", "1", "isWare", l.wares.isEmpty() ? "0" : "1", "recordLive", 1,
                "isLike", liked(viewer, 2, l.id) ? 1 : 0, "isUserFollow", follows(viewer, l.author) ? 1 : 0,
                "isFollow", follows(viewer, l.author) ? "1" : "0", "isAbout", follows(viewer, l.author) ? 1 : 0, "wareList", wares(l.wares), "sendStreamUrl", push,
                "liveChannel", o("liveChannelId", l.id, "liveChannelName", "live" + l.id, "authorUserId", l.author,
                        "status", users.get(l.author).channel, "sendStreamUrl", push, "receiveRtmpStreamUrl", push,
                        "receiveHttpflvStreamUrl", base + "live/" + l.id + ".flv", "receiveHlsStreamUrl", base + "live/" + l.id + ".m3u8",
                        "domainName", host(), "appName", "live", "streamName", String.valueOf(l.id), "curLiveTitleId", l.id),
                "reportLiveRewardList", rewards(l.id, l.author, 3), "userStreamMediaReadRecordList", viewers, "snedList", recent);
    }
}
