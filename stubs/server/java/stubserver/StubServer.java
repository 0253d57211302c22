// Stand-in for the app's backend API server (UrlConstants.HOST): answers the app's calls from
// state it keeps in memory (users, SMS codes, targets, check-ins, messages, news, favourites,
// synced practice records, words and notes, recordings and likes), and serves the media packs
// built from the bundled question bank, the uploaded files and the update package.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    /** The app's own version (Constans.APP_VERSION_NAME): offering it shows no update dialog. */
    public static final String APP_VERSION = "1.0.3";

    private static final String AUDIO_PATH = "/upload/fileupload/";
    private static final String PHOTO_PATH = "/upload/photo/";
    private static final String APK_PATH = "/app/toefl.apk";
    // Fields every request carries (UrlParams); feedback keeps only the others.
    private static final Set<String> COMMON_FIELDS = Set.of("timestamp", "version", "channel", "platform", "os", "deviceToken");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final File appDb;
    private final QuestionBank bank;
    private HttpServer http;
    private ExecutorService executor;
    private int port;

    private String updateVersion = APP_VERSION;
    private String updateChangelog = "";
    private boolean updateForce;

    private final Random random = new Random();
    private int nextUuid = 100001;
    private int nextId = 1;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    // phone -> {code, type} of the last code sent
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final List<JSONObject> news = new ArrayList<>();
    private final JSONObject banner = new JSONObject(true);
    // practice attempts of all users, each with its answers (the ExamNewInfoDb shape)
    private final List<JSONObject> exams = new ArrayList<>();
    // uploaded recordings and photos by path
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, Set<String>> likes = new HashMap<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();

    private static class Account {
        final JSONObject info = new JSONObject(true);
        String pwd;
        String tpKey;
        JSONObject target;
        final Set<LocalDate> marks = new TreeSet<>();
        final List<JSONObject> messages = new ArrayList<>();
        final List<JSONObject> collects = new ArrayList<>();
        final List<JSONObject> words = new ArrayList<>();
        final List<JSONObject> notes = new ArrayList<>();

        String uuid() {
            return info.getString("uuid");
        }
    }

    /** A server reading the question bank at target/assets/app.db (relative to the working directory). */
    public StubServer() {
        this(new File("target/assets/app.db"));
    }

    public StubServer(File appDb) {
        this.appDb = appDb;
        bank = new QuestionBank(appDb);
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/news.json")) {
            JSONArray seed = JSON.parseArray(new String(Form.readAll(in), StandardCharsets.UTF_8));
            for (int i = 0; i < seed.size(); i++) {
                news.add(seed.getJSONObject(i));
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stubserver/news.json is not on the class path", e);
        }
        banner.put("uuid", 1);
        banner.put("link", "");
        banner.put("content", "坚持每天练习，离目标分数更近一步！");
    }

    /** Starts listening on 127.0.0.1 (port 0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        this.port = http.getAddress().getPort();
        return this.port;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The version APP_UPDATE offers; a version above APP_VERSION makes the app show its dialog. */
    public synchronized void setUpdate(String version, String changelog, boolean force) {
        updateVersion = version;
        updateChangelog = changelog;
        updateForce = force;
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** Adds a message to the user's PUSH_GETS list (newest first). */
    public synchronized void pushMessage(String uuid, String title, String content) {
        accounts.get(uuid).messages.add(0, message(title, content));
    }

    /** Publishes an article, shaped as the seed's rows (uuid, tag, type, title, intro, createTime, count, image, content). */
    public synchronized void addNews(JSONObject article) {
        news.add(article);
    }

    /** Withdraws every article of the tag. */
    public synchronized void removeNews(String tag) {
        news.removeIf(article -> tag.equals(article.getString("tag")));
    }

    /** The feedback received, one map of form fields (plus "userId" when logged in) each. */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = args.length > 1 ? new StubServer(new File(args[1])) : new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub API server at " + server.baseUrl() + " (question bank " + server.appDb.getAbsolutePath() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && !path.endsWith(".shtml")) {
                serveFile(exchange, path);
                return;
            }
            Form form = Form.read(exchange);
            JSONObject answer;
            synchronized (this) {
                answer = api(path, form, accounts.get(exchange.getRequestHeaders().getFirst("userId")));
            }
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject api(String path, Form form, Account user) {
        return switch (path) {
            case "/main/send.shtml" -> sendSms(form);
            case "/user/regist.shtml" -> register(form);
            case "/user/login/phone.shtml" -> loginByPassword(form);
            case "/user/login/phone/val.shtml" -> loginBySms(form);
            case "/user/re/pwd.shtml" -> resetPassword(form);
            case "/user/login/tp.shtml" -> loginThirdParty(form);
            case "/user/modify.shtml" -> modify(user, form);
            case "/main/index.shtml" -> mainIndex(user);
            case "/mark/create.shtml" -> mark(user);
            case "/target/get.shtml" -> user == null ? fail("请先登录", new JSONObject()) : ok(target(user));
            case "/target/create.shtml" -> setTarget(user, form);
            case "/push/gets.shtml" -> messages(user, form);
            case "/feedback/create.shtml" -> feedback(user, form);
            case "/main/appupdate.shtml" -> update();
            case "/recommend/gets.shtml" -> recommend(user, form);
            case "/content/gets/tag.shtml" -> newsByTag(user, form);
            case "/content/get.shtml" -> newsDetail(user, form);
            case "/collect/is.shtml" -> isCollect(user, form);
            case "/collect/create.shtml" -> collect(user, form);
            case "/collect/del.shtml" -> uncollect(user, form);
            case "/collect/gets.shtml" -> collects(user, form);
            case "/examNewInfo/syncToeflExams.shtml", "/examNewInfo/syncToeflKyExams.shtml" -> syncExams(user, form);
            case "/newWord/syncNewWord.shtml" -> syncWords(user, form);
            case "/noteBook/syncNoteBook.shtml" -> syncNotes(user, form);
            case "/fileUpload/uploadAudio.shtml" -> upload(user, form);
            case "/examNewInfo/selectOtherVideos.shtml" -> videos(user, form, false);
            case "/examNewInfo/selectMyVideos.shtml" -> videos(user, form, true);
            case "/comment/create.shtml" -> like(user, form);
            default -> null;
        };
    }

    // ---- users ----

    // type 1 register (the phone must be new), 2 reset password and 3 SMS login (it must exist).
    private JSONObject sendSms(Form form) {
        String phone = form.get("phoneNo");
        String type = form.get("type");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确", new JSONObject());
        }
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return fail("短信类型错误", new JSONObject());
        }
        boolean known = byPhone(phone) != null;
        if ("1".equals(type) && known) {
            return fail("该手机号已注册", new JSONObject());
        }
        if (!"1".equals(type) && !known) {
            return fail("该手机号未注册", new JSONObject());
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, type});
        // The SMS gateway is a device; the stand-in only says what it would send.
        System.out.println("[stub-api] SMS to " + phone + " (type " + type + "): code " + code);
        return ok(new JSONObject());
    }

    // A code is good once, for the purpose it was sent for.
    private boolean useCode(String phone, String type, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[1].equals(type) || !sent[0].equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private JSONObject register(Form form) {
        String phone = form.get("phoneNo");
        if (phone == null || phone.isEmpty()) {
            return fail("手机号不能为空", new JSONObject());
        }
        if (byPhone(phone) != null) {
            return fail("该手机号已注册", new JSONObject());
        }
        if (isEmpty(form.get("pwd"))) {
            return fail("密码不能为空", new JSONObject());
        }
        if (!useCode(phone, "1", form.get("valCode"))) {
            return fail("验证码错误", new JSONObject());
        }
        Account a = newAccount("用户" + phone.substring(Math.max(0, phone.length() - 4)));
        a.info.put("phoneNo", phone);
        a.info.put("isValPhone", 1);
        a.pwd = form.get("pwd");
        return ok(user(a));
    }

    private JSONObject loginByPassword(Form form) {
        Account a = byPhone(form.get("phoneNo"));
        if (a == null) {
            return fail("该手机号未注册", new JSONObject());
        }
        if (a.pwd == null || !a.pwd.equalsIgnoreCase(form.get("pwd"))) {
            return fail("密码错误", new JSONObject());
        }
        return ok(user(a));
    }

    private JSONObject loginBySms(Form form) {
        Account a = byPhone(form.get("phoneNo"));
        if (a == null) {
            return fail("该手机号未注册", new JSONObject());
        }
        if (!useCode(form.get("phoneNo"), "3", form.get("valCode"))) {
            return fail("验证码错误", new JSONObject());
        }
        return ok(user(a));
    }

    private JSONObject resetPassword(Form form) {
        Account a = byPhone(form.get("phoneNo"));
        if (a == null) {
            return fail("该手机号未注册", new JSONObject());
        }
        if (isEmpty(form.get("pwd"))) {
            return fail("密码不能为空", new JSONObject());
        }
        if (!useCode(form.get("phoneNo"), "2", form.get("valCode"))) {
            return fail("验证码错误", new JSONObject());
        }
        a.pwd = form.get("pwd");
        a.info.put("updateTime", now());
        return ok(user(a));
    }

    // type 1 Weibo, 2 WeChat, 3 QQ; the first login creates the user.
    private JSONObject loginThirdParty(Form form) {
        String type = form.get("type");
        String tpId = form.get("tpId");
        String flag = "1".equals(type) ? "isWB" : "2".equals(type) ? "isWX" : "3".equals(type) ? "isQQ" : null;
        if (flag == null || isEmpty(tpId)) {
            return fail("第三方登录失败", new JSONObject());
        }
        String key = type + ":" + tpId;
        for (Account a : accounts.values()) {
            if (key.equals(a.tpKey)) {
                return ok(user(a));
            }
        }
        Account a = newAccount(isEmpty(form.get("tpName")) ? "用户" + nextUuid : form.get("tpName"));
        a.tpKey = key;
        a.info.put(flag, 1);
        a.info.put("photo", form.get("tpPhoto") == null ? "" : form.get("tpPhoto"));
        a.info.put("sex", "0".equals(form.get("tpSex")) ? "男" : "女");
        return ok(user(a));
    }

    private JSONObject modify(Account a, Form form) {
        if (a == null) {
            return fail("请先登录", new JSONObject());
        }
        for (String field : new String[]{"name", "sex", "age", "stage", "province", "city"}) {
            if (form.get(field) != null) {
                a.info.put(field, form.get(field));
            }
        }
        byte[] photo = form.files.get("userPhoto");
        if (photo != null) {
            String path = PHOTO_PATH + a.uuid() + "_" + nextId++ + extension(form.fileNames.get("userPhoto"), ".jpg");
            files.put(path, photo);
            a.info.put("photo", baseUrl() + path);
        }
        a.info.put("updateTime", now());
        return ok(user(a));
    }

    private Account newAccount(String name) {
        Account a = new Account();
        String uuid = String.valueOf(nextUuid++);
        String time = now();
        a.info.put("userId", uuid);
        a.info.put("phoneNo", "");
        a.info.put("name", name);
        a.info.put("sex", "未知");
        a.info.put("age", "");
        a.info.put("stage", "未知");
        a.info.put("photo", "");
        a.info.put("email", "");
        a.info.put("level", 0);
        a.info.put("province", "");
        a.info.put("city", "");
        a.info.put("address", "");
        a.info.put("status", 1);
        a.info.put("uuid", uuid);
        a.info.put("createId", uuid);
        a.info.put("createTime", time);
        a.info.put("updateId", uuid);
        a.info.put("updateTime", time);
        a.info.put("intro", "");
        a.info.put("isOnline", 1);
        a.info.put("isOnlineExam", 0);
        a.info.put("isQQ", 0);
        a.info.put("isWB", 0);
        a.info.put("isWX", 0);
        a.info.put("isValEmail", 0);
        a.info.put("isValPhone", 0);
        a.messages.add(message("欢迎加入", "欢迎使用托福学习助手，祝你备考顺利！"));
        accounts.put(uuid, a);
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.info.getString("phoneNo"))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject user(Account a) {
        JSONObject resp = new JSONObject(true);
        resp.put("user", a.info);
        return resp;
    }

    // ---- home: index, check-in, target, messages, feedback, update ----

    private JSONObject mainIndex(Account a) {
        JSONObject resp = new JSONObject(true);
        resp.put("indexAm", banner);
        resp.put("target", a == null ? null : a.target);
        resp.put("dayCount", a == null ? 0 : studyDays(a));
        resp.put("isMark", a != null && a.marks.contains(LocalDate.now()));
        resp.put("markCount", a == null ? 0 : a.marks.size());
        return ok(resp);
    }

    // Days with a check-in or a practice attempt.
    private int studyDays(Account a) {
        Set<LocalDate> days = new HashSet<>(a.marks);
        for (JSONObject exam : exams) {
            if (a.uuid().equals(exam.getString("createUser"))) {
                days.add(Instant.ofEpochMilli(toLong(exam.getString("createTime"), 0)).atZone(ZoneId.systemDefault()).toLocalDate());
            }
        }
        return days.size();
    }

    private JSONObject mark(Account a) {
        JSONObject resp = new JSONObject(true);
        if (a == null) {
            resp.put("count", 0);
            return fail("请先登录", resp);
        }
        boolean added = a.marks.add(LocalDate.now());
        resp.put("count", a.marks.size());
        return added ? ok(resp) : fail("今天已经签到过了", resp);
    }

    private static JSONObject target(Account a) {
        JSONObject resp = new JSONObject(true);
        resp.put("target", a.target);
        return resp;
    }

    private JSONObject setTarget(Account a, Form form) {
        if (a == null) {
            return fail("请先登录", new JSONObject());
        }
        String time = now();
        if (a.target == null) {
            a.target = new JSONObject(true);
            a.target.put("uuid", nextId++);
            a.target.put("createTime", time);
            a.target.put("createId", a.uuid());
        }
        JSONObject t = a.target;
        t.put("year", form.get("year"));
        t.put("month", form.get("month"));
        t.put("day", form.get("day"));
        t.put("speak", form.getInt("speak", 0));
        t.put("listen", form.getInt("listen", 0));
        t.put("read", form.getInt("read", 0));
        t.put("write", form.getInt("write", 0));
        t.put("mark", form.get("mark"));
        t.put("examTime", form.get("year") + "-" + form.get("month") + "-" + form.get("day"));
        t.put("examType", form.getInt("examType", 0));
        t.put("schoolMomentType", form.getInt("schoolMomentType", 0));
        t.put("status", 1);
        t.put("updateId", a.uuid());
        t.put("updateTime", time);
        return ok(target(a));
    }

    private JSONObject messages(Account a, Form form) {
        JSONObject resp = new JSONObject(true);
        if (a == null) {
            resp.put("pendings", new JSONArray());
            return fail("请先登录", resp);
        }
        resp.put("pendings", page(a.messages, form));
        return ok(resp);
    }

    private JSONObject message(String title, String content) {
        JSONObject m = new JSONObject(true);
        m.put("uuid", nextId++);
        m.put("title", title);
        m.put("content", content);
        m.put("createTime", now());
        return m;
    }

    private JSONObject feedback(Account a, Form form) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : form.fields.entrySet()) {
            if (!COMMON_FIELDS.contains(field.getKey()) && !isEmpty(field.getValue())) {
                entry.put(field.getKey(), field.getValue());
            }
        }
        if (entry.isEmpty()) {
            return fail("反馈内容不能为空", new JSONObject());
        }
        if (a != null) {
            entry.put("userId", a.uuid());
        }
        feedbacks.add(entry);
        return ok(new JSONObject());
    }

    private JSONObject update() {
        JSONObject resp = new JSONObject(true);
        resp.put("name", "托福");
        resp.put("versionShort", updateVersion);
        resp.put("build", updateVersion);
        resp.put("installUrl", baseUrl() + APK_PATH);
        resp.put("updated_at", now());
        resp.put("is_force", String.valueOf(updateForce));
        resp.put("update_url", baseUrl() + APK_PATH);
        resp.put("changelog", updateChangelog);
        return ok(resp);
    }

    // ---- news and favourites ----

    // One recommendation per tag, in the seed's order: its newest article is the headline.
    private JSONObject recommend(Account a, Form form) {
        Map<String, List<JSONObject>> byTag = new LinkedHashMap<>();
        for (JSONObject article : news) {
            byTag.computeIfAbsent(article.getString("tag"), k -> new ArrayList<>()).add(article);
        }
        List<JSONObject> groups = new ArrayList<>();
        for (List<JSONObject> articles : byTag.values()) {
            articles.sort(Comparator.comparing((JSONObject n) -> n.getString("createTime")).reversed());
            JSONObject headline = articles.get(0);
            JSONArray contents = new JSONArray();
            for (JSONObject article : articles) {
                contents.add(newsItem(article, a));
            }
            JSONObject group = new JSONObject(true);
            group.put("type", headline.getIntValue("type"));
            group.put("recommendImg", imageUrl(headline));
            group.put("createTime", headline.getString("createTime"));
            group.put("contents", contents);
            groups.add(group);
        }
        JSONObject resp = new JSONObject(true);
        resp.put("reContents", page(groups, form));
        return ok(resp);
    }

    private JSONObject newsByTag(Account a, Form form) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject article : news) {
            if (article.getString("tag").equals(form.get("tag"))) {
                items.add(newsItem(article, a));
            }
        }
        items.sort(Comparator.comparing((JSONObject n) -> n.getString("createTime")).reversed());
        JSONObject resp = new JSONObject(true);
        resp.put("contents", page(items, form));
        return ok(resp);
    }

    // Each look counts as one more reader.
    private JSONObject newsDetail(Account a, Form form) {
        JSONObject article = article(form.get("contentId"));
        if (article == null) {
            return fail("资讯不存在", new JSONObject());
        }
        article.put("count", article.getIntValue("count") + 1);
        JSONObject item = new JSONObject(true);
        item.put("uuid", article.getString("uuid"));
        item.put("title", article.getString("title"));
        item.put("contentIntro", article.getString("intro"));
        item.put("type", article.getIntValue("type"));
        item.put("contentTime", article.getString("createTime"));
        item.put("contentImageURL", imageUrl(article));
        item.put("createTime", article.getString("createTime"));
        item.put("count", String.valueOf(article.getIntValue("count")));
        item.put("parentName", article.getString("tag"));
        item.put("content", article.getString("content"));
        item.put("isCollect", isCollected(a, 2, article.getString("uuid")));
        item.put("isPraise", false);
        JSONObject resp = new JSONObject(true);
        resp.put("content", item);
        resp.put("images", new JSONArray());
        resp.put("praiseCount", 0);
        resp.put("commentCount", 0);
        resp.put("isCollect", item.getBooleanValue("isCollect"));
        return ok(resp);
    }

    private JSONObject newsItem(JSONObject article, Account a) {
        JSONObject m = new JSONObject(true);
        m.put("uuid", article.getString("uuid"));
        m.put("title", article.getString("title"));
        m.put("type", article.getIntValue("type"));
        m.put("count", article.getIntValue("count"));
        m.put("parentName", article.getString("tag"));
        m.put("contentIntro", article.getString("intro"));
        m.put("contentImageURL", imageUrl(article));
        m.put("imageUrl", imageUrl(article));
        m.put("createTime", article.getString("createTime"));
        m.put("isCollect", isCollected(a, 2, article.getString("uuid")));
        return m;
    }

    private JSONObject article(String uuid) {
        for (JSONObject article : news) {
            if (article.getString("uuid").equals(uuid)) {
                return article;
            }
        }
        return null;
    }

    private String imageUrl(JSONObject article) {
        String image = article.getString("image");
        return isEmpty(image) ? "" : baseUrl() + "/img/" + image;
    }

    // collectType 1 = a question content id, 2 = a news uuid.
    private JSONObject isCollect(Account a, Form form) {
        JSONObject resp = new JSONObject(true);
        resp.put("isCollect", isCollected(a, form.getInt("collectType", 0), form.get("collectId")));
        return a == null ? fail("请先登录", resp) : ok(resp);
    }

    private JSONObject collect(Account a, Form form) {
        if (a == null) {
            return fail("请先登录", new JSONObject());
        }
        int type = form.getInt("collectType", 0);
        String id = form.get("collectId");
        if (type == 2 ? article(id) == null : type != 1 || toLong(id, 0) <= 0) {
            return fail("收藏的内容不存在", new JSONObject());
        }
        if (!isCollected(a, type, id)) {
            JSONObject c = new JSONObject(true);
            c.put("type", type);
            c.put("id", id);
            c.put("time", System.currentTimeMillis());
            a.collects.add(0, c);
        }
        return ok(new JSONObject());
    }

    private JSONObject uncollect(Account a, Form form) {
        if (a == null) {
            return fail("请先登录", new JSONObject());
        }
        int type = form.getInt("collectType", 0);
        String id = form.get("collectId");
        a.collects.removeIf(c -> c.getIntValue("type") == type && c.getString("id").equals(id));
        return ok(new JSONObject());
    }

    private boolean isCollected(Account a, int type, String id) {
        if (a != null) {
            for (JSONObject c : a.collects) {
                if (c.getIntValue("type") == type && c.getString("id").equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    // News rows are FavariteModel; question rows carry both shapes (FavariteModel and
    // QuestionCollectModel), named from the question bank.
    private JSONObject collects(Account a, Form form) {
        JSONObject resp = new JSONObject(true);
        if (a == null) {
            resp.put("list", new JSONArray());
            resp.put("pageCount", 0);
            return fail("请先登录", resp);
        }
        int type = form.getInt("type", 2);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : a.collects) {
            if (c.getIntValue("type") != type) {
                continue;
            }
            if (type == 2) {
                JSONObject article = article(c.getString("id"));
                if (article != null) {
                    rows.add(newsItem(article, a));
                }
            } else {
                String[] question = null;
                try {
                    question = bank.questionOfContent((int) toLong(c.getString("id"), 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject row = new JSONObject(true);
                row.put("uuid", c.getString("id"));
                row.put("qntId", (int) toLong(c.getString("id"), 0));
                row.put("qName", question == null ? "" : question[0]);
                row.put("title", question == null ? "" : question[1]);
                row.put("isCollect", true);
                row.put("createTime", c.getLongValue("time"));
                rows.add(row);
            }
        }
        int size = Math.max(1, form.getInt("pageSize", 10));
        resp.put("list", page(rows, form));
        resp.put("pageCount", (rows.size() + size - 1) / size);
        return ok(resp);
    }

    // ---- practice records, words and notes ----

    // An attempt is matched by its sync_id, else by (qId, createTime) so a resent attempt is not
    // stored twice; its answers are matched by qContentId. ifAppData=1 answers every attempt of
    // the user created in [startTime, endTime], otherwise the attempts just received.
    private JSONObject syncExams(Account a, Form form) {
        JSONArray message = parseArray(form.get("message"));
        if (a == null || message == null) {
            return fail(a == null ? "请先登录" : "同步数据格式错误", data(new JSONArray()));
        }
        int owner = Integer.parseInt(a.uuid());
        JSONArray received = new JSONArray();
        for (int i = 0; i < message.size(); i++) {
            JSONObject in = message.getJSONObject(i);
            String createTime = isEmpty(in.getString("createTime")) ? String.valueOf(System.currentTimeMillis()) : in.getString("createTime");
            JSONObject exam = null;
            for (JSONObject e : exams) {
                if (e.getIntValue("createUser") == owner && (in.getIntValue("sync_id") > 0
                        ? e.getIntValue("id") == in.getIntValue("sync_id")
                        : e.getIntValue("qId") == in.getIntValue("qId") && e.getString("createTime").equals(createTime))) {
                    exam = e;
                }
            }
            if (exam == null) {
                exam = new JSONObject(true);
                int id = nextId++;
                exam.put("id", id);
                exam.put("sync_id", id);
                exam.put("examNewAnswerList", new JSONArray());
                exams.add(exam);
            }
            for (String key : new String[]{"qId", "subordinateQId", "topicId", "isDone", "type", "costTime",
                    "position", "QCategory", "right_num", "question_num"}) {
                if (in.get(key) != null) {
                    exam.put(key, in.get(key));
                }
            }
            exam.put("createTime", createTime);
            exam.put("projectCode", "0101");
            exam.put("isactive", 1);
            exam.put("sync_flag", 1);
            exam.put("createUser", owner);
            JSONArray answers = exam.getJSONArray("examNewAnswerList");
            JSONArray inAnswers = in.getJSONArray("examNewAnswerList");
            for (int j = 0; inAnswers != null && j < inAnswers.size(); j++) {
                JSONObject inAnswer = inAnswers.getJSONObject(j);
                JSONObject answer = null;
                for (int k = 0; k < answers.size(); k++) {
                    JSONObject old = answers.getJSONObject(k);
                    if (inAnswer.getIntValue("sync_id") > 0 ? old.getIntValue("id") == inAnswer.getIntValue("sync_id")
                            : old.getIntValue("qContentId") == inAnswer.getIntValue("qContentId")) {
                        answer = old;
                    }
                }
                if (answer == null) {
                    answer = new JSONObject(true);
                    int id = nextId++;
                    answer.put("id", id);
                    answer.put("sync_id", id);
                    answers.add(answer);
                }
                for (String key : new String[]{"qId", "qContentId", "type", "isRight", "isPassAnswer",
                        "answerContent", "createTime", "file_upload"}) {
                    if (inAnswer.get(key) != null) {
                        answer.put(key, inAnswer.get(key));
                    }
                }
                if (isEmpty(answer.getString("createTime"))) {
                    answer.put("createTime", createTime);
                }
                answer.put("examId", exam.getIntValue("id"));
                answer.put("projectCode", "0101");
                answer.put("isactive", 1);
                answer.put("sync_flag", 1);
                answer.put("createUser", owner);
            }
            received.add(exam);
        }
        if (form.getInt("ifAppData", 0) != 1) {
            return ok(data(received));
        }
        JSONArray all = new JSONArray();
        for (JSONObject exam : exams) {
            if (exam.getIntValue("createUser") == owner && inWindow(exam.getString("createTime"), form)) {
                all.add(exam);
            }
        }
        return ok(data(all));
    }

    // A word is matched by its sync_id, else by the word itself; uuid is the server id the app
    // keeps as sync_id.
    private JSONObject syncWords(Account a, Form form) {
        JSONArray message = parseArray(form.get("message"));
        if (a == null || message == null) {
            return fail(a == null ? "请先登录" : "同步数据格式错误", data(new JSONArray()));
        }
        JSONArray received = new JSONArray();
        for (int i = 0; i < message.size(); i++) {
            JSONObject in = message.getJSONObject(i);
            JSONObject word = null;
            for (JSONObject w : a.words) {
                if (in.getIntValue("sync_id") > 0 ? w.getIntValue("id") == in.getIntValue("sync_id")
                        : w.getString("word").equals(in.getString("word"))) {
                    word = w;
                }
            }
            if (word == null) {
                if (isEmpty(in.getString("word"))) {
                    continue;
                }
                word = new JSONObject(true);
                int id = nextId++;
                word.put("id", id);
                word.put("uuid", id);
                word.put("sync_id", id);
                word.put("word", in.getString("word"));
                a.words.add(word);
            }
            word.put("qId", in.getIntValue("qId"));
            word.put("createTime", isEmpty(in.getString("createTime")) ? String.valueOf(System.currentTimeMillis()) : in.getString("createTime"));
            word.put("status", in.getIntValue("status"));
            word.put("sync_flag", 1);
            word.put("createId", Integer.parseInt(a.uuid()));
            word.put("clientType", 3);
            word.put("qpId", 0);
            received.add(word);
        }
        return ok(data(form.getInt("ifAppData", 0) == 1 ? inWindow(a.words, form) : received));
    }

    // A note is matched by its sync_id, else by (qId, sentence, createTime); id is the server id
    // the app keeps as sync_id.
    private JSONObject syncNotes(Account a, Form form) {
        JSONArray message = parseArray(form.get("message"));
        if (a == null || message == null) {
            return fail(a == null ? "请先登录" : "同步数据格式错误", data(new JSONArray()));
        }
        JSONArray received = new JSONArray();
        for (int i = 0; i < message.size(); i++) {
            JSONObject in = message.getJSONObject(i);
            String createTime = isEmpty(in.getString("createTime")) ? String.valueOf(System.currentTimeMillis()) : in.getString("createTime");
            JSONObject note = null;
            for (JSONObject n : a.notes) {
                if (in.getIntValue("sync_id") > 0 ? n.getIntValue("id") == in.getIntValue("sync_id")
                        : n.getIntValue("qId") == in.getIntValue("qId") && n.getString("createTime").equals(createTime)
                        && String.valueOf(n.getString("sentence")).equals(String.valueOf(in.getString("sentence")))) {
                    note = n;
                }
            }
            if (note == null) {
                note = new JSONObject(true);
                int id = nextId++;
                note.put("id", id);
                note.put("sync_id", id);
                a.notes.add(note);
            }
            note.put("qId", in.getIntValue("qId"));
            note.put("sentence", in.getString("sentence"));
            note.put("note", in.getString("note"));
            note.put("createTime", createTime);
            note.put("status", in.getIntValue("status"));
            note.put("sync_flag", 1);
            note.put("createId", Integer.parseInt(a.uuid()));
            note.put("isChecked", false);
            note.put("clientType", 3);
            note.put("qpId", 0);
            received.add(note);
        }
        return ok(data(form.getInt("ifAppData", 0) == 1 ? inWindow(a.notes, form) : received));
    }

    private static JSONArray inWindow(List<JSONObject> rows, Form form) {
        JSONArray result = new JSONArray();
        for (JSONObject row : rows) {
            if (inWindow(row.getString("createTime"), form)) {
                result.add(row);
            }
        }
        return result;
    }

    private static boolean inWindow(String createTime, Form form) {
        long time = toLong(createTime, 0);
        long end = form.getLong("endTime", 0);
        return time >= form.getLong("startTime", 0) && (end <= 0 || time <= end);
    }

    private static JSONObject data(List<?> rows) {
        JSONObject resp = new JSONObject(true);
        resp.put("data", rows);
        return resp;
    }

    private static JSONArray parseArray(String text) {
        try {
            return text == null ? null : JSON.parseArray(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- speaking recordings ----

    private JSONObject upload(Account a, Form form) {
        byte[] audio = form.files.get("file");
        if (a == null || audio == null) {
            return fail(a == null ? "请先登录" : "没有收到录音文件", new JSONObject());
        }
        String name = a.uuid() + "_" + nextId++ + extension(form.fileNames.get("file"), ".mp3");
        files.put(AUDIO_PATH + name, audio);
        JSONObject resp = new JSONObject(true);
        resp.put("fileName", name);
        return ok(resp);
    }

    // The recordings are the synced answers whose content names an uploaded file: mine, or
    // everyone else's (all users' when anonymous), newest first.
    private JSONObject videos(Account a, Form form, boolean mine) {
        if (mine && a == null) {
            return fail("请先登录", data(new JSONArray()));
        }
        int qId = form.getInt("qId", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject exam : exams) {
            String owner = exam.getString("createUser");
            if (exam.getIntValue("qId") != qId || mine != (a != null && owner.equals(a.uuid()))) {
                continue;
            }
            JSONArray answers = exam.getJSONArray("examNewAnswerList");
            for (int i = 0; i < answers.size(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                if (!files.containsKey(AUDIO_PATH + answer.getString("answerContent"))) {
                    continue;
                }
                Set<String> liked = likes.getOrDefault(answer.getIntValue("id"), Set.of());
                Account user = accounts.get(owner);
                JSONObject row = new JSONObject(true);
                row.put("userId", Integer.parseInt(owner));
                row.put("nickname", user == null ? "" : user.info.getString("name"));
                row.put("photo", user == null ? "" : user.info.getString("photo"));
                row.put("createDate", answer.getString("createTime"));
                row.put("videoName", answer.getString("answerContent"));
                row.put("answerId", answer.getIntValue("id"));
                row.put("examId", exam.getIntValue("id"));
                row.put("likeCount", liked.size());
                row.put("myLikeness", a != null && liked.contains(a.uuid()) ? "0" : "1");
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> toLong(r.getString("createDate"), 0)).reversed());
        return ok(data(mine ? page(rows, form) : rows));
    }

    // A like (type 1 on masterType 6): one per user and recording.
    private JSONObject like(Account a, Form form) {
        if (a == null) {
            return fail("请先登录", new JSONObject());
        }
        int answerId = form.getInt("masterId", 0);
        boolean found = false;
        for (JSONObject exam : exams) {
            JSONArray answers = exam.getJSONArray("examNewAnswerList");
            for (int i = 0; i < answers.size(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                found |= answer.getIntValue("id") == answerId && files.containsKey(AUDIO_PATH + answer.getString("answerContent"));
            }
        }
        if (!found) {
            return fail("录音不存在", new JSONObject());
        }
        if (!likes.computeIfAbsent(answerId, k -> new HashSet<>()).add(a.uuid())) {
            return fail("您已经点过赞了", new JSONObject());
        }
        return ok(new JSONObject());
    }

    // ---- files ----

    private void serveFile(HttpExchange exchange, String path) throws Exception {
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.startsWith("/material/") && path.endsWith(".zip")) {
            body = bank.pack(path.substring("/material/".length(), path.length() - ".zip".length()));
            type = "application/zip";
        } else if (path.equals(APK_PATH)) {
            body = apk();
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("/img/")) {
            for (JSONObject article : news) {
                if (path.equals("/img/" + article.getString("image"))) {
                    body = QuestionBank.png(0x2E7D32 + 0x1F * article.getIntValue("type"));
                    type = "image/png";
                }
            }
        } else {
            synchronized (this) {
                body = files.get(path);
            }
            type = path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png" : "image/jpeg";
        }
        if (body == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, body);
        }
    }

    // The update package: a small archive standing in for an APK.
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Placeholder update package from the stand-in API server.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- helpers ----

    private static JSONObject ok(Object respObject) {
        return envelope(true, "0", "", respObject);
    }

    private static JSONObject fail(String msg, Object respObject) {
        return envelope(false, "1", msg, respObject);
    }

    private static JSONObject envelope(boolean result, String code, String msg, Object respObject) {
        JSONObject answer = new JSONObject(true);
        answer.put("result", result);
        answer.put("errorCode", code);
        answer.put("errorMsg", msg);
        answer.put("respObject", respObject);
        return answer;
    }

    private static <T> JSONArray page(List<T> rows, Form form) {
        int size = Math.max(1, form.getInt("pageSize", 10));
        int from = Math.min(rows.size(), (Math.max(1, form.getInt("pageNo", 1)) - 1) * size);
        return new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private static String extension(String fileName, String fallback) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? fallback : fileName.substring(dot);
    }

    private static long toLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
