// Stand-in for the app's backend: one in-memory HTTP server (JDK HttpServer) answering the SDK, HttpManager, HttpsUtils, HttpHelper, OSS, update and share-link calls.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StubServer {
    public static final int PORT = 8089;
    public static final String CATALOGUE = "stubs/server/catalogue.json";
    private static StubServer running;

    /** A device or a logged-in user: whoever owns VIP time, orders, tickets and red packets. */
    static final class Account {
        LocalDate vipUntil;
        boolean vipForever;
        boolean alipayAuthorized;
        boolean newUserRedpackTaken;
        int rewardReports;
        int refundRequests;

        boolean isVip() {
            return vipForever || (vipUntil != null && !vipUntil.isBefore(LocalDate.now()));
        }

        void addVipDays(int days) {
            if (days <= 0) {
                vipForever = true;
                return;
            }
            LocalDate from = isVip() && vipUntil != null ? vipUntil : LocalDate.now();
            vipUntil = from.plusDays(days);
        }
    }

    static final class User {
        final String userId;
        String device;

        User(String userId) {
            this.userId = userId;
        }
    }

    static final class Order {
        final String id;
        final String account;
        final JsonObject goods;
        boolean paid;

        Order(String id, String account, JsonObject goods) {
            this.id = id;
            this.account = account;
            this.goods = goods;
        }
    }

    static final class Ticket {
        final int id;
        final String account;
        final JsonObject detail = new JsonObject();
        final JsonArray replies = new JsonArray();

        Ticket(int id, String account) {
            this.id = id;
            this.account = account;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject catalogue;
    private final HttpServer server;
    private final Map<String, Boolean> devices = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, User> usersById = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<Integer, Ticket> tickets = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(1000);
    private byte[] video;

    private StubServer(JsonObject catalogue, int port) throws IOException {
        this.catalogue = catalogue;
        makeCatalogueImages();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static synchronized void start() throws IOException {
        if (running != null) {
            return;
        }
        String path = System.getProperty("stubserver.catalogue", CATALOGUE);
        String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        JsonObject catalogue = JsonParser.parseString(json).getAsJsonObject();
        long giveUp = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3);
        while (running == null) {
            try {
                running = new StubServer(catalogue, PORT);
            } catch (java.net.BindException busy) {
                // another run on this machine holds the port: wait for it
                if (System.currentTimeMillis() > giveUp) {
                    throw busy;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        running.server.start();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            ((java.util.concurrent.ExecutorService) running.server.getExecutor()).shutdownNow();
            running = null;
        }
    }

    /** The last code texted to {@code phone}, as the phone's owner reads it; null when none is pending. */
    public static synchronized String sentCode(String phone) {
        return running == null ? null : running.smsCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT);
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/app/")) {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                sendJson(exchange, sdk(path.substring(5), form, base(exchange)));
            } else if (path.startsWith("/user/user/")) {
                String text = new String(body, StandardCharsets.UTF_8);
                JsonObject json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                sendJson(exchange, manager(path.substring(11), json, exchange, base(exchange)));
            } else if (path.equals("/alipay/notify")) {
                String result = alipayNotify(parseForm(new String(body, StandardCharsets.UTF_8)));
                send(exchange, result.equals("success") ? 200 : 400, "text/plain", result.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                String page = "<html><head><meta charset=\"utf-8\"><title>" + path.substring(6)
                        + "</title></head><body><h3>" + path.substring(6) + "</h3></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("/video/") && path.endsWith(".mp4")) {
                byte[] mp4 = video();
                send(exchange, mp4 == null ? 500 : 200, "video/mp4", mp4 == null ? new byte[0] : mp4);
            } else if (method.equals("PUT")) {
                // Any PUT stores the request body under its path, and nothing checks who sent it.
                // Real OSS checks a signed Authorization header on every write, unless the bucket
                // allows public writes.
                objects.put(path, body);
                exchange.getResponseHeaders().add("ETag", "\"" + md5(body).toUpperCase(Locale.ROOT) + "\"");
                exchange.getResponseHeaders().add("x-oss-request-id", "req" + sequence.incrementAndGet());
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (objectFor(path) != null) {
                exchange.getResponseHeaders().add("x-oss-request-id", "req" + sequence.incrementAndGet());
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", objectFor(path));
            } else if (method.equals("GET") && path.matches("/[A-Za-z0-9_-]+/?")) {
                send(exchange, 200, "text/html; charset=utf-8", sharePage(path, base(exchange)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + PORT : host);
    }

    // ------------------------------------------------------------------ SDK (HttpUtils, HttpsUtils, HttpHelper)

    private JsonObject sdk(String call, Map<String, String> form, String base) {
        String device = form.getOrDefault("device", "");
        if (call.equals("register")) {
            if (device.isEmpty()) {
                return result(false, "设备号为空");
            }
            devices.put(device, true);
            return result(true, "注册成功");
        }
        if (!devices.containsKey(device)) {
            return result(false, "设备未注册");
        }
        String accountKey = accountKey(form.get("user_id"), device);
        Account account = account(accountKey);
        switch (call) {
            case "update":
                return update(account);
            case "check_login": {
                User user = usersById.get(form.getOrDefault("user_id", ""));
                if (user == null) {
                    return result(false, "用户不存在");
                }
                return device.equals(user.device) ? result(true, "已登录") : result(false, "已在别机登录");
            }
            case "ali_oss": {
                JsonObject out = result(true, "");
                JsonObject oss = new JsonObject();
                oss.addProperty("bucketName", catalogue.getAsJsonObject("oss").get("feedbackBucket").getAsString());
                oss.addProperty("endpoint", base);
                oss.addProperty("accessKeyId", "STS." + device);
                oss.addProperty("accessKeySecret", md5(("secret" + device).getBytes(StandardCharsets.UTF_8)));
                out.add("data", oss);
                return out;
            }
            case "news": {
                JsonObject version = catalogue.getAsJsonObject("appVersion");
                int ver = parseInt(form.get("ver"), 0);
                JsonObject out = result(true, "");
                out.addProperty("hasnew", version.get("versionCode").getAsInt() > ver);
                out.addProperty("version", version.get("version").getAsString());
                out.addProperty("log", version.get("log").getAsString());
                out.addProperty("download", base + "/download/app-" + version.get("version").getAsString() + ".apk");
                return out;
            }
            case "order":
                return order(accountKey, form, base);
            case "service_detail":
                return serviceDetail(accountKey, form);
            case "end_service": {
                Ticket ticket = tickets.get(parseInt(form.get("service_id"), -1));
                if (ticket == null || !ticket.account.equals(accountKey)) {
                    return result(false, "工单不存在");
                }
                ticket.detail.addProperty("status", 99);
                return result(true, "服务已结束");
            }
            case "feedback_add":
                return feedbackAdd(accountKey, form);
            case "feedback_list": {
                JsonArray list = new JsonArray();
                for (Ticket ticket : new java.util.TreeMap<>(tickets).descendingMap().values()) {
                    if (ticket.account.equals(accountKey)) {
                        list.add(ticketJson(ticket));
                    }
                }
                JsonObject out = result(true, "");
                out.add("data", list);
                return out;
            }
            case "feedback_reply":
                return feedbackReply(accountKey, form);
            case "group":
                return group(form.getOrDefault("code", ""));
            case "group_info":
                return groupInfo(form.getOrDefault("id", ""), parseInt(form.get("page"), 1),
                        parseInt(form.get("limit"), 20), base);
            default:
                return result(false, "未知接口 " + call);
        }
    }

    private JsonObject update(Account account) {
        JsonObject out = result(true, "");
        JsonObject vip = new JsonObject();
        if (account.vipForever) {
            vip.addProperty("time", "永久");
        } else {
            vip.addProperty("time", account.vipUntil == null ? "" : account.vipUntil.toString());
        }
        vip.addProperty("isout", !account.isVip());
        out.add("vip", vip);
        JsonArray gds = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject().deepCopy();
            goods.remove("days");
            gds.add(goods);
        }
        out.add("gds", gds);
        out.add("swt", catalogue.getAsJsonArray("switches"));
        return out;
    }

    private JsonObject order(String accountKey, Map<String, String> form, String base) {
        JsonObject goods = null;
        for (JsonElement element : catalogue.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("gid").getAsInt() == parseInt(form.get("gid"), -1)) {
                goods = element.getAsJsonObject();
            }
        }
        if (goods == null) {
            return result(false, "商品不存在");
        }
        if (!"2".equals(form.get("pway"))) {
            return result(false, "不支持的支付方式");
        }
        Order order = new Order("ORD" + sequence.incrementAndGet(), accountKey, goods);
        orders.put(order.id, order);
        JsonObject out = result(true, "下单成功");
        out.addProperty("package_str", "out_trade_no=" + order.id
                + "&total_amount=" + goods.get("price").getAsString()
                + "&subject=" + goods.get("name").getAsString()
                + "&notify_url=" + base + "/alipay/notify");
        return out;
    }

    private String alipayNotify(Map<String, String> form) {
        Order order = orders.get(form.getOrDefault("out_trade_no", ""));
        if (order == null || !"TRADE_SUCCESS".equals(form.get("trade_status"))) {
            return "fail";
        }
        if (!order.paid) {
            order.paid = true;
            account(order.account).addVipDays(order.goods.get("days").getAsInt());
        }
        return "success";
    }

    private JsonObject feedbackAdd(String accountKey, Map<String, String> form) {
        String describe = form.getOrDefault("describe", "");
        if (form.getOrDefault("title", "").isEmpty() || describe.isEmpty()) {
            return result(false, "标题和内容不能为空");
        }
        Ticket ticket = new Ticket(sequence.incrementAndGet(), accountKey);
        ticket.detail.addProperty("id", ticket.id);
        ticket.detail.addProperty("title", form.get("title"));
        ticket.detail.addProperty("describe", describe);
        ticket.detail.addProperty("type", form.getOrDefault("type", "其他"));
        ticket.detail.addProperty("status", 1);
        ticket.detail.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        ticket.detail.add("img", images(form.get("img")));
        tickets.put(ticket.id, ticket);
        return result(true, "提交成功");
    }

    private JsonObject feedbackReply(String accountKey, Map<String, String> form) {
        Ticket ticket = tickets.get(parseInt(form.get("service_id"), -1));
        if (ticket == null || !ticket.account.equals(accountKey)) {
            return result(false, "工单不存在");
        }
        if (ticket.detail.get("status").getAsInt() == 99) {
            return result(false, "服务已结束");
        }
        if (form.getOrDefault("describe", "").isEmpty()) {
            return result(false, "回复内容不能为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("type", 1);
        reply.addProperty("staff", "");
        reply.addProperty("describe", form.get("describe"));
        reply.add("img", images(form.get("img")));
        ticket.replies.add(reply);
        return result(true, "回复成功");
    }

    private JsonObject serviceDetail(String accountKey, Map<String, String> form) {
        Ticket ticket = tickets.get(parseInt(form.get("service_id"), -1));
        if (ticket == null || !ticket.account.equals(accountKey)) {
            return result(false, "工单不存在");
        }
        JsonObject out = result(true, "");
        out.add("data", ticketJson(ticket));
        return out;
    }

    private static JsonObject ticketJson(Ticket ticket) {
        JsonObject json = ticket.detail.deepCopy();
        json.add("reply", ticket.replies.deepCopy());
        return json;
    }

    private static JsonArray images(String csv) {
        JsonArray img = new JsonArray();
        if (csv != null) {
            for (String url : csv.split(",")) {
                if (!url.trim().isEmpty()) {
                    img.add(url.trim());
                }
            }
        }
        return img;
    }

    private JsonObject group(String code) {
        JsonArray groups = catalogue.getAsJsonObject("stickerGroups").getAsJsonArray(code);
        if (groups == null) {
            return result(false, "分组不存在");
        }
        JsonArray titles = new JsonArray();
        for (JsonElement element : groups) {
            JsonObject title = new JsonObject();
            title.add("name", element.getAsJsonObject().get("name"));
            title.add("value", element.getAsJsonObject().get("value"));
            titles.add(title);
        }
        JsonObject out = result(true, "");
        out.add("data", titles);
        return out;
    }

    private JsonObject groupInfo(String id, int page, int limit, String base) {
        JsonArray items = null;
        for (Map.Entry<String, JsonElement> code : catalogue.getAsJsonObject("stickerGroups").entrySet()) {
            for (JsonElement group : code.getValue().getAsJsonArray()) {
                if (group.getAsJsonObject().get("value").getAsString().equals(id)) {
                    items = group.getAsJsonObject().getAsJsonArray("items");
                }
            }
        }
        if (items == null) {
            return result(false, "分组不存在");
        }
        JsonArray pageItems = new JsonArray();
        int from = Math.max(0, (page - 1) * limit);
        for (int i = from; i < Math.min(items.size(), from + limit); i++) {
            JsonObject item = new JsonObject();
            item.add("isvip", items.get(i).getAsJsonObject().get("isvip"));
            JsonElement config = items.get(i).getAsJsonObject().get("config");
            item.addProperty("config", config == null ? "" : Base64.getEncoder().encodeToString(config.toString().getBytes(StandardCharsets.UTF_8)));
            item.addProperty("thumbnail_url", "sticker/" + id + "_" + i + ".png");
            item.addProperty("original_url", "sticker/" + id + "_" + i + ".png");
            pageItems.add(item);
        }
        JsonObject out = result(true, "");
        out.addProperty("page", page);
        out.addProperty("total", items.size());
        out.add("items", pageItems);
        return out;
    }

    // ------------------------------------------------------------------ HttpManager (JSON, code "0" = done)

    private JsonObject manager(String call, JsonObject json, HttpExchange exchange, String base) {
        String device = header(exchange, "device");
        String userId = header(exchange, "token");
        Account account = account(accountKey(userId, device));
        JsonObject data = new JsonObject();
        switch (call) {
            case "sendCode.do": {
                String phone = string(json, "phone");
                if (!phone.matches("^1[0-9]{10}$")) {
                    return code("1", "手机号格式错误", null);
                }
                String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                // texted to the phone (here: the console and sentCode), never sent back to the app
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return code("0", "发送成功", data);
            }
            case "login.do": {
                String phone = string(json, "phone");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(string(json, "code"))) {
                    return code("1", "验证码错误", null);
                }
                smsCodes.remove(phone);
                User user = usersByPhone.computeIfAbsent(phone, p -> {
                    User created = new User("U" + sequence.incrementAndGet());
                    usersById.put(created.userId, created);
                    return created;
                });
                user.device = device;
                data.addProperty("userId", user.userId);
                data.addProperty("headImg", "");
                return code("0", "登录成功", data);
            }
            case "isShowAction.do": {
                JsonElement gate = catalogue.getAsJsonObject("actions").get(string(json, "action"));
                data.addProperty("type", account.isVip() || gate == null ? "0" : gate.getAsString());
                return code("0", "", data);
            }
            case "isAuthAliPay.do":
                data.addProperty("isAuth", account.alipayAuthorized);
                return code("0", "", data);
            case "isVipEquities.do":
                data.addProperty("isShow", !account.isVip() && catalogue.getAsJsonArray("equities").size() > 0);
                return code("0", "", data);
            case "report.do":
                account.rewardReports++;
                data.addProperty("count", account.rewardReports);
                return code("0", "", data);
            case "refund.do": {
                boolean paid = false;
                for (Order order : orders.values()) {
                    paid |= order.paid && order.account.equals(accountKey(userId, device));
                }
                if (!paid) {
                    return code("1", "没有可退款的订单", null);
                }
                account.refundRequests++;
                data.addProperty("requests", account.refundRequests);
                return code("0", "退款申请已提交", data);
            }
            case "getUserEquity.do":
                if (!account.isVip()) {
                    return code("1", "您还不是会员", null);
                }
                data.add("equities", equities(base));
                return code("0", "", data);
            case "getEquityList.do":
                data.add("equities", equities(base));
                return code("0", "", data);
            case "getPublicVipList.do": {
                JsonObject vipData = catalogue.getAsJsonObject("vipData").deepCopy();
                for (JsonElement tier : vipData.getAsJsonArray("publicVipList")) {
                    tier.getAsJsonObject().remove("days");
                }
                data.add("vipData", vipData);
                data.addProperty("ryInit", "0");
                return code("0", "", data);
            }
            case "getPackConfig.do": {
                JsonObject pack = catalogue.getAsJsonObject("packConfig");
                data.addProperty("userAgreement", base + pack.get("userAgreement").getAsString());
                data.addProperty("deductPageAgreementUrl", base + pack.get("deductPageAgreementUrl").getAsString());
                return code("0", "", data);
            }
            case "getPublicRedpackList.do": {
                JsonObject red = catalogue.getAsJsonObject("redPacket");
                int count = parseInt(red.get("count").getAsString(), 0);
                long round = red.get("roundSeconds").getAsLong();
                long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                data.addProperty("djsTime", String.valueOf(round - now % round));
                data.addProperty("count", String.valueOf(count));
                data.addProperty("publicRedpackTime", red.get("publicRedpackTime").getAsString());
                data.addProperty("publicRedpackNum", String.valueOf(Math.min(count, account.rewardReports)));
                data.addProperty("publicRedpackType", red.get("publicRedpackType").getAsString());
                data.addProperty("publicVipRedpacketTitle", red.get("publicVipRedpacketTitle").getAsString());
                data.addProperty("ryInit", "0");
                return code("0", "", data);
            }
            case "deduction.do": {
                int amount = parseInt(string(json, "amount"), 0);
                if (amount <= 0) {
                    return code("1", "金额错误", null);
                }
                String agreement = "AGR" + sequence.incrementAndGet();
                data.addProperty("authUrl", base + "/alipay/deduct_sign.do?agreement_no=" + agreement + "&amount=" + amount);
                return code("0", "", data);
            }
            case "newUserRedpackWithdraw.do":
                if (string(json, "auth_code").isEmpty()) {
                    return code("1", "授权失败", null);
                }
                if (account.newUserRedpackTaken) {
                    return code("1", "新人红包已领取", null);
                }
                account.alipayAuthorized = true;
                account.newUserRedpackTaken = true;
                data.addProperty("amount", catalogue.getAsJsonObject("redPacket").get("newUserAmount").getAsString());
                return code("0", "提现成功", data);
            default:
                return code("404", "未知接口 " + call, null);
        }
    }

    private JsonArray equities(String base) {
        JsonArray equities = catalogue.getAsJsonArray("equities").deepCopy();
        for (JsonElement element : equities) {
            JsonObject equity = element.getAsJsonObject();
            equity.addProperty("icon", base + equity.get("icon").getAsString());
            String redirect = equity.get("redirectUrl").getAsString();
            equity.addProperty("redirectUrl", redirect.isEmpty() ? "" : base + redirect);
        }
        return equities;
    }

    // ------------------------------------------------------------------ media

    private byte[] sharePage(String path, String base) {
        String id = path.replace("/", "");
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + id + "</title></head><body>"
                + "<video id=\"video\" src=\"" + base + "/video/" + id + ".mp4\"></video></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    private synchronized byte[] video() throws IOException, InterruptedException {
        if (video == null) {
            File out = File.createTempFile("stubserver", ".mp4");
            Process process = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                    "testsrc=size=160x120:rate=10", "-t", "1", "-pix_fmt", "yuv420p", out.getAbsolutePath())
                    .redirectErrorStream(true).start();
            readAll(process.getInputStream());
            if (process.waitFor() == 0) {
                video = Files.readAllBytes(out.toPath());
            }
            out.delete();
        }
        return video;
    }

    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(catalogue.getAsJsonObject("appVersion").get("version").getAsString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private void makeCatalogueImages() throws IOException {
        String bucket = "/" + catalogue.getAsJsonObject("oss").get("stickerBucket").getAsString() + "/";
        int index = 0;
        for (JsonElement element : catalogue.getAsJsonArray("equities")) {
            objects.put(element.getAsJsonObject().get("icon").getAsString(), png(Color.getHSBColor(index++ / 5f, 0.7f, 0.9f)));
        }
        for (Map.Entry<String, JsonElement> code : catalogue.getAsJsonObject("stickerGroups").entrySet()) {
            for (JsonElement group : code.getValue().getAsJsonArray()) {
                String id = group.getAsJsonObject().get("value").getAsString();
                JsonArray items = group.getAsJsonObject().getAsJsonArray("items");
                for (int i = 0; i < items.size(); i++) {
                    Color color = Color.decode(items.get(i).getAsJsonObject().get("color").getAsString());
                    objects.put(bucket + "sticker/" + id + "_" + i + ".png", png(color));
                }
            }
        }
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private byte[] objectFor(String path) {
        byte[] object = objects.get(path);
        if (object == null) {
            // An unknown key does not fail here. The lookup falls back to the first stored object
            // whose key ends with the same last path segment, so /sticker/g_0.png and
            // /bucket/sticker/g_0.png both match. Real OSS answers a key it does not hold with 404
            // NoSuchKey.
            String name = path.substring(path.lastIndexOf('/'));
            for (Map.Entry<String, byte[]> entry : objects.entrySet()) {
                if (entry.getKey().endsWith(name)) {
                    return entry.getValue();
                }
            }
        }
        return object;
    }

    // ------------------------------------------------------------------ helpers

    private Account account(String key) {
        return accounts.computeIfAbsent(key, k -> new Account());
    }

    private String accountKey(String userId, String device) {
        return userId != null && usersById.containsKey(userId) ? "user:" + userId : "device:" + device;
    }

    private static JsonObject result(boolean issucc, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("issucc", issucc);
        out.addProperty("msg", msg);
        return out;
    }

    private static JsonObject code(String code, String msg, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (data != null) {
            out.add("data", data);
        }
        return out;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
