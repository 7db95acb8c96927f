/*
 * Stand-in for the game's servers (the cloud-game API, the push service, the game gateway and the
 * H5 pages), which are not rebuilt here: a plain local server that lets the app's code run against
 * this machine. It keeps its state in memory (users and sessions, one seeded game and version, queue
 * positions and tickets, settings, key mappings, orders, gift packs, announcements, questions,
 * feedback, uploads, free-time flows, multi-box accounts) and answers from that state and from what
 * each request sent.
 *
 * Start:  StandInServer s = StandInServer.start();  (free local ports; s.useAsSetting() sets the
 *         system properties ncg.h5Url, ncg.apiUrl and ncg.pushUrl that RuntimeEnv reads)
 * Read:   s.httpPort(), s.wsPort(), s.udpPort(), s.apiUrl(), s.h5Url(), s.pushUrl()
 * Stop:   s.stop();
 * Run:    java ... com.netease.dwrgminicg.standin.StandInServer  (prints the -D settings)
 *
 * Errors are answered the way SimpleHttp reads them: a 4xx status with {"errcode", "errmsgcn"}
 * (400 for a missing field, 401 with errcode 1006 for a missing or unknown token, 404 for an
 * unknown path or id). Bodies that SimpleHttp encodes (application/octet-stream) are decoded with
 * Tools.decode under the session's key; answers are plain JSON, which the app passes through.
 */
package com.netease.dwrgminicg.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.android.cloudgame.Tools;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final String GAME_CODE = "dwrg_mini_mpay";
    /** A PC game (game_type "pc"), which the app opens in RuntimeActivity. */
    public static final String PC_GAME_CODE = "pc_game";
    static final String HOST = "127.0.0.1";

    /** Queue positions a new enqueue starts behind, and the time between queue steps. */
    public volatile int queueAhead = 2;
    public volatile long queueStepMillis = 200;
    /** Seconds a ticket stays valid, and the free time (seconds) a new user starts with. */
    public volatile long ticketSeconds = 60;
    public volatile long newUserFreeTime = 3600;
    /** The lowest client version (X-Ver) the API serves, 0 for any; older clients get errcode 1812. */
    public volatile int minClientVersion = 0;
    /** The file served as the app's APK (/h5/download/*.apk), or null when there is none. */
    public volatile java.nio.file.Path apkFile;
    /** The Range headers of the APK requests that resumed a download. */
    public final List<String> apkRanges = new java.util.concurrent.CopyOnWriteArrayList<>();

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final AtomicLong ids = new AtomicLong(1000);
    final List<Route> routes = new ArrayList<>();
    HttpServer http;
    StandInSockets sockets;
    DatagramSocket udp;
    ScheduledExecutorService timer;

    // ---- state ----
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Map<String, Object>> games = new LinkedHashMap<>();
    final Map<String, Object> version = new LinkedHashMap<>();
    final List<Map<String, Object>> recharges = new ArrayList<>();
    final List<Map<String, Object>> giftPacks = new ArrayList<>();
    final List<Map<String, Object>> announcements = new ArrayList<>();
    final List<Map<String, Object>> questions = new ArrayList<>();
    final List<String> questionTypes = new ArrayList<>();
    final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final Map<String, String> uploadTokens = new HashMap<>();
    final Map<String, String> deleteTokens = new HashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, Ticket> tickets = new HashMap<>();
    /** The report batches received, in order. */
    public final List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();

    static final class User {
        String id, mpayUid, nickname, token, encrypt, phone, captcha, multiBoxKey, answer;
        long createTime, freeTime, vipEnd, hangUpEnd;
        int level = 1, restarts;
        boolean multiBoxing, roleExists = true;
        final Map<String, Object> config = new LinkedHashMap<>();
        final Map<String, Object> values = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> commonSettings = new HashMap<>();
        final Map<String, Map<String, Object>> keyMappings = new LinkedHashMap<>();
        final Map<String, String> selectedKeyMapping = new HashMap<>();
        final Map<String, Map<String, Object>> acquiredPacks = new LinkedHashMap<>();
        final List<Map<String, Object>> feedbacks = new ArrayList<>();
        final List<Map<String, Object>> flows = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<String> behaviors = new ArrayList<>();
        final List<String> inputs = new ArrayList<>();
        final Set<String> tipsRead = new LinkedHashSet<>();
        Map<String, Object> queue;
        ScheduledFuture<?> queueTask;
        Ticket ticket;
        Map<String, Object> playing;
        long playStart;
        ScheduledFuture<?> playLimit;
        Map<String, Object> deviceInfo;
        /** Whether the app fetched the game's common settings since its last ticket. */
        volatile boolean settingsFetched;

        boolean isVip() {
            return vipEnd > now();
        }
    }

    static final class Ticket {
        String id, userId, gameCode, region;
        int width, height;
        long expires;
        boolean used;
        ScheduledFuture<?> expiry;
    }

    static final class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String regex, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One HTTP call: path groups, query and body parameters (body first), and the session's user. */
    final class Req {
        final String method;
        final Matcher m;
        final Map<String, String> query;
        final Map<String, Object> body;
        final User user;

        Req(String method, Matcher m, Map<String, String> query, Map<String, Object> body, User user) {
            this.method = method;
            this.m = m;
            this.query = query;
            this.body = body;
            this.user = user;
        }

        String g(int i) {
            return m.group(i);
        }

        Object param(String k) {
            return body.containsKey(k) ? body.get(k) : query.get(k);
        }

        String str(String k) {
            Object v = param(k);
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                return String.valueOf(((Double) v).longValue());
            }
            return v == null ? null : String.valueOf(v);
        }

        String need(String k) {
            String v = str(k);
            if (v == null || v.isEmpty() || "null".equals(v)) {
                throw new Fail(400, 400, "缺少参数: " + k);
            }
            return v;
        }

        long num(String k, long def) {
            String v = str(k);
            try {
                return v == null ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, 400, "参数错误: " + k);
            }
        }
    }

    // ---- lifecycle ----

    public static StandInServer start() throws IOException, InterruptedException {
        StandInServer s = new StandInServer();
        s.seed();
        s.routes();
        s.timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "standin-timer");
            t.setDaemon(true);
            return t;
        });
        s.http = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        // the launcher's bandwidth test downloads this (customize settings group of mobile games)
        s.setSetting("mobile_startgame", "speed_test_url", s.apiUrl() + "/ping");
        s.sockets = new StandInSockets(s);
        s.sockets.start();
        s.sockets.started.await(10, TimeUnit.SECONDS);
        s.udp = new DatagramSocket(new InetSocketAddress(HOST, 0));
        Thread echo = new Thread(s::udpEcho, "standin-udp");
        echo.setDaemon(true);
        echo.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        try {
            sockets.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        udp.close();
        timer.shutdownNow();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return sockets.getPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public String apiUrl() {
        return "http://" + HOST + ":" + httpPort();
    }

    public String h5Url() {
        return apiUrl() + "/h5";
    }

    public String pushUrl() {
        return "ws://" + HOST + ":" + wsPort() + "/push/ws";
    }

    /** Points the app at this server: sets the properties RuntimeEnv reads (before it loads). */
    public StandInServer useAsSetting() {
        System.setProperty("ncg.h5Url", h5Url());
        System.setProperty("ncg.apiUrl", apiUrl());
        System.setProperty("ncg.pushUrl", pushUrl());
        return this;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("-Dncg.h5Url=" + s.h5Url() + " -Dncg.apiUrl=" + s.apiUrl() + " -Dncg.pushUrl=" + s.pushUrl()
                + " (udp echo " + HOST + ":" + s.udpPort() + ")");
        Thread.currentThread().join();
    }

    // ---- calls for tests ----

    /** Pays an order (orders stay unpaid, status "init", otherwise): grants its goods and pushes order_paid. */
    public synchronized void payOrder(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        if (order == null || !"init".equals(order.get("status"))) {
            throw new IllegalArgumentException("no unpaid order " + orderId);
        }
        User u = users.get((String) order.get("user_id"));
        order.put("status", "paid");
        order.put("paid_time", now());
        order.put("update_time", now());
        Map<String, Object> item = find(recharges, "recharge_id", (String) order.get("recharge_id"));
        if (((Number) item.get("micro_goods_type")).intValue() == 1) {
            u.vipEnd = Math.max(u.vipEnd, now()) + ((Number) item.get("days")).longValue() * 86400L;
        } else {
            u.freeTime += (long) (((Number) item.get("micro_goods_content")).doubleValue() * 3600L);
            addFlow(u, "award", (long) (((Number) item.get("micro_goods_content")).doubleValue() * 3600L));
        }
        u.level++;
        Map<String, Object> msg = obj("id", id("m"), "title", "充值成功", "content", item.get("name") + " 已到账",
                "status", 0, "update_time", now());
        u.messages.add(0, msg);
        push(u, "order_paid", obj("order_id", orderId, "status", "paid", "recharge_id", order.get("recharge_id")));
        push(u, "level_changed", obj("level", u.level));
        push(u, "top_toast", obj("msg", item.get("name") + " 已到账", "platforms", List.of(3), "scene", 1, "duration", 3000));
        push(u, "message", obj("msg_id", msg.get("id"), "create_time", now(), "title", msg.get("title"),
                "content", msg.get("content"), "no_read_num", unread(u)));
    }

    /** Publishes a new app version (/api/v2/micro_versions/@current), forced or not. */
    public synchronized void setVersion(int code, String name, boolean force) {
        version.put("version", code);
        version.put("version_name", name);
        version.put("force_update", force);
    }

    /** Sends any push op to the user's open push connections. */
    public void sendPush(String userId, String op, Map<String, Object> data) {
        sockets.sendPush(userId, gson.toJson(obj("id", id("p"), "op", op, "data", data)));
    }

    /** Asks the user's app by push (upload_log) for its log lines from start to end (epoch seconds), with a fresh upload token. */
    public synchronized void requestLogs(String userId, long start, long end) {
        String token = id("up");
        uploadTokens.put(token, userId);
        sendPush(userId, "upload_log", obj("user_id", userId, "start_time", start, "end_time", end, "token", token));
    }

    /** The files uploaded to the file server, in the order they came. */
    public synchronized List<byte[]> uploads() {
        return new ArrayList<>(files.values());
    }

    /** Sets a customize setting (group/key), as read by the customize-settings and micro_configs paths. */
    public synchronized void setSetting(String group, String key, Object value) {
        settings.computeIfAbsent(group, k -> new LinkedHashMap<>()).put(key, value);
    }

    /** Changes a field of the game's details (what GET /api/v1/games/{code} answers), as its operator changes the price or the free time. */
    public synchronized void setGame(String key, Object value) {
        games.get(GAME_CODE).put(key, value);
    }

    /** The user's queue fails: its status, pushed with queue_error set, is the last one. */
    public synchronized void failQueue(String userId) {
        User u = users.get(userId);
        Map<String, Object> q = u.queue;
        cancelQueue(u);
        q.put("queue_error", true);
        push(u, "queue_status", q);
    }

    /** Changes one of the user's single configs and pushes push_user_single_config. */
    public synchronized void setUserConfig(String userId, String key, Object value) {
        User u = users.get(userId);
        u.config.put(key, value);
        push(u, "push_user_single_config", obj("changed_config", obj(key, value)));
    }

    /** Whether the user's app holds a signed-in push connection. */
    public boolean pushConnected(String userId) {
        return sockets.connected(userId, true);
    }

    /** Whether the user's game session holds a signed-in gateway connection. */
    public boolean gatewayConnected(String userId) {
        return sockets.connected(userId, false);
    }

    /** Cuts the user's push connection as a lost network does (no closing handshake). */
    public void dropPush(String userId) {
        sockets.drop(userId, true);
    }

    /** Cuts the user's game-gateway connection; while down, the gateway refuses new connections. */
    public void dropGateway(String userId, boolean down) {
        sockets.gatewayDown = down;
        if (userId != null) {
            sockets.drop(userId, false);
        }
    }

    /** Sends the user's game session a server input command ("<type> <arg1> <arg2>") on the gateway. */
    public void sendGameInput(String userId, String cmd) {
        sockets.sendGateway(userId, gson.toJson(obj("op", "input", "data", obj("cmd", cmd))));
    }

    /** Whether the gateway sends its frames encoded with Tools under the user's key (off: plain JSON). */
    public volatile boolean encodeGateway;

    /** The SDP answer the app last sent on the user's game gateway, as the server decoded it. */
    public synchronized String answerOf(String userId) {
        return users.get(userId).answer;
    }

    /** Sends the user's game session a gateway message (op and data), such as an "error" with its code. */
    public void sendGateway(String userId, String op, Map<String, Object> data) {
        sockets.sendGateway(userId, gson.toJson(obj("op", op, "data", data)));
    }

    /**
     * Cuts the user's gateway connections as a lost network does, and the game ends meanwhile, so
     * its ticket is gone when the app comes back.
     */
    public synchronized void dropGatewayAndEnd(String userId) {
        sockets.drop(userId, false);
        endPlaying(users.get(userId), 0, "ended while away");
    }

    /** Ends the user's running game with a close code (0 = normal end). */
    public synchronized void endGame(String userId, int code, String reason) {
        endPlaying(users.get(userId), code, reason);
    }

    /** The SMS code last sent to the user's pending phone (what the phone would show). */
    public synchronized String smsCodeOf(String userId) {
        return users.get(userId).captcha;
    }

    /** Sets how many codes of a gift pack are left. */
    public synchronized void setGiftStock(String packId, int stock) {
        find(giftPacks, "gift_pack_id", packId).put("stock", stock);
    }

    /** Support answers the user's latest feedback: its status becomes "replied" (the app sends no read mark back). */
    public synchronized void replyFeedback(String userId, String reply) {
        Map<String, Object> f = users.get(userId).feedbacks.get(0);
        f.put("reply", reply);
        f.put("reply_status", "replied");
        f.put("reply_time", now());
        f.put("update_time", now());
    }

    /** Whether the user has a game running. */
    public synchronized boolean isPlaying(String userId) {
        return users.get(userId).playing != null;
    }

    /** How many times the user's running game was restarted. */
    public synchronized int restartsOf(String userId) {
        return users.get(userId).restarts;
    }

    /** A command the app sent to the user's game (on the gateway or the data channel): 27 restarts the running game. */
    synchronized void gameInput(User u, String cmd) {
        if (u != null && u.playing != null && cmd != null && "27".equals(cmd.split(" ")[0])) {
            u.restarts++;
        }
    }

    /** The input commands the app sent to the user's game session on the gateway, oldest first. */
    public synchronized List<String> gameInputs(String userId) {
        return new ArrayList<>(users.get(userId).inputs);
    }

    public synchronized String userIdOf(String mpayUid) {
        for (User u : users.values()) {
            if (mpayUid.equals(u.mpayUid)) {
                return u.id;
            }
        }
        return null;
    }

    // ---- seed ----

    void seed() {
        games.put(GAME_CODE, obj("game_code", GAME_CODE, "game_id", "g_" + GAME_CODE, "name", "Mini game",
                "game_type", "mobile", "region", "local", "region_name", "本机", "game_platforms", List.of(3),
                "free_time", obj("begin_time", 0, "end_time", 0), "coins_consume", 0, "original_coins_consume", 0, "support_mic", false,
                "fullscreen_mode", false, "fullscreen_option", "", "attach_overlay", false, "overlay_content", "",
                "shake_enabled", true, "clipboard_enabled", true, "config", obj()));
        games.put(PC_GAME_CODE, obj("game_code", PC_GAME_CODE, "game_id", "g_" + PC_GAME_CODE, "name", "PC game",
                "game_type", "pc", "region", "local", "region_name", "本机", "game_platforms", List.of(1),
                "free_time", obj("begin_time", 0, "end_time", 0), "coins_consume", 0, "original_coins_consume", 0, "support_mic", false,
                "fullscreen_mode", false, "fullscreen_option", "", "attach_overlay", false, "overlay_content", "",
                "shake_enabled", false, "clipboard_enabled", true, "config", obj(), "local_mouse", true));
        version.putAll(obj("version", 2, "version_name", "1.0.1", "force_update", false,
                "tips", "新版本已发布", "download_url", "/h5/download/app.apk", "package_name", "com.netease.dwrgminicg"));
        recharges.add(obj("recharge_id", "r_time_60", "name", "60分钟时长", "recharge_type", "m_pay", "rank", 1,
                "micro_goods_type", 0, "micro_goods_content", 1.0, "days", 0, "original_price", 6.0,
                "preferential_price", 6.0, "need_original_price", false));
        recharges.add(obj("recharge_id", "r_vip_7", "name", "7天会员", "recharge_type", "m_pay", "rank", 2,
                "micro_goods_type", 1, "micro_goods_content", 7.0, "days", 7, "original_price", 12.0,
                "preferential_price", 10.0, "need_original_price", true));
        giftPacks.add(obj("gift_pack_id", "gp_new", "name", "新手礼包", "desc", "30分钟免费时长", "send_type", "manual",
                "free_time", 1800, "game_code", GAME_CODE, "game_type", "mobile", "gift_pack_name", "新手礼包",
                "gift_pack_content", "30分钟免费时长", "gift_pack_status", "normal", "gift_pack_use_info", "领取后自动到账", "stock", 1000));
        giftPacks.add(obj("gift_pack_id", "gp_daily", "name", "每日礼包", "desc", "10分钟免费时长", "send_type", "auto",
                "free_time", 600, "game_code", GAME_CODE, "game_type", "mobile", "gift_pack_name", "每日礼包",
                "gift_pack_content", "10分钟免费时长", "gift_pack_status", "normal", "gift_pack_use_info", "领取后自动到账", "stock", 1000));
        announcements.add(obj("id", "an_1", "title", "开服公告", "content", "欢迎来到云游戏。", "popup", true,
                "auto_popup", true, "create_time", 1700000000L));
        announcements.add(obj("id", "an_2", "title", "维护公告", "content", "每周二凌晨维护。", "popup", false,
                "auto_popup", false, "create_time", 1700003600L));
        questionTypes.add("账号");
        questionTypes.add("游戏");
        questions.add(obj("question_id", "q_1", "title", "如何获得时长？", "content", "领取礼包或充值即可获得时长。",
                "rank", 1, "question_type", "账号", "create_time", 1700000000L, "update_time", 1700000000L));
        questions.add(obj("question_id", "q_2", "title", "游戏卡顿怎么办？", "content", "请切换到更稳定的网络。",
                "rank", 2, "question_type", "游戏", "create_time", 1700000000L, "update_time", 1700000000L));
    }

    // ---- HTTP routes: method (null = any; the app's request classes pick it), path (regex), whether a
    // session is needed, and the handler ----

    void routes() {
        // login and public reads
        route("POST", "/api/v1/m_pay_login", false, this::login);
        route(null, "/api/v[12]/micro_configs", false, r -> {
            r.need("game_id");
            Map<String, Object> out = obj("game_id", r.str("game_id"), "app_channel", r.str("app_channel"),
                    "gift_pack_id", giftPacks.get(0).get("gift_pack_id"));
            out.putAll(settings.getOrDefault("mini", obj()));
            return out;
        });
        route(null, "/api/v[12]/customize-settings/([^/]+)/([^/]+)", false,
                r -> obj("val", settings.getOrDefault(r.g(1), obj()).get(r.g(2))));
        route(null, "/api/v1/group-customize-settings", false, r -> {
            Object groups = r.param("groups");
            if (groups instanceof String && !((String) groups).isEmpty()) {
                // a GET sends the list in the query as "[a, b]"
                groups = List.of(((String) groups).replaceAll("^\\[|\\]$", "").split(",\\s*"));
            }
            if (!(groups instanceof List)) {
                throw new Fail(400, 400, "缺少参数: groups");
            }
            Map<String, Object> out = obj();
            for (Object g : (List<?>) groups) {
                out.put(String.valueOf(g), settings.getOrDefault(String.valueOf(g), obj()));
            }
            return out;
        });
        route(null, "/api/v2/micro_versions/@current", false, r -> {
            long code = r.num("version_code", 0);
            Map<String, Object> out = obj();
            out.putAll(version);
            out.put("download_url", apiUrl() + version.get("download_url"));
            out.put("has_upgrade", ((Number) version.get("version")).longValue() > code);
            return out;
        });
        route(null, "/api/v1/micro_questions", false,
                r -> obj("types", new ArrayList<>(questionTypes), "questions", questions, "total", questions.size()));
        route(null, "/api/v2/feedbacks/micro_question_types", false, r -> obj("vals", new ArrayList<>(questionTypes)));
        route(null, "/api/v2/micro_announcements", false, r -> page(announcements, r));
        route(null, "/api/v[12]/games/([^/]+)", false, r -> game(r.g(1)));
        route(null, "/api/v2/recharges", false, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> item : recharges) {
                if (r.str("recharge_type") == null || r.str("recharge_type").equals(item.get("recharge_type"))) {
                    out.add(item);
                }
            }
            return out;
        });
        route(null, "/api/v2/games/([^/]+)/media-servers", false, r -> List.of(obj("region", game(r.g(1)).get("region"), "region_name", "本机",
                "ping_url", apiUrl() + "/ping", "udp_addresses", List.of(HOST + ":" + udpPort()), "network_test_method", "ping")));

        // account
        route(null, "/api/v2/users/@me", true, r -> userInfo(r.user));
        route(null, "/api/v2/auth-token", true, r -> obj("auth_token", newSession(r.user)));
        route(null, "/api/v2/micro_user_account/bind_captcha", true, r -> {
            r.user.phone = null;
            r.user.captcha = String.valueOf(100000 + ids.incrementAndGet() % 900000);
            r.user.config.put("pending_phone", r.need("phone"));
            return obj("captcha", r.user.captcha);
        });
        route(null, "/api/v2/micro_user_account/bind", true, r -> {
            String phone = r.need("phone");
            if (!r.need("captcha").equals(r.user.captcha) || !phone.equals(r.user.config.get("pending_phone"))) {
                throw new Fail(400, 400, "验证码错误");
            }
            r.user.phone = phone;
            r.user.captcha = null;
            r.user.config.remove("pending_phone");
            return obj("phone", phone);
        });
        route(null, "/api/v2/micro_user_account/role_existence", true, r -> obj("result", r.user.roleExists));
        route(null, "/api/v2/user_single_config", true, r -> {
            Map<String, Object> out = obj();
            for (String k : r.query.keySet()) {
                out.put(k, r.user.config.getOrDefault(k, false));
            }
            return out;
        });
        route(null, "/api/v2/user_values", true, r -> {
            Map<String, Object> out = obj();
            for (String k : r.need("need_keys").split(",")) {
                out.put(k, "user_queue_privilege_dict".equals(k)
                        ? r.user.values.getOrDefault(k, obj("end_time", 0, "minutes", 0, "pass_num", 0))
                        : r.user.values.get(k));
            }
            return out;
        });
        route(null, "/api/v2/push_msgs", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>(r.user.messages);
            int count = (int) r.num("count", out.size());
            out = out.subList(0, Math.min(count, out.size()));
            return obj("messages", out, "no_read_num", unread(r.user));
        });
        route(null, "/api/v2/live-room/@current/setting", true,
                r -> obj("yunxin_app_key", "", "ticket", r.user.ticket == null ? null : ticketJson(r.user.ticket)));
        route(null, "/api/v2/live-room/@me/op/get_live_ticket", true,
                r -> obj("room_id", "room_" + r.user.id, "live_ticket", id("lt")));
        route(null, "/api/v2/live-room/@me/op/release_control", true, r -> obj());
        route(null, "/api/v2/users/@me/status", true, r -> status(r.user));
        route(null, "/api/v2/users/@me/cloud_(pc|mobile)_tips/([^/]+)", true, r -> {
            r.user.tipsRead.add(r.g(1) + ":" + r.g(2));
            return obj("tips_type", r.g(2), "read", true);
        });
        route(null, "/api/v2/game_time_remain", true, r -> {
            game(r.need("game_code"));
            return obj("is_daily_free", false, "is_limit_time", !r.user.isVip(), "limit_time", r.user.freeTime,
                    "limit_type", r.user.isVip() ? "vip" : "free_time", "today_free_time", r.user.freeTime);
        });
        route(null, "/api/v2/free_time_flows", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : r.user.flows) {
                if (r.str("flow_type") == null || r.str("flow_type").equals(f.get("flow_type"))) {
                    out.add(f);
                }
            }
            return page(out, r);
        });
        route(null, "/api/v2/behaviors", true, r -> {
            r.user.behaviors.add(r.need("action"));
            return obj();
        });
        route(null, "/api/v2/coupon_corner_mark", true, r -> obj("tip", r.user.isVip() ? null : "首充优惠"));
        route(null, "/api/v2/users/micro_keep_alive", true,
                r -> obj("keep_alive_time_left", r.user.playing == null ? 0 : 300));
        route(null, "/api/v2/users/@me/media-servers/user-control-request", true, r -> obj());

        // per-game settings and key mappings
        route(null, "/api/v2/users/@me/games/([^/]+)/common_setting(V2)?", true, r -> {
            game(r.g(1));
            Map<String, Object> s = r.user.commonSettings.computeIfAbsent(r.g(1), k -> obj("show_network", false,
                    "enable_data_channel", true, "vibration_switch", true, "key_mode", 0, "mouse_mode", 0,
                    "pc_key_transparency", 50, "pc_mouse_sensitivity", 1.0, "allow_halt_backend", true,
                    "enable_native_ime", true, "native_ime_first", true));
            r.user.settingsFetched = true;
            if (!"GET".equals(r.method)) {
                for (Map.Entry<String, Object> e : r.body.entrySet()) {
                    s.put(e.getKey(), e.getValue());
                }
            }
            return s;
        });
        route(null, "/api/v2/users/@me/games/([^/]+)/key_mappings_new", true, r -> {
            game(r.g(1));
            String config = r.str("config") == null ? "keyboard" : r.str("config");
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(obj("id", "default_" + config, "name", "默认", "type", 0, "config", config, "keys", List.of()));
            String userId = null;
            for (Map<String, Object> plan : r.user.keyMappings.values()) {
                if (r.g(1).equals(plan.get("game_code"))) {
                    list.add(plan);
                    userId = (String) plan.get("id");
                }
            }
            String selected = r.user.selectedKeyMapping.get(r.g(1) + "|" + config);
            for (Map<String, Object> plan : list) {
                plan.put("keyboard_selected", plan.get("id").equals(r.user.selectedKeyMapping.get(r.g(1) + "|keyboard")));
                plan.put("gamepad_selected", plan.get("id").equals(r.user.selectedKeyMapping.get(r.g(1) + "|gamepad")));
            }
            return obj("key_mappings", list, "user_key_mapping_id", userId, "selected_id", selected,
                    "local_mouse", Boolean.TRUE.equals(game(r.g(1)).get("local_mouse")));
        });
        route(null, "/api/v2/users/@me/games/([^/]+)/key_mappings", true, r -> {
            game(r.g(1));
            Map<String, Object> plan = obj();
            plan.putAll(r.body);
            plan.put("id", id("km"));
            plan.put("game_code", r.g(1));
            plan.put("type", 1);
            plan.putIfAbsent("name", "自定义");
            r.user.keyMappings.put((String) plan.get("id"), plan);
            return plan;
        });
        route(null, "/api/v2/users/@me/games/([^/]+)/key_mappings/([^/]+)", true, r -> {
            Map<String, Object> plan = r.user.keyMappings.get(r.g(2));
            if (plan == null || !r.g(1).equals(plan.get("game_code"))) {
                throw new Fail(404, 404, "键位方案不存在");
            }
            if ("DELETE".equals(r.method)) {
                r.user.keyMappings.remove(r.g(2));
                r.user.selectedKeyMapping.values().remove(r.g(2));
                return obj();
            }
            plan.putAll(r.body);
            plan.put("id", r.g(2));
            return plan;
        });
        route(null, "/api/v2/users/@me/games/([^/]+)/key_mapping_select_upsert", true, r -> {
            String config = r.str("config") == null ? "gamepad" : r.str("config");
            String id = r.str("key_mapping_id");
            if (id != null && !id.isEmpty() && !id.startsWith("default_") && !r.user.keyMappings.containsKey(id)) {
                throw new Fail(404, 404, "键位方案不存在");
            }
            r.user.selectedKeyMapping.put(r.g(1) + "|" + config, id);
            return obj("key_mapping_id", id, "config", config);
        });

        // playing, hang-up, multi-box
        route(null, "/api/v2/users/@me/games-playing/([^/]+)", true, r -> {
            if (r.user.playing == null || !r.g(1).equals(r.user.playing.get("game_code"))) {
                throw new Fail(404, 404, "没有运行中的游戏");
            }
            if ("PATCH".equals(r.method)) {
                r.user.deviceInfo = r.body;
            } else if ("DELETE".equals(r.method)) {
                // the app released its own game and has quit its gateway: no close op to tell it
                endPlaying(r.user, 0, null);
            } else {
                return r.user.playing;
            }
            return obj();
        });
        route(null, "/api/v2/users/@me/pc-halt-info", true, r -> obj("code", 0, "status",
                r.user.hangUpEnd > now() ? "halting" : "closed", "begin", r.user.playStart, "end", r.user.hangUpEnd));
        route(null, "/api/v2/game-hang-up", true, r -> {
            if (r.param("operate_type") != null) {
                long op = r.num("operate_type", 0);
                if (op == 1) {
                    if (r.user.playing == null) {
                        throw new Fail(400, 400, "没有运行中的游戏");
                    }
                    r.user.hangUpEnd = now() + r.num("hang_up_time", 0) * 60L;
                } else {
                    r.user.hangUpEnd = 0;
                }
            } else {
                game(r.need("game_code"));
            }
            return obj("left_time", r.user.isVip() ? r.user.vipEnd - now() : r.user.freeTime,
                    "game_hang_up_time", Math.max(0, r.user.hangUpEnd - now()) / 60, "condition_type", r.user.isVip() ? 1 : 0);
        });
        route(null, "/api/v2/game-multiboxing", true, r -> {
            if (r.param("operate_type") == null) {
                return obj("condition", r.user.isVip() ? 4 : 3, "duration", r.user.isVip() ? r.user.vipEnd - now() : 0);
            }
            long op = r.num("operate_type", 0);
            game(r.need("game_code"));
            if (op == 1) {
                if (!r.user.isVip()) {
                    throw new Fail(400, 400, "会员才能多开");
                }
                r.user.multiBoxing = true;
                r.user.multiBoxKey = id("mb");
            } else {
                r.user.multiBoxing = false;
            }
            return obj("user_id", r.user.id, "multi_boxing", r.user.multiBoxing, "multi_box_key", r.user.multiBoxKey);
        });
        route(null, "/api/v2/game-multiboxing-info", true, r -> {
            Object keys = r.param("user_keys");
            Map<String, Object> out = obj();
            if (keys instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) keys).entrySet()) {
                    User u = byMpayOrId(String.valueOf(e.getKey()));
                    if (u != null && u.multiBoxing && String.valueOf(e.getValue()).equals(u.multiBoxKey)) {
                        out.put(String.valueOf(e.getKey()), obj("_id", u.id, "user_id", u.id,
                                "m_pay_username", u.nickname, "multi_box_key", u.multiBoxKey));
                    }
                }
            }
            return out;
        });

        // gift packs
        route(null, "/api/v2/gift-packs", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : giftPacks) {
                if (r.str("send_type") == null || r.str("send_type").equals(p.get("send_type"))) {
                    Map<String, Object> item = obj();
                    item.putAll(p);
                    item.put("acquired", r.user.acquiredPacks.containsKey((String) p.get("gift_pack_id")));
                    if ((Boolean) item.get("acquired")) {
                        item.put("gift_pack_status", "received");
                    } else if ((Integer) p.get("stock") <= 0) {
                        item.put("gift_pack_status", "empty");
                    }
                    out.add(item);
                }
            }
            return obj("items", out, "gift_packs", out, "total", out.size());
        });
        route(null, "/api/v2/user-gift-packs", true, r -> obj("items", new ArrayList<>(r.user.acquiredPacks.values()),
                "gift_packs", new ArrayList<>(r.user.acquiredPacks.values()), "total", r.user.acquiredPacks.size()));
        route(null, "/api/v2/gift-pack", true, r -> acquire(r.user, r.need("gift_pack_id")));
        route(null, "/api/v2/micro_user_notify", true, r -> {
            game(r.need("game_code"));
            for (Map<String, Object> p : giftPacks) {
                if ("auto".equals(p.get("send_type")) && !r.user.acquiredPacks.containsKey((String) p.get("gift_pack_id"))) {
                    return acquire(r.user, (String) p.get("gift_pack_id"));
                }
            }
            return obj();
        });

        // feedback and uploads
        route(null, "/api/v2/feedbacks/unread_count", true, r -> obj("no_read_num", repliesUnread(r.user)));
        route(null, "/api/v2/feedbacks", true, r -> {
            if (r.param("description") == null && r.param("contact") == null) {
                Map<String, Object> out = page(r.user.feedbacks, r);
                out.put("no_read_num", repliesUnread(r.user));
                return out;
            }
            Map<String, Object> f = obj("feedback_id", id("fb"), "description", r.need("description"),
                    "contact", r.need("contact"), "game_type", r.str("game_type"), "game_name", r.str("game_name"),
                    "tags", r.param("tags"), "img_urls", r.param("img_urls"), "reply", null,
                    "reply_status", "pending", "create_time", now(), "update_time", now(), "reply_time", 0);
            r.user.feedbacks.add(0, f);
            return f;
        });
        route(null, "/api/v2/upload-tokens(-by-type)?", true, r -> {
            String token = id("up");
            uploadTokens.put(token, r.user.id);
            return obj("token", token);
        });
        route(null, "/api/v2/gen_delete_token", true, r -> {
            String url = r.need("file_url");
            String file = url.substring(url.lastIndexOf('/') + 1);
            if (!files.containsKey(file)) {
                throw new Fail(404, 404, "文件不存在");
            }
            String token = id("del");
            deleteTokens.put(token, file);
            return obj("token", token);
        });

        // orders
        route("POST", "/api/v2/orders", true, r -> {
            String rechargeId = r.need("recharge_id");
            Map<String, Object> item = find(recharges, "recharge_id", rechargeId);
            if (item == null) {
                throw new Fail(404, 404, "商品不存在");
            }
            String orderId = id("order");
            Map<String, Object> order = obj("id", ids.incrementAndGet(), "order_id", orderId, "user_id", r.user.id,
                    "recharge_id", rechargeId, "name", item.get("name"), "pay_method", r.need("pay_method"),
                    "channel", r.str("pay_method"), "platform", "m_pay", "status", "init", "price", item.get("preferential_price"),
                    "extra", r.param("extra") == null ? null : gson.toJson(r.param("extra")), "create_time", now(), "paid_time", 0, "refund_time", 0,
                    "update_time", now());
            orders.put(orderId, order);
            return obj("order_id", orderId, "pay_url", h5Url() + "/pay?order_id=" + orderId,
                    "biz_data", gson.toJson(obj("order_id", orderId, "price", item.get("preferential_price"))), "order", order);
        });
        route(null, "/api/v2/orders/([^/]+)", true, r -> {
            Map<String, Object> order = orders.get(r.g(1));
            if (order == null || !r.user.id.equals(order.get("user_id"))) {
                throw new Fail(404, 404, "订单不存在");
            }
            return obj("order_id", r.g(1), "order", order, "status", order.get("status"));
        });

        // wallet API (walletUrl()): the wallet SDK's HttpClient and its login-service stand-in post
        // JSON and read "retcode" ("000000" = success), "retdesc" and the payload
        route("POST", "/api/epay/urs_(login|send_sms)\\.htm", false, r -> {
            String account = r.need("account");
            if (walletRefusal != null) {
                return obj("retcode", walletRefusal, "retdesc", "登录服务不可用");
            } else if (r.g(1).equals("send_sms")) {
                walletSms.put(account, String.valueOf(100000 + ids.incrementAndGet() % 900000));
                return walletAnswer();
            } else if (r.str("smsCode") != null && !r.str("smsCode").equals(walletSms.remove(account))) {
                return obj("retcode", "420", "retdesc", "验证码错误");
            }
            String token = id("urs");
            walletTokens.put(token, account);
            return walletAnswer("loginId", account, "loginKey", id("key"), "loginToken", token);
        });
        route("POST", "/api/epay/register\\.htm", false, r -> {
            if (r.str("epayToken") != null) { // after a bind: the token names the bound account
                String account = walletBindTokens.remove(r.str("epayToken"));
                if (account == null) {
                    return obj("retcode", "250001", "retdesc", "登录已失效，请重新登录");
                }
                String session = id("wsession");
                walletSessions.put(session, account);
                return walletAnswer("sessionId", session, "accountId", account);
            }
            String loginId = r.str("loginId");
            if (loginId == null || !loginId.equals(walletTokens.get(r.str("loginToken")))) {
                return obj("retcode", "250001", "retdesc", "登录已失效，请重新登录");
            }
            String session = id("wsession");
            walletSessions.put(session, "wallet-" + loginId);
            return walletAnswer("sessionId", session, "accountId", "wallet-" + loginId);
        });
        route("POST", "/api/epay/create_proxy_order\\.htm", false, r -> walletSessions.containsKey(r.str("sessionId"))
                ? walletAnswer("orderId", id("worder")) : obj("retcode", "010001", "retdesc", "会话已失效"));
        route("POST", "/api/epay/collect_sms_login\\.htm", false, r -> walletAnswer());
        // account bind: the session's wallet account is bound to a phone signed in by SMS
        route("POST", "/api/epay/query_account_bind_info\\.htm", false, r -> {
            String account = walletSessions.get(r.str("sessionId"));
            if (account == null) {
                return obj("retcode", "010001", "retdesc", "会话已失效");
            }
            String phone = walletBinds.get(account);
            return phone == null ? walletAnswer() : walletAnswer("mobileAccount",
                    obj("mobileMask", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)));
        });
        route("POST", "/api/epay/account_bind_urs\\.htm", false, r -> {
            String account = walletSessions.get(r.str("sessionId"));
            String loginId = r.str("loginId");
            if (account == null) {
                return obj("retcode", "010001", "retdesc", "会话已失效");
            } else if (loginId == null || !loginId.equals(walletTokens.get(r.str("loginToken")))) {
                return obj("retcode", "250001", "retdesc", "登录已失效，请重新登录");
            }
            walletBinds.put(account, loginId);
            String token = id("wbind");
            walletBindTokens.put(token, account);
            return walletAnswer("token", token, "nonce", id("nonce"));
        });
    }

    /** Wallet state: SMS codes by phone, login tokens issued (token -> login id), sessions (-> account id). */
    final Map<String, String> walletSms = new HashMap<>();
    final Map<String, String> walletTokens = new HashMap<>();
    final Map<String, String> walletSessions = new HashMap<>();
    /** Bound phones (account id -> phone) and the tokens a bind gives for the register after it (-> account id). */
    final Map<String, String> walletBinds = new HashMap<>();
    final Map<String, String> walletBindTokens = new HashMap<>();
    /** A retcode the wallet's login service answers every call with, or null to serve them. */
    public volatile String walletRefusal;

    Map<String, Object> walletAnswer(Object... kv) {
        Map<String, Object> out = obj(kv);
        out.put("retcode", "000000");
        out.put("retdesc", "");
        return out;
    }

    /** The wallet API base url (for the system property "epay.api.url"). */
    public String walletUrl() {
        return apiUrl() + "/api/epay/";
    }

    /** The SMS code the wallet's login service last sent to the phone. */
    public synchronized String walletSmsCodeOf(String phone) {
        return walletSms.get(phone);
    }

    /** The phone bound to the wallet account, or null. */
    public synchronized String walletPhoneOf(String accountId) {
        return walletBinds.get(accountId);
    }

    void route(String method, String regex, boolean auth, Handler h) {
        routes.add(new Route(method, regex, auth, h));
    }

    // ---- HTTP plumbing ----

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                answer(ex, path, method, raw);
            } else if (path.matches("/[^/]+/file/new/?") && "POST".equals(method)) {
                upload(ex, path, raw);
            } else if (path.matches("/[^/]+/file/[^/]+")) {
                file(ex, path, method);
            } else if (path.matches("/h5/download/[^/]+\\.apk") && apkFile != null) {
                apk(ex);
            } else if ("/ping".equals(path)) {
                send(ex, 200, "text/plain", "pong".getBytes(StandardCharsets.UTF_8));
            } else if ("/".equals(path) && "POST".equals(method)) {
                report(ex, raw);
            } else {
                String title = path.replace("&", "&amp;").replace("<", "&lt;");
                send(ex, 200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + title + "</title></head><body><h1>" + title + "</h1><p>Stand-in page.</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** The reporter's event batches (a JSON array each), posted to the API host; kept in reports. */
    void report(HttpExchange ex, byte[] raw) throws IOException {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (type != null && type.contains("octet-stream") && auth != null && auth.startsWith("Bearer ")) {
            synchronized (this) {
                User user = users.get(sessions.get(auth.substring(7).trim()));
                text = user == null ? text : Tools.decode(user.encrypt, text);
            }
        }
        reports.add(text);
        send(ex, 200, "application/json; charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8));
    }

    void answer(HttpExchange ex, String path, String method, byte[] raw) throws IOException {
        Object out;
        int status = 200;
        try {
            String ver = ex.getRequestHeaders().getFirst("X-Ver");
            if (minClientVersion > 0 && ver != null && !path.startsWith("/api/v2/micro_versions/")
                    && Integer.parseInt(ver) < minClientVersion) {
                throw new Fail(400, 1812, "当前版本过低，请升级");
            }
            synchronized (this) {
                out = dispatch(ex, path, method, raw);
            }
        } catch (Fail f) {
            status = f.status;
            out = obj("errcode", f.code, "errmsgcn", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = obj("errcode", 400, "errmsgcn", "请求错误: " + e);
        }
        send(ex, status, "application/json; charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    Object dispatch(HttpExchange ex, String path, String method, byte[] raw) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method != null && !route.method.equals(method)) {
                continue;
            }
            User user = null;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                user = users.get(sessions.get(auth.substring(7).trim()));
            }
            if (route.auth && user == null) {
                throw new Fail(401, 1006, "登录已失效，请重新登录");
            }
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (!text.isEmpty() && type != null && type.contains("octet-stream")) {
                if (user == null) {
                    throw new Fail(401, 1006, "登录已失效，请重新登录");
                }
                text = Tools.decode(user.encrypt, text);
            }
            Map<String, Object> body = obj();
            if (text.startsWith("{")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> parsed = gson.fromJson(text, Map.class);
                body = parsed;
            } else if (!text.isEmpty()) {
                throw new Fail(400, 400, "请求体不是 JSON");
            }
            return route.handler.handle(new Req(method, m, query(ex.getRequestURI().getRawQuery()), body, user));
        }
        throw pathKnown ? new Fail(405, 405, "不支持的方法: " + method) : new Fail(404, 404, "未知路径: " + path);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                out.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    void upload(HttpExchange ex, String path, byte[] raw) throws IOException {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        String name;
        synchronized (this) {
            if (token == null || uploadTokens.remove(token) == null) {
                send(ex, 401, "application/json", gson.toJson(obj("errcode", 401, "errmsgcn", "上传凭证无效"))
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            name = id("file");
            files.put(name, raw);
        }
        String project = path.substring(1, path.indexOf('/', 1));
        send(ex, 200, "application/json", gson.toJson(obj("url", apiUrl() + "/" + project + "/file/" + name, "size", raw.length))
                .getBytes(StandardCharsets.UTF_8));
    }

    void file(HttpExchange ex, String path, String method) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] data;
        synchronized (this) {
            data = files.get(name);
            if (data != null && "DELETE".equals(method)) {
                String token = ex.getRequestHeaders().getFirst("Authorization");
                if (token == null || !name.equals(deleteTokens.remove(token))) {
                    send(ex, 401, "text/plain", "bad token".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                files.remove(name);
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", "DELETE".equals(method) ? new byte[0] : data);
        }
    }

    /** The APK, whole or from the offset of a "Range: bytes=N-" request (recorded in apkRanges). */
    void apk(HttpExchange ex) throws IOException {
        byte[] apk = java.nio.file.Files.readAllBytes(apkFile);
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(range);
        if (m == null || !m.matches() || Long.parseLong(m.group(1)) >= apk.length) {
            send(ex, 200, "application/vnd.android.package-archive", apk);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        apkRanges.add(range);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        send(ex, 206, "application/vnd.android.package-archive", java.util.Arrays.copyOfRange(apk, from, apk.length));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Echoes each datagram back to its sender: the latency tests read the first four bytes. */
    void udpEcho() {
        byte[] buf = new byte[2048];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                udp.send(new DatagramPacket(p.getData(), p.getLength(), p.getAddress(), p.getPort()));
            } catch (IOException e) {
                // closed by stop(), or a single bad packet
            }
        }
    }

    // ---- state helpers (called under the server lock) ----

    Object login(Req r) {
        r.need("game_id");
        String mpayUid = r.need("m_pay_user_id");
        r.need("m_pay_token");
        User u = byMpayOrId(mpayUid);
        // A guest bound to an account keeps its cloud account: the guest's id moves to the account.
        String origin = r.str("origin_m_pay_user_id");
        if (u == null && origin != null && !origin.isEmpty() && (u = byMpayOrId(origin)) != null) {
            u.mpayUid = mpayUid;
        }
        boolean isNew = u == null;
        if (isNew) {
            u = new User();
            u.id = id("u");
            u.mpayUid = mpayUid;
            u.nickname = "玩家" + u.id.substring(2);
            u.createTime = now();
            u.freeTime = newUserFreeTime;
            u.encrypt = id("k");
            users.put(u.id, u);
            addFlow(u, "award", newUserFreeTime);
        } else if (u.token != null) {
            sessions.remove(u.token);
            push(u, "cancellation_by_other_endpoint", obj("user_id", u.id));
            sockets.closePush(u.id);
        }
        u.token = newSession(u);
        return obj("user_id", u.id, "token", u.token, "encrypt", u.encrypt, "is_new", isNew, "debug", false,
                "realname_verify_status", 1, "gas_aid", "");
    }

    String newSession(User u) {
        String token = id("t") + Long.toHexString(Double.doubleToLongBits(Math.random()));
        sessions.put(token, u.id);
        return token;
    }

    User byMpayOrId(String key) {
        for (User u : users.values()) {
            if (key.equals(u.mpayUid) || key.equals(u.id)) {
                return u;
            }
        }
        return null;
    }

    /** The user whose push auth (user_id and token) matches, or null. */
    synchronized User authPush(String userId, String token) {
        User u = users.get(sessions.get(token));
        return u != null && userId != null && userId.startsWith(u.id) ? u : null;
    }

    Map<String, Object> game(String code) {
        Map<String, Object> g = games.get(code);
        if (g == null) {
            throw new Fail(404, 404, "游戏不存在: " + code);
        }
        return g;
    }

    Map<String, Object> userInfo(User u) {
        return obj("user_id", u.id, "id", u.id, "account", u.mpayUid, "m_pay_user_id", u.mpayUid, "nickname", u.nickname,
                "avatar", "", "phone", u.phone, "create_time", u.createTime, "is_vip", u.isVip(), "is_mini_vip", u.isVip(),
                "is_pc_vip", false, "mobile_vip_end_time", u.vipEnd, "mobile_vip_time_left", Math.max(0, u.vipEnd - now()),
                "mobile_free_time_left", u.freeTime, "free_time_left", u.freeTime, "free", !u.isVip(), "daily_award_free_time", 0, "game_free_end_time", 0,
                "game_free", false, "pc_free_time_left", 0, "coins", 0, "user_level", u.level,
                "growth_value", (u.level - 1) * 100, "is_realnamed", true, "is_adult", true, "bluray", u.isVip(),
                "debug", false, "cloud_mobile_tips_type", "", "playing", u.playing != null);
    }

    Map<String, Object> status(User u) {
        Map<String, Object> out = obj("games_playing", u.playing == null ? List.of() : List.of(u.playing));
        if (u.queue != null) {
            out.put("queue_status", u.queue);
        }
        if (u.ticket != null) {
            out.put("ticket", ticketJson(u.ticket));
        }
        return out;
    }

    Map<String, Object> acquire(User u, String packId) {
        Map<String, Object> p = find(giftPacks, "gift_pack_id", packId);
        if (p == null) {
            throw new Fail(404, 404, "礼包不存在");
        }
        if (u.acquiredPacks.containsKey(packId)) {
            throw new Fail(400, 400, "礼包已领取");
        }
        if ((Integer) p.get("stock") <= 0) {
            throw new Fail(400, 400, "礼包已领完");
        }
        p.put("stock", (Integer) p.get("stock") - 1);
        Map<String, Object> got = obj();
        got.putAll(p);
        got.put("code", "GIFT-" + ids.incrementAndGet());
        got.put("key_code", got.get("code"));
        got.put("my_gift_key_code", got.get("code"));
        got.put("gift_pack_status", "received");
        got.put("acquire_time", now());
        u.acquiredPacks.put(packId, got);
        long seconds = ((Number) p.get("free_time")).longValue();
        u.freeTime += seconds;
        addFlow(u, "award", seconds);
        push(u, "toast", obj("msg", "已领取" + p.get("name"), "platforms", List.of(3), "scene", 1));
        return got;
    }

    static int repliesUnread(User u) {
        int n = 0;
        for (Map<String, Object> f : u.feedbacks) {
            n += "replied".equals(f.get("reply_status")) ? 1 : 0;
        }
        return n;
    }

    void addFlow(User u, String type, long seconds) {
        u.flows.add(0, obj("free_time_flow_id", id("ft"), "flow_type", type, "user_id", u.id,
                "update_free_time", seconds, "create_time", now()));
    }

    static int unread(User u) {
        int n = 0;
        for (Map<String, Object> m : u.messages) {
            if (((Number) m.get("status")).intValue() == 0) {
                n++;
            }
        }
        return n;
    }

    Map<String, Object> page(List<Map<String, Object>> list, Req r) {
        int page = (int) r.num("page", 0);
        int per = (int) Math.max(1, r.num("per_page", 20));
        int from = Math.min(list.size(), page * per);
        return obj("items", new ArrayList<>(list.subList(from, Math.min(list.size(), from + per))), "total", list.size());
    }

    // ---- queue, ticket and game session (push and gateway) ----

    /** Handles one push op from the app; the answer is a "result" with the op's id. */
    synchronized Map<String, Object> pushOp(User u, String op, Map<String, Object> data) {
        switch (op) {
            case "auth": {
                Map<String, Object> out = status(u);
                out.put("user_id", u.id);
                return out;
            }
            case "enqueue": {
                String code = str(data.get("game_code"));
                Map<String, Object> game = games.get(code);
                if (game == null) {
                    return obj("code", 404, "msg", "游戏不存在: " + code);
                }
                if (u.playing != null || u.queue != null || u.ticket != null) {
                    return obj("code", 409, "msg", "已在排队或游戏中", "status", status(u));
                }
                if (!u.isVip() && u.freeTime <= 0) {
                    push(u, "micro_guided_pay_toast", obj("msg", "免费时长已用完", "pay_type", 0, "guided_type", 3,
                            "btn", "去充值", "high_light", "时长", "coupons", "", "duration", 5000));
                    return obj("code", 1208, "msg", "时长不足");
                }
                Map<String, Object> extra = data.get("extra") instanceof Map ? cast(data.get("extra")) : obj();
                int ahead = queueAhead;
                if (extra.get("queue_p_index") instanceof Number) {
                    ahead = Math.min(ahead, ((Number) extra.get("queue_p_index")).intValue());
                }
                String region = data.get("region") == null ? str(game.get("region")) : str(data.get("region"));
                u.queue = obj("game_code", code, "game_type", game.get("game_type"), "region", region, "region_name", game.get("region_name"),
                        "rank", ahead, "p_index", ahead, "lock_detail", obj("width", num(data.get("width")), "height", num(data.get("height"))),
                        "queue_error", false, "queue_time", ahead * queueStepMillis / 60000);
                scheduleQueueStep(u);
                return obj("code", 0, "queue_status", u.queue);
            }
            case "dequeue": {
                boolean had = u.queue != null;
                cancelQueue(u);
                if (had) {
                    push(u, "queue_canceled", obj("user_id", u.id));
                }
                return obj("code", 0);
            }
            case "destroy_ticket": {
                if (u.ticket != null) {
                    u.ticket.expiry.cancel(false);
                    expireTicket(u, u.ticket);
                }
                return obj("code", 0);
            }
            default:
                return obj("code", 0);
        }
    }

    void scheduleQueueStep(User u) {
        u.queueTask = timer.schedule(() -> queueStep(u), queueStepMillis, TimeUnit.MILLISECONDS);
    }

    synchronized void queueStep(User u) {
        Map<String, Object> q = u.queue;
        if (q == null) {
            return;
        }
        int rank = ((Number) q.get("rank")).intValue() - 1;
        if (rank > 0) {
            q.put("rank", rank);
            q.put("queue_time", rank * queueStepMillis / 60000);
            push(u, "queue_status", q);
            scheduleQueueStep(u);
            return;
        }
        u.queue = null;
        Ticket t = new Ticket();
        t.id = id("tk");
        t.userId = u.id;
        t.gameCode = str(q.get("game_code"));
        t.region = str(q.get("region"));
        t.width = num(cast(q.get("lock_detail")).get("width"));
        t.height = num(cast(q.get("lock_detail")).get("height"));
        t.expires = now() + ticketSeconds;
        t.expiry = timer.schedule(() -> expireTicket(u, t), ticketSeconds, TimeUnit.SECONDS);
        tickets.put(t.id, t);
        u.ticket = t;
        u.settingsFetched = false;
        push(u, "queue_success", ticketJson(t));
    }

    synchronized void expireTicket(User u, Ticket t) {
        tickets.remove(t.id);
        if (u.ticket == t) {
            u.ticket = null;
            push(u, "ticket_destroyed", obj("ticket", t.id, "game_code", t.gameCode));
        }
    }

    void cancelQueue(User u) {
        if (u.queueTask != null) {
            u.queueTask.cancel(false);
        }
        u.queue = null;
    }

    Map<String, Object> ticketJson(Ticket t) {
        Map<String, Object> game = games.get(t.gameCode);
        return obj("ticket", t.id, "game_code", t.gameCode, "game_type", game.get("game_type"), "game_name", game.get("name"),
                "region", t.region, "region_name", game.get("region_name"),
                "gateway_url", "ws://" + HOST + ":" + wsPort() + "/gateway/" + t.id, "expires", Math.max(0, t.expires - now()),
                "time_left", Math.max(0, t.expires - now()), "screen", t.width + "x" + t.height,
                "lock_detail", obj("width", t.width, "height", t.height), "p_index", 0, "encrypt", users.get(t.userId).encrypt);
    }

    /**
     * Gateway auth for a ticket: the token must be the ticket owner's and the game its game.
     * Returns the user, starting (or resuming) the game; null when refused.
     */
    synchronized User gatewayAuth(String ticketId, Map<String, Object> data) {
        Ticket t = tickets.get(ticketId);
        User u = users.get(sessions.get(str(data.get("token"))));
        if (t == null || u == null || !t.userId.equals(u.id) || !t.gameCode.equals(str(data.get("game_code")))) {
            return null;
        }
        if (!t.used) {
            t.used = true;
            t.expiry.cancel(false);
            u.ticket = null;
            Map<String, Object> game = games.get(t.gameCode);
            u.playStart = now();
            u.playing = obj("user_id", u.id, "game_code", t.gameCode, "game_name", game.get("name"),
                    "game_type", game.get("game_type"), "game_icon", "", "region", t.region,
                    "region_name", game.get("region_name"), "private_region", false, "game_platforms", List.of(3),
                    "channels", List.of(), "status", "running", "create_time", u.playStart,
                    "gateway_url", ticketJson(t).get("gateway_url"), "ticket", t.id,
                    "input", obj("encoder", "h264"));
            if (!u.isVip()) {
                u.playLimit = timer.schedule(() -> endGame(u.id, 1208, "no time"), u.freeTime, TimeUnit.SECONDS);
            }
            push(u, "games_playing_status", obj("games_playing", List.of(u.playing)));
        }
        return u;
    }

    /**
     * Ends the running game: closes its gateway session (with a close op unless reason is null), charges the
     * time used and pushes the status.
     */
    void endPlaying(User u, int code, String reason) {
        if (u == null || u.playing == null) {
            return;
        }
        String ticket = str(u.playing.get("ticket"));
        u.playing = null;
        if (u.playLimit != null) {
            u.playLimit.cancel(false);
        }
        long used = Math.max(0, now() - u.playStart);
        if (!u.isVip()) {
            used = Math.min(used, u.freeTime);
            u.freeTime -= used;
        }
        addFlow(u, "consume", used);
        tickets.remove(ticket);
        u.hangUpEnd = 0;
        sockets.closeGateway(ticket, reason == null ? null : gson.toJson(obj("op", "close", "data", obj("code", code, "reason", reason))));
        push(u, "games_playing_status", obj("games_playing", List.of()));
    }

    void push(User u, String op, Map<String, Object> data) {
        if (sockets != null) {
            sockets.sendPush(u.id, gson.toJson(obj("id", id("p"), "op", op, "data", data)));
        }
    }

    // ---- small helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String id(String prefix) {
        return prefix + "_" + ids.incrementAndGet();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    static Map<String, Object> find(Collection<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (value.equals(m.get(key))) {
                return m;
            }
        }
        return null;
    }
}
