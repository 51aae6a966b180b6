// 代替应用的后台服务器（真实服务器在此无法获得）：本机 18090 端口上的 HTTP 服务，测试与应用在同一 JVM 中启动它。
package com.vallavia.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.*;

/** 模拟后台：接口 api/*（校验 token 头），协议页 page/*，图片 img/*.png，上传图片 upload/* */
public class StubServer {

    public static final int PORT = 18090;
    public static final String BASE = "http://localhost:" + PORT + "/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer instance;

    private final StubData data = new StubData();
    private final Map<String, Api> api = new HashMap<>();

    interface Api { Object call(Req r) throws Exception; }

    private StubServer() throws IOException {
        data.load();
        api.put("user/login", r -> data.login(r.s("phone"), r.s("password")));
        api.put("user/register", r -> data.register(r.s("phone"), r.s("password"), r.s("confirmPassword"), r.s("code")));
        api.put("user/sendCode", r -> data.sendCode(r.s("phone"), r.i("type", 0)));
        api.put("user/resetPassword", r -> data.resetPassword(r.s("phone"), r.s("password"), r.s("confirmPassword"), r.s("code")));
        api.put("user/getUser", r -> data.getUser(r.id("userId")));
        api.put("user/updateUser", r -> data.updateUser(r.id("id"), r.p.get("nickName"), r.p.get("signature"), r.p.get("head")));
        api.put("upload/img", r -> r.file == null ? "" : data.saveUpload(r.file, r.fileName, r.fileType));
        api.put("talk/list", r -> data.talkList(-1, r.i("pageNum", 1), r.i("pageSize", 10)));
        api.put("talk/userTalks", r -> data.talkList(r.id("userId"), r.i("pageNum", 1), r.i("pageSize", 10)));
        api.put("talk/comments", r -> data.comments(r.id("talk_id"), r.i("pageNum", 1)));
        api.put("talk/comment", r -> data.comment(r.id("userId"), r.id("talkId"), r.s("content")));
        api.put("talk/isZan", r -> data.isZan(r.id("userId"), r.id("talkId"), r.i("type", 2)));
        api.put("talk/operation", r -> data.operation(r.id("userId"), r.id("talkId"), r.i("type", 0)));
        api.put("follow/list", r -> data.followList(r.id("userId"), r.i("type", 1), r.i("pageNumber", 1), r.i("pageSize", 10)));
        api.put("follow/follow", r -> data.follow(r.id("userId"), r.id("followId"), Boolean.parseBoolean(r.s("isFollow"))));
        api.put("follow/isFollow", r -> data.isFollow(r.id("userId"), r.id("followId")));
        api.put("follow/recommend", r -> data.recommend(r.id("userId")));
        api.put("news/flash", r -> data.flash("down".equals(r.s("flag")) ? r.i("id", 0) : 0));
        api.put("news/wind", r -> data.wind(r.i("pageNumber", 1), r.i("pageSize", 10)));
        api.put("market/tickers", r -> data.tickers(r.i("pageNum", 0), r.i("pageSize", 10)));
        api.put("channel/first", r -> data.channelFirst(r.s("name")));
        api.put("channel/second", r -> data.channelSecond(r.s("name")));

        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext("/", this::handle);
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

    public synchronized void reset() {
        data.load();
    }

    /** 该手机号最近一次的验证码 */
    public synchronized String lastCode(String phone) {
        return data.lastCode(phone);
    }

    public synchronized void setChannel(String name, int status, String url) {
        data.setChannel(name, status, url);
    }

    public static void main(String[] args) {
        start();
        System.out.println("[stub-server] listening on " + BASE);
    }

    /** 查询串、表单与 JSON 体里的简单值都在 p 中 */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName = "", fileType = "";

        String s(String k) {
            return p.getOrDefault(k, "");
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int id(String k) {
            return i(k, -1);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, UTF_8), r.p);
            } else if (type.startsWith("application/json") && body.length > 0) {
                JsonElement json = GSON.fromJson(new String(body, UTF_8), JsonElement.class);
                if (json.isJsonObject()) json.getAsJsonObject().entrySet().stream().filter(kv -> kv.getValue().isJsonPrimitive())
                        .forEach(kv -> r.p.put(kv.getKey(), kv.getValue().getAsString()));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            }

            respond(ex, path, r);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", fail(500, "服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    /** 一次只处理一个请求 */
    private synchronized void respond(HttpExchange ex, String path, Req r) throws Exception {
        String name = path.substring(path.indexOf('/') + 1);
        if (path.startsWith("api/") && !tokenOk(ex.getRequestHeaders().getFirst("token"))) {
            send(ex, 401, "application/json", fail(401, "token无效"));
        } else if (path.startsWith("api/")) {
            Object out = api.containsKey(name) ? api.get(name).call(r) : null;
            if (out == null) send(ex, 404, "application/json", fail(404, "接口不存在"));
            else if (out instanceof String) send(ex, 200, "text/plain", out);
            else send(ex, 200, "application/json", GSON.toJson(out));
        } else if (path.startsWith("page/")) {
            String html = data.page(name);
            send(ex, html == null ? 404 : 200, "text/html", html == null ? "<html><body>404</body></html>" : html);
        } else if (path.startsWith("img/")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("upload/") && data.upload(name) != null) {
            send(ex, 200, data.uploadType(name), data.upload(name));
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    /** token = "token " + md5("com.byj.project" + 当天 yyyyMMdd) + "YOUR_TOKEN_KEY"；跨零点时前后一天也认 */
    static boolean tokenOk(String token) throws Exception {
        for (int d = -1; d <= 1; d++) {
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + d * 86400000L));
            byte[] md5 = MessageDigest.getInstance("MD5").digest(("com.byj.project" + day).getBytes(UTF_8));
            if (String.format("token %032xYOUR_TOKEN_KEY", new BigInteger(1, md5)).equals(token)) return true;
        }
        return false;
    }

    private static String fail(int code, String msg) {
        return GSON.toJson(StubData.reply(code, msg, null));
    }

    private static void parseForm(String s, Map<String, String> out) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            out.put(URLDecoder.decode(p[0], "UTF-8"), p.length < 2 ? "" : URLDecoder.decode(p[1], "UTF-8"));
        }
    }

    /** 极简 multipart 解析：取第一个带 filename 的部分（没有则取第一部分） */
    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = group(type, "boundary=\"?([^\";]+)");
        if (boundary.isEmpty()) return;
        String all = "\r\n" + new String(body, ISO_8859_1);
        for (String part : all.split(Pattern.quote("\r\n--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            boolean isFile = headEnd >= 0 && part.substring(0, headEnd).contains("filename=");
            if (headEnd < 0 || (r.file != null && !isFile)) continue;
            String head = part.substring(0, headEnd);
            r.file = part.substring(headEnd + 4).getBytes(ISO_8859_1);
            r.fileName = group(head, "filename=\"([^\"]*)");
            r.fileType = group(head, "(?i)content-type:([^\r\n]*)").trim();
            if (isFile) return;
        }
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : "";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? type : type + "; charset=utf-8");
        boolean noBody = bytes.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) ex.getResponseBody().write(bytes);
    }

    /** 32x32 单色 PNG，颜色由路径决定 */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) img.setRGB(i % 32, i / 32, name.hashCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
