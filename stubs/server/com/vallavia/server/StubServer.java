// 代替应用的后台服务器（真实服务器在此无法获得）：本机 18090 端口上的 HTTP 服务，测试与应用在同一 JVM 中启动它。
package com.vallavia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 模拟后台：接口 api/*（校验 token 头），协议页 page/*，图片 img/*.png，上传图片 upload/*
 */
public class StubServer {

    public static final int PORT = 18090;
    public static final String BASE = "http://localhost:" + PORT + "/";

    private static final String BID = "com.byj.project";
    private static final String KEY = "YOUR_TOKEN_KEY";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer instance;

    private final HttpServer http;
    private final StubData data = new StubData();

    private StubServer() throws IOException {
        data.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** 启动（每个 JVM 一次），返回正在运行的实例 */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("模拟服务器无法监听端口 " + PORT, e);
            }
        }
        return instance;
    }

    /** 重新载入初始数据 */
    public void reset() {
        data.load();
    }

    /** 该手机号最近一次的验证码 */
    public String lastCode(String phone) {
        return data.lastCode(phone);
    }

    /** 打开/关闭渠道开关 */
    public void setChannel(String name, int status, String url) {
        data.setChannel(name, status, url);
    }

    public static void main(String[] args) {
        start();
        System.out.println("[stub-server] listening on " + BASE);
    }

    // ---------------- 请求处理 ----------------

    /** 一次请求的参数：查询串与表单合在 p 中，JSON 体在 json 中，上传文件在 file 中 */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json;
        byte[] file;
        String fileName = "";
        String fileType = "";

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            } else if (type.startsWith("application/json") && body.length > 0) {
                JsonElement e = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                r.json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            }

            if (path.startsWith("api/")) {
                if (!tokenOk(ex.getRequestHeaders().getFirst("token"))) {
                    send(ex, 401, "application/json", fail(401, "token无效"));
                    return;
                }
                Object out = route(path, r);
                if (out == null) {
                    send(ex, 404, "application/json", fail(404, "接口不存在"));
                } else if (out instanceof String) {
                    send(ex, 200, "text/plain", (String) out);
                } else {
                    send(ex, 200, "application/json", GSON.toJson((JsonElement) out));
                }
            } else if (path.startsWith("page/")) {
                String html = data.page(path.substring(5));
                if (html == null) send(ex, 404, "text/html", "<html><body>404</body></html>");
                else send(ex, 200, "text/html", html);
            } else if (path.startsWith("img/")) {
                sendBytes(ex, 200, "image/png", png(path));
            } else if (path.startsWith("upload/")) {
                String name = path.substring(7);
                byte[] bytes = data.upload(name);
                if (bytes == null) send(ex, 404, "text/plain", "not found");
                else sendBytes(ex, 200, data.uploadType(name), bytes);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", fail(500, "服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    /** 接口路径 → 数据操作；返回 JsonElement（JSON 回复）、String（文本回复）或 null（无此接口） */
    private Object route(String path, Req r) {
        switch (path) {
            case "api/user/login":
                return data.login(r.s("phone"), r.s("password"));
            case "api/user/register":
                return data.register(r.s("phone"), r.s("password"), r.s("confirmPassword"), r.s("code"));
            case "api/user/sendCode":
                return data.sendCode(r.s("phone"), r.i("type", 0));
            case "api/user/resetPassword":
                return data.resetPassword(r.s("phone"), r.s("password"), r.s("confirmPassword"), r.s("code"));
            case "api/user/getUser":
                return data.getUser(r.i("userId", -1));
            case "api/user/updateUser":
                return data.updateUser(r.json == null ? new JsonObject() : r.json);
            case "api/upload/img":
                return r.file == null ? "" : data.saveUpload(r.file, r.fileName, r.fileType);
            case "api/talk/list":
                return data.talkList(-1, r.i("pageNum", 1), r.i("pageSize", 10));
            case "api/talk/userTalks":
                return data.talkList(r.i("userId", -1), r.i("pageNum", 1), r.i("pageSize", 10));
            case "api/talk/publish":
                return data.publishTalk(r.i("userId", -1), r.s("content"), r.s("picture"));
            case "api/talk/comments":
                return data.comments(r.json != null && r.json.has("talk_id") ? r.json.get("talk_id").getAsInt() : r.i("talk_id", -1));
            case "api/talk/comment":
                return data.comment(r.i("userId", -1), r.i("talkId", -1), r.s("content"));
            case "api/talk/isZan":
                return data.isZan(r.i("userId", -1), r.i("talkId", -1), r.i("type", 2));
            case "api/talk/operation":
                return data.operation(r.i("userId", -1), r.i("talkId", -1), r.i("type", 0), r.s("content"));
            case "api/follow/list":
                return data.followList(r.i("userId", -1), r.i("type", 1), r.i("pageNumber", 1), r.i("pageSize", 10));
            case "api/follow/follow":
                return data.follow(r.i("userId", -1), r.i("followId", -1), Boolean.parseBoolean(r.s("isFollow")));
            case "api/follow/isFollow":
                return data.isFollow(r.i("userId", -1), r.i("followId", -1));
            case "api/follow/recommend":
                return data.recommend(r.i("userId", -1));
            case "api/news/flash":
                return data.flash("down".equals(r.s("flag")) ? r.i("id", 0) : 0);
            case "api/news/wind":
                return data.wind(r.i("pageNumber", 1), r.i("pageSize", 10));
            case "api/market/tickers":
                return data.tickers(r.i("pageNum", 0), r.i("pageSize", 10));
            case "api/channel/first":
                return data.channelFirst(r.json != null && r.json.has("name") ? r.json.get("name").getAsString() : r.s("name"));
            case "api/channel/second":
                return data.channelSecond(r.s("name"));
            case "api/sign/list":
                return data.signList(r.i("userId", -1));
            case "api/sign/signNow":
                return data.signNow(r.i("userId", -1));
            case "api/sign/hasSign":
                return data.hasSign(r.i("userId", -1));
            case "api/calendar/countries":
                return data.countries();
            case "api/calendar/list":
                return data.calendar(r.s("date"), r.i("pageNumber", 1), r.i("pageSize", 10));
            default:
                return null;
        }
    }

    // ---------------- 工具 ----------------

    /** token = "token " + md5(BID + 当天 yyyyMMdd) + KEY；跨零点时前后一天也认 */
    static boolean tokenOk(String token) {
        if (token == null) return false;
        for (int d = -1; d <= 1; d++) {
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + d * 86400000L));
            if (token.equals("token " + md5(BID + day) + KEY)) return true;
        }
        return false;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return GSON.toJson(o);
    }

    private static void parseForm(String s, Map<String, String> out) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** 极简 multipart 解析：取第一个带 filename 的部分（没有则取第一部分） */
    private static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(boundary);
        while (pos >= 0) {
            int headEnd = s.indexOf("\r\n\r\n", pos);
            int next = s.indexOf("\r\n" + boundary, headEnd < 0 ? pos : headEnd);
            if (headEnd < 0 || next < 0) return;
            String head = s.substring(pos + boundary.length(), headEnd);
            boolean isFile = head.contains("filename=");
            if (r.file == null || (isFile && r.fileName.isEmpty())) {
                r.file = Arrays.copyOfRange(body, headEnd + 4, next);
                int f = head.indexOf("filename=\"");
                r.fileName = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
                int t = head.toLowerCase().indexOf("content-type:");
                r.fileType = t < 0 ? "" : head.substring(t + 13).split("\r\n")[0].trim();
                if (isFile) return;
            }
            pos = next + 2;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        sendBytes(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = bytes.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** 生成一张 32x32 单色 PNG，颜色由路径决定 */
    static byte[] png(String name) throws IOException {
        int w = 32, h = 32, c = name.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(d);
        int len = d.length;
        long v = crc.getValue();
        out.write(new byte[]{(byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len});
        out.write(t);
        out.write(d);
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
