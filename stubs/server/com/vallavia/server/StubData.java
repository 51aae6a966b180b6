// 代替应用的后台服务器（真实服务器在此无法获得）：模拟后台的内存数据与业务逻辑，初始数据来自 seed.json。
package com.vallavia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 模拟后台的状态：用户、关注、动态、评论、点赞、快讯、台风资讯、行情、协议页、渠道开关、签到、财经日历
 */
class StubData {

    static final String AES_KEY = "chn0switch0key16";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class U { int id; String phone, password, nickName, head, signature; }
    static class T { int id, userId; String content, picture, publishTime; }
    static class C { int talkId, userId; String content, publishTime; }
    static class Op { int userId, talkId, type; String content; }
    static class Live { int id; String content; long created_at; }
    static class Channel { String name, url; int status; }
    static class Seed {
        List<U> users; List<int[]> follows; List<T> talks; List<C> comments; List<int[]> zans; List<Live> lives;
        JsonArray winds, tickers, countries, calendar; Map<String, String> pages; List<Channel> channels;
    }

    private Seed s;
    private final List<Op> ops = new ArrayList<>();
    private final List<String[]> signs = new ArrayList<>(); // {userId, 签到时间}
    private final Map<String, String> codes = new HashMap<>(); // phone#type → code
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadTypes = new HashMap<>();
    private final Random random = new Random();

    /** 载入（或重新载入）seed.json */
    synchronized void load() {
        String json;
        try (InputStream in = StubData.class.getResourceAsStream("/seed.json")) {
            json = in != null ? new String(readAll(in), StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("找不到 seed.json", e);
        }
        s = GSON.fromJson(json.replace("{base}", StubServer.BASE), Seed.class);
        ops.clear();
        for (int[] z : s.zans) {
            Op op = new Op();
            op.userId = z[0];
            op.talkId = z[1];
            op.type = 2;
            ops.add(op);
        }
        signs.clear();
        codes.clear();
        lastCodes.clear();
        uploads.clear();
        uploadTypes.clear();
    }

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized void setChannel(String name, int status, String url) {
        Channel c = channel(name);
        if (c == null) {
            c = new Channel();
            c.name = name;
            s.channels.add(c);
        }
        c.status = status;
        c.url = url;
    }

    // ---------------- 用户 ----------------

    synchronized JsonObject login(String phone, String password) {
        if (phone.isEmpty()) return fail("请输入手机号");
        U u = userByPhone(phone);
        if (u == null) return fail("账号不存在");
        if (password.isEmpty()) return fail("请输入密码");
        if (!u.password.equals(password)) return fail("密码错误");
        return ok("登录成功", userJson(u));
    }

    synchronized JsonObject sendCode(String phone, int type) {
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (type == 1 && userByPhone(phone) != null) return fail("该手机号已注册");
        if (type == 3 && userByPhone(phone) == null) return fail("账号不存在");
        if (type != 1 && type != 3) return fail("验证码类型错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[stub-server] code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    synchronized JsonObject register(String phone, String password, String confirm, String code) {
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (userByPhone(phone) != null) return fail("该手机号已注册");
        if (code.isEmpty() || !code.equals(codes.get(phone + "#1"))) return fail("验证码错误");
        if (password.isEmpty()) return fail("请输入密码");
        if (!password.equals(confirm)) return fail("两次密码不一致");
        codes.remove(phone + "#1");
        U u = new U();
        for (U o : s.users) u.id = Math.max(u.id, o.id);
        u.id++;
        u.phone = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        u.head = StubServer.BASE + "img/head" + u.id + ".png";
        u.signature = "";
        s.users.add(u);
        return ok("注册成功", userJson(u));
    }

    synchronized JsonObject resetPassword(String phone, String password, String confirm, String code) {
        U u = userByPhone(phone);
        if (u == null) return fail("账号不存在");
        if (code.isEmpty() || !code.equals(codes.get(phone + "#3"))) return fail("验证码错误");
        if (password.isEmpty()) return fail("请输入密码");
        if (!password.equals(confirm)) return fail("两次密码不一致");
        codes.remove(phone + "#3");
        u.password = password;
        return ok("密码已重置", null);
    }

    synchronized JsonObject getUser(int userId) {
        U u = user(userId);
        return u == null ? fail("用户不存在") : ok("成功", userJson(u));
    }

    synchronized JsonObject updateUser(JsonObject in) {
        U u = user(in.has("id") ? in.get("id").getAsInt() : -1);
        if (u == null) return fail("用户不存在");
        String nick = str(in, "nickName"), sign = str(in, "signature"), head = str(in, "head");
        if (nick != null) {
            if (nick.trim().isEmpty()) return fail("昵称不能为空");
            u.nickName = nick.trim();
        }
        if (sign != null) u.signature = sign;
        if (head != null && !head.isEmpty()) u.head = head;
        return ok("修改成功", userJson(u));
    }

    synchronized String saveUpload(byte[] bytes, String fileName, String type) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot >= 0 ? fileName.substring(dot) : type.contains("png") ? ".png" : ".jpg";
        String name = "u" + (uploads.size() + 1) + "_" + System.currentTimeMillis() + ext;
        uploads.put(name, bytes);
        uploadTypes.put(name, type.isEmpty() ? (ext.equals(".png") ? "image/png" : "image/jpeg") : type);
        return StubServer.BASE + "upload/" + name;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    synchronized String uploadType(String name) {
        return uploadTypes.get(name);
    }

    // ---------------- 动态 ----------------

    /** userId < 0 时为全部动态；最新在前，分页从 1 开始 */
    synchronized JsonObject talkList(int userId, int pageNum, int pageSize) {
        List<JsonElement> all = new ArrayList<>();
        List<T> talks = new ArrayList<>(s.talks);
        talks.sort(Comparator.comparing((T t) -> t.publishTime).thenComparing(t -> t.id).reversed());
        for (T t : talks) if (userId < 0 || t.userId == userId) all.add(talkJson(t));
        return ok("成功", page(all, pageNum, pageSize));
    }

    synchronized JsonObject publishTalk(int userId, String content, String picture) {
        if (user(userId) == null) return fail("请先登录");
        if (content.trim().isEmpty()) return fail("请输入内容");
        T t = new T();
        for (T o : s.talks) t.id = Math.max(t.id, o.id);
        t.id++;
        t.userId = userId;
        t.content = content;
        t.picture = picture;
        t.publishTime = now();
        s.talks.add(t);
        return ok("发布成功", talkJson(t));
    }

    synchronized JsonObject comments(int talkId) {
        if (talk(talkId) == null) return fail("动态不存在");
        List<C> list = new ArrayList<>();
        for (C c : s.comments) if (c.talkId == talkId) list.add(0, c);
        list.sort(Comparator.comparing((C c) -> c.publishTime).reversed());
        JsonArray arr = new JsonArray();
        for (C c : list) {
            JsonObject o = new JsonObject();
            o.add("user", userJson(user(c.userId)));
            o.addProperty("content", c.content);
            o.addProperty("publishTime", c.publishTime);
            arr.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", arr);
        d.addProperty("hasMore", false);
        return ok("成功", d);
    }

    synchronized JsonObject comment(int userId, int talkId, String content) {
        if (user(userId) == null) return fail("请先登录");
        if (talk(talkId) == null) return fail("动态不存在");
        if (content.trim().isEmpty()) return fail("评论内容不能为空");
        C c = new C();
        c.userId = userId;
        c.talkId = talkId;
        c.content = content;
        c.publishTime = now();
        s.comments.add(c);
        return ok("评论成功", null);
    }

    /** 该用户对该动态做过几次该类操作（type 2 点赞） */
    synchronized JsonObject isZan(int userId, int talkId, int type) {
        double n = 0;
        for (Op op : ops) if (op.userId == userId && op.talkId == talkId && op.type == type) n++;
        JsonObject o = ok("成功", null);
        o.addProperty("data", n);
        return o;
    }

    /** 动态操作：type 2 点赞（每人一次），其他类型（如举报）只记录 */
    synchronized JsonObject operation(int userId, int talkId, int type, String content) {
        if (user(userId) == null) return fail("请先登录");
        if (talk(talkId) == null) return fail("动态不存在");
        if (type == 2) {
            for (Op op : ops) if (op.userId == userId && op.talkId == talkId && op.type == 2) return fail("您已赞过");
        }
        Op op = new Op();
        op.userId = userId;
        op.talkId = talkId;
        op.type = type;
        op.content = content;
        ops.add(op);
        return ok(type == 2 ? "点赞成功" : "操作成功", null);
    }

    // ---------------- 关注 ----------------

    /** type 1 我关注的，2 我的粉丝；最近关注的在前 */
    synchronized JsonObject followList(int userId, int type, int pageNumber, int pageSize) {
        if (user(userId) == null) return fail("用户不存在");
        List<JsonElement> all = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            int[] f = s.follows.get(i);
            if (type == 1 && f[0] == userId) all.add(userJson(user(f[1])));
            if (type == 2 && f[1] == userId) all.add(userJson(user(f[0])));
        }
        return ok("成功", page(all, pageNumber, pageSize));
    }

    synchronized JsonObject follow(int userId, int followId, boolean isFollow) {
        if (user(userId) == null) return fail("请先登录");
        if (user(followId) == null) return fail("用户不存在");
        if (userId == followId) return fail("不能关注自己");
        int at = followIndex(userId, followId);
        if (isFollow) {
            if (at < 0) s.follows.add(new int[]{userId, followId});
            return ok("关注成功", null);
        }
        if (at >= 0) s.follows.remove(at);
        return ok("已取消关注", null);
    }

    synchronized JsonObject isFollow(int userId, int followId) {
        JsonObject o = ok("成功", null);
        o.addProperty("data", followIndex(userId, followId) >= 0);
        return o;
    }

    /** 推荐：除自己外的所有用户，粉丝多的在前 */
    synchronized JsonObject recommend(int userId) {
        List<U> list = new ArrayList<>();
        for (U u : s.users) if (u.id != userId) list.add(u);
        list.sort(Comparator.comparing((U u) -> -count(1, u.id)).thenComparing(u -> u.id));
        JsonArray arr = new JsonArray();
        for (U u : list) arr.add(userJson(u));
        return ok("成功", arr);
    }

    // ---------------- 资讯、行情 ----------------

    /** 快讯：每页 10 条，最新在前；beforeId > 0 时为该条之后（更早）的 */
    synchronized JsonObject flash(int beforeId) {
        List<Live> all = new ArrayList<>(s.lives);
        all.sort(Comparator.comparing((Live l) -> l.created_at).thenComparing(l -> l.id).reversed());
        int from = 0;
        if (beforeId > 0) {
            from = -1;
            for (int i = 0; i < all.size(); i++) if (all.get(i).id == beforeId) from = i + 1;
            for (int i = 0; i < all.size() && from < 0; i++) if (all.get(i).id < beforeId) from = i;
            if (from < 0) from = all.size();
        }
        List<Live> pageList = all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()));
        JsonObject item = new JsonObject();
        item.add("lives", GSON.toJsonTree(pageList));
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("bottom_id", pageList.isEmpty() ? beforeId : pageList.get(pageList.size() - 1).id);
        return o;
    }

    /** 台风资讯：最新在前，分页从 1 开始 */
    synchronized JsonObject wind(int pageNumber, int pageSize) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : s.winds) all.add(e);
        all.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("publishTime").getAsString()).reversed());
        return ok("成功", page(all, pageNumber, pageSize));
    }

    /** 行情：原始列表，分页从 0 开始 */
    synchronized JsonArray tickers(int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        for (int i = pageNum * pageSize; i < (pageNum + 1) * pageSize && i < s.tickers.size(); i++) out.add(s.tickers.get(i));
        return out;
    }

    /** 协议页 agreement / privacy、开关打开后的网页 web */
    synchronized String page(String name) {
        if (name.equals("web")) {
            return "<html><head><meta charset=\"utf-8\"><title>web</title></head><body><h1>渠道页面</h1></body></html>";
        }
        String text = s.pages.get(name);
        if (text == null) return null;
        String title = name.equals("agreement") ? "用户协议" : name.equals("privacy") ? "隐私政策" : name;
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><div class=\"ql-editor\">");
        for (String p : text.split("\n")) sb.append("<p>").append(escape(p)).append("</p>");
        return sb.append("</div></body></html>").toString();
    }

    // ---------------- 渠道开关 ----------------

    /** 一级开关：已知渠道 → AES 加密的 {"status":S,"url":U}（Base64）；未知渠道 → 空串 */
    synchronized String channelFirst(String name) {
        Channel c = channel(name);
        if (c == null) return "";
        JsonObject o = new JsonObject();
        o.addProperty("status", c.status);
        o.addProperty("url", c.url);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(GSON.toJson(o).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 二级开关：{"code":200,"data":{"status":S,"url":U}}，未知渠道 code 404 */
    synchronized JsonObject channelSecond(String name) {
        Channel c = channel(name);
        JsonObject o = new JsonObject();
        o.addProperty("code", c == null ? 404 : 200);
        o.addProperty("msg", c == null ? "渠道不存在" : "success");
        if (c != null) {
            JsonObject d = new JsonObject();
            d.addProperty("status", c.status);
            d.addProperty("url", c.url);
            o.add("data", d);
        }
        return o;
    }

    // ---------------- 签到、财经日历 ----------------

    synchronized JsonObject signList(int userId) {
        JsonArray arr = new JsonArray();
        for (int i = signs.size() - 1; i >= 0; i--) {
            if (signs.get(i)[0].equals(String.valueOf(userId))) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", userId);
                o.addProperty("signTime", signs.get(i)[1]);
                arr.add(o);
            }
        }
        return ok("成功", arr);
    }

    synchronized JsonObject signNow(int userId) {
        if (user(userId) == null) return fail("请先登录");
        if (signedToday(userId)) return fail("今日已签到");
        signs.add(new String[]{String.valueOf(userId), now()});
        return ok("签到成功", null);
    }

    synchronized JsonObject hasSign(int userId) {
        JsonObject o = ok("成功", null);
        o.addProperty("data", signedToday(userId));
        return o;
    }

    synchronized JsonArray countries() {
        return s.countries.deepCopy();
    }

    /** 某天（yyyy-MM-dd）的财经事件，分页从 1 开始 */
    synchronized JsonObject calendar(String date, int pageNumber, int pageSize) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : s.calendar) if (!date.isEmpty() && e.getAsJsonObject().get("publishTime").getAsString().startsWith(date)) all.add(e);
        all.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("publishTime").getAsString()));
        return ok("成功", page(all, pageNumber, pageSize).get("list"));
    }

    // ---------------- 内部 ----------------

    private boolean signedToday(int userId) {
        String today = now().substring(0, 10);
        for (String[] sg : signs) if (sg[0].equals(String.valueOf(userId)) && sg[1].startsWith(today)) return true;
        return false;
    }

    private U user(int id) {
        for (U u : s.users) if (u.id == id) return u;
        return null;
    }

    private U userByPhone(String phone) {
        for (U u : s.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private T talk(int id) {
        for (T t : s.talks) if (t.id == id) return t;
        return null;
    }

    private Channel channel(String name) {
        for (Channel c : s.channels) if (c.name.equals(name)) return c;
        return null;
    }

    private int followIndex(int userId, int followId) {
        for (int i = 0; i < s.follows.size(); i++) {
            if (s.follows.get(i)[0] == userId && s.follows.get(i)[1] == followId) return i;
        }
        return -1;
    }

    /** side 0: 关注数（userId 关注别人），side 1: 粉丝数 */
    private int count(int side, int userId) {
        int n = 0;
        for (int[] f : s.follows) if (f[side] == userId) n++;
        return n;
    }

    private JsonObject userJson(U u) {
        JsonObject o = new JsonObject();
        if (u == null) return o;
        int talks = 0;
        for (T t : s.talks) if (t.userId == u.id) talks++;
        o.addProperty("id", u.id);
        o.addProperty("head", u.head);
        o.addProperty("nickName", u.nickName);
        o.addProperty("signature", u.signature == null ? "" : u.signature);
        o.addProperty("fansCount", count(1, u.id));
        o.addProperty("followCount", count(0, u.id));
        o.addProperty("talkCount", talks);
        return o;
    }

    private JsonObject talkJson(T t) {
        int zan = 0, com = 0;
        for (Op op : ops) if (op.talkId == t.id && op.type == 2) zan++;
        for (C c : s.comments) if (c.talkId == t.id) com++;
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("userId", t.userId);
        o.add("user", userJson(user(t.userId)));
        o.addProperty("content", t.content);
        o.addProperty("picture", t.picture == null ? "" : t.picture);
        o.addProperty("zanCount", zan);
        o.addProperty("commentCount", com);
        o.addProperty("publishTime", t.publishTime);
        return o;
    }

    /** DataBean：{list, hasMore}，pageNum 从 1 开始 */
    private static JsonObject page(List<JsonElement> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        JsonArray arr = new JsonArray();
        for (int i = from; i < to; i++) arr.add(all.get(i));
        JsonObject d = new JsonObject();
        d.add("list", arr);
        d.addProperty("hasMore", to < all.size());
        return d;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String escape(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
