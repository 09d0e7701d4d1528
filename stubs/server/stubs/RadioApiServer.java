package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the radio web API that the data library calls (every call of IMAPIClient): a small
 * HTTP server on this machine, started in-process by the tests and the start command. Its music,
 * musicians, accounts, topics and radio details come from catalogue.json beside it; likes,
 * sessions, comments, notifications and subscriptions live in memory. It also serves a small WAV
 * file for each track and a plain PNG for each cover and share code. Errors answer an HTTP error
 * status with {"error_code", "msg"}, as the library's error handler reads them.
 */
public class RadioApiServer {
    private static RadioApiServer sInstance;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String base;
    private final JsonObject catalogue;
    private final Map<Integer, JsonObject> musics = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> people = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, List<Integer>> likes = new HashMap<>();
    private final Map<Integer, Long> likeRefresh = new HashMap<>();
    private final Map<Integer, Set<Integer>> hated = new HashMap<>();
    private final Map<Integer, Map<String, Object>> genes = new HashMap<>();
    private final Map<Integer, Set<Integer>> subscriptions = new HashMap<>();
    private final Map<Integer, Integer> readReceived = new HashMap<>();
    private final List<Map<String, Object>> topicComments = new ArrayList<>();
    private final List<Map<String, Object>> musicComments = new ArrayList<>();
    private final Set<Integer> lyricsRequests = new LinkedHashSet<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final AtomicLong clock = new AtomicLong(System.currentTimeMillis() / 1000);
    private final long startTime = clock.get();

    /** The one server of this process, started on a free local port at the first call. */
    public static synchronized RadioApiServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new RadioApiServer();
        }
        return sInstance;
    }

    private RadioApiServer() throws IOException {
        catalogue = gson.fromJson(new InputStreamReader(RadioApiServer.class.getResourceAsStream("catalogue.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : catalogue.getAsJsonArray("musics")) {
            musics.put(e.getAsJsonObject().get("mid").getAsInt(), e.getAsJsonObject());
        }
        for (String list : new String[]{"musicians", "users"}) {
            for (JsonElement e : catalogue.getAsJsonArray(list)) {
                JsonObject person = e.getAsJsonObject();
                person.addProperty("is_musician", list.equals("musicians"));
                people.put(person.get("uid").getAsInt(), person);
            }
        }
        for (JsonElement e : catalogue.getAsJsonArray("topics")) {
            JsonObject topic = e.getAsJsonObject();
            if (topic.has("comments")) {
                for (JsonElement c : topic.getAsJsonArray("comments")) {
                    addTopicComment(topic.get("tid").getAsInt(), c.getAsJsonObject().get("uid").getAsInt(),
                            c.getAsJsonObject().get("content").getAsString());
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "radio-api-stub");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public String baseUrl() {
        return base;
    }

    /** The track's length in milliseconds, as the catalogue gives it. */
    public int lengthMs(int mid) {
        return musics.get(mid).get("length").getAsInt() * 1000;
    }

    /** The mids of a radio of the catalogue, in its order. */
    public List<Integer> radio(String type) {
        List<Integer> mids = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonObject("radios").getAsJsonArray(type)) {
            mids.add(e.getAsInt());
        }
        return mids;
    }

    /** The mid of a track address that this server serves, or -1. */
    public int midOfAudio(String url) {
        String prefix = base + "/audio/";
        return url.startsWith(prefix) ? Integer.parseInt(url.substring(prefix.length()).replace(".wav", "")) : -1;
    }

    private static class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/audio/") || path.startsWith("/cover/") || path.startsWith("/qrcode/")) {
                byte[] body = path.startsWith("/audio/") ? wav(id(path)) : png(path);
                exchange.getResponseHeaders().add("Content-Type", path.startsWith("/audio/") ? "audio/wav" : "image/png");
                send(exchange, 200, body);
                return;
            }
            Map<String, List<String>> params = params(exchange);
            String sid = exchange.getRequestHeaders().getFirst("X-Sid");
            Integer uid = sessions.get(sid);
            send(exchange, 200, gson.toJson(answer(path, params, uid, sid)).getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            Map<String, Object> error = map("error_code", e.code, "msg", e.getMessage());
            send(exchange, e.status, gson.toJson(error).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            Map<String, Object> error = map("error_code", 400, "msg", String.valueOf(e.getMessage()));
            send(exchange, 400, gson.toJson(error).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, List<String>> p, Integer uid, String sid) {
        String[] parts = path.substring(1).split("/");
        switch (path) {
            case "/auth/login":
                for (JsonObject person : people.values()) {
                    if (person.has("username") && person.get("username").getAsString().equals(one(p, "username"))) {
                        if (!person.get("password").getAsString().equals(one(p, "password"))) {
                            throw new ApiError(401, 1002, "wrong password");
                        }
                        return login(person.get("uid").getAsInt());
                    }
                }
                throw new ApiError(404, 1001, "no such account");
            case "/auth/third_party":
                for (JsonObject person : people.values()) {
                    if (one(p, "openID").equals(str(person, "openID")) && one(p, "login_from").equals(str(person, "login_from"))) {
                        return login(person.get("uid").getAsInt());
                    }
                }
                JsonObject person = new JsonObject();
                person.addProperty("uid", nextId.incrementAndGet());
                person.addProperty("nick", one(p, "username"));
                person.addProperty("openID", one(p, "openID"));
                person.addProperty("login_from", one(p, "login_from"));
                person.addProperty("is_musician", false);
                people.put(person.get("uid").getAsInt(), person);
                return login(person.get("uid").getAsInt());
            case "/auth/logout":
                sessions.remove(sid, signedIn(uid));
                return map();
            case "/user/current":
                signedIn(uid);
                Map<String, Object> status = map("sid", sid, "user", user(uid));
                for (String type : new String[]{"prefer", "dorbedor", "douban", "xiami"}) {
                    status.put(type + "_gene", gene(uid, type));
                }
                return status;
            case "/gene/prefer/set":
                List<Object> genres = new ArrayList<>();
                for (JsonElement g : catalogue.getAsJsonArray("genres")) {
                    JsonObject genre = g.getAsJsonObject().deepCopy();
                    genre.addProperty("is_choose", p.getOrDefault("genre", List.of()).contains(genre.get("gid").getAsString()));
                    genres.add(genre);
                }
                gene(signedIn(uid), "prefer").putAll(map("is_set", "true", "genre_list", genres));
                return gene(uid, "prefer");
            case "/radio/all/status":
                Map<String, Object> radios = map();
                for (String type : new String[]{"common", "gene", "like", "now", "fm", "ing"}) {
                    radios.put(type, radio(type, uid, false));
                }
                return radios;
            case "/music/info":
                return music(Integer.parseInt(one(p, "mid")));
            case "/user/musician/page":
                return musician(Integer.parseInt(one(p, "uid")), uid);
            case "/im/get_banner":
                int today = (int) (System.currentTimeMillis() / 86400000L % musics.size());
                int mid = new ArrayList<>(musics.keySet()).get(today);
                return map("music", music(mid), "pic", base + "/cover/" + mid + ".png", "date", java.time.LocalDate.now().toString());
            case "/im/lyrics_request":
                lyricsRequests.add((Integer) music(Integer.parseInt(one(p, "mid"))).get("mid"));
                return map();
            case "/im/search":
                return search(one(p, "keyword"), pageOf(p), countOf(p));
            case "/im/topic/list":
                List<Object> topics = new ArrayList<>();
                for (JsonElement t : catalogue.getAsJsonArray("topics")) {
                    topics.add(topic(t.getAsJsonObject().get("tid").getAsInt()));
                }
                return map("refresh_time", String.valueOf(startTime), "topic_cover", base + "/cover/topics.png", "topic_list", topics);
            case "/im/topic/detail":
                int tid = Integer.parseInt(one(p, "tid"));
                return map("topic", topic(tid), "comment_list_detail", topicComments(tid, 1, 20, uid));
            case "/im/topic/comment/list":
                return topicComments(Integer.parseInt(one(p, "tid")), pageOf(p), 20, uid);
            case "/im/topic/comment/add":
                topic(Integer.parseInt(one(p, "tid")));
                addTopicComment(Integer.parseInt(one(p, "tid")), signedIn(uid), one(p, "content"));
                return map();
            case "/im/topic/comment/delete":
                return deleteOwn(topicComments, Integer.parseInt(one(p, "cid")), signedIn(uid));
            case "/im/topic/comment/laud":
                Map<String, Object> lauded = find(topicComments, Integer.parseInt(one(p, "cid")));
                ((Set<Integer>) lauded.get("lauders")).add(signedIn(uid));
                return map();
            case "/music/comment":
                return musicComments(Integer.parseInt(one(p, "mid")), pageOf(p), countOf(p));
            case "/music/comment/add":
                music(Integer.parseInt(one(p, "mid")));
                int rid = p.containsKey("rid") ? (Integer) find(musicComments, Integer.parseInt(one(p, "rid"))).get("cid") : 0;
                Map<String, Object> comment = map("cid", nextId.incrementAndGet(), "mid", Integer.parseInt(one(p, "mid")),
                        "uid", signedIn(uid), "content", one(p, "content"), "rid", rid, "timestamp", clock.incrementAndGet());
                musicComments.add(comment);
                return musicComment(comment);
            case "/music/comment/delete":
                return deleteOwn(musicComments, Integer.parseInt(one(p, "cid")), signedIn(uid));
            case "/im/notification/count":
                int received = received(signedIn(uid)).size();
                int sent = sent(uid).size();
                int music = subscriptionMusic(uid).size();
                return map("all_rec_count", received, "all_send_count", sent, "all_music_count", music,
                        "new_rec_count", received - readReceived.getOrDefault(uid, 0), "new_send_count", 0,
                        "new_music_count", music, "new_follow_count", fans(uid).size());
            case "/im/notification/receive":
                readReceived.put(signedIn(uid), received(uid).size());
                return messages(received(uid), p, uid);
            case "/im/notification/send":
                return messages(sent(signedIn(uid)), p, uid);
            case "/im/notification/music":
                return messages(subscriptionMusic(signedIn(uid)), p, uid);
            case "/user/subscribe/add":
            case "/user/subscribe/delete":
                int followed = (Integer) user(Integer.parseInt(one(p, "uid"))).get("uid");
                Set<Integer> mySubscriptions = subscriptions.computeIfAbsent(signedIn(uid), k -> new LinkedHashSet<>());
                if (path.endsWith("add")) {
                    mySubscriptions.add(followed);
                } else {
                    mySubscriptions.remove(followed);
                }
                return map();
            case "/user/subscribe/list":
                List<Object> follows = users(subscriptions.getOrDefault(signedIn(uid), Set.of()));
                return paged(follows, pageOf(p), countOf(p), "follow_list", "total_subscribe_count");
            case "/user/fans/list":
                return paged(users(fans(signedIn(uid))), pageOf(p), countOf(p), "fans_list", "total_fans_count");
            default:
                break;
        }
        if (parts.length == 3 && path.startsWith("/gene/") && parts[2].equals("set")) {
            gene(signedIn(uid), parts[1]).putAll(map("is_set", "waiting", "email", one(p, "email")));
            return gene(uid, parts[1]);
        }
        if (parts.length == 2 && parts[0].equals("music")) {
            return like(signedIn(uid), parts[1], p.getOrDefault("mid", List.of()));
        }
        if (parts.length == 3 && path.startsWith("/im/tv_radio/")) {
            return radio(parts[2], uid, true);
        }
        if (parts.length == 2 && parts[0].equals("radio")) {
            return radio(parts[1], uid, true);
        }
        if (parts.length == 4 && parts[0].equals("radio") && parts[2].equals("topic")) {
            return radioDetail(parts[1], parts[3], p);
        }
        throw new ApiError(404, 404, "no such call: " + path);
    }

    private Map<String, Object> login(int uid) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, uid);
        return map("user", user(uid), "sid", sid);
    }

    private int signedIn(Integer uid) {
        if (uid == null) {
            throw new ApiError(401, 1003, "not signed in");
        }
        return uid;
    }

    private String sidOf(int uid) {
        for (Map.Entry<String, Integer> e : sessions.entrySet()) {
            if (e.getValue() == uid) {
                return e.getKey();
            }
        }
        return "";
    }

    private Map<String, Object> gene(int uid, String type) {
        return genes.computeIfAbsent(uid * 10 + List.of("prefer", "dorbedor", "douban", "xiami").indexOf(type),
                k -> map("gene_type", type, "is_set", "false", "nick", people.get(uid).get("nick").getAsString()));
    }

    private Map<String, Object> user(int uid) {
        JsonObject person = people.get(uid);
        if (person == null) {
            throw new ApiError(404, 1005, "no such user: " + uid);
        }
        return map("uid", uid, "nick", person.get("nick").getAsString(), "is_musician", person.get("is_musician").getAsBoolean(),
                "genre_text", str(person, "genre_text"), "cover", base + "/cover/u" + uid + ".png",
                "big_cover", base + "/cover/u" + uid + ".png");
    }

    private List<Object> users(Iterable<Integer> uids) {
        List<Object> list = new ArrayList<>();
        for (int uid : uids) {
            list.add(user(uid));
        }
        return list;
    }

    private Map<String, Object> music(int mid) {
        JsonObject m = musics.get(mid);
        if (m == null) {
            throw new ApiError(404, 1006, "no such music: " + mid);
        }
        String name = m.get("mediaName").getAsString();
        return map("mid", mid, "mediaName", name, "genre_text", m.get("genre_text").getAsString(),
                "url", base + "/audio/" + mid + ".wav", "big_cover", base + "/cover/" + mid + ".png",
                "lyrics", m.get("lyrics").getAsString(), "length", m.get("length").getAsInt(),
                "size", wav(mid).length / 1048576f, "is_instrumental", m.get("is_instrumental").getAsBoolean(),
                "author", user(m.get("author").getAsInt()),
                "share", map("text", name, "url", base + "/music/info?mid=" + mid, "image", base + "/cover/" + mid + ".png",
                        "qrcode", base + "/qrcode/" + mid + ".png"));
    }

    private List<Object> musicList(Iterable<Integer> mids, Integer uid) {
        List<Object> list = new ArrayList<>();
        for (int mid : mids) {
            if (uid == null || !hated.getOrDefault(uid, Set.of()).contains(mid)) {
                list.add(music(mid));
            }
        }
        return list;
    }

    /** A radio draws from the catalogue; the like radio is the session user's likes, newest first. */
    private Map<String, Object> radio(String type, Integer uid, boolean withMusic) {
        List<String> rids = List.of("common", "gene", "like", "now", "fm", "ing");
        List<String> tvRids = List.of("play", "household", "party", "sport", "relax", "pogo", "romantic", "shuffle");
        if (!rids.contains(type) && !tvRids.contains(type)) {
            throw new ApiError(404, 1007, "no such radio: " + type);
        }
        boolean like = type.equals("like");
        Map<String, Object> radio = map("rid", rids.contains(type) ? rids.indexOf(type) : 60 + tvRids.indexOf(type),
                "radio_type", type, "radio_cover", base + "/cover/radio_" + type + ".png",
                "refresh_time", like && uid != null ? likeRefresh.getOrDefault(uid, startTime) : startTime);
        if (withMusic) {
            List<Integer> mids = like ? (uid == null ? List.of() : likes.getOrDefault(uid, List.of())) : radio(type);
            radio.put("music_list", musicList(mids, uid));
        }
        return radio;
    }

    private Map<String, Object> like(int uid, String action, List<String> mids) {
        List<Integer> liked = likes.computeIfAbsent(uid, k -> new ArrayList<>());
        long before = likeRefresh.getOrDefault(uid, startTime);
        for (String m : mids) {
            Integer mid = (Integer) music(Integer.parseInt(m)).get("mid");
            liked.remove(mid);
            if (action.equals("like")) {
                liked.add(0, mid);
            } else if (action.equals("dislike") || action.equals("hate")) {
                hated.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(mid);
            } else if (!action.equals("unlike")) {
                throw new ApiError(404, 404, "no such call: /music/" + action);
            }
        }
        likeRefresh.put(uid, clock.incrementAndGet());
        return map("refresh_time", likeRefresh.get(uid), "refresh_time_before", before);
    }

    private Map<String, Object> musician(int uid, Integer viewer) {
        Map<String, Object> author = user(uid);
        List<Integer> mids = new ArrayList<>();
        int length = 0;
        for (JsonObject m : musics.values()) {
            if (m.get("author").getAsInt() == uid) {
                mids.add(m.get("mid").getAsInt());
                length += m.get("length").getAsInt();
            }
        }
        return map("author", author, "music_list", musicList(mids, null), "total_music_length", length,
                "is_subscribe", viewer != null && subscriptions.getOrDefault(viewer, Set.of()).contains(uid),
                "share", map("text", author.get("nick"), "qrcode", base + "/qrcode/u" + uid + ".png"));
    }

    private Map<String, Object> search(String keyword, int page, int count) {
        String key = keyword.toLowerCase();
        List<Object> found = new ArrayList<>();
        for (JsonObject m : musics.values()) {
            if (m.get("mediaName").getAsString().toLowerCase().contains(key)
                    || people.get(m.get("author").getAsInt()).get("nick").getAsString().toLowerCase().contains(key)) {
                found.add(music(m.get("mid").getAsInt()));
            }
        }
        List<Object> musicians = new ArrayList<>();
        for (JsonObject person : people.values()) {
            if (person.get("is_musician").getAsBoolean() && person.get("nick").getAsString().toLowerCase().contains(key)) {
                musicians.add(user(person.get("uid").getAsInt()));
            }
        }
        return map("keyword", keyword, "page", page, "page_count", count,
                "music_list", slice(found, page, count), "total_music_count", found.size(),
                "music_list_more", page * count < found.size(),
                "musician_list", slice(musicians, page, count), "total_musician_count", musicians.size(),
                "musician_list_more", page * count < musicians.size());
    }

    private Map<String, Object> topic(int tid) {
        for (JsonElement t : catalogue.getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject();
            if (topic.get("tid").getAsInt() == tid) {
                return map("tid", tid, "title", topic.get("title").getAsString(), "content", topic.get("content").getAsString(),
                        "image", base + "/cover/topic" + tid + ".png", "pub_time", String.valueOf(startTime),
                        "share", map("text", topic.get("title").getAsString(), "qrcode", base + "/qrcode/topic" + tid + ".png"));
            }
        }
        throw new ApiError(404, 1008, "no such topic: " + tid);
    }

    private void addTopicComment(int tid, int uid, String content) {
        topicComments.add(map("cid", nextId.incrementAndGet(), "tid", tid, "uid", uid, "content", content,
                "pub_timestamp", (int) clock.incrementAndGet(), "lauders", new LinkedHashSet<Integer>()));
    }

    private Map<String, Object> topicComments(int tid, int page, int count, Integer viewer) {
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> c : topicComments) {
            if (c.get("tid").equals(tid)) {
                Set<?> lauders = (Set<?>) c.get("lauders");
                comments.add(0, map("cid", c.get("cid"), "tid", tid, "content", c.get("content"), "user", user((Integer) c.get("uid")),
                        "pub_timestamp", c.get("pub_timestamp"), "pub_time", String.valueOf(c.get("pub_timestamp")),
                        "laud_count", lauders.size(), "is_laud", lauders.contains(viewer)));
            }
        }
        Map<String, Object> list = paged(comments, page, count, "comment_list", "total_comment_count");
        return list;
    }

    private Map<String, Object> find(List<Map<String, Object>> comments, int cid) {
        for (Map<String, Object> c : comments) {
            if (c.get("cid").equals(cid)) {
                return c;
            }
        }
        throw new ApiError(404, 1009, "no such comment: " + cid);
    }

    private Map<String, Object> deleteOwn(List<Map<String, Object>> comments, int cid, int uid) {
        Map<String, Object> comment = find(comments, cid);
        if (!comment.get("uid").equals(uid)) {
            throw new ApiError(403, 1004, "not your comment");
        }
        comments.remove(comment);
        return map();
    }

    private Map<String, Object> musicComment(Map<String, Object> c) {
        Map<String, Object> author = user((Integer) c.get("uid"));
        return map("cid", c.get("cid"), "uid", c.get("uid"), "nick", author.get("nick"), "avatar", author.get("cover"),
                "content", c.get("content"), "comment_type", (Integer) c.get("rid") == 0 ? 0 : 1, "status", 0,
                "timestamp", String.valueOf(c.get("timestamp")), "pub_time", String.valueOf(c.get("timestamp")),
                "media_info", music((Integer) c.get("mid")), "user", author);
    }

    private Map<String, Object> musicComments(int mid, int page, int count) {
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> c : musicComments) {
            if (c.get("mid").equals(mid)) {
                comments.add(0, musicComment(c));
            }
        }
        Map<String, Object> list = paged(comments, page, count, "comment_list", "total_comment_count");
        list.put("post_id", mid);
        return list;
    }

    /** Replies to the user's music comments, by others, newest first. */
    private List<Map<String, Object>> received(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : musicComments) {
            int rid = (Integer) c.get("rid");
            if (rid != 0 && !c.get("uid").equals(uid) && find(musicComments, rid).get("uid").equals(uid)) {
                list.add(0, c);
            }
        }
        return list;
    }

    private List<Map<String, Object>> sent(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : musicComments) {
            if ((Integer) c.get("rid") != 0 && c.get("uid").equals(uid)) {
                list.add(0, c);
            }
        }
        return list;
    }

    /** Music comments of the musicians the user subscribes to. */
    private List<Map<String, Object>> subscriptionMusic(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : musicComments) {
            if (subscriptions.getOrDefault(uid, Set.of()).contains(c.get("uid"))) {
                list.add(0, c);
            }
        }
        return list;
    }

    private Map<String, Object> messages(List<Map<String, Object>> comments, Map<String, List<String>> p, int uid) {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            Map<String, Object> message = musicComment(c);
            message.put("pub_time", ((Number) c.get("timestamp")).intValue());
            all.add(message);
        }
        Map<String, Object> detail = paged(all, pageOf(p), countOf(p), "comment_list", "total_comment_count");
        detail.put("all_rec_count", received(uid).size());
        detail.put("all_send_count", sent(uid).size());
        return map("status", 0, "sid", sidOf(uid), "comment_list_detail", detail);
    }

    private List<Integer> fans(int uid) {
        List<Integer> fans = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : subscriptions.entrySet()) {
            if (e.getValue().contains(uid)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /** Radio details, newest last in the catalogue: "last", "info" (by topic) or "list" (paged). */
    private Object radioDetail(String type, String call, Map<String, List<String>> p) {
        JsonArray details = catalogue.getAsJsonObject("radio_details").getAsJsonArray(type);
        if (details == null) {
            throw new ApiError(404, 1007, "no details for radio: " + type);
        }
        List<Object> items = new ArrayList<>();
        Map<String, Object> chosen = null;
        for (int i = details.size() - 1; i >= 0; i--) {
            JsonObject d = details.get(i).getAsJsonObject();
            int topicId = d.get("topic_id").getAsInt();
            Map<String, Object> item = map("topic_id", topicId, "title", d.get("title").getAsString(), "date", d.get("date").getAsString(),
                    "big_cover", base + "/cover/detail" + topicId + ".png", "is_last", i == details.size() - 1);
            items.add(item);
            if (call.equals("last") && chosen == null || call.equals("info") && String.valueOf(topicId).equals(one(p, "topic"))) {
                List<Integer> mids = new ArrayList<>();
                for (JsonElement m : d.getAsJsonArray("mids")) {
                    mids.add(m.getAsInt());
                }
                chosen = new LinkedHashMap<>(item);
                chosen.putAll(map("status", 0, "content", d.get("content").getAsString(), "music_list", musicList(mids, null),
                        "music", music(mids.get(0)), "musician", musician(d.get("musician").getAsInt(), null)));
            }
        }
        if (call.equals("list")) {
            Map<String, Object> list = paged(items, pageOf(p), countOf(p), "topic_list", "total_count");
            list.put("status", 0);
            return list;
        }
        if (chosen == null) {
            throw new ApiError(404, 1010, "no such radio detail");
        }
        return chosen;
    }

    private Map<String, Object> paged(List<Object> all, int page, int count, String listName, String totalName) {
        return map("page", page, "page_count", count, "total_page", (all.size() + count - 1) / count,
                totalName, all.size(), listName, slice(all, page, count));
    }

    private static List<Object> slice(List<Object> all, int page, int count) {
        int from = Math.min(all.size(), (page - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private static int pageOf(Map<String, List<String>> p) {
        return Math.max(1, Integer.parseInt(p.getOrDefault("page", List.of("1")).get(0)));
    }

    private static int countOf(Map<String, List<String>> p) {
        return Math.max(1, Integer.parseInt(p.getOrDefault("page_count", List.of("20")).get(0)));
    }

    private static String one(Map<String, List<String>> p, String name) {
        List<String> values = p.get(name);
        if (values == null) {
            throw new ApiError(400, 400, "missing " + name);
        }
        return values.get(0);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static int id(String path) {
        return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1).replaceAll("\\D", ""));
    }

    private static Map<String, List<String>> params(HttpExchange exchange) throws IOException {
        Map<String, List<String>> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One second of an 8 kHz, 8-bit mono tone whose pitch follows the mid. */
    private static byte[] wav(int mid) {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + rate, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        writeAscii(out, "data");
        writeInt(out, rate, 4);
        for (int i = 0; i < rate; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * (220 + 20 * mid) * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i) & 0xff);
        }
    }

    /** A plain square in a colour of its own; share codes get a two-colour grid. */
    private static byte[] png(String path) throws IOException {
        int hash = path.hashCode();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((hash & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                boolean dark = path.startsWith("/qrcode/") && ((x / 8 + y / 8 + (hash >> (x / 8)) ) & 1) == 0;
                image.setRGB(x, y, dark ? 0x000000 : path.startsWith("/qrcode/") ? 0xffffff : color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
