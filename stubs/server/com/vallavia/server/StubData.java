// 代替应用的后台服务器（真实服务器在此无法获得）：模拟后台的内存数据与业务逻辑，初始数据来自 seed.json。
package com.vallavia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

/** 模拟后台的状态（StubServer 加锁调用）：用户、关注、动态、评论、点赞、快讯、台风资讯、行情、协议页、渠道开关 */
class StubData {

    static final String AES_KEY = "chn0switch0key16";

    static class U { int id; String phone, password, nickName, head, signature; }
    static class T { int id, userId; String content, picture, publishTime; }
    static class C { int talkId, userId; String content, publishTime; }
    static class Live { int id; String content; long created_at; }
    static class Channel { String name, url; int status; }
    static class Seed {
        List<U> users; List<int[]> follows; List<T> talks; List<C> comments; List<int[]> zans; List<Live> lives;
        List<JsonElement> winds, tickers; Map<String, String> pages; List<Channel> channels;
    }

    private Seed s;
    private final List<int[]> ops = new ArrayList<>(); // {userId, talkId, type}
    private final Map<String, String> codes = new HashMap<>(); // phone#type → 待用的验证码，phone → 最近一次的
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadTypes = new HashMap<>();
    private final Random random = new Random();

    void load() {
        String json;
        try (InputStream in = StubData.class.getResourceAsStream("/seed.json")) {
            json = new String(in != null ? StubServer.readAll(in) : Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("找不到 seed.json", e);
        }
        s = StubServer.GSON.fromJson(json.replace("{base}", StubServer.BASE), Seed.class);
        ops.clear();
        for (int[] z : s.zans) ops.add(new int[]{z[0], z[1], 2});
        codes.clear();
        uploads.clear();
        uploadTypes.clear();
    }

    String lastCode(String phone) {
        return codes.get(phone);
    }

    void setChannel(String name, int status, String url) {
        Channel c = channel(name);
        if (c == null) s.channels.add(c = new Channel());
        c.name = name;
        c.status = status;
        c.url = url;
    }

    JsonObject login(String phone, String password) {
        if (phone.isEmpty()) return fail("请输入手机号");
        U u = userByPhone(phone);
        if (u == null) return fail("账号不存在");
        if (password.isEmpty()) return fail("请输入密码");
        if (!u.password.equals(password)) return fail("密码错误");
        return ok("登录成功", userJson(u));
    }

    /** type 1 注册，3 找回密码 */
    JsonObject sendCode(String phone, int type) {
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (type == 1 && userByPhone(phone) != null) return fail("该手机号已注册");
        if (type == 3 && userByPhone(phone) == null) return fail("账号不存在");
        if (type != 1 && type != 3) return fail("验证码类型错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        codes.put(phone, code);
        System.out.println("[stub-server] code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    JsonObject register(String phone, String password, String confirm, String code) {
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (userByPhone(phone) != null) return fail("该手机号已注册");
        JsonObject bad = useCode(phone, 1, code, password, confirm);
        if (bad != null) return bad;
        U u = new U();
        u.id = s.users.stream().mapToInt(o -> o.id).max().orElse(0) + 1;
        u.phone = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        u.head = StubServer.BASE + "img/head" + u.id + ".png";
        u.signature = "";
        s.users.add(u);
        return ok("注册成功", userJson(u));
    }

    JsonObject resetPassword(String phone, String password, String confirm, String code) {
        U u = userByPhone(phone);
        if (u == null) return fail("账号不存在");
        JsonObject bad = useCode(phone, 3, code, password, confirm);
        if (bad != null) return bad;
        u.password = password;
        return ok("密码已重置", null);
    }

    JsonObject getUser(int userId) {
        U u = user(userId);
        return u == null ? fail("用户不存在") : ok("成功", userJson(u));
    }

    JsonObject updateUser(int userId, String nick, String sign, String head) {
        U u = user(userId);
        if (u == null) return fail("用户不存在");
        if (nick != null) {
            if (nick.trim().isEmpty()) return fail("昵称不能为空");
            u.nickName = nick.trim();
        }
        if (sign != null) u.signature = sign;
        if (head != null && !head.isEmpty()) u.head = head;
        return ok("修改成功", userJson(u));
    }

    String saveUpload(byte[] bytes, String fileName, String type) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot >= 0 ? fileName.substring(dot) : type.contains("png") ? ".png" : ".jpg";
        String name = "u" + (uploads.size() + 1) + "_" + System.currentTimeMillis() + ext;
        uploads.put(name, bytes);
        uploadTypes.put(name, type.isEmpty() ? (ext.equals(".png") ? "image/png" : "image/jpeg") : type);
        return StubServer.BASE + "upload/" + name;
    }

    byte[] upload(String name) {
        return uploads.get(name);
    }

    String uploadType(String name) {
        return uploadTypes.get(name);
    }

    /** userId < 0 时为全部动态 */
    JsonObject talkList(int userId, int pageNum, int pageSize) {
        return ok("成功", page(s.talks.stream().filter(t -> userId < 0 || t.userId == userId)
                .sorted(Comparator.comparing((T t) -> t.publishTime).thenComparing(t -> t.id).reversed())
                .map(this::talkJson).collect(Collectors.toList()), pageNum, pageSize));
    }

    /** 每页 10 条，最新在前 */
    JsonObject comments(int talkId, int pageNum) {
        if (talk(talkId) == null) return fail("动态不存在");
        List<JsonObject> list = s.comments.stream().filter(c -> c.talkId == talkId)
                .sorted(Comparator.comparing((C c) -> c.publishTime).thenComparing(s.comments::indexOf).reversed())
                .map(c -> obj("user", userJson(user(c.userId)), "content", c.content, "publishTime", c.publishTime))
                .collect(Collectors.toList());
        return ok("成功", page(list, pageNum, 10));
    }

    JsonObject comment(int userId, int talkId, String content) {
        JsonObject bad = needUserAndTalk(userId, talkId);
        if (bad != null) return bad;
        if (content.trim().isEmpty()) return fail("评论内容不能为空");
        C c = new C();
        c.userId = userId;
        c.talkId = talkId;
        c.content = content;
        c.publishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        s.comments.add(c);
        return ok("评论成功", null);
    }

    JsonObject isZan(int userId, int talkId, int type) {
        return ok("成功", (double) opCount(userId, talkId, type));
    }

    /** type 2 点赞（每人一次），其他类型只记录 */
    JsonObject operation(int userId, int talkId, int type) {
        JsonObject bad = needUserAndTalk(userId, talkId);
        if (bad != null) return bad;
        if (type == 2 && opCount(userId, talkId, 2) > 0) return fail("您已赞过");
        ops.add(new int[]{userId, talkId, type});
        return ok(type == 2 ? "点赞成功" : "操作成功", null);
    }

    /** type 1 我关注的，2 我的粉丝；最近关注的在前 */
    JsonObject followList(int userId, int type, int pageNumber, int pageSize) {
        if (user(userId) == null) return fail("用户不存在");
        List<JsonElement> all = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            int[] f = s.follows.get(i);
            if (type == 1 && f[0] == userId) all.add(userJson(user(f[1])));
            if (type == 2 && f[1] == userId) all.add(userJson(user(f[0])));
        }
        return ok("成功", page(all, pageNumber, pageSize));
    }

    JsonObject follow(int userId, int followId, boolean isFollow) {
        if (user(userId) == null) return fail("请先登录");
        if (user(followId) == null) return fail("用户不存在");
        if (userId == followId) return fail("不能关注自己");
        int[] f = followOf(userId, followId);
        if (isFollow && f == null) s.follows.add(new int[]{userId, followId});
        if (!isFollow) s.follows.remove(f);
        return ok(isFollow ? "关注成功" : "已取消关注", null);
    }

    JsonObject isFollow(int userId, int followId) {
        return ok("成功", followOf(userId, followId) != null);
    }

    JsonObject recommend(int userId) {
        return ok("成功", s.users.stream().filter(u -> u.id != userId)
                .sorted(Comparator.comparing((U u) -> -count(s.follows, f -> f[1] == u.id)).thenComparing(u -> u.id))
                .map(this::userJson).collect(Collectors.toList()));
    }

    /** 每页 10 条，最新在前；beforeId > 0 时从该条之后开始；list 按组给出，没有快讯时为空 */
    JsonObject flash(int beforeId) {
        List<Live> all = new ArrayList<>(s.lives);
        all.sort(Comparator.comparing((Live l) -> l.created_at).thenComparing(l -> l.id).reversed());
        int from = beforeId > 0 ? all.size() : 0;
        for (int i = all.size() - 1; i >= 0 && beforeId > 0; i--) if (all.get(i).id < beforeId) from = i;
        for (int i = 0; i < all.size() && beforeId > 0; i++) if (all.get(i).id == beforeId) from = i + 1;
        List<Live> lives = all.subList(from, Math.min(from + 10, all.size()));
        return obj("list", lives.isEmpty() ? new ArrayList<>() : Collections.singletonList(obj("lives", lives)),
                "bottom_id", lives.isEmpty() ? beforeId : lives.get(lives.size() - 1).id);
    }

    JsonObject wind(int pageNumber, int pageSize) {
        List<JsonElement> all = new ArrayList<>(s.winds);
        all.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("publishTime").getAsString()).reversed());
        return ok("成功", page(all, pageNumber, pageSize));
    }

    /** 分页从 0 开始 */
    JsonElement tickers(int pageNum, int pageSize) {
        return page(s.tickers, pageNum + 1, pageSize).get("list");
    }

    String page(String name) {
        String text = name.equals("web") ? "" : s.pages.get(name);
        if (text == null) return null;
        String title = name.equals("agreement") ? "用户协议" : name.equals("privacy") ? "隐私政策" : name;
        String body = name.equals("web") ? "<h1>渠道页面</h1>" : "<div class=\"ql-editor\"><p>" + String.join("</p><p>",
                text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").split("\n")) + "</p></div>";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** 一级开关：AES 加密的 {"status":S,"url":U}（Base64）；未知渠道为空串 */
    String channelFirst(String name) throws Exception {
        Channel c = channel(name);
        if (c == null) return "";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(StubServer.GSON.toJson(statusUrl(c)).getBytes(UTF_8)));
    }

    /** 二级开关：{"code":200,"data":{"status":S,"url":U}}，未知渠道 code 404 */
    JsonObject channelSecond(String name) {
        Channel c = channel(name);
        return c == null ? reply(404, "渠道不存在", null) : reply(200, "success", statusUrl(c));
    }

    /** 验证码按手机号与类型、只能用一次；通过时返回 null */
    private JsonObject useCode(String phone, int type, String code, String password, String confirm) {
        if (!code.equals(codes.get(phone + "#" + type))) return fail("验证码错误");
        if (password.isEmpty()) return fail("请输入密码");
        if (!password.equals(confirm)) return fail("两次密码不一致");
        codes.remove(phone + "#" + type);
        return null;
    }

    private JsonObject needUserAndTalk(int userId, int talkId) {
        if (user(userId) == null) return fail("请先登录");
        return talk(talkId) == null ? fail("动态不存在") : null;
    }

    private U user(int id) {
        return find(s.users, u -> u.id == id);
    }

    private U userByPhone(String phone) {
        return find(s.users, u -> u.phone.equals(phone));
    }

    private T talk(int id) {
        return find(s.talks, t -> t.id == id);
    }

    private Channel channel(String name) {
        return find(s.channels, c -> c.name.equals(name));
    }

    private int opCount(int userId, int talkId, int type) {
        return count(ops, op -> op[0] == userId && op[1] == talkId && op[2] == type);
    }

    private int[] followOf(int userId, int followId) {
        return find(s.follows, f -> f[0] == userId && f[1] == followId);
    }

    private static <X> X find(List<X> list, Predicate<X> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    private static <X> int count(List<X> list, Predicate<X> p) {
        return (int) list.stream().filter(p).count();
    }

    private JsonObject userJson(U u) {
        return u == null ? new JsonObject() : obj("id", u.id, "head", u.head, "nickName", u.nickName,
                "signature", u.signature == null ? "" : u.signature,
                "fansCount", count(s.follows, f -> f[1] == u.id), "followCount", count(s.follows, f -> f[0] == u.id),
                "talkCount", count(s.talks, t -> t.userId == u.id));
    }

    private JsonObject talkJson(T t) {
        return obj("id", t.id, "userId", t.userId, "user", userJson(user(t.userId)), "content", t.content,
                "picture", t.picture == null ? "" : t.picture,
                "zanCount", count(ops, op -> op[1] == t.id && op[2] == 2),
                "commentCount", count(s.comments, c -> c.talkId == t.id), "publishTime", t.publishTime);
    }

    private static JsonObject statusUrl(Channel c) {
        return obj("status", c.status, "url", c.url);
    }

    /** DataBean：{list, hasMore}，pageNum 从 1 开始 */
    private static JsonObject page(List<? extends JsonElement> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        return obj("list", all.subList(Math.min(from, to), to), "hasMore", to < all.size());
    }

    /** 值为 null 的键不输出 */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], StubServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject reply(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static JsonObject ok(String msg, Object data) {
        return reply(0, msg, data);
    }

    private static JsonObject fail(String msg) {
        return reply(1, msg, null);
    }
}
