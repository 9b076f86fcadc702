// Stand-in for the app's own backend: the server behind com/bravatro/playlet/network/RequestService.kt (POST, JSON bodies, every answer
// {"code","msg","data"}, code 0 = success) and the withdraw-log list that DuoYouTiXianHistory posts to (/duoyou/logs).
// A small HTTP server on the loopback address, answering from in-memory state per user token (Authorization header).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendStub {

    // ---- knobs (tests) ----
    private static volatile boolean audit = false;          // /api/checkAudit: false = not in audit (earn tab shown)
    private static volatile int adIntervalSeconds = 30;     // /v1/api/checkVideo: code 4000 when asked again sooner
    private static volatile long timeOffsetMillis = 0;      // shifts the server clock (days, check-in, cool-downs)
    private static volatile String failingPath = null;      // this endpoint answers HTTP 500, as a failed request

    public static void setAudit(boolean inAudit) { audit = inAudit; }
    public static void setAdIntervalSeconds(int seconds) { adIntervalSeconds = seconds; }
    public static void setTimeOffsetMillis(long millis) { timeOffsetMillis = millis; }
    public static void setFailingPath(String path) { failingPath = path; }

    /** Tokens of the users whose app has reported itself online (/v1/api/active). */
    private static final Set<String> activeTokens = ConcurrentHashMap.newKeySet();

    public static boolean isActive(String token) { return activeTokens.contains(token); }

    // ---- rules ----
    static final int COINS_PER_YUAN = 10000;                 // 100 coins = 1 fen
    static final int DEFAULT_UNLOCK_EPISODE = 5, UNLOCK_NUM = 2, PLAYLET_MAX_REWARD = 500;
    static final int BOX_MAX_REWARD = 500, BOX_COOLDOWN_SECONDS = 300, BOX_DAILY = 10;
    static final int VIDEO_DAILY = 10, VIDEO_MAX_REWARD = 400, DOUBLE_TIMES = 3;
    static final int[] SIGN_COINS = {100, 200, 300, 400, 500, 600, 1000};
    static final int SV_CYCLE_TIME = 30, SV_AD_AFTER = 5, SV_NOTICE = 3, SV_CLOSE_AD_TIMES = 2, SV_MAX_REWARD = 600;
    static final int PL_CYCLE_TIME = 30, PL_EGG_AFTER = 5, PL_EGG_MAX_REWARD = 200, CYCLE_MAX_REWARD = 30, CYCLE_DAILY = 200;
    static final int HARVEST_DAILY = 10, INVITE_BIND_CENTS = 50, INVITE_DAILY_CENTS = 30, INVITE_TARGET_VIDEOS = 10;

    /** Daily tasks by daily_task_type: title, target, reward; progress comes from Daily. */
    static final Map<Integer, Object[]> TASKS = new LinkedHashMap<>();
    static {
        TASKS.put(2, new Object[]{"观看激励视频", 5, 300});
        TASKS.put(3, new Object[]{"看剧10分钟", 10, 300});
        TASKS.put(4, new Object[]{"解锁3集短剧", 3, 300});
        TASKS.put(5, new Object[]{"开福利宝箱", 3, 200});
    }
    /** Coin withdraw options: id -> {cents, tag, once}. */
    static final int[][] CASH_OPTIONS = {{1, 30, 1}, {2, 100, 0}, {3, 500, 0}, {4, 1000, 0}, {5, 2000, 0}, {6, 5000, 0}};
    static final int[][] INVITE_OPTIONS = {{1, 50}, {2, 100}, {3, 500}};
    /** Task withdraw levels: id, cents, condition kind (0 sign days, 1 task videos, 2 invitees), amount. */
    static final int[][] TASK_LEVELS = {{1, 30, 0, 1}, {2, 50, 1, 10}, {3, 100, 0, 3}, {4, 200, 2, 1}, {5, 500, 0, 7}, {6, 1000, 2, 3}};

    static class Daily {
        LocalDate day;
        int taskVideos, watchSeconds, unlocks, boxes, svCycles, dramaCycles, ads, harvests, parentCents;
        Map<Integer, Integer> doublesUsed = new HashMap<>(), doubleBonus = new HashMap<>();
        Set<Integer> claimed = new HashSet<>();
    }

    static class Drama {
        int unlock = DEFAULT_UNLOCK_EPISODE, episode = 1, point, historyId;
        Map<Integer, Integer> watched = new HashMap<>();     // episode -> seconds watched
    }

    static class Rec {
        int id, cents; User user; String title, time;
    }

    static class User {
        String token, number, nickname, realName;
        int coins, inviteCents, inviteEarnedCents, signDays, totalSignDays, totalVideos, seq, tabChanges, pendingHarvest;
        int svCyclesSinceAd, dramaCyclesSinceEgg;
        LocalDate lastSign;
        long lastAdCheck = Long.MIN_VALUE / 2, boxReadyAt;
        float lastEcpm;
        double arpuYuan;
        User parent;
        List<User> invitees = new ArrayList<>();
        Daily daily = new Daily();
        Map<String, Drama> dramas = new HashMap<>();
        List<Rec> withdrawals = new ArrayList<>(), inviteWithdrawals = new ArrayList<>(), taskWithdrawals = new ArrayList<>();
        Set<Integer> usedOnce = new HashSet<>(), levelsDone = new HashSet<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, User> byToken = new HashMap<>(), byNumber = new HashMap<>();
    private final LinkedList<Rec> recentWithdrawals = new LinkedList<>();
    private final LinkedList<String> inviteEvents = new LinkedList<>();
    private final Map<String, BiFunction<User, JsonObject, Object>> routes = new HashMap<>();
    private HttpServer server;
    private String base = "";

    public BackendStub() {
        routes.put("/v1/task/home", (u, b) -> ok(obj("sign_info", signInfo(u),
                "daily_task_info", obj("video_info", videoInfo(u), "list", tasks(u)))));
        routes.put("/v1/task/sign", (u, b) -> sign(u));
        routes.put("/v1/task/dailyTaskReward", this::dailyTaskReward);
        routes.put("/v1/task/rewardDouble", this::rewardDouble);
        routes.put("/v1/task/finishVideo", this::finishVideo);
        routes.put("/v1/box/reward", this::boxReward);
        routes.put("/v1/game/tab", (u, b) -> gameTab(u));
        routes.put("/v1/game/harvestVideo", (u, b) -> harvest(u, b, 1));
        routes.put("/v1/game/harvestSuperVideo", (u, b) -> harvest(u, b, 2));
        routes.put("/v1/shortVideo/cycleReward", (u, b) -> shortVideoCycle(u));
        routes.put("/v1/shortVideo/cycleAd", this::shortVideoCycleAd);
        routes.put("/v1/shortVideo/carousel", (u, b) -> ok(recentWithdrawals.stream().limit(20).map(r -> obj(
                "portrait", portrait(r.user), "nickname", r.user.nickname, "money", yuan(r.cents))).collect(Collectors.toList())));
        routes.put("/v1/playlet/playletInfo", this::playletInfo);
        routes.put("/v1/playlet/episodeInfo", (u, b) -> ok(obj("duration",
                drama(u, b).watched.getOrDefault(i(b, "episode"), 0))));
        routes.put("/v1/playlet/unlock", this::unlock);
        routes.put("/v1/playlet/submitWatchLog", this::submitWatchLog);
        routes.put("/v1/playlet/cycleReward", (u, b) -> dramaCycle(u, false));
        routes.put("/v1/playlet/cycleEggReward", (u, b) -> dramaCycle(u, true));
        routes.put("/v1/playlet/history", (u, b) -> ok(history(u).stream().limit(10)
                .map(e -> obj("playlet_id", e.getKey(), "episode", e.getValue().episode)).collect(Collectors.toList())));
        routes.put("/v1/playlet/historyList", (u, b) -> ok(history(u).stream()
                .filter(e -> i(b, "last_id") <= 0 || e.getValue().historyId < i(b, "last_id")).limit(pageSize(b))
                .map(e -> obj("id", e.getValue().historyId, "playlet_id", e.getKey(), "episode", e.getValue().episode))
                .collect(Collectors.toList())));
        routes.put("/v1/api/checkVideo", (u, b) -> checkVideo(u));
        routes.put("/v1/api/active", (u, b) -> {
            activeTokens.add(u.token);
            return ok(null);
        });
        routes.put("/v1/api/submitArpu", (u, b) -> {
            u.lastEcpm = f(b, "ad_price");
            u.arpuYuan += u.lastEcpm / 1000.0;
            return ok(arpuConfig(u, new LinkedHashMap<>()));
        });
        routes.put("/v1/wallet/withdrawInfo", (u, b) -> ok(obj("money_str", moneyStr(u),
                "is_task_withdraw", u.levelsDone.size() < TASK_LEVELS.length ? 1 : 0, "list", cashOptions(u))));
        routes.put("/v1/wallet/withdraw", this::withdraw);
        routes.put("/v1/wallet/withdrawList", (u, b) -> ok(obj("list", page(u.withdrawals, b))));
        routes.put("/v1/wallet/taskWithdrawInfo", (u, b) -> ok(obj("list", taskLevels(u))));
        routes.put("/v1/wallet/taskWithdraw", this::taskWithdraw);
        routes.put("/v1/wallet/taskWithdrawList", (u, b) -> ok(obj("list", page(u.taskWithdrawals, b))));
        routes.put("/v1/wallet/inviteInfo", (u, b) -> ok(inviteCash(u)));
        routes.put("/v1/wallet/inviteWithdraw", this::inviteWithdraw);
        routes.put("/v1/wallet/inviteWithdrawList", (u, b) -> ok(obj("list", page(u.inviteWithdrawals, b))));
        routes.put("/v1/invite/info", (u, b) -> ok(inviteInfo(u)));
        routes.put("/v1/user/fillParent", this::fillParent);
        routes.put("/v1/user/readNameAuth", this::realNameAuth);
    }

    // ---- server ----

    /** Starts on a free port of the loopback address and returns the base URL, e.g. "http://127.0.0.1:41234/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();   // one dispatcher thread: requests are handled one at a time
        InetAddress host = server.getAddress().getAddress();
        String h = host instanceof Inet6Address ? "[" + host.getHostAddress() + "]" : host.getHostAddress();
        base = "http://" + h + ":" + getPort() + "/";
        return base;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getBaseUrl() { return base; }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub();
        System.out.println(stub.start());
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.equals(failingPath)) {
                throw new IllegalStateException("failing: " + path);
            } else if (path.startsWith("/img/")) {
                out = png(path);
                type = "image/png";
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement el = text.isBlank() ? null : JsonParser.parseString(text);
                Object answer = answer(path, ex.getRequestHeaders().getFirst("Authorization"),
                        el != null && el.isJsonObject() ? el.getAsJsonObject() : new JsonObject());
                if (answer == null) status = 404;
                out = GSON.toJson(answer != null ? answer : fail(404, "not found: " + path)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(fail(500, e.toString())).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, String token, JsonObject b) {
        User u = token == null ? null : byToken.get(token);
        switch (path) {
            case "/api/getTime": return ok(obj("timestamp", now()));
            case "/api/checkAudit": return ok(obj("is_audit", audit ? 1 : 0));
            case "/duoyou/logs": return duoYouLogs(b);
            case "/v1/user/info": return ok(userInfo(u != null ? u : newUser()));
        }
        BiFunction<User, JsonObject, Object> route = routes.get(path);
        if (route == null) return null;
        if (u == null) return fail(2000, "登录已失效，请重新登录");
        return route.apply(u, b);
    }

    // ---- users ----

    private User newUser() {
        User u = new User();
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.number = String.valueOf(100001 + byNumber.size());
        u.nickname = "用户" + u.number;
        byToken.put(u.token, u);
        byNumber.put(u.number, u);
        return u;
    }

    private Map<String, Object> userInfo(User u) {
        Map<String, Object> m = obj(
                "user_info", obj("token", u.token, "nickname", u.nickname, "portrait", portrait(u), "user_number", u.number),
                "wallet_info", obj("money_coin", u.coins, "money_str", moneyStr(u)),
                "real_name_auth_info", obj("is_auth", !u.withdrawals.isEmpty() && u.realName == null ? 1 : 0),
                "more_game_info", moreGame(),
                "box_info", boxInfo(u),
                "playlet_default_unlock_episode", DEFAULT_UNLOCK_EPISODE);
        return arpuConfig(u, m);
    }

    /** ecpm_tag is the user's ad revenue so far in yuan; the interstitial rates rise once it reaches 1 yuan. */
    private Map<String, Object> arpuConfig(User u, Map<String, Object> m) {
        boolean high = u.arpuYuan >= 1;
        m.put("ecpm_tag", String.format("%.2f", u.arpuYuan));
        m.put("special_plaque_info", obj("rate_a", high ? 0.5 : 0.3, "rate_b", high ? 0.2 : 0.1));
        m.put("short_video_cycle", obj("cycle_time", SV_CYCLE_TIME, "ad_after_cycle_num", SV_AD_AFTER,
                "notice_ad_video_time", SV_NOTICE, "close_ad_times", SV_CLOSE_AD_TIMES, "max_reward_money_coin", SV_MAX_REWARD));
        m.put("playlet_cycle", obj("cycle_time", PL_CYCLE_TIME, "egg_after_cycle_num", PL_EGG_AFTER));
        return m;
    }

    private Map<String, Object> moreGame() { return obj("is_show", audit ? 0 : 1); }

    private String portrait(User u) { return base + "img/u" + u.number + ".png"; }

    private Daily d(User u) {
        if (!today().equals(u.daily.day)) {
            u.daily = new Daily();
            u.daily.day = today();
        }
        return u.daily;
    }

    // ---- coins ----

    /** Coins for one rewarded ad: the user's share of the ad's price (eCPM is per 1000 views, in yuan). */
    static int coinsFor(float ecpm, double share, int cap) {
        return (int) Math.max(1, Math.min(cap, Math.round(ecpm / 1000.0 * COINS_PER_YUAN * share)));
    }

    private Map<String, Object> credit(User u, int coins) {
        u.coins += coins;
        return obj("money_coin", u.coins, "money_str", moneyStr(u), "reward_money_coin", coins);
    }

    /** Counts a watched rewarded ad; an invitee's INVITE_TARGET_VIDEOS-th ad of the day pays the inviter. */
    private void adWatched(User u, float ecpm) {
        u.lastEcpm = ecpm;
        Daily d = d(u);
        if (++d.ads == INVITE_TARGET_VIDEOS && u.parent != null) {
            d.parentCents += INVITE_DAILY_CENTS;
            earnInvite(u.parent, INVITE_DAILY_CENTS, u.nickname + "完成今日任务");
        }
    }

    private void earnInvite(User p, int cents, String why) {
        p.inviteCents += cents;
        p.inviteEarnedCents += cents;
        inviteEvents.addFirst(p.nickname + "：" + why + "，获得" + yuan(cents) + "元");
        if (inviteEvents.size() > 20) inviteEvents.removeLast();
    }

    // ---- earn tab ----

    private int signDaysShown(User u) {
        if (today().equals(u.lastSign)) return u.signDays;
        if (today().minusDays(1).equals(u.lastSign) && u.signDays < SIGN_COINS.length) return u.signDays;
        return 0;
    }

    private Map<String, Object> signInfo(User u) {
        List<Integer> coins = new ArrayList<>();
        for (int c : SIGN_COINS) coins.add(c);
        return obj("is_sign", today().equals(u.lastSign) ? 1 : 0, "cycle_days", SIGN_COINS.length,
                "sign_days", signDaysShown(u), "money_coin_list", coins);
    }

    private Object sign(User u) {
        if (today().equals(u.lastSign)) return fail(1, "今日已签到");
        u.signDays = signDaysShown(u) + 1;
        u.lastSign = today();
        u.totalSignDays++;
        Map<String, Object> wallet = credit(u, SIGN_COINS[u.signDays - 1]);
        return ok(obj("sign_info", signInfo(u), "wallet_info", wallet));
    }

    private Map<String, Object> videoInfo(User u) {
        int left = VIDEO_DAILY - d(u).taskVideos;
        return obj("title", "看视频赚金币", "msg", "每日" + VIDEO_DAILY + "次，今日还剩" + left + "次",
                "reward_msg", "最高+" + VIDEO_MAX_REWARD + "金币", "surplus_times", left);
    }

    private int progress(User u, int type) {
        Daily d = d(u);
        switch (type) {
            case 2: return d.taskVideos;
            case 3: return d.watchSeconds / 60;
            case 4: return d.unlocks;
            default: return d.boxes;
        }
    }

    /** 0 in progress, 1 done and unclaimed, 2 claimed. */
    private int taskStatus(User u, int type) {
        if (d(u).claimed.contains(type)) return 2;
        return progress(u, type) >= (int) TASKS.get(type)[1] ? 1 : 0;
    }

    private List<Object> tasks(User u) {
        List<Object> list = new ArrayList<>();
        TASKS.forEach((type, t) -> {
            int target = (int) t[1], done = Math.min(progress(u, type), target);
            list.add(obj("daily_task_type", type, "status", taskStatus(u, type), "title", t[0],
                    "msg", "今日进度 " + done + "/" + target, "reward_msg", "+" + t[2] + "金币",
                    "target_num", target, "already_num", done, "task_reward", t[2],
                    "double_times", DOUBLE_TIMES - d(u).doublesUsed.getOrDefault(type, 0)));
        });
        return list;
    }

    private Object rewardDouble(User u, JsonObject b) {
        int type = i(b, "daily_task_type");
        if (!TASKS.containsKey(type) || taskStatus(u, type) != 1) return fail(1, "任务未完成或奖励已领取");
        Daily d = d(u);
        if (d.doublesUsed.getOrDefault(type, 0) >= DOUBLE_TIMES) return fail(1, "翻倍次数已用完");
        int coins = coinsFor(f(b, "ad_price"), 0.5, (int) TASKS.get(type)[2]);
        d.doublesUsed.merge(type, 1, Integer::sum);
        d.doubleBonus.merge(type, coins, Integer::sum);
        adWatched(u, f(b, "ad_price"));
        return ok(obj("reward_money_coin", coins));
    }

    /** Pays the task reward plus what its doubling ads added. */
    private Object dailyTaskReward(User u, JsonObject b) {
        int type = i(b, "daily_task_type");
        if (!TASKS.containsKey(type)) return fail(1, "任务不存在");
        int status = taskStatus(u, type);
        if (status != 1) return fail(1, status == 2 ? "奖励已领取" : "任务未完成");
        d(u).claimed.add(type);
        return ok(obj("wallet_info", credit(u, (int) TASKS.get(type)[2] + d(u).doubleBonus.getOrDefault(type, 0))));
    }

    private Object finishVideo(User u, JsonObject b) {
        if (d(u).taskVideos >= VIDEO_DAILY) return fail(1, "今日视频次数已用完");
        d(u).taskVideos++;
        u.totalVideos++;
        adWatched(u, f(b, "ad_price"));
        return ok(obj("wallet_info", credit(u, coinsFor(f(b, "ad_price"), 0.5, VIDEO_MAX_REWARD))));
    }

    private Map<String, Object> boxInfo(User u) {
        return obj("is_ad", d(u).boxes < BOX_DAILY ? 1 : 0,
                "count_down", (int) Math.max(0, (u.boxReadyAt - now() + 999) / 1000),
                "max_reward_money_coin", BOX_MAX_REWARD);
    }

    private Object boxReward(User u, JsonObject b) {
        if (d(u).boxes >= BOX_DAILY) return fail(1, "今日宝箱已开完");
        if (now() < u.boxReadyAt) return fail(1, "宝箱冷却中，请" + boxInfo(u).get("count_down") + "秒后再来");
        d(u).boxes++;
        u.boxReadyAt = now() + BOX_COOLDOWN_SECONDS * 1000L;
        adWatched(u, f(b, "ad_price"));
        Map<String, Object> wallet = credit(u, coinsFor(f(b, "ad_price"), 0.5, BOX_MAX_REWARD));
        return ok(obj("wallet_info", wallet, "box_info", boxInfo(u)));
    }

    /** Every 3rd tab change offers a red pack (1), every 10th a super red pack (2), while harvests are left today. */
    private Object gameTab(User u) {
        int n = ++u.tabChanges, type = 0;
        if (d(u).harvests < HARVEST_DAILY) type = n % 10 == 0 ? 2 : n % 3 == 0 ? 1 : 0;
        if (type != 0) u.pendingHarvest = type;
        return ok(obj("harvest_ad_type", type));
    }

    private Object harvest(User u, JsonObject b, int kind) {
        if (u.pendingHarvest != kind) return fail(1, "红包已失效");
        u.pendingHarvest = 0;
        d(u).harvests++;
        adWatched(u, f(b, "ad_price"));
        return ok(obj("wallet_info", credit(u, coinsFor(f(b, "ad_price"), kind == 1 ? 0.3 : 0.6, kind == 1 ? 300 : 1000))));
    }

    // ---- cycles (short videos and dramas) ----

    /** A full circle pays a little from the last eCPM seen, up to CYCLE_DAILY circles a day; after that wallet_info is null. */
    private Object shortVideoCycle(User u) {
        u.svCyclesSinceAd++;
        Map<String, Object> wallet = ++d(u).svCycles <= CYCLE_DAILY ? credit(u, coinsFor(u.lastEcpm, 0.05, CYCLE_MAX_REWARD)) : null;
        return ok(obj("wallet_info", wallet, "more_game_info", moreGame()));
    }

    /** The cycle ad pays only after SV_AD_AFTER circles since the last paid one; otherwise wallet_info is null. */
    private Object shortVideoCycleAd(User u, JsonObject b) {
        adWatched(u, f(b, "ad_price"));
        if (u.svCyclesSinceAd < SV_AD_AFTER) return ok(obj("wallet_info", null));
        u.svCyclesSinceAd = 0;
        return ok(obj("wallet_info", credit(u, coinsFor(f(b, "ad_price"), 0.5, SV_MAX_REWARD))));
    }

    /** The egg pays after PL_EGG_AFTER - 1 plain circles since the last egg. */
    private Object dramaCycle(User u, boolean egg) {
        Map<String, Object> wallet = null;
        if (egg) {
            if (u.dramaCyclesSinceEgg >= PL_EGG_AFTER - 1) wallet = credit(u, coinsFor(u.lastEcpm, 0.2, PL_EGG_MAX_REWARD));
            u.dramaCyclesSinceEgg = 0;
        } else {
            u.dramaCyclesSinceEgg++;
            if (++d(u).dramaCycles <= CYCLE_DAILY) wallet = credit(u, coinsFor(u.lastEcpm, 0.05, CYCLE_MAX_REWARD));
        }
        return ok(obj("wallet_info", wallet, "more_game_info", moreGame()));
    }

    // ---- dramas ----

    private Drama drama(User u, JsonObject b) {
        return u.dramas.computeIfAbsent(s(b, "playlet_id"), k -> new Drama());
    }

    private Object playletInfo(User u, JsonObject b) {
        Drama dr = drama(u, b);
        return ok(obj("unlock_episode", dr.unlock, "point_in_time", dr.point, "max_reward_money_coin", PLAYLET_MAX_REWARD,
                "unlock_num", UNLOCK_NUM, "episode", dr.episode));
    }

    private Object unlock(User u, JsonObject b) {
        Drama dr = drama(u, b);
        dr.unlock += UNLOCK_NUM;
        d(u).unlocks++;
        adWatched(u, f(b, "ad_price"));
        Map<String, Object> wallet = credit(u, coinsFor(f(b, "ad_price"), 0.5, PLAYLET_MAX_REWARD));
        return ok(obj("unlock_episode", dr.unlock, "unlock_num", UNLOCK_NUM, "wallet_info", wallet));
    }

    /** Body (SubmitDramaWatchLogBean): playlet_id, title, episode, point_in_time, current_play_time (seconds played, as text), video_state. */
    private Object submitWatchLog(User u, JsonObject b) {
        Drama dr = drama(u, b);
        int seconds = i(b, "current_play_time");
        dr.episode = i(b, "episode");
        dr.point = seconds;
        dr.watched.merge(dr.episode, seconds, Math::max);
        dr.historyId = ++u.seq;
        d(u).watchSeconds += seconds;
        return ok(null);
    }

    /** Watched dramas, the most recently watched first. */
    private List<Map.Entry<String, Drama>> history(User u) {
        return u.dramas.entrySet().stream().filter(e -> e.getValue().historyId > 0)
                .sorted(Comparator.comparingInt((Map.Entry<String, Drama> e) -> e.getValue().historyId).reversed())
                .collect(Collectors.toList());
    }

    private Object checkVideo(User u) {
        long wait = u.lastAdCheck + adIntervalSeconds * 1000L - now();
        if (wait > 0) return fail(4000, "广告太频繁啦，请" + ((wait + 999) / 1000) + "秒后再试");
        u.lastAdCheck = now();
        return ok(null);
    }

    // ---- withdrawals ----

    private Rec record(User u, List<Rec> list, int cents, String title) {
        Rec r = new Rec();
        r.id = ++u.seq;
        r.user = u;
        r.cents = cents;
        r.title = title;
        r.time = LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        list.add(0, r);
        recentWithdrawals.addFirst(r);
        if (recentWithdrawals.size() > 50) recentWithdrawals.removeLast();
        return r;
    }

    /** Newest first; last_id is the cursor (0 = first page). */
    private List<Object> page(List<Rec> list, JsonObject b) {
        int last = i(b, "last_id");
        return list.stream().filter(r -> last <= 0 || r.id < last).limit(pageSize(b))
                .map(r -> obj("id", r.id, "money", yuan(r.cents), "title", r.title, "time", r.time)).collect(Collectors.toList());
    }

    private List<Object> cashOptions(User u) {
        List<Object> list = new ArrayList<>();
        for (int[] o : CASH_OPTIONS) {
            if (o[2] == 1 && u.usedOnce.contains(o[0])) continue;
            list.add(obj("id", o[0], "money", yuan(o[1]), "tag", o[2] == 1 ? "新人专享" : "",
                    "message", "需" + o[1] * (COINS_PER_YUAN / 100) + "金币" + (o[2] == 1 ? "，仅限1次" : ""), "isChecked", false));
        }
        return list;
    }

    private Object withdraw(User u, JsonObject b) {
        int[] o = null;
        for (int[] c : CASH_OPTIONS) if (c[0] == i(b, "id") && !(c[2] == 1 && u.usedOnce.contains(c[0]))) o = c;
        if (o == null) return fail(1, "请选择提现金额");
        int cost = o[1] * (COINS_PER_YUAN / 100);
        if (u.coins < cost) return fail(1, "金币不足，还差" + (cost - u.coins) + "金币");
        u.coins -= cost;
        if (o[2] == 1) u.usedOnce.add(o[0]);
        record(u, u.withdrawals, o[1], "金币提现");
        return ok(obj("money_str", moneyStr(u), "money_coin", u.coins, "is_evaluate", u.withdrawals.size() == 1 ? 1 : 0,
                "list", cashOptions(u)));
    }

    private int levelReached(User u, int kind) {
        return kind == 0 ? u.totalSignDays : kind == 1 ? u.totalVideos : u.invitees.size();
    }

    /** status 0 withdrawn, 1 can withdraw, 2 condition not met yet. */
    private int levelStatus(User u, int[] l) {
        if (u.levelsDone.contains(l[0])) return 0;
        return levelReached(u, l[2]) >= l[3] ? 1 : 2;
    }

    private List<Object> taskLevels(User u) {
        String[] what = {"累计签到%d天", "累计观看%d个激励视频", "累计邀请%d位好友"};
        List<Object> list = new ArrayList<>();
        for (int[] l : TASK_LEVELS) {
            int st = levelStatus(u, l);
            list.add(obj("id", l[0], "status", st, "money", yuan(l[1]), "tag", st == 0 ? "已提现" : st == 1 ? "可提现" : "未达成",
                    "message", String.format(what[l[2]], l[3]) + "可提现（当前" + levelReached(u, l[2]) + "）", "check", false));
        }
        return list;
    }

    private Object taskWithdraw(User u, JsonObject b) {
        for (int[] l : TASK_LEVELS) {
            if (l[0] != i(b, "id")) continue;
            int st = levelStatus(u, l);
            if (st == 0) return fail(1, "该档位已提现");
            if (st == 2) return fail(1, "未达成提现条件");
            u.levelsDone.add(l[0]);
            record(u, u.taskWithdrawals, l[1], "任务提现");
            return ok(obj("list", taskLevels(u)));
        }
        return fail(1, "请选择提现金额");
    }

    /** The withdraw-log list of DuoYouTiXianHistory (task withdrawals), keyed by uid = user_number; keys per its @SerializedName. */
    private Object duoYouLogs(JsonObject b) {
        User u = byNumber.get(s(b, "uid"));
        if (u == null) return obj("a", null);
        int total = 0, open = 0;
        for (Rec r : u.taskWithdrawals) total += r.cents;
        for (int[] l : TASK_LEVELS) if (levelStatus(u, l) == 1) open += l[1];
        List<Object> records = new ArrayList<>();
        for (int k = u.taskWithdrawals.size() - 1; k >= 0; k--) {   // oldest first: the screen reverses them
            Rec r = u.taskWithdrawals.get(k);
            records.add(obj("t", r.title, "u", r.cents / 100.0, "s", r.time));
        }
        return obj("a", obj("s", total / 100.0, "t", open / 100.0, "u", open > 0, "v", records));
    }

    // ---- invites ----

    private Map<String, Object> inviteCash(User u) {
        List<Object> list = new ArrayList<>();
        for (int[] o : INVITE_OPTIONS) list.add(obj("id", o[0], "money", yuan(o[1]), "tag", ""));
        return obj("money", yuan(u.inviteCents), "list", list);
    }

    private Object inviteWithdraw(User u, JsonObject b) {
        for (int[] o : INVITE_OPTIONS) {
            if (o[0] != i(b, "id")) continue;
            if (u.inviteCents < o[1]) return fail(1, "邀请收益不足");
            u.inviteCents -= o[1];
            record(u, u.inviteWithdrawals, o[1], "邀请提现");
            return ok(inviteCash(u));
        }
        return fail(1, "请选择提现金额");
    }

    private Map<String, Object> inviteInfo(User u) {
        List<Object> invitees = new ArrayList<>();
        for (User c : u.invitees) {
            invitees.add(obj("portrait", portrait(c), "nickname", c.nickname,
                    "today_video_num", Math.min(d(c).ads, INVITE_TARGET_VIDEOS), "target_video_num", INVITE_TARGET_VIDEOS,
                    "today_money_str", yuan(d(c).parentCents)));
        }
        Map<String, Object> parent = u.parent == null ? obj("is_have", 0)
                : obj("is_have", 1, "p_nickname", u.parent.nickname, "p_portrait", portrait(u.parent));
        return obj("total_invite_info", obj("money", yuan(u.inviteEarnedCents), "num", u.invitees.size()),
                "h5_share_url", base + "invite?code=" + u.number, "parent_info", parent, "invite_list", invitees,
                "share_img", base + "img/share.png", "carousel", new ArrayList<>(inviteEvents));
    }

    private Object fillParent(User u, JsonObject b) {
        String code = s(b, "invite_user_number").trim();
        if (code.isEmpty()) return fail(1, "请输入邀请码");
        if (u.parent != null) return fail(1, "已填写过邀请人");
        if (code.equals(u.number)) return fail(1, "不能填写自己的邀请码");
        User p = byNumber.get(code);
        if (p == null) return fail(1, "邀请码不存在");
        u.parent = p;
        p.invitees.add(u);
        earnInvite(p, INVITE_BIND_CENTS, "邀请了" + u.nickname);
        return ok(inviteInfo(u));
    }

    private Object realNameAuth(User u, JsonObject b) {
        if (s(b, "real_name").isBlank() || !s(b, "id_number").matches("\\d{17}[\\dXx]")) return fail(1, "请填写正确的姓名和身份证号");
        u.realName = s(b, "real_name");
        return ok(null);
    }

    // ---- helpers ----

    static long now() { return System.currentTimeMillis() + timeOffsetMillis; }

    static LocalDate today() { return LocalDate.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault()); }

    static String yuan(int cents) { return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString(); }

    static String moneyStr(User u) { return yuan(u.coins / (COINS_PER_YUAN / 100)); }

    static int pageSize(JsonObject b) { return i(b, "page_size") > 0 ? i(b, "page_size") : 20; }

    static Map<String, Object> ok(Object data) { return obj("code", 0, "msg", "success", "data", data); }

    static Map<String, Object> fail(int code, String msg) { return obj("code", code, "msg", msg); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static String s(JsonObject b, String k) {
        JsonElement e = b.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject b, String k) {
        try { return (int) Double.parseDouble(s(b, k)); } catch (NumberFormatException e) { return 0; }
    }

    static float f(JsonObject b, String k) {
        try { return Float.parseFloat(s(b, k)); } catch (NumberFormatException e) { return 0; }
    }

    /** An 8x8 PNG in one colour taken from the path: the portraits and the share image. */
    static byte[] png(String name) {
        try {
            int rgb = name.hashCode();
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 8; y++) {
                    z.write(0);
                    for (int x = 0; x < 8; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
