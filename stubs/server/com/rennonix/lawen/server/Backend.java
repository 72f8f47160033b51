// Part of the replacement for the app's backend: its state, kept in memory, and the API endpoints that read and change it.
package com.rennonix.lawen.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Users, items (type 1..10 as in the feed) and nodes (everything index/AddAnswer stores: answers, follow-up posts,
 * comments, replies, consults, drafts) live in maps; items and nodes share one id space, so likes, collections and
 * views name either by id alone. Keys starting with '_' are kept from the app. Flags are 1 = yes, 2 = no.
 */
class Backend {
    static final int PAGE = 8, CONVENE_PRICE = 100, INVITE_REWARD = 300, PROFILE_REWARD = 5;
    static final String[] SEX = {"", "男", "女", "保密"};
    static final String GONE = "内容不存在或已删除";
    /** Options of the profile pickers (User/UserLabel). */
    static final Map<String, List<String>> LABELS = new LinkedHashMap<>();

    static {
        String often = ":从不,偶尔,经常;";
        for (String s : ("education:高中及以下,大专,本科,硕士及以上;work_type:学生,职员,教师,医护,退休;wages:3000以下,3000-8000,8000以上;"
                + "online_shopping" + often + "travel" + often + "cosmetics" + often + "maintain" + often + "smoking" + often + "drink_alcohol" + often
                + "art:无,书法,绘画,摄影;motion:无,跑步,游泳,球类;old_shcool:无,老年大学;art_like:书法,绘画,摄影,音乐;motion_like:跑步,游泳,太极;"
                + "chronic_disease:无,高血压,糖尿病;house_size:90平以下,90平以上;fixed_assets:100万以下,100万以上;vehicle_price:无车,20万以下,20万以上;"
                + "photographer_price:入门,中端,专业;national_yueqi:无,古筝,二胡;west_yueqi:无,钢琴,吉他;fine_arts:无,国画,油画;handwork:无,编织,刺绣").split(";")) {
            String[] kv = s.split(":");
            LABELS.put(kv[0], Arrays.asList(kv[1].split(",")));
        }
    }

    /** A refusal the app shows: code -100 and the message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    final String host;
    final Map<String, byte[]> files;
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, JSONObject> users = new LinkedHashMap<>(), items = new LinkedHashMap<>(), nodes = new LinkedHashMap<>();
    /** Relations (user id, item/node/user id), oldest first. */
    final List<int[]> collects = new ArrayList<>(), zans = new ArrayList<>(), follows = new ArrayList<>(), history = new ArrayList<>(),
            paid = new ArrayList<>(), opened = new ArrayList<>(), hidden = new ArrayList<>();
    final Map<Integer, Integer> views = new HashMap<>();
    final List<JSONObject> messages = new ArrayList<>(), records = new ArrayList<>(), joins = new ArrayList<>(), costs = new ArrayList<>(),
            withdrawals = new ArrayList<>(), downloads = new ArrayList<>(), ideas = new ArrayList<>(), reports = new ArrayList<>(),
            versions = new ArrayList<>();
    final Random rnd = new Random();
    int nextId = 1001, orders;
    /** The request being answered: its arguments and the caller (0 = anonymous). */
    Map<String, String> a;
    int uid;

    Backend(String host, Map<String, byte[]> files) {
        this.host = host;
        this.files = files;
        seed();
    }

    /** The envelope for an API path (lower case, after /api/), or null for an unknown path. */
    JSONObject call(String path, Map<String, String> args, int caller, String province) {
        a = args;
        uid = users.containsKey(caller) ? caller : 0;
        try {
            switch (path) {
                case "login/getverify": return getVerify();
                case "login/verifylogin": return verifyLogin();
                case "login/pwdlogin": return pwdLogin();
                case "login/editpassword": return editPassword();
                case "index/startpage": return startPage();
                case "adv/openadv": return openAdv();
                case "index/appupdate": return appUpdate();
                case "index/shareinvitation": return share();
                case "index/index": return ok(rows(province, ""));
                case "search/search": return ok(rows("", s("content")));
                case "search/searchlabel": return searchLabels();
                case "lawen/add": return addLawen();
                case "lawen/detail": return detail();
                case "lawen/answerdetail": return answerDetail(false);
                case "lawen/replydetail": return answerDetail(true);
                case "index/addanswer": return addAnswer();
                case "index/deleteanswer": return deleteAnswer();
                case "index/useranswerdraft": return userAnswerDraft();
                case "lawen/payread": return payRead();
                case "lawen/report": return report();
                case "lawen/shield": return shield();
                case "collection/doaction": return collect();
                case "zan/dozan": return zan();
                case "follow/dofollow": return follow();
                case "gallery/detail": return ok(viewed(item(i("id")), true));
                case "gallery/getexif": return exif();
                case "convene/detail": case "renting/detail": case "fitness_convalesce/detail": return joinDetail(path.startsWith("convene"));
                case "convene/add": return addConvene();
                case "convene/addsys": return ok(obj("pepper_num", CONVENE_PRICE));
                case "convene/join": case "renting/join": case "fitness_convalesce/join": return join();
                case "convene/consultlist": return ok(map(children(id(item(i("id")))), this::consult));
                case "user/index": return userIndex();
                case "user/usercenter": return userCenter();
                case "user/useranswer": return userAnswer();
                case "user/edituserdata": return editUserData();
                case "user/userlabel": return ok(new JSONObject(new LinkedHashMap<>(LABELS)));
                case "user/addidea": return addIdea();
                case "user/myinvitation": return myInvitation();
                case "user/invitationfriend": return invitationFriend();
                case "user/myopus": me(); return ok(page(map(list(it -> iv(it, "user_id") == uid && tab(iv(it, "type"))), this::item)));
                case "user/mycollection": return myCollection();
                case "user/mydraft": return myDraft();
                case "user/myview": me(); return ok(page(map(bs(history, uid), id -> item(items.get(id)))));
                case "user/fanslist": return ok(map(as(follows, target()), u -> user(users.get(u), false)));
                case "user/followlist": return ok(map(bs(follows, target()), u -> user(users.get(u), false)));
                case "user/schoolmatelist": return ok(map(schoolmates(me()), u -> user(u, false)));
                case "user/wallet": return wallet();
                case "message/message": return messages();
                case "telephone/addcost": return addCost();
                case "telephone/costlist": return ok(page(mine(costs)));
                case "courseware/adddownloadrecord": return addDownload();
                case "courseware/recordlist": return ok(page(mine(downloads)));
                case "index/getopenid": return withdraw();
                case "index/withdrawalslist": return ok(page(mine(withdrawals)));
                default: return null;
            }
        } catch (Fail f) {
            return res(-100, f.getMessage(), null);
        }
    }

    // --- helpers

    static JSONObject res(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    static JSONObject ok(Object data) {
        return res(200, "成功", data);
    }

    static JSONObject done(String msg) {
        return res(200, msg, null);
    }

    static Fail fail(String msg) {
        return new Fail(msg);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int k = 0; k < kv.length; k += 2) o.put((String) kv[k], kv[k + 1]);
        return o;
    }

    String s(String k) {
        String v = a.get(k);
        return v == null ? "" : v.trim();
    }

    int i(String k) {
        return num(s(k));
    }

    static int num(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int iv(JSONObject x, String k) {
        return x.getIntValue(k);
    }

    static int id(JSONObject x) {
        return x.getIntValue("id");
    }

    /** The requested page (1-based, 8 a page) of the list. */
    <T> List<T> page(List<T> list) {
        int p = Math.max(1, i("page"));
        return list.subList(Math.min(list.size(), (p - 1) * PAGE), Math.min(list.size(), p * PAGE));
    }

    static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    /** The fields meant for the app: every key not starting with '_'. */
    static JSONObject pub(JSONObject x) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : x.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
        return o;
    }

    static boolean has(List<int[]> rel, int a, int b) {
        return rel.stream().anyMatch(r -> r[0] == a && r[1] == b);
    }

    static void set(List<int[]> rel, int a, int b, boolean on) {
        rel.removeIf(r -> r[0] == a && r[1] == b);
        if (on) rel.add(new int[]{a, b});
    }

    /** The a side of every pair with this b, newest first. */
    static List<Integer> as(List<int[]> rel, int b) {
        List<Integer> l = new ArrayList<>();
        for (int[] r : rel) if (r[1] == b) l.add(0, r[0]);
        return l;
    }

    /** The b side of every pair with this a, newest first. */
    static List<Integer> bs(List<int[]> rel, int a) {
        List<Integer> l = new ArrayList<>();
        for (int[] r : rel) if (r[0] == a) l.add(0, r[1]);
        return l;
    }

    static int flag(boolean b) {
        return b ? 1 : 2;
    }

    static String text(String html) {
        return html == null ? "" : html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]+>", "").replace("&nbsp;", " ").trim();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static String ago(long t) {
        long m = (now() - t) / 60000;
        return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m < 43200 ? m / 1440 + "天前" : time(t);
    }

    /** An absolute URL for a stored file key; URLs pass through, those on the editors' image hosts are pointed here. */
    String url(String key) {
        return key == null || key.isEmpty() ? "" : key.startsWith("http") ? abs(key) : host + "files/" + key;
    }

    String abs(String s) {
        return s == null ? "" : s.replaceAll("https?://(media|files|cdn)\\.example/", host + "files/");
    }

    List<String> urls(JSONArray keys) {
        return keys == null ? new ArrayList<>() : map(keys.toJavaList(String.class), this::url);
    }

    /** Keys joined with '|' (an editor's host prefix dropped). */
    static JSONArray keys(String joined) {
        JSONArray l = new JSONArray();
        for (String k : joined.split("\\|")) if (!k.trim().isEmpty()) l.add(k.trim().replaceAll("^https?://(media|files|cdn)\\.example/", ""));
        return l;
    }

    JSONObject me() {
        if (uid == 0) throw fail("请先登录");
        return users.get(uid);
    }

    /** The user named by user_id, else the caller. */
    int target() {
        return users.containsKey(i("user_id")) ? i("user_id") : id(me());
    }

    JSONObject item(int id) {
        JSONObject it = items.get(id);
        if (it == null || iv(it, "_start") == 1) throw fail(GONE);
        return it;
    }

    JSONObject any(int id) {
        JSONObject x = items.containsKey(id) ? items.get(id) : nodes.get(id);
        if (x == null || draft(x)) throw fail(GONE);
        return x;
    }

    static boolean draft(JSONObject x) {
        return iv(x, "niming_type") == 3;
    }

    JSONObject base(JSONObject n) {
        return items.get(iv(n, "lawen_base_id"));
    }

    /** Published children of an item (nodes with pid 0) or of a node, newest first. */
    List<JSONObject> children(int id) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : nodes.values())
            if (!draft(n) && (iv(n, "pid") == id || iv(n, "pid") == 0 && iv(n, "lawen_base_id") == id)) l.add(0, n);
        return l;
    }

    List<JSONObject> descendants(int id) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : children(id)) {
            l.add(c);
            l.addAll(descendants(id(c)));
        }
        l.sort((x, y) -> id(y) - id(x));
        return l;
    }

    List<JSONObject> mine(List<JSONObject> list) {
        me();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : list) if (iv(r, "_uid") == uid) l.add(0, pub(r));
        return l;
    }

    // --- what the app reads

    JSONObject user(JSONObject u, boolean anonymous) {
        return obj("id", id(u), "nickname", anonymous ? "匿名用户" : u.getString("nickname"),
                "head_img", url(anonymous ? "avatar.jpg" : u.getString("head_img")), "is_follow", flag(has(follows, uid, id(u))));
    }

    JSONObject common(JSONObject x) {
        int id = id(x);
        JSONObject o = pub(x), owner = users.get(iv(x, "user_id")), rb = x.getJSONObject("_rb"), u = user(owner, iv(x, "niming_type") == 1);
        o.putAll(obj("user", u, "nickname", u.get("nickname"), "head_img", u.get("head_img"), "is_follow", u.get("is_follow"),
                "content", abs(x.getString("content")), "video", abs(x.getString("video")),
                "nav_img", urls(x.getJSONArray("_imgs")), "thumb_nav_img", urls(x.getJSONArray("_thumbs")),
                "reply_num", descendants(id).size(), "collestion_num", as(collects, id).size(), "is_collection", flag(has(collects, uid, id)),
                "zan_num", as(zans, id).size(), "is_zan", flag(has(zans, uid, id)), "view_num", views.getOrDefault(id, 0),
                "have_red_bag", flag(rb != null && iv(rb, "left_num") > 0), "is_open_red_bag", flag(rb == null || has(opened, uid, id) || id(owner) == uid),
                "create_time", time(x.getLongValue("_time")), "create_time_text", ago(x.getLongValue("_time")), "share_url", host + "h5/" + id));
        return o;
    }

    /** An item with the fields of every item bean (HomeBean, SojournBean, DetailInfo, GalleryBean, ZhaojiBean, RentingBean, PensionBean). */
    JSONObject item(JSONObject it) {
        int id = id(it), type = iv(it, "type"), people = 0;
        JSONObject o = common(it);
        List<String> imgs = urls(it.getJSONArray("_imgs"));
        JSONArray captions = it.getJSONArray("_captions"), list = new JSONArray(), joiners = new JSONArray();
        for (int k = 0; k < imgs.size(); k++) list.add(obj("img", imgs.get(k), "content", captions == null || k >= captions.size() ? "" : captions.get(k)));
        for (JSONObject j : joins)
            if (iv(j, "id") == id) {
                people += iv(j, "join_num");
                if (users.containsKey(iv(j, "_uid"))) joiners.add(user(users.get(iv(j, "_uid")), false));
            }
        o.putAll(obj("image", imgs.isEmpty() ? "" : imgs.get(0), "img_list", list, "answer_num", children(id).size(), "consult", children(id).size(),
                "is_pay", flag(iv(it, "is_pay_read") == 1 && (has(paid, uid, id) || iv(it, "user_id") == uid)),
                "music", url(it.getString("music")), "pdf_file", url(it.getString("pdf_file")), "join_num", people, "apply_num", people, "join_user", joiners));
        if (!o.containsKey("url")) o.put("url", type == 8 ? host + "h5/" + id : "");
        return o;
    }

    /** A node with the fields of AnswerData, CommentData and DetailInfo (answer_num: its comments); type/base_type 101 under a post, else 100. */
    JSONObject node(JSONObject n) {
        JSONObject base = base(n), o = common(n);
        int bt = iv(base, "type") == 2 ? 101 : 100, answers = children(id(base)).size();
        o.putAll(obj("content_text", text(n.getString("content")), "type", bt, "base_type", bt, "title", base.getString("title"), "label", new JSONArray(),
                "lawen_base", obj("id", id(base), "title", base.getString("title"), "type", iv(base, "type"), "answer_num", answers),
                "answer_id", id(n), "answer_num", children(id(n)).size(), "is_pay_read", 2, "is_pay", 1));
        return o;
    }

    /** A node as a MyAnswerBean row: type is that (1|2) of its question or post, content plain text. */
    JSONObject myAnswer(JSONObject n) {
        JSONObject o = node(n);
        o.put("type", iv(base(n), "type"));
        o.put("content", o.getString("content_text"));
        return o;
    }

    /** A consult (ConsultBean); reply is the publisher's answer under it. */
    JSONObject consult(JSONObject n) {
        String reply = "";
        for (JSONObject c : children(id(n))) if (iv(c, "user_id") == iv(base(n), "user_id")) reply = text(c.getString("content"));
        return obj("id", id(n), "user", user(users.get(iv(n, "user_id")), iv(n, "niming_type") == 1), "content", text(n.getString("content")), "reply", reply);
    }

    // --- login

    JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) if (phone.equals(u.getString("_phone"))) return u;
        return null;
    }

    JSONObject newUser(String phone, String nickname, int pepper) {
        int id = users.size() + 1;
        JSONObject label = obj("school", "", "lately_study", "", "live_children", 0, "have_insurance", 0);
        for (String k : LABELS.keySet()) label.put(k, "");
        JSONObject u = obj("id", id, "_phone", phone, "nickname", nickname, "head_img", "avatar.jpg", "wx", "", "phone", phone, "link_user_phone", "",
                "sex", 3, "province", "", "city", "", "birth_day", "", "user_label", label, "_pepper", pepper, "_yuan", 0, "_invitation", String.format("LW%04d", id));
        users.put(id, u);
        return u;
    }

    JSONObject login(JSONObject u) {
        return res(200, "登录成功", obj("id", u.getString("id"), "nickname", u.getString("nickname"), "head_img", url(u.getString("head_img"))));
    }

    JSONObject getVerify() {
        if (!s("phone").matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if ("2".equals(s("type")) && byPhone(s("phone")) == null) throw fail("该手机号未注册");
        // In this stub the code is only kept in codes and sent nowhere, though the reply says it
        // was sent.
        codes.put(s("phone"), String.format("%06d", rnd.nextInt(1000000)));
        return done("验证码已发送");
    }

    void checkCode() {
        if (s("verify").isEmpty() || !s("verify").equals(codes.get(s("phone")))) throw fail("验证码错误");
        codes.remove(s("phone"));
    }

    JSONObject verifyLogin() {
        checkCode();
        JSONObject u = byPhone(s("phone"));
        return login(u != null ? u : newUser(s("phone"), "用户" + s("phone").substring(7), 0));
    }

    JSONObject pwdLogin() {
        JSONObject u = byPhone(s("phone"));
        if (u == null || !s("pwd").equals(u.getString("_pwd"))) throw fail("手机号或密码错误");
        return login(u);
    }

    JSONObject editPassword() {
        JSONObject u = byPhone(s("phone"));
        if (u == null) throw fail("该手机号未注册");
        if (s("pwd").length() < 6) throw fail("密码不能少于6位");
        checkCode();
        u.put("_pwd", s("pwd"));
        return done("密码修改成功");
    }

    // --- start-up, feed, search

    JSONObject startPage() {
        for (JSONObject it : items.values())
            if (iv(it, "_start") == 1) return ok(obj("id", id(it), "nav_img", urls(it.getJSONArray("_imgs")).get(0), "url", it.getString("url")));
        return res(-100, "暂无启动页", null);
    }

    JSONObject openAdv() {
        JSONObject ad = items.get(i("id"));
        if (ad == null || iv(ad, "type") != 6) throw fail("广告不存在");
        ad.put("_clicks", iv(ad, "_clicks") + 1);
        return ok(null);
    }

    /** Whether version x is older than y ("1.2.10" < "1.10"). */
    static boolean older(String x, String y) {
        String[] p = x.split("\\."), q = y.split("\\.");
        for (int k = 0; k < Math.max(p.length, q.length); k++) {
            int m = k < p.length ? num(p[k]) : 0, n = k < q.length ? num(q[k]) : 0;
            if (m != n) return m < n;
        }
        return false;
    }

    /** The newest release when it is newer than the app's version (edition); null otherwise, also when no version is sent. */
    JSONObject appUpdate() {
        JSONObject newest = null;
        for (JSONObject v : versions)
            if (s("edition").matches("\\d+(\\.\\d+)*") && older(s("edition"), v.getString("_version"))
                    && (newest == null || older(newest.getString("_version"), v.getString("_version")))) newest = v;
        return ok(newest == null ? null : pub(newest));
    }

    JSONObject share() {
        me().put("_shares", iv(me(), "_shares") + 1);
        return done("分享成功");
    }

    /** The item types of a tab: nav_id of a home/search tab (1 = all), or a collection/works tab type (4 = both article types). */
    static List<Integer> navTypes(int nav) {
        int[] types = {0, 0, 1, 2, 3, 7, 5, 6, 8, 9, 10};
        return nav == 4 ? Arrays.asList(3, 4) : nav > 1 && nav <= 10 ? Arrays.asList(types[nav]) : Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
    }

    boolean tab(int type) {
        int t = i("type");
        return t == type || t == 4 && type == 3;
    }

    /** Feed/search rows of the nav_id tab, newest first, less the caller's hidden ones, in the province (or of none), matching the keyword. */
    List<JSONObject> rows(String province, String keyword) {
        List<Integer> types = navTypes(i("nav_id"));
        return page(map(list(it -> types.contains(iv(it, "type")) && !has(hidden, uid, id(it))
                && (province.isEmpty() || it.getString("province").isEmpty() || province.equals(it.getString("province")))
                && (it.getString("title") + text(it.getString("content")) + it.getJSONArray("label")).contains(keyword)), this::item));
    }

    /** Items (the start-page ad aside) that pass the test, newest first. */
    List<JSONObject> list(Predicate<JSONObject> p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject it : items.values()) if (iv(it, "_start") != 1 && p.test(it)) l.add(0, it);
        return l;
    }

    JSONObject searchLabels() {
        Map<String, Integer> n = new HashMap<>();
        for (JSONObject it : list(it -> true)) for (Object l : it.getJSONArray("label")) n.merge((String) l, 1, Integer::sum);
        List<String> l = new ArrayList<>(n.keySet());
        l.sort((x, y) -> n.get(y) - n.get(x));
        return ok(l.subList(0, Math.min(10, l.size())));
    }

    // --- questions, answers, comments

    /** The red packet the form asks for, paid from the poster's balance; null without one. */
    JSONObject redBag(String what) {
        if (s("red_bag_price").isEmpty() && s("red_bag_num").isEmpty()) return null;
        int price = i("red_bag_price"), num = i("red_bag_num");
        if (price <= 0 || num <= 0) throw fail("请填写红包金额和个数");
        if (price < num) throw fail("红包金额不能少于红包个数");
        spend(me(), price, "发红包：" + what);
        return obj("price", price, "num", num, "type", i("red_bag_type") == 2 ? 2 : 1, "left", price, "left_num", num);
    }

    /** Gives the caller a share (random or equal per type) of the first packet among xs they may open; 0 when none. */
    int grant(JSONObject... xs) {
        for (JSONObject x : xs) {
            JSONObject rb = x == null ? null : x.getJSONObject("_rb");
            if (rb == null || iv(rb, "left_num") <= 0 || iv(x, "user_id") == uid || has(opened, uid, id(x))) continue;
            int left = iv(rb, "left"), n = iv(rb, "left_num");
            int amount = n == 1 ? left : iv(rb, "type") == 2 ? left / n : 1 + rnd.nextInt(Math.max(1, Math.min(left - n + 1, 2 * left / n)));
            rb.putAll(obj("left", left - amount, "left_num", n - 1));
            set(opened, uid, id(x), true);
            earn(me(), amount, "红包");
            return amount;
        }
        return 0;
    }

    JSONObject packet(int amount, String otherwise) {
        return amount > 0 ? res(201, "恭喜您抢到" + amount + "个辣椒的红包", null) : done(otherwise);
    }

    JSONObject newItem(int type) {
        JSONArray imgs = keys(s("nav_img")), thumbs = keys(s("thumb_nav_img"));
        return obj("id", nextId++, "type", type, "user_id", uid, "title", s("title"), "content", s("content"), "label", keys(s("label")),
                "niming_type", i("niming_type") == 1 ? 1 : 2, "province", s("province"), "city", s("city"), "is_pay_read", 2, "is_jing", 2,
                "_imgs", imgs, "_thumbs", thumbs.isEmpty() ? imgs : thumbs, "_time", now());
    }

    JSONObject addLawen() {
        me();
        if (i("type") != 1 && i("type") != 2) throw fail("发布类型有误");
        if (s("title").isEmpty()) throw fail("请输入标题");
        if (keys(s("label")).isEmpty()) throw fail("请至少添加一个标签");
        JSONObject rb = redBag(s("title")), it = newItem(i("type"));
        if (rb != null) it.put("_rb", rb);
        items.put(id(it), it);
        return done("发布成功");
    }

    /** The item as the app reads it, after counting a view and putting it in the caller's history when view is set. */
    JSONObject viewed(JSONObject it, boolean view) {
        if (view) {
            views.merge(id(it), 1, Integer::sum);
            if (uid > 0) set(history, uid, id(it), true);
        }
        return item(it);
    }

    JSONObject detail() {
        JSONObject it = item(i("id"));
        List<JSONObject> ads = list(x -> iv(x, "type") == 6);
        return ok(obj("info", viewed(it, i("page") <= 1), "adv_data", ads.isEmpty() ? null : item(ads.get(0)), "list", map(page(children(id(it))), this::node)));
    }

    /** A node and its children (AnswerDetail), or a comment and every reply under it (ReplyDetail). */
    JSONObject answerDetail(boolean replies) {
        JSONObject n = nodes.get(i("id"));
        if (n == null || draft(n)) throw fail(GONE);
        if (i("page") <= 1) views.merge(id(n), 1, Integer::sum);
        return ok(obj("info", node(n), "list", map(page(replies ? descendants(id(n)) : children(id(n))), this::node)));
    }

    JSONObject addAnswer() {
        me();
        int pid = i("pid"), baseId = i("lawen_base_id"), nm = i("niming_type");
        JSONObject parent = nodes.get(pid), draft = null;
        if (pid > 0 && (parent == null || draft(parent))) throw fail(GONE);
        // a loaded draft comes back as id, and as lawen_base_id when the editor was opened from the drafts list
        for (int d : new int[]{i("id"), baseId}) if (draft == null && nodes.containsKey(d) && draft(nodes.get(d)) && iv(nodes.get(d), "user_id") == uid) draft = nodes.get(d);
        JSONObject base = parent != null ? base(parent) : items.containsKey(baseId) ? items.get(baseId) : nodes.containsKey(baseId) ? base(nodes.get(baseId)) : draft != null ? base(draft) : null;
        if (base == null || iv(base, "_start") == 1) throw fail(GONE);
        JSONArray imgs = keys(s("nav_img")), thumbs = keys(s("thumb_nav_img"));
        String text = text(s("content"));
        if (nm != 3 && text.isEmpty() && imgs.isEmpty() && s("video").isEmpty()) throw fail("请输入内容");
        JSONObject rb = nm == 3 ? null : redBag(base.getString("title")), n = draft != null ? draft : obj("id", nextId++);
        n.putAll(obj("lawen_base_id", id(base), "pid", parent == null ? 0 : pid, "user_id", uid, "content", s("content"), "video", s("video"),
                "niming_type", nm == 1 || nm == 3 ? nm : 2, "_imgs", imgs, "_thumbs", thumbs.isEmpty() ? imgs : thumbs, "_time", now()));
        if (rb != null) n.put("_rb", rb);
        nodes.put(id(n), n);
        if (nm == 3) return done("草稿已保存");
        message(iv(parent != null ? parent : base, "user_id"), "pinglun", (parent != null ? "评论了你：" : "回复了你：") + base.getString("title"), base);
        return packet(text.codePointCount(0, text.length()) > 25 ? grant(parent, base) : 0, "发布成功");
    }

    JSONObject deleteAnswer() {
        JSONObject n = nodes.get(i("id"));
        if (n == null) throw fail(GONE);
        if (iv(n, "user_id") != uid) throw fail("只能删除自己的内容");
        for (JSONObject d : descendants(id(n))) nodes.remove(id(d));
        nodes.remove(id(n));
        return done("删除成功");
    }

    /**
     * The caller's draft with this id, else their newest draft under the item with this id; null when none. An answer's
     * draft keeps its content and pictures as the app sent them: WriteAnswerActivity matches the picture keys to the
     * editor-host images in the content. A follow-up's draft keeps absolute URLs, which PostActivity shows.
     */
    JSONObject userAnswerDraft() {
        JSONObject found = null;
        for (JSONObject d : nodes.values())
            if (draft(d) && iv(d, "user_id") == uid && (id(d) == i("id") || iv(d, "lawen_base_id") == i("id") && (found == null || id(found) != i("id")))) found = d;
        JSONObject o = found == null ? null : node(found);
        if (o != null && iv(o, "base_type") == 100)
            o.putAll(obj("content", found.getString("content"), "nav_img", found.getJSONArray("_imgs"), "thumb_nav_img", found.getJSONArray("_thumbs")));
        return ok(o);
    }

    JSONObject payRead() {
        JSONObject u = me(), it = item(i("id"));
        int price = iv(it, "price");
        if (iv(it, "is_pay_read") != 1 || iv(item(it), "is_pay") == 1) return done("已可阅读");
        if (iv(u, "_pepper") < price) return res(201, "辣椒余额不足，请先充值", null);
        spend(u, price, "付费阅读：" + it.getString("title"));
        earn(users.get(iv(it, "user_id")), price, "付费阅读收益：" + it.getString("title"));
        set(paid, uid, id(it), true);
        return done("支付成功");
    }

    JSONObject report() {
        me();
        any(i("tb_id"));
        if (s("content").isEmpty() && s("describe").isEmpty()) throw fail("请选择举报原因");
        reports.add(obj("_uid", uid, "tb_id", i("tb_id"), "type", s("type"), "content", s("content"), "describe", s("describe"), "_time", now()));
        return done("举报成功，我们会尽快处理");
    }

    JSONObject shield() {
        set(hidden, uid, id(any(i("tb_id"))), true);
        return done("将减少此类内容推荐");
    }

    // --- collect, like, follow, messages

    /** Collecting a sojourn or pension item may open its red packet (201). */
    JSONObject collect() {
        me();
        JSONObject x = any(i("id"));
        boolean on = "do".equals(s("action")), packet = items.containsKey(id(x)) && (iv(x, "type") == 8 || iv(x, "type") == 10);
        set(collects, uid, id(x), on);
        return packet(on && packet ? grant(x) : 0, on ? "收藏成功" : "已取消收藏");
    }

    JSONObject zan() {
        me();
        JSONObject x = any(i("id")), base = items.containsKey(id(x)) ? x : base(x);
        boolean on = "do".equals(s("action"));
        if (on && !has(zans, uid, id(x))) message(iv(x, "user_id"), "pinglun", "赞了你：" + base.getString("title"), base);
        set(zans, uid, id(x), on);
        return done(on ? "点赞成功" : "已取消点赞");
    }

    JSONObject follow() {
        me();
        int to = i("follow_user_id");
        if (!users.containsKey(to)) throw fail("用户不存在");
        if (to == uid) throw fail("不能关注自己");
        boolean on = "do".equals(s("action"));
        if (on && !has(follows, uid, to)) message(to, "focus", "关注了你", null);
        set(follows, uid, to, on);
        return done(on ? "关注成功" : "已取消关注");
    }

    /** A message from the caller to a user (none to oneself); type routes it (articles as 4). */
    void message(int to, String kind, String title, JSONObject base) {
        int type = base == null ? 0 : iv(base, "type");
        if (to != uid && users.containsKey(to))
            messages.add(obj("_uid", to, "_from", uid, "_new", true, "_time", now(), "message_type", kind, "title", title,
                    "type", type == 3 || type == 9 ? 4 : type, "lawen_base_id", base == null ? 0 : id(base), "url", ""));
    }

    JSONObject messages() {
        me();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : messages)
            if (iv(m, "_uid") == uid) {
                JSONObject o = pub(m);
                o.putAll(obj("user", user(users.get(iv(m, "_from")), false), "create_time", time(m.getLongValue("_time"))));
                l.add(0, o);
                m.put("_new", false);
            }
        return ok(page(l));
    }

    // --- gallery, activities, renting, pension

    JSONObject exif() {
        String img = s("img");
        JSONObject e = Media.exif(files.get(img.substring(img.indexOf("/files/") < 0 ? 0 : img.indexOf("/files/") + 7)));
        return e == null ? res(-100, "该图片没有EXIF信息", null) : ok(e);
    }

    /** Convene/detail answers {info, list}; Renting/detail and fitness_convalesce/detail the item itself holding list (consults). */
    JSONObject joinDetail(boolean convene) {
        JSONObject it = item(i("id")), o = viewed(it, i("page") <= 1);
        List<JSONObject> list = map(page(children(id(it))), this::consult);
        if (convene) return ok(obj("info", o, "list", list));
        o.put("list", list);
        return ok(o);
    }

    /** Publishing an activity costs CONVENE_PRICE peppers a month (cycle). */
    JSONObject addConvene() {
        if (s("title").isEmpty()) throw fail("请输入活动标题");
        if (i("cycle") < 1) throw fail("请选择发布时长");
        if (s("start_time").isEmpty() || s("end_time").isEmpty()) throw fail("请选择活动时间");
        spend(me(), CONVENE_PRICE * i("cycle"), "发布活动：" + s("title"));
        JSONObject it = newItem(5);
        for (String k : new String[]{"cycle", "start_time", "end_time", "address", "link_phone", "link_email"}) it.put(k, s(k));
        items.put(id(it), it);
        return done("发布成功");
    }

    JSONObject join() {
        JSONObject it = item(i("id"));
        if (s("link_name").isEmpty() || !s("link_phone").matches("1\\d{10}")) throw fail("请填写姓名和正确的手机号");
        for (JSONObject j : joins) if (iv(j, "id") == id(it) && j.getString("link_phone").equals(s("link_phone"))) throw fail("该手机号已报名");
        joins.add(obj("_uid", uid, "id", id(it), "link_name", s("link_name"), "link_phone", s("link_phone"), "join_num", Math.max(1, i("join_num")),
                "desired", s("desired"), "_time", now()));
        return done("报名成功");
    }

    // --- user

    List<JSONObject> schoolmates(JSONObject u) {
        String school = u.getJSONObject("user_label").getString("school");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : users.values()) if (!school.isEmpty() && o != u && school.equals(o.getJSONObject("user_label").getString("school"))) l.add(o);
        return l;
    }

    JSONObject userIndex() {
        JSONObject u = me(), o = pub(u);
        o.putAll(obj("head_img", url(u.getString("head_img")), "sex", SEX[iv(u, "sex")],
                "has_new_message", messages.stream().filter(m -> iv(m, "_uid") == uid && m.getBooleanValue("_new")).count(),
                "follow_num", bs(follows, uid).size(), "fans_num", as(follows, uid).size(), "schoolmate_num", schoolmates(u).size()));
        return ok(o);
    }

    JSONObject userCenter() {
        int t = target(), likes = 0;
        JSONObject u = users.get(t);
        for (int[] z : zans) {
            JSONObject x = items.containsKey(z[1]) ? items.get(z[1]) : nodes.get(z[1]);
            if (x != null && iv(x, "user_id") == t) likes++;
        }
        JSONObject info = obj("id", t, "head_img", url(u.getString("head_img")), "nickname", u.getString("nickname"), "province", u.getString("province"),
                "city", u.getString("city"), "zan_num", likes, "prize_num", bs(opened, t).size(), "follow_num", bs(follows, t).size(),
                "fans_num", as(follows, t).size(), "is_follow", flag(has(follows, uid, t)));
        return ok(obj("user_info", info, "data_list", page(map(list(it -> iv(it, "user_id") == t && (t == uid || iv(it, "niming_type") != 1)), this::item))));
    }

    JSONObject userAnswer() {
        int t = target();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : nodes.values())
            if (iv(n, "user_id") == t && iv(n, "pid") == 0 && !draft(n) && (t == uid || iv(n, "niming_type") != 1) && iv(base(n), "type") <= 2) l.add(0, myAnswer(n));
        return ok(page(l));
    }

    /** Saves the profile keys sent; filling a field that was empty earns PROFILE_REWARD peppers, answered with 201 and its message. */
    JSONObject editUserData() {
        JSONObject u = me(), label = u.getJSONObject("user_label");
        int changed = 0, filled = 0;
        for (String k : a.keySet()) {
            String v = s(k);
            Object was = label.containsKey(k) ? label.get(k) : u.get(k);
            if (was != null && (was.equals("") || was.equals(0)) && !v.isEmpty()) filled++;
            if (k.equals("nickname") && (v.isEmpty() || v.length() > 10)) throw fail("昵称为1到10个字");
            if (k.equals("sex") && (i(k) < 1 || i(k) > 3)) throw fail("性别有误");
            if (label.containsKey(k)) label.put(k, label.get(k) instanceof Integer ? (Object) i(k) : v);
            else if (k.matches("nickname|wx|phone|link_user_phone|province|city|birth_day")) u.put(k, v);
            else if (k.equals("head_img") && !keys(v).isEmpty()) u.put(k, keys(v).get(0));
            else if (k.equals("sex")) u.put(k, i(k));
            else continue;
            changed++;
        }
        if (changed == 0) throw fail("没有可修改的资料");
        if (filled == 0) return done("修改成功");
        earn(u, PROFILE_REWARD * filled, "完善资料");
        return res(201, "完善资料成功，奖励" + PROFILE_REWARD * filled + "辣椒", null);
    }

    JSONObject addIdea() {
        if (s("content").isEmpty()) throw fail("请输入反馈内容");
        ideas.add(obj("_uid", uid, "content", s("content"), "_time", now()));
        return done("感谢您的反馈");
    }

    JSONObject myInvitation() {
        JSONObject u = me();
        JSONArray friends = new JSONArray();
        for (JSONObject f : users.values()) if (iv(f, "_inviter") == uid) friends.add(obj("head_img", url(f.getString("head_img")), "nickname", f.getString("nickname")));
        return ok(obj("status", flag(iv(u, "_inviter") > 0), "invitation", u.getString("_invitation"), "my_invitation_list", friends));
    }

    /** Binds the inviter whose code is given; the inviter earns INVITE_REWARD peppers. */
    JSONObject invitationFriend() {
        JSONObject u = me(), inviter = null;
        for (JSONObject f : users.values()) if (f.getString("_invitation").equalsIgnoreCase(s("invitation"))) inviter = f;
        if (inviter == null) throw fail("邀请码不存在");
        if (inviter == u) throw fail("不能绑定自己的邀请码");
        if (iv(u, "_inviter") > 0) throw fail("您已绑定过邀请人");
        u.put("_inviter", id(inviter));
        earn(inviter, INVITE_REWARD, "邀请好友：" + u.getString("nickname"));
        return done("绑定成功");
    }

    /** Collected items of a tab as feed rows; tabs 100/101: collected answers/follow-up posts as MyAnswerBean rows. */
    JSONObject myCollection() {
        me();
        List<JSONObject> l = new ArrayList<>();
        for (int id : bs(collects, uid)) {
            JSONObject it = items.get(id), n = nodes.get(id);
            if (it != null && tab(iv(it, "type"))) l.add(item(it));
            if (n != null && !draft(n) && (iv(base(n), "type") == 2 ? 101 : 100) == i("type")) l.add(myAnswer(n));
        }
        return ok(page(l));
    }

    JSONObject myDraft() {
        me();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : nodes.values()) if (draft(n) && iv(n, "user_id") == uid && (iv(base(n), "type") == 2 ? 101 : 100) == i("type")) l.add(0, node(n));
        return ok(page(l));
    }

    // --- wallet, phone credit, downloads, withdrawal

    /** Wallet records: type 1 recharge, 2 spending, 3 income. */
    void record(JSONObject u, int type, String why, int peppers) {
        records.add(obj("_uid", id(u), "_type", type, "why", why, "pepper_num", peppers,
                "order_number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orders), "create_time", time(now())));
    }

    void spend(JSONObject u, int peppers, String why) {
        if (iv(u, "_pepper") < peppers) throw fail("辣椒余额不足");
        u.put("_pepper", iv(u, "_pepper") - peppers);
        record(u, 2, why, peppers);
    }

    void earn(JSONObject u, int peppers, String why) {
        u.put("_pepper", iv(u, "_pepper") + peppers);
        record(u, 3, why, peppers);
    }

    void setBalance(int user, int peppers) {
        if (!users.containsKey(user)) throw new IllegalArgumentException("no user " + user);
        users.get(user).put("_pepper", peppers);
    }

    /** type 99: the balance and the withdrawable yuan; else the records of that type. */
    JSONObject wallet() {
        JSONObject u = me();
        if (i("type") == 99) return ok(obj("pepper", "" + iv(u, "_pepper"), "yuan", String.format("%d.%02d", iv(u, "_yuan") / 100, iv(u, "_yuan") % 100)));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : records) if (iv(r, "_uid") == uid && iv(r, "_type") == i("type")) l.add(0, pub(r));
        return ok(page(l));
    }

    /** Phone credit of 50 or 100 yuan for 100 peppers a yuan; the order waits for a top-up service. */
    JSONObject addCost() {
        int charge = i("telephone_charge");
        if (!s("phone").matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if (charge != 50 && charge != 100) throw fail("充值金额有误");
        spend(me(), charge * 100, "话费充值" + charge + "元");
        // The order keeps the status 处理中, since nothing in this class tops up the phone or changes
        // the entry afterwards.
        costs.add(obj("_uid", uid, "create_time", time(now()), "phone_text", s("phone") + " 充值" + charge + "元", "status_text", "处理中"));
        return done("下单成功，话费将在24小时内到账");
    }

    JSONObject addDownload() {
        me();
        JSONObject it = item(i("id"));
        String file = s("title").equals(it.getString("m_title")) ? it.getString("music") : it.getString("pdf_file");
        if (file == null) throw fail("该内容没有课件");
        downloads.add(obj("_uid", uid, "id", id(it), "title", s("title").isEmpty() ? it.getString("title") : s("title"), "url", url(file), "create_time", time(now())));
        return done("已记录");
    }

    /** A withdrawal request of the whole withdrawable amount, to be reviewed. */
    JSONObject withdraw() {
        JSONObject u = me();
        int cents = iv(u, "_yuan");
        // Only checks that some code was sent, never exchanges it or pays anything out, and the
        // request keeps the status 审核中.
        if (s("code").isEmpty()) throw fail("微信授权失败");
        if (cents <= 0) throw fail("暂无可提现金额");
        u.put("_yuan", 0);
        withdrawals.add(obj("_uid", uid, "create_time", time(now()), "phone_text", String.format("提现%d.%02d元", cents / 100, cents % 100), "status_text", "审核中"));
        return done("提现申请已提交");
    }

    /** A small HTML page of an item or node (share links, sojourn and ad pages), or null. */
    String html(int id) {
        JSONObject x = items.containsKey(id) ? items.get(id) : nodes.get(id);
        if (x == null || draft(x)) return null;
        String title = x.containsKey("title") ? x.getString("title") : base(x).getString("title");
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><div>" + abs(x.getString("content")) + "</div>");
        for (String img : urls(x.getJSONArray("_imgs"))) sb.append("<img src=\"").append(img).append("\" style=\"width:100%\">");
        return sb.append("</body></html>").toString();
    }

    // --- seed: three users, one item of every type (the question and the post with replies), a start-page ad, a release

    JSONObject seedItem(int type, int user, String title, String content, String labels, int images, Object... kv) {
        JSONArray imgs = new JSONArray(), thumbs = new JSONArray();
        for (int k = 0; k < images; k++) {
            imgs.add("seed" + ((nextId + k) % 6 + 1) + ".jpg");
            thumbs.add("seed" + ((nextId + k) % 6 + 1) + "_t.jpg");
        }
        JSONObject it = obj("id", nextId, "type", type, "user_id", user, "title", title, "content", content, "label", keys(labels), "niming_type", 2,
                "province", "北京市", "city", "北京市", "is_pay_read", 2, "is_jing", 2, "_imgs", imgs, "_thumbs", thumbs, "_time", now() - (2000 - nextId++) * 60000L);
        it.putAll(obj(kv));
        items.put(id(it), it);
        return it;
    }

    JSONObject seedNode(JSONObject base, int pid, int user, String content) {
        JSONObject n = obj("id", nextId++, "lawen_base_id", id(base), "pid", pid, "user_id", user, "content", content, "video", "", "niming_type", 2,
                "_imgs", new JSONArray(), "_thumbs", new JSONArray(), "_time", now() - 1800000);
        nodes.put(id(n), n);
        return n;
    }

    static JSONObject seedBag(int price, int num, int type) {
        return obj("price", price, "num", num, "type", type, "left", price, "left_num", num);
    }

    void seed() {
        int[] colors = {0xe8553f, 0xf5b041, 0x2e86c1, 0x85c1e9, 0x239b56, 0xabebc6, 0x7d3c98, 0xd2b4de, 0xb9770e, 0xf8c471, 0x34495e, 0xaeb6bf};
        for (int k = 0; k < 6; k++) {
            byte[] img = Media.withExif(Media.picture(colors[2 * k], colors[2 * k + 1]), "Lawen", "LW-" + (k + 1), "Lawen Studio");
            files.put("seed" + (k + 1) + ".jpg", img);
            files.put("seed" + (k + 1) + "_t.jpg", Media.thumb(img));
        }
        files.put("avatar.jpg", Media.thumb(Media.picture(0xcccccc, 0x999999)));
        files.put("lesson1.wav", Media.wav());
        files.put("lesson1.pdf", Media.pdf("Lesson 1"));
        for (String name : new String[]{"辣问小编", "旅行达人", "摄影师老王"}) {
            JSONObject u = newUser("1380000000" + (users.size() + 1), name, 100);
            u.putAll(obj("_pwd", "123456", "head_img", "seed" + id(u) + "_t.jpg"));
            u.getJSONObject("user_label").put("school", "北京大学");
        }
        users.get(1).put("_yuan", 1000);
        set(follows, 2, 3, true);
        JSONObject ask = seedItem(1, 2, "北京周边有哪些适合周末自驾的地方？", "想带家人周末出去走走，车程两小时以内。", "旅行|自驾", 1, "_rb", seedBag(50, 5, 1));
        seedNode(ask, id(seedNode(ask, 0, 3, "推荐古北水镇，夜景很美，周末住一晚刚好。")), 1, "同意，冬天还能泡温泉。");
        seedNode(seedItem(2, 3, "晒晒今天拍的晚霞", "傍晚在什刹海拍的。", "摄影|晚霞", 3), 0, 2, "太好看了，用的什么相机？");
        seedItem(3, 1, "秋季养生小常识", "<p>秋季干燥，多喝水，早睡早起。</p>", "养生", 1, "province", "");
        seedItem(4, 1, "老年人如何科学锻炼", "<p>锻炼要循序渐进，以散步、太极为主。</p>", "健身|养生", 3, "province", "", "is_pay_read", 1, "price", 10, "is_jing", 1);
        seedItem(9, 1, "智能手机入门第一课", "<p>手机的基本操作，附音频和讲义。</p>", "乐学|手机", 3, "province", "",
                "music", "lesson1.wav", "m_title", "第一课音频", "pdf_file", "lesson1.pdf", "pdf_title", "第一课讲义");
        seedItem(5, 2, "周末香山徒步", "<p>周六九点香山东门集合，全程约十公里。</p>", "徒步|户外", 1, "start_time", "2030-10-12 09:00",
                "end_time", "2030-10-12 16:00", "address", "香山公园东门", "link_phone", "13800000002", "link_email", "", "cycle", "1");
        JSONObject ad = seedItem(6, 1, "辣问会员福利", "会员专享活动", "广告", 1, "adv_type", 3, "advertiser_name", "辣问官方", "nav_type", 1,
                "link_phone", "13800000001", "province", "");
        seedItem(7, 3, "故宫的秋天", "故宫秋景组图", "摄影|故宫", 3, "_captions", Arrays.asList("午门", "太和殿", "角楼"));
        seedItem(8, 2, "三亚海景两居室", "<p>步行五分钟到海边，可短租可长租。</p>", "旅居|三亚", 2, "province", "海南省", "city", "三亚市",
                "rental", "4500元/月", "rental_text", "4500元/月", "floor_space", "85㎡", "furniture_content", "家具齐全", "appliances_content", "家电齐全",
                "house_type_text", "两室一厅", "decoration_text", "精装修", "detailed_address", "三亚市海棠湾", "feature", "海景",
                "link_phone", "13800000002", "_rb", seedBag(20, 4, 2));
        seedItem(10, 1, "阳光康养中心", "<p>日间照料、康复理疗与短期托养。</p>", "养老|康养", 2, "organization_name", "阳光康养中心",
                "organization_unicode", "91110000000000000X", "license", "养老机构设立许可", "firm_nature_text", "民办", "service_type_text", "日间照料",
                "feature", "医养结合", "charge_standard", "3000元/月起", "other_description", "<p>可预约参观。</p>", "detailed_address", "北京市朝阳区",
                "reception_num", "120", "business_scope", "养老服务", "special_card", "无", "link_phone", "13800000001", "_rb", seedBag(30, 3, 1));
        for (JSONObject x : new JSONObject[]{ad, seedItem(6, 1, "启动页", "", "", 1, "_start", 1)}) x.put("url", host + "h5/" + id(x));
        seedItem(7, 1, "长城的冬天", "长城雪景组图", "摄影|长城", 2, "is_pay_read", 1, "price", 10);
        versions.add(obj("_version", "0.1", "img", url("seed1.jpg"), "url", host + "h5/" + id(ask)));
    }
}
