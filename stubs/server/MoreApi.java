// Stands in for the app's server: the calls beyond login, sync and group books (app start, settings
// documents, templates, images, comments, tags, save plans, community, scores, billing, ads, forum).
// Billing (VIP purchase, wallet payment, loan approval) always answers unpaid / not approved; only
// the admin/* calls (header X-Admin-Key, the key printed at start) set otherwise, for tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.AppServer.ApiError;
import server.AppServer.Req;
import server.Store.Book;
import server.Store.Row;
import server.Store.User;

import static server.AppServer.obj;
import static server.CoreApi.lng;
import static server.CoreApi.str;

class MoreApi {

    /** Provinces with one city each: province code and name, city code and name. */
    static final String[][] REGIONS = {
            {"110000", "北京", "110100", "北京市"}, {"310000", "上海", "310100", "上海市"},
            {"440000", "广东", "440100", "广州市"}, {"330000", "浙江", "330100", "杭州市"},
            {"510000", "四川", "510100", "成都市"}};
    static final String[][] CAREERS = {{"学生"}, {"互联网"}, {"金融"}, {"教育"}, {"医疗"}, {"自由职业"}, {"其他"}};
    /** Score tasks: id, name, description, points, goal (per day), the route PushUtil opens to do it. */
    static final Object[][] TASKS = {
            {"checkin", "每日签到", "每天打开记一笔", 5, 1, "qzzb://app.example/setting/score"},
            {"record", "记一笔账", "每天记账一次", 5, 1, "qzzb://app.example/home/addexpense"},
            {"comment", "评论", "在社区发表评论", 2, 3, "qzzb://app.example/discovery/community"}};
    /** Hot account types: type and subtype in the app's account type codes, type name, subtype name. */
    static final Object[][] HOT_ACCOUNTS = {
            {2, 20002, "信用卡", "招商银行"}, {2, 20005, "信用卡", "工商银行"}, {2, 20032, "信用卡", "蚂蚁花呗"},
            {5, 50001, "在线支付", "支付宝"}};
    /** Investment platforms (account type 3): subtype in the app's codes, name, whether it is popular. */
    static final Object[][] INVESTMENTS = {{30001, "真融宝", true}, {30000, "其他", false}};
    /** The points a month of VIP takes (VipService's dialogs name 150). */
    static final int VIP_POINTS = 150;
    /** Discovery menus: title, the route the app opens (the forum: its own host, which PushUtil hands to the forum SDK). */
    static final String[][] MENUS = {
            {"邀请好友", "qzzb://app.example/setting/share"}, {"论坛", "https://bbs.lanrovan.com/"},
            {"存钱计划", "qzzb://app.example/discovery/deposits"}, {"借点钱", "qzzb://app.example/discovery/loan"}};
    /** Discovery promotions (banners): title, route. */
    static final String[][] PROMOTIONS = {
            {"邀请好友一起记账", "qzzb://app.example/setting/share"}, {"每日签到领积分", "qzzb://app.example/setting/score"}};
    /** The preset avatars' categories (the avatar screen's three tabs), six presets each, the last two VIP only. */
    static final String[] AVATAR_CATEGORIES = {"默认", "萌宠", "卡通"};
    static final int AVATARS_PER_CATEGORY = 6;
    static Store store;
    static AppServer server;

    static void register(AppServer s) {
        store = s.store;
        server = s;
        start(s);
        personal(s);
        community(s);
        score(s);
        ads(s);
        forum(s);
        admin(s);
    }

    static String regionLabel(String code) {
        for (String[] r : REGIONS) {
            if (r[0].equals(code)) {
                return r[1];
            }
            if (r[2].equals(code)) {
                return r[1] + " " + r[3];
            }
        }
        return code;
    }

    static String imageUrl(Req r, String id) {
        return link(r, "/image/" + id);
    }

    /** A path of this server ("/...") as a full link on the host the caller reached; other links as they are. */
    static String link(Req r, String url) {
        return url.startsWith("/") ? "http://" + r.headers.getOrDefault("host", "127.0.0.1") + url : url;
    }

    static JsonObject none() {
        return new JsonObject();
    }

    /** A plain 64x64 PNG of one colour, its hue (0..1) telling it from the others. */
    static byte[] solidPicture(float hue) {
        return solidPicture(Color.getHSBColor(hue, 0.6f, 0.9f));
    }

    static byte[] solidPicture(Color colour) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- app start, settings, logs

    static void start(AppServer s) {
        // No ads or splash campaigns are served (SDK ad platforms only when a test's admin/splash
        // call names them): the app goes on with its own screen.
        s.on("GET apps/{appId}/config/splash", false, r -> {
            JsonArray sdk = store.table("config").getOrDefault("splash", obj("adPlatform", new JsonArray()))
                    .getAsJsonArray("adPlatform").deepCopy();
            return obj("enableBids", false, "enableReview", false, "reviewText", "", "splashes", new JsonArray(),
                    "style", 0, "enableSdkAd", sdk.size() > 0, "adPlatform", sdk, "passAdUrl", "", "passAdTitle", "");
        });
        s.on("GET apps/{appId}/config/sdk", false, r -> new JsonArray());
        // The server offers no newer build than the one asking.
        s.on("GET version", false, r -> obj("channel", r.str("channel", r.str("ch", "")),
                "version", r.str("version", r.str("ver", "")), "downloadurl", "", "forceupdate", false, "releasenote", ""));
        s.on("GET profile/system/btns", false, r -> obj("finance", none(), "jiedianqian", none()));
        s.on("POST log/startup", false, MoreApi::logEvent);
        s.on("* log/v2", false, MoreApi::logEvent);
        s.on("POST share/log", true, r -> {
            logEvent(r);
            return none();
        });
        s.on("GET sysconfig/messages", false, r -> documentOf(r.user, "sysconfig"));
        // The wallet (wallet/balance) is this server's own data: its switch is on.
        s.on("GET switch/config/wallet", false, r -> p(true));
        s.on("GET region/list", false, r -> {
            JsonArray a = new JsonArray();
            for (String[] reg : REGIONS) {
                JsonArray cities = new JsonArray();
                cities.add(obj("code", reg[2], "label", reg[3]));
                a.add(obj("code", reg[0], "label", reg[1], "list", cities));
            }
            return obj("regionVersion", "1", "regions", a);
        });
        s.on("GET profile/career/list", false, r -> {
            JsonArray a = new JsonArray();
            for (String[] c : CAREERS) {
                a.add(obj("career", c[0]));
            }
            return a;
        });
        // Each preset is a picture of its own (image/avatar{id}); the one chosen becomes the user's avatar.
        int presets = AVATAR_CATEGORIES.length * AVATARS_PER_CATEGORY;
        for (int id = 1; id <= presets; id++) {
            store.images.put("avatar" + id, solidPicture((float) id / presets));
        }
        // The head of a user who has chosen none (user/{id}/avatar): plain grey.
        store.images.put("avatarDefault", solidPicture(Color.LIGHT_GRAY));
        s.on("GET avatar/sys/checkvip", true, r -> {
            JsonArray a = new JsonArray();
            for (int c = 0; c < AVATAR_CATEGORIES.length; c++) {
                JsonArray avatars = new JsonArray();
                for (int i = 1; i <= AVATARS_PER_CATEGORY; i++) {
                    int id = c * AVATARS_PER_CATEGORY + i;
                    String url = imageUrl(r, "avatar" + id);
                    avatars.add(obj("id", id, "name", AVATAR_CATEGORIES[c] + i, "url", url, "url230", url, "needvip", i > 4));
                }
                a.add(obj("category", AVATAR_CATEGORIES[c], "avatars", avatars));
            }
            return a;
        });
        // Settings documents: the caller's version must match the stored one for its document to be
        // taken; either way the reply is the server's current version and document.
        s.on("POST document/synchjson", true, MoreApi::syncDocument);
        s.on("POST document/synch", true, r -> {
            JsonObject d = syncDocument(r);
            return obj("collection", r.str("collection"), "document", d.get("document").toString(),
                    "version", d.get("version"));
        });
        s.on("POST image/upload", true, MoreApi::upload);
        s.on("POST profile/avatar/upload", true, r -> {
            JsonObject up = upload(r);
            r.user.avatar = up.get("uuid").getAsString();
            return obj("url", up.get("url").getAsString());
        });
        // The screenshot (part "image") is kept with the report and served at /image/{uuid}.
        s.on("POST feedback/upload", true, r -> {
            String image = null;
            if (r.files.containsKey("image")) {
                image = AppServer.newId();
                store.images.put(image, r.files.get("image"));
            }
            store.table("feedback").put(store.nextId(), obj("userId", r.user.id, "content", r.str("content"),
                    "phone", r.str("phone"), "image", image, "cts", System.currentTimeMillis()));
            return none();
        });
        s.on("GET linksetting/aboutus", false, r -> obj("url", "https://ledger.example/help"));
    }

    static JsonElement p(Object o) {
        return AppServer.p(o);
    }

    static JsonElement logEvent(Req r) {
        JsonObject e = r.body.deepCopy();
        e.addProperty("path", r.path);
        e.addProperty("userId", r.user == null ? null : r.user.id);
        e.addProperty("cts", System.currentTimeMillis());
        store.table("logs").put(store.nextId(), e);
        return none();
    }

    static JsonObject documentOf(User u, String collection) {
        JsonObject d = u == null ? null : u.documents.get(collection);
        return d == null ? new JsonObject() : d;
    }

    static JsonObject syncDocument(Req r) {
        User u = r.me();
        String collection = r.str("collection", "userSetting");
        int have = u.docVersions.getOrDefault(collection, 0);
        JsonElement doc = r.json("document");
        if (doc != null && doc.isJsonObject() && r.integer("version", 0) == have) {
            u.documents.put(collection, doc.getAsJsonObject());
            u.docVersions.put(collection, ++have);
        }
        return obj("version", have, "document", documentOf(u, collection));
    }

    static JsonObject upload(Req r) {
        byte[] bytes = r.files.get("file");
        if (bytes == null || bytes.length == 0) {
            throw new ApiError(400, "没有收到文件");
        }
        String id = r.str("uuid", AppServer.newId());
        store.images.put(id, bytes);
        return obj("uuid", id, "url", imageUrl(r, id));
    }

    // ---------------------------------------------------------------- personal book features

    static void personal(AppServer s) {
        s.on("POST personalexpensebook/sync/templates", true, r -> {
            JsonArray out = new JsonArray();
            JsonElement in = r.json("templateSyncs");
            if (in != null && in.isJsonArray()) {
                for (JsonElement el : in.getAsJsonArray()) {
                    JsonObject ts = el.getAsJsonObject();
                    Book b = store.books.get(str(ts, "bookUuid"));
                    if (b == null || !store.canUse(b, r.user)) {
                        out.add(obj("bookUuid", str(ts, "bookUuid"), "revision", str(ts, "revision"),
                                "templates", new JsonArray(), "error", obj("code", 404, "message", "账本不存在")));
                        continue;
                    }
                    long rev = b.templateRev + 1;
                    if (CoreApi.upsertAll(b.templates, ts.get("templates"), "uuid", rev)) {
                        b.templateRev = rev;
                    }
                    out.add(obj("bookUuid", b.uuid, "revision", String.valueOf(b.templateRev),
                            "templates", CoreApi.liveRows(b.templates)));
                }
            }
            return obj("templateSyncs", out);
        });
        // Recurring entries of a book; a deleted one (status 1) is no longer listed.
        s.on("GET personalexpensebook/{bookId}/tasks", true, r -> {
            String uuid = book(r, r.var("bookId")).uuid;
            JsonArray a = new JsonArray();
            for (JsonObject t : store.table("tasks").values()) {
                if (uuid.equals(str(t, "bookUuid")) && lng(t, "status", 0) != 1) {
                    a.add(t);
                }
            }
            return a;
        });
        s.on("POST personalexpensebook/{bookId}/tasks/checkvip", true, r -> {
            book(r, r.var("bookId"));
            // Recurring entries are a VIP feature (the app shows its open-VIP dialog on the error).
            if (r.user.vipState <= 0) {
                throw new ApiError(403, "周期记账是会员功能");
            }
            JsonObject t = r.body.deepCopy();
            String id = store.nextId();
            long now = System.currentTimeMillis();
            t.addProperty("id", id);
            t.addProperty("bookUuid", r.var("bookId"));
            t.addProperty("creatorId", r.user.id);
            t.addProperty("lastEditorId", r.user.id);
            t.addProperty("status", 0);
            t.addProperty("execCount", 0);
            t.addProperty("cts", now);
            t.addProperty("uts", now);
            t.addProperty("nextExecTime", lng(t, "startTime", now));
            t.addProperty("owner", r.user.id);
            store.table("tasks").put(id, t);
            return t;
        });
        s.on("POST personalexpensebook/{bookId}/task/{taskId}/edit", true, r -> {
            JsonObject t = own("tasks", r.var("taskId"), r.user);
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                t.add(e.getKey(), e.getValue());
            }
            t.addProperty("uts", System.currentTimeMillis());
            t.addProperty("lastEditorId", r.user.id);
            return t;
        });
        s.on("POST personalexpensebook/{bookId}/task/{taskId}/delete", true, r -> {
            own("tasks", r.var("taskId"), r.user).addProperty("status", 1);
            return none();
        });
        s.on("GET expensebookorder", true, r -> obj("orderInfo", r.user.bookOrder));
        s.on("POST expensebookorder", true, r -> {
            r.user.bookOrder = r.str("orderInfo", "");
            return obj("orderInfo", r.user.bookOrder);
        });
        // The uuids of the books and groups the user opened, the most opened first.
        s.on("GET expensebookorder/frequency", true, r -> {
            List<JsonObject> opens = new ArrayList<>();
            for (JsonObject o : store.table("bookOpen").values()) {
                if (r.user.id.equals(str(o, "userId"))) {
                    opens.add(o);
                }
            }
            opens.sort((x, y) -> Long.compare(lng(y, "count", 0), lng(x, "count", 0)));
            JsonArray a = new JsonArray();
            for (JsonObject o : opens) {
                a.add(str(o, "bookUuid"));
            }
            return a;
        });
        s.on("POST personalexpensebook/book/{id}/open", true, r -> opened(r, book(r, r.var("id")).uuid));
        s.on("POST group/{id}/open", true, r -> opened(r, CoreApi.group(r).id));
        s.on("GET personalexpensebook/book/{id}/newcomer", true, r ->
                obj("newcomerRole", book(r, r.var("id")).newcomerRole));
        s.on("POST personalexpensebook/book/{id}/newcomer", true, r -> {
            Book b = book(r, r.var("id"));
            b.newcomerRole = r.integer("newcomerRole", b.newcomerRole);
            return obj("newcomerRole", b.newcomerRole);
        });
        s.on("GET book/{id}/inviteurl", true, r ->
                obj("inviteurl", "https://ledger.example/j/" + book(r, r.var("id")).uuid, "qrcodeurl", ""));
        s.on("POST book/{id}/export", true, r -> {
            Book b = book(r, r.var("id"));
            List<JsonObject> bills = new ArrayList<>();
            for (JsonElement e : CoreApi.liveRows(b.expenses)) {
                bills.add(e.getAsJsonObject());
            }
            bills.sort(java.util.Comparator.comparingLong(e -> lng(e, "recordTime", lng(e, "cts", 0))));
            List<String> rows = new ArrayList<>();
            rows.add(csv("日期", "类型", "分类", "金额", "备注", "记账人"));
            for (JsonObject e : bills) {
                rows.add(csv(CoreApi.day(lng(e, "recordTime", lng(e, "cts", 0))), lng(e, "type", 0) == 1 ? "收入" : "支出",
                        str(e, "categoryName"), CoreApi.dbl(e, "cost"), str(e, "remark"), str(e, "creatorName")));
            }
            return export(r, str(b.detail.json, "name"), rows);
        });
        s.on("GET book/{id}/local/export", true, r -> {
            book(r, r.var("id"));
            return obj("vipState", r.user.vipState > 0, "exportable", r.user.vipState > 0);
        });
        s.on("GET recovery/deleted/expenses/{bookId}", true, r -> {
            JsonArray a = new JsonArray();
            for (Row e : book(r, r.var("bookId")).expenses.values()) {
                if (!CoreApi.live(e.json)) {
                    a.add(e.json);
                }
            }
            return a;
        });
        // The owner's deleted books: a deleted detail, or the owner's membership removed (BookDeleteActivity).
        s.on("GET recovery/deleted/expensebooks", true, r -> {
            JsonArray a = new JsonArray();
            for (Book b : store.books.values()) {
                if (deleted(b, r.user)) {
                    a.add(obj("background", str(b.detail.json, "background"), "name", str(b.detail.json, "name"),
                            "type", lng(b.detail.json, "type", 0), "uts", lng(b.detail.json, "uts", 0), "uuid", b.uuid,
                            "expenseNum", CoreApi.liveRows(b.expenses).size()));
                }
            }
            return a;
        });
        // Restoring takes VIP where the app asks for it (AccountManagerActivity: accounts of 5 days or more).
        s.on("POST recovery/expensebook/{uuid}", true, r -> {
            Book b = book(r, r.var("uuid"));
            if (!deleted(b, r.user)) {
                throw new ApiError(404, "账本不存在");
            }
            if ((System.currentTimeMillis() - r.user.cts) / 86400000L + 1 >= 5 && r.user.vipState <= 0) {
                throw new ApiError(403, "恢复账本是会员功能");
            }
            b.rev++;
            long now = System.currentTimeMillis();
            for (Row row : new Row[]{b.detail, b.members.get(r.user.id)}) {
                if (row != null) {
                    row.json.addProperty("status", 0);
                    row.json.addProperty("uts", now);
                    row.rev = b.rev;
                }
            }
            return none();
        });
        s.on("POST recovery/expensebook/delete/all", true, r -> {
            store.books.values().removeIf(b -> deleted(b, r.user));
            return none();
        });
        // Tags: the remarks the caller has used most in that category and type.
        s.on("GET tags/recommends", true, r -> {
            Map<String, JsonObject> deleted = store.table("deletedTags");
            Map<String, Integer> counts = new java.util.HashMap<>();
            for (Book b : store.books.values()) {
                if (!store.canUse(b, r.user)) {
                    continue;
                }
                for (JsonObject e : jsonRows(b.expenses)) {
                    String remark = str(e, "remark");
                    if (CoreApi.live(e) && remark != null && !remark.isEmpty()
                            && (r.str("category") == null || r.str("category").equals(str(e, "categoryUuid")))
                            && !deleted.containsKey(r.user.id + "|" + r.str("category") + "|" + remark)) {
                        counts.merge(remark, 1, Integer::sum);
                    }
                }
            }
            List<String> tags = new ArrayList<>(counts.keySet());
            tags.sort((a, b) -> counts.get(b) - counts.get(a));
            JsonArray a = new JsonArray();
            for (String t : tags.subList(0, Math.min(tags.size(), r.integer("count", 10)))) {
                a.add(t);
            }
            return a;
        });
        s.on("POST tag/delete", true, r -> {
            store.table("deletedTags").put(r.user.id + "|" + r.str("category") + "|" + r.str("tag"), none());
            return none();
        });
        // Comments on a personal-book expense.
        s.on("GET comments/get/{bookUuid}/{expenseUuid}", true, r -> {
            book(r, r.var("bookUuid"));
            JsonArray a = new JsonArray();
            for (JsonObject c : store.table("comments").values()) {
                if (r.var("expenseUuid").equals(str(c, "expenseUuid"))) {
                    a.add(comment(c));
                }
            }
            return a;
        });
        s.on("POST comments/add", true, r -> {
            book(r, r.str("expenseBookUuid", ""));
            String content = r.str("content", "").trim();
            if (content.isEmpty()) {
                throw new ApiError(400, "评论不能为空");
            }
            String id = store.nextId();
            JsonObject c = obj("id", id, "cts", System.currentTimeMillis(), "content", content, "userId", r.user.id,
                    "userName", store.displayName(r.user), "system", false, "expenseUuid", r.str("expenseUuid"),
                    "bookUuid", r.str("expenseBookUuid"));
            store.table("comments").put(id, c);
            return comment(c);
        });
        s.on("POST comments/delete/{commentId}", true, r -> {
            JsonObject c = store.table("comments").get(r.var("commentId"));
            if (c == null || !r.user.id.equals(str(c, "userId"))) {
                throw new ApiError(404, "评论不存在");
            }
            store.table("comments").remove(r.var("commentId"));
            return none();
        });
        s.on("GET expense/notify/smart/isopen", true, r -> obj("open", r.user.smartNotify));
        s.on("POST expense/notify/smart/switch", true, r -> {
            r.user.smartNotify = r.bool("open");
            return obj("open", r.user.smartNotify);
        });
        // The investment platforms an account is made on (none syncs here), the popular ones also in hotList.
        s.on("GET account/allp2p", true, r -> {
            JsonArray all = new JsonArray();
            JsonArray hot = new JsonArray();
            for (Object[] p : INVESTMENTS) {
                JsonObject platform = obj("type", 3, "subtype", p[0], "name", p[1], "subname", p[1], "thirdparty", false,
                        "url", "", "imgUrl", "", "adImg", "", "adTitle", "", "adUrl", "");
                all.add(platform);
                if ((Boolean) p[2]) {
                    hot.add(platform);
                }
            }
            return obj("accountList", all, "hotList", hot);
        });
        // No third-party (p2p) accounts are linked on this server.
        s.on("GET account/{accountId}/p2p", true, r -> {
            throw new ApiError(404, "没有关联的第三方账户");
        });
        s.on("GET account/month/stats/v1", true, r -> {
            double[] a = assets(r.user);
            return obj("assets", a[0], "debts", a[1], "netAssets", a[0] - a[1]);
        });
        // Personal books: rate is how many units of the currency one yuan buys (the app divides by it).
        s.on("GET currency/rate", false, r -> {
            JsonArray a = new JsonArray();
            for (Object[] c : CoreApi.CURRENCIES) {
                a.add(obj("code", c[0], "name", c[1], "symbol", c[2], "rate", Math.round(10000 / (Double) c[3]) / 10000.0));
            }
            return a;
        });
        // Voice / text entry: the amount is the last number in the text, the rest is the remark.
        s.on("GET recognize/channel", true, r -> obj("recognizeChannel", "text"));
        s.on("POST recognize/text", true, r -> recognize(r.str("text", "")));
        s.on("POST recognize/expense", true, MoreApi::recognizeExpense);
        // Save plans.
        // All of the caller's plans; finished=0 the running ones, finished=1 the finished ones.
        s.on("GET deposits", true, r -> {
            JsonArray a = new JsonArray();
            String finished = r.query.get("finished");
            for (JsonObject d : store.table("deposits").values()) {
                if (r.user.id.equals(str(d, "owner"))
                        && (finished == null || d.get("finished").getAsBoolean() == "1".equals(finished))) {
                    a.add(planSummary(d));
                }
            }
            return a;
        });
        s.on("GET deposits/{id}", true, r -> own("deposits", r.var("id"), r.user));
        s.on("POST deposits/create", true, r -> {
            String id = store.nextId();
            JsonObject d = obj("planId", id, "owner", r.user.id, "finished", false, "completedAmount", 0,
                    "records", new JsonArray());
            store.table("deposits").put(id, editPlan(d, r));
            return d;
        });
        s.on("POST deposits/{id}/edit", true, r -> editPlan(own("deposits", r.var("id"), r.user), r));
        s.on("POST deposits/{id}/finished", true, r -> {
            JsonObject d = own("deposits", r.var("id"), r.user);
            d.addProperty("finished", true);
            return planSummary(d);
        });
        s.on("POST deposits/{id}/delete", true, r -> {
            own("deposits", r.var("id"), r.user);
            store.table("deposits").remove(r.var("id"));
            return new JsonArray();
        });
        s.on("POST deposits/{id}/create", true, r -> {
            JsonObject d = own("deposits", r.var("id"), r.user);
            double amount = r.num("amount", 0);
            if (amount == 0) {
                throw new ApiError(400, "金额不能为0");
            }
            JsonObject rec = obj("recordId", store.nextId(), "amount", amount, "remark", r.str("remark", ""),
                    "cts", System.currentTimeMillis(), "avatar", CoreApi.avatarUrl(r, r.user));
            d.getAsJsonArray("records").add(rec);
            d.addProperty("completedAmount", d.get("completedAmount").getAsDouble() + amount);
            return rec;
        });
        s.on("POST deposits/{id}/delete/{recordId}", true, r -> {
            JsonObject d = own("deposits", r.var("id"), r.user);
            JsonArray recs = d.getAsJsonArray("records");
            for (int i = 0; i < recs.size(); i++) {
                JsonObject rec = recs.get(i).getAsJsonObject();
                if (r.var("recordId").equals(str(rec, "recordId"))) {
                    recs.remove(i);
                    d.addProperty("completedAmount", d.get("completedAmount").getAsDouble() - CoreApi.dbl(rec, "amount"));
                    return d;
                }
            }
            throw new ApiError(404, "记录不存在");
        });
    }

    /**
     * A book's export by e-mail, a VIP feature: the table built from the server's state is kept in
     * "exports" (no mail leaves this machine); the answer names the address and the bill count.
     */
    static JsonObject export(Req r, String name, List<String> rows) {
        if (r.user.vipState <= 0) {
            throw new ApiError(403, "此功能为超级会员专享");
        }
        String email = r.str("email", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, "请正确输入邮箱");
        }
        String id = store.nextId();
        store.table("exports").put(id, obj("id", id, "owner", r.user.id, "email", email, "name", name,
                "csv", String.join("\n", rows), "cts", System.currentTimeMillis()));
        AppServer.log("export " + id + " of " + name + " (" + (rows.size() - 1) + " bills) kept for " + email + ", not mailed");
        return obj("email", email, "count", rows.size() - 1);
    }

    /** One CSV line, each cell quoted. */
    static String csv(Object... cells) {
        List<String> out = new ArrayList<>();
        for (Object c : cells) {
            out.add("\"" + (c == null ? "" : String.valueOf(c)).replace("\"", "\"\"") + "\"");
        }
        return String.join(",", out);
    }

    /** The user's live accounts: {assets (positive balances), debts (negative ones, as a positive sum), count}. */
    static double[] assets(User u) {
        double[] out = new double[3];
        for (JsonObject a : jsonRows(u.accounts)) {
            double bal = CoreApi.dbl(a, "balance");
            if (CoreApi.live(a)) {
                out[bal >= 0 ? 0 : 1] += Math.abs(bal);
                out[2]++;
            }
        }
        return out;
    }

    /**
     * The finance analysis of DiscoveryPropertyAnalysisActivity from this month's bills in the
     * user's books, the record days and the accounts: score 40, up to 30 more for the share of
     * income kept, up to 15 for record days (one per two days), 15 for positive net assets.
     * results are the figures it rests on; advice links to the app's screen for each weak point.
     */
    static JsonObject analysis(User u) {
        String month = LocalDate.now().toString().substring(0, 7);
        double income = 0;
        double spent = 0;
        for (Book b : store.books.values()) {
            if (!store.canUse(b, u) || b.detail == null || !CoreApi.live(b.detail.json)) {
                continue;
            }
            for (JsonElement e : CoreApi.liveRows(b.expenses)) {
                JsonObject x = e.getAsJsonObject();
                if (CoreApi.day(lng(x, "recordTime", lng(x, "cts", 0))).startsWith(month)) {
                    income += lng(x, "type", 0) == 1 ? CoreApi.dbl(x, "cost") : 0;
                    spent += lng(x, "type", 0) == 1 ? 0 : CoreApi.dbl(x, "cost");
                }
            }
        }
        double kept = income > 0 ? Math.max(0, (income - spent) / income) : 0;
        int days = activeDays(u, "days").size();
        double[] a = assets(u);
        int score = (int) Math.round(40 + 30 * kept + Math.min(days / 2, 15) + (a[0] > a[1] ? 15 : 0));
        JsonArray results = new JsonArray();
        results.add(String.format("本月收入%.2f，支出%.2f", income, spent));
        if (income > 0) {
            results.add(String.format("本月结余率%.0f%%", (income - spent) * 100 / income));
        }
        if (a[2] > 0) {
            results.add(String.format("净资产%.2f", a[0] - a[1]));
        }
        results.add("已记账" + days + "天");
        JsonArray advice = new JsonArray();
        if (spent > income) {
            advice.add(obj("text", "本月支出超过了收入，设一个预算吧", "url", "qzzb://app.example/book/budget"));
        }
        if (a[2] == 0) {
            advice.add(obj("text", "添加你的账户，看清自己的资产", "url", "qzzb://app.example/home/account"));
        }
        if (rows("deposits", u.id).size() == 0) {
            advice.add(obj("text", "开始一个存钱计划", "url", "qzzb://app.example/discovery/deposits"));
        }
        if (days < 30) {
            advice.add(obj("text", "坚持每天记一笔账", "url", "qzzb://app.example/home/addexpense"));
        }
        return obj("score", score, "results", results, "advice", advice);
    }

    static Book book(Req r, String uuid) {
        r.vars.put("uuid", uuid);
        return CoreApi.book(r);
    }

    /** A book of the user's own that is deleted or that the user has left. */
    static boolean deleted(Book b, User u) {
        Row member = b.members.get(u.id);
        return b.detail != null && b.ownerId.equals(u.id) && (!CoreApi.live(b.detail.json) || member != null && !CoreApi.live(member.json));
    }

    static JsonElement opened(Req r, String id) {
        JsonObject o = store.table("bookOpen").computeIfAbsent(r.user.id + "|" + id,
                k -> obj("userId", r.user.id, "bookUuid", id, "count", 0));
        o.addProperty("count", o.get("count").getAsInt() + 1);
        o.addProperty("lastOpenTime", System.currentTimeMillis());
        return none();
    }

    static JsonArray rows(String table, String owner) {
        JsonArray a = new JsonArray();
        for (JsonObject o : store.table(table).values()) {
            if (owner.equals(str(o, "owner")) && CoreApi.live(o)) {
                a.add(o);
            }
        }
        return a;
    }

    static JsonObject own(String table, String id, User u) {
        JsonObject o = store.table(table).get(id);
        if (o == null || !u.id.equals(str(o, "owner"))) {
            throw new ApiError(404, "不存在");
        }
        return o;
    }

    static List<JsonObject> jsonRows(Map<String, Row> rows) {
        List<JsonObject> l = new ArrayList<>();
        for (Row row : rows.values()) {
            l.add(row.json);
        }
        return l;
    }

    static JsonObject comment(JsonObject c) {
        return obj("id", str(c, "id"), "cts", lng(c, "cts", 0), "content", str(c, "content"),
                "userId", str(c, "userId"), "userName", str(c, "userName"), "system", false);
    }

    static JsonObject recognize(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+(?:\\.\\d+)?)").matcher(text);
        String num = null;
        int at = -1;
        while (m.find()) {
            num = m.group(1);
            at = m.start();
        }
        if (num == null) {
            throw new ApiError(400, "没有识别到金额");
        }
        String remark = (text.substring(0, at) + text.substring(at + num.length())).replaceAll("[元块钱\\s]", "");
        return obj("cost", Double.parseDouble(num), "remark", remark, "text", text);
    }

    /** The text's amount and remark, filed under the book's category the text names, else its first expense one. */
    static JsonObject recognizeExpense(Req r) {
        String text = r.str("content", "");
        JsonObject o = recognize(text);
        Book b = store.books.get(r.str("bookUuid", ""));
        if (b == null || !store.canUse(b, r.me())) {
            throw new ApiError(404, "账本不存在");
        }
        JsonObject pick = null;
        for (JsonElement e : CoreApi.liveRows(b.categories)) {
            JsonObject c = e.getAsJsonObject();
            String name = str(c, "name");
            if (name != null && !name.isEmpty() && text.contains(name)) {
                pick = c;
                break;
            }
            if (pick == null && lng(c, "type", 0) == 0) {
                pick = c;
            }
        }
        if (pick == null) {
            throw new ApiError(400, "账本没有分类");
        }
        o.addProperty("type", lng(pick, "type", 0));
        o.addProperty("categoryUuid", str(pick, "uuid"));
        o.addProperty("categoryName", str(pick, "name"));
        o.addProperty("categoryIcon", str(pick, "icon"));
        o.addProperty("categoryColor", str(pick, "categoryColor"));
        o.addProperty("cts", System.currentTimeMillis());
        return o;
    }

    static JsonObject editPlan(JsonObject d, Req r) {
        for (String k : new String[]{"name", "background"}) {
            d.addProperty(k, r.str(k, str(d, k)));
        }
        d.addProperty("type", r.integer("type", (int) lng(d, "type", 0)));
        d.addProperty("goalAmount", r.num("goalAmount", CoreApi.dbl(d, "goalAmount")));
        d.addProperty("periodType", r.integer("periodType", (int) lng(d, "periodType", 0)));
        d.addProperty("periodAmount", r.num("periodAmount", CoreApi.dbl(d, "periodAmount")));
        d.addProperty("remind", r.str("remind") != null ? r.bool("remind") : "true".equals(str(d, "remind")));
        if (str(d, "name") == null || str(d, "name").isEmpty()) {
            throw new ApiError(400, "请输入计划名称");
        }
        return d;
    }

    static JsonObject planSummary(JsonObject d) {
        return obj("planId", str(d, "planId"), "name", str(d, "name"), "type", lng(d, "type", 0),
                "background", str(d, "background"), "goalAmount", CoreApi.dbl(d, "goalAmount"),
                "completedAmount", CoreApi.dbl(d, "completedAmount"), "finished", d.get("finished").getAsBoolean());
    }

    // ---------------------------------------------------------------- community

    static void community(AppServer s) {
        s.on("POST community/discussions", true, r -> {
            String content = r.str("content", "").trim();
            if (content.isEmpty()) {
                throw new ApiError(400, "内容不能为空");
            }
            String id = store.nextId();
            JsonObject d = obj("id", id, "creatorId", r.user.id, "title", "", "content", content,
                    "topicId", r.str("topicId", ""), "topic", "", "createTime", System.currentTimeMillis(), "status", 0);
            store.table("discussions").put(id, d);
            return discussion(r, d);
        });
        for (String feed : new String[]{"recommend", "city", "follow", "other"}) {
            s.on("GET community/" + feed + "/feed", true, r -> {
                JsonArray all = new JsonArray();
                List<JsonObject> list = new ArrayList<>(store.table("discussions").values());
                java.util.Collections.reverse(list);
                for (JsonObject d : list) {
                    boolean follow = r.user.following.contains(str(d, "creatorId"));
                    boolean city = r.user.region.equals(userOf(str(d, "creatorId")).region);
                    if (CoreApi.live(d) && (feed.equals("follow") ? follow : !feed.equals("city") || city)) {
                        all.add(discussion(r, d));
                    }
                }
                JsonObject page = CoreApi.page(r, all);
                return obj("list", page.get("entities"), "hasMore", page.get("hasNext"), "cursor", page.get("cursor"));
            });
        }
        s.on("GET community/topics/promotions", false, r -> new JsonArray());
        // A topic is the topicId its posts carry: its title and live posts, newest or most liked first.
        s.on("GET community/topics/{id}/feed", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : store.table("discussions").values()) {
                if (CoreApi.live(d) && r.var("id").equals(str(d, "topicId"))) {
                    list.add(0, discussion(r, d));
                }
            }
            if ("hot".equals(r.str("sort", ""))) {
                list.sort((a, b) -> Long.compare(lng(b, "likeNum", 0), lng(a, "likeNum", 0)));
            }
            JsonArray all = new JsonArray();
            list.forEach(all::add);
            JsonObject page = CoreApi.page(r, all);
            return obj("list", page.get("entities"), "hasMore", page.get("hasNext"), "cursor", page.get("cursor"));
        });
        s.on("GET community/topics/{id}", true, r -> {
            String title = "";
            int posts = 0;
            for (JsonObject d : store.table("discussions").values()) {
                if (CoreApi.live(d) && r.var("id").equals(str(d, "topicId"))) {
                    title = str(d, "topic");
                    posts++;
                }
            }
            return obj("id", r.var("id"), "title", title, "postCount", posts);
        });
        s.on("GET community/message/bar", true, r -> obj("count", 0));
        // The user's messages: others' comments on the user's posts (target 1) or replies to the
        // user's comments (target 0), and others' likes on the user's posts, newest first; the bar
        // counts none unread.
        s.on("GET community/messages", true, r -> {
            List<JsonObject> messages = new ArrayList<>();
            List<JsonObject> list = new ArrayList<>(store.table("ccomments").values());
            java.util.Collections.reverse(list);
            for (JsonObject c : r.bool("unread") ? new ArrayList<JsonObject>() : list) {
                JsonObject d = discussionOf(str(c, "discussionId"));
                boolean reply = r.user.id.equals(str(c, "replyUserId"));
                if (CoreApi.live(c) && !r.user.id.equals(str(c, "creatorId")) && (reply || r.user.id.equals(str(d, "creatorId")))) {
                    User u = userOf(str(c, "creatorId"));
                    messages.add(obj("creatorId", u.id, "creatorName", store.displayName(u), "creatorAvatar", CoreApi.avatarUrl(r, u),
                            "createTime", lng(c, "cts", 0), "messageType", 1, "content", str(c, "content"),
                            "topicTitle", str(d, "topic"), "targetType", reply ? 0 : 1, "discussionId", str(d, "id"),
                            "commentId", reply ? str(c, "replyCommentId") : str(c, "commentId")));
                }
            }
            for (JsonObject l : r.bool("unread") ? new ArrayList<JsonObject>() : store.table("likes").values()) {
                JsonObject d = store.table("discussions").get(str(l, "likeId"));
                if ("0".equals(str(l, "likeType")) && d != null && CoreApi.live(d)
                        && r.user.id.equals(str(d, "creatorId")) && !r.user.id.equals(str(l, "userId"))) {
                    User u = userOf(str(l, "userId"));
                    messages.add(obj("creatorId", u.id, "creatorName", store.displayName(u), "creatorAvatar", CoreApi.avatarUrl(r, u),
                            "createTime", lng(l, "cts", 0), "messageType", 0, "topicTitle", str(d, "topic"),
                            "targetType", 1, "discussionId", str(d, "id")));
                }
            }
            messages.sort((a, b) -> Long.compare(lng(b, "createTime", 0), lng(a, "createTime", 0)));
            JsonArray all = new JsonArray();
            messages.forEach(all::add);
            JsonObject page = CoreApi.page(r, all);
            return obj("list", page.get("entities"), "hasMore", page.get("hasNext"), "cursor", page.get("cursor"));
        });
        s.on("GET community/discussions/{id}/detail", true, r -> {
            JsonObject d = discussionOf(r.var("id"));
            // Newest first, as the screen adds a new comment at the top.
            JsonArray all = comments(r, r.var("id"), null);
            JsonArray latest = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                latest.add(all.get(i));
            }
            // The detail shows the post's topic and how many live posts it has (a post made
            // without one is under the empty topic).
            int posts = 0;
            for (JsonObject o : store.table("discussions").values()) {
                posts += CoreApi.live(o) && str(d, "topicId").equals(str(o, "topicId")) ? 1 : 0;
            }
            JsonObject topic = obj("id", str(d, "topicId"), "title", str(d, "topic"), "postCount", posts);
            return obj("discussion", discussion(r, d), "topic", topic, "latestComments", latest);
        });
        s.on("GET community/discussions/{id}/abstract", true, r -> {
            JsonObject d = discussion(r, discussionOf(r.var("id")));
            return obj("discussionId", str(d, "id"), "creatorId", str(d, "creatorId"), "creatorName", str(d, "name"),
                    "avatar", str(d, "avatar"), "content", str(d, "content"));
        });
        s.on("POST community/discussions/delete/{id}", true, r -> {
            JsonObject d = discussionOf(r.var("id"));
            if (!r.user.id.equals(str(d, "creatorId"))) {
                throw new ApiError(403, "只能删除自己的内容");
            }
            d.addProperty("status", 1);
            return none();
        });
        s.on("GET community/comments/hots", true, r -> {
            JsonArray a = comments(r, r.str("discussionId"), null);
            List<JsonElement> l = new ArrayList<>();
            a.forEach(l::add);
            l.sort((x, y) -> y.getAsJsonObject().get("likeNum").getAsInt() - x.getAsJsonObject().get("likeNum").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonElement e : l.subList(0, Math.min(3, l.size()))) {
                if (e.getAsJsonObject().get("likeNum").getAsInt() > 0) {
                    out.add(e);
                }
            }
            return out;
        });
        s.on("GET community/comments/latest", true, r -> commentPage(r, comments(r, r.str("discussionId"), null)));
        s.on("GET community/comments/detail", true, r -> {
            JsonObject c = store.table("ccomments").get(r.str("commentId", ""));
            if (c == null) {
                throw new ApiError(410, "评论已删除");
            }
            return commentPage(r, comments(r, str(c, "discussionId"), str(c, "commentId")));
        });
        s.on("POST community/comments", true, r -> {
            discussionOf(r.str("discussionId", ""));
            String content = r.str("content", "").trim();
            if (content.isEmpty()) {
                throw new ApiError(400, "评论不能为空");
            }
            String id = store.nextId();
            JsonObject reply = r.str("replyCommentId") == null ? null : store.table("ccomments").get(r.str("replyCommentId"));
            JsonObject c = obj("commentId", id, "discussionId", r.str("discussionId"), "creatorId", r.user.id,
                    "content", content, "cts", System.currentTimeMillis(), "status", 0,
                    "replyCommentId", reply == null ? null : str(reply, "commentId"),
                    "replyUserId", reply == null ? null : str(reply, "creatorId"));
            store.table("ccomments").put(id, c);
            return commentJson(r, c);
        });
        s.on("POST community/comments/delete/{commentId}", true, r -> {
            JsonObject c = store.table("ccomments").get(r.var("commentId"));
            if (c == null || !r.user.id.equals(str(c, "creatorId"))) {
                throw new ApiError(404, "评论不存在");
            }
            c.addProperty("status", 1);
            return none();
        });
        s.on("POST community/like", true, r -> {
            String key = r.str("likeType", "0") + "|" + r.str("likeId") + "|" + r.user.id;
            // The app sends type 0 to like and 1 to take the like back.
            if (r.integer("type", 0) != 0) {
                store.table("likes").remove(key);
            } else {
                store.table("likes").put(key, obj("userId", r.user.id, "likeType", r.str("likeType", "0"), "likeId", r.str("likeId"),
                        "cts", System.currentTimeMillis()));
            }
            return none();
        });
        s.on("POST community/share", true, r -> {
            store.table("shares").put(store.nextId(), obj("shareId", r.str("shareId"), "channel", r.str("channel")));
            return none();
        });
        s.on("POST community/report", true, r -> {
            store.table("reports").put(store.nextId(), r.body.deepCopy());
            return none();
        });
        s.on("POST community/user/follow", true, r -> {
            String id = r.str("userId", "");
            userOf(id);
            // As for likes: type 0 follows, 1 unfollows.
            if (r.integer("type", 0) != 0) {
                r.user.following.remove(id);
            } else if (!id.equals(r.user.id)) {
                r.user.following.add(id);
            }
            return none();
        });
        for (String kind : new String[]{"following", "fans"}) {
            s.on("GET community/user/" + kind, true, r -> {
                User who = userOf(r.str("userId", r.user.id));
                JsonArray all = new JsonArray();
                for (User u : store.users.values()) {
                    if (kind.equals("following") ? who.following.contains(u.id) : u.following.contains(who.id)) {
                        all.add(obj("userId", u.id, "userName", store.displayName(u), "avatar", CoreApi.avatarUrl(r, u),
                                "profile", u.signature, "sex", u.gender,
                                "mutual", r.user.following.contains(u.id) && u.following.contains(r.user.id)));
                    }
                }
                JsonObject page = CoreApi.page(r, all);
                // The list's cursor is a number: the offset of the next page.
                return obj("cursor", (int) r.num("cursor", 0) + page.getAsJsonArray("entities").size(),
                        "entries", page.get("entities"));
            });
        }
        s.on("GET community/user/timeline", true, r -> {
            String who = r.str("userId", r.user.id);
            JsonArray all = new JsonArray();
            List<JsonObject> list = new ArrayList<>(store.table("discussions").values());
            java.util.Collections.reverse(list);
            for (JsonObject d : list) {
                if (who.equals(str(d, "creatorId")) && CoreApi.live(d)) {
                    all.add(discussion(r, d));
                }
            }
            JsonObject page = CoreApi.page(r, all);
            // The cursor goes on from where the page ended; past the last post the entries are empty.
            return obj("cursor", String.valueOf((int) r.num("cursor", 0) + page.getAsJsonArray("entities").size()),
                    "entries", page.get("entities"));
        });
        s.on("GET community/user/encouragements", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject e : store.table("encouragements").values()) {
                if (r.user.id.equals(str(e, "toUserId"))) {
                    User from = userOf(str(e, "fromUserId"));
                    a.add(obj("userId", from.id, "name", store.displayName(from), "avatar", CoreApi.avatarUrl(r, from),
                            "cts", lng(e, "cts", 0)));
                }
            }
            return a;
        });
        s.on("POST community/user/encouragement/{userId}", true, r -> {
            userOf(r.var("userId"));
            store.table("encouragements").put(r.user.id + "|" + r.var("userId"),
                    obj("fromUserId", r.user.id, "toUserId", r.var("userId"), "cts", System.currentTimeMillis()));
            return none();
        });
        s.on("GET homepage/{userId}", true, r -> {
            User u = userOf(r.var("userId"));
            int fans = 0;
            int liked = 0;
            int enc = 0;
            for (User o : store.users.values()) {
                fans += o.following.contains(u.id) ? 1 : 0;
            }
            for (JsonObject d : store.table("discussions").values()) {
                liked += u.id.equals(str(d, "creatorId")) ? likes("0", str(d, "id")) : 0;
            }
            for (JsonObject e : store.table("encouragements").values()) {
                enc += u.id.equals(str(e, "toUserId")) ? 1 : 0;
            }
            boolean followed = r.user.following.contains(u.id);
            return obj("userId", u.id, "followed", followed, "avatar", CoreApi.avatarUrl(r, u), "name", store.displayName(u),
                    "sex", u.gender, "followNum", u.following.size(), "fansNum", fans, "profile", u.signature,
                    "createExpenseDays", 0, "encouragementNum", enc, "achievementNum", finished(u).size(),
                    "mutual", followed && u.following.contains(r.user.id),
                    "encouraged", store.table("encouragements").containsKey(r.user.id + "|" + u.id),
                    "background", u.background, "likedNum", liked);
        });
        s.on("GET homepage/background/list", false, r -> obj("images", new JsonArray()));
        s.on("POST homepage/setbackground", true, r -> {
            r.user.background = r.str("backgroundUrl", "");
            return none();
        });
        // The editorial menus and promotions (activities) the server holds, and one card: the
        // user's achievement progress (style 1004, id 1), gone once the user closes it.
        // Each has a plain picture of its own (image/menu{i}, image/promotion{i}).
        for (int i = 0; i < MENUS.length; i++) {
            store.images.put("menu" + (i + 1), solidPicture(0.1f + i * 0.2f));
            store.table("menus").put(String.valueOf(i + 1), obj("id", i + 1, "title", MENUS[i][0], "url", MENUS[i][1],
                    "image", "/image/menu" + (i + 1), "tab", "", "redDotId", i + 1, "visits", 0));
        }
        for (int i = 0; i < PROMOTIONS.length; i++) {
            store.images.put("promotion" + (i + 1), solidPicture(0.55f + i * 0.2f));
            store.table("promotions").put(String.valueOf(i + 1), obj("title", PROMOTIONS[i][0], "url", PROMOTIONS[i][1],
                    "image", "/image/promotion" + (i + 1), "needLogin", true));
        }
        s.on("GET discovery/v2", false, r -> {
            JsonArray cards = new JsonArray();
            if (r.user != null && !store.table("closedCards").containsKey(r.user.id + "|1")) {
                cards.add(obj("style", 1004, "data", obj("id", 1, "style", 1004, "closeable", true,
                        "complete", finished(r.user).size(), "total", ACHIEVEMENTS.length, "image", "",
                        "url", "qzzb://app.example/discovery/awardList")));
            }
            JsonArray menus = new JsonArray();
            for (JsonObject m : store.table("menus").values()) {
                JsonObject menu = m.deepCopy();
                menu.addProperty("url", link(r, str(m, "url")));
                menu.addProperty("image", link(r, str(m, "image")));
                menus.add(menu);
            }
            JsonArray promotions = new JsonArray();
            for (JsonObject p : store.table("promotions").values()) {
                JsonObject promotion = p.deepCopy();
                promotion.addProperty("image", link(r, str(p, "image")));
                promotions.add(promotion);
            }
            return obj("cards", cards, "menus", menus, "activities", promotions);
        });
        s.on("GET discovery/user/card", true, r -> obj("userProfile", obj("name", store.displayName(r.user),
                "avatar230", CoreApi.avatarUrl(r, r.user), "id", r.user.id, "days", activeDays(r.user, "days").size(),
                "achievementNum", finished(r.user).size(), "points", r.user.points, "completed", !r.user.needSetName,
                "isWeixinBind", false, "mobile", r.user.mobile),
                "userCheckIn", obj("status", r.user.checkins.contains(LocalDate.now().toString()) ? 1 : 0)));
        // The community card of the discovery page: the community is served here, so it is open.
        s.on("GET community/discovery/v2", false, r -> obj("open", true, "name", "圈子社区"));
        // One row of the app's own tools (data: rows of items); the achievements line counts the user's.
        s.on("GET discovery/items", false, r -> {
            JsonArray row = new JsonArray();
            row.add(obj("id", "award", "icon", "", "name", "成就", "url", "qzzb://app.example/discovery/awardList",
                    "message", r.user == null ? "" : "已获得" + finished(r.user).size() + "个"));
            row.add(obj("id", "map", "icon", "", "name", "浪迹足迹", "url", "qzzb://app.example/discovery/map", "message", ""));
            row.add(obj("id", "financial", "icon", "", "name", "财务分析", "url", "qzzb://app.example/discovery/financial",
                    "message", ""));
            JsonArray rows = new JsonArray();
            rows.add(row);
            return rows;
        });
        s.on("POST discovery/card/{id}/close", true, r -> {
            store.table("closedCards").put(r.user.id + "|" + r.var("id"), obj("cardId", r.var("id")));
            return none();
        });
        s.on("GET discovery/finance/analysis", true, r -> analysis(r.user));
        s.on("POST menu/{id}/visit", true, r -> {
            JsonObject m = store.table("menus").get(r.var("id"));
            if (m == null) {
                throw new ApiError(404, "菜单不存在");
            }
            m.addProperty("visits", lng(m, "visits", 0) + 1);
            store.table("menuVisits").put(r.user.id + "|" + r.var("id"), obj("menuId", r.var("id")));
            return none();
        });
        // The red dots (RedDotManager), slot and count: each menu the user has never opened, and
        // the discovery tab while there is one.
        s.on("GET reddots", false, r -> {
            JsonArray a = new JsonArray();
            if (r.user == null) {
                return a;
            }
            int unopened = 0;
            for (JsonObject m : store.table("menus").values()) {
                int num = store.table("menuVisits").containsKey(r.user.id + "|" + str(m, "id")) ? 0 : 1;
                unopened += num;
                a.add(obj("slot", "menu_" + str(m, "redDotId"), "num", num));
            }
            a.add(obj("slot", "discovery", "num", unopened));
            return a;
        });
        s.on("GET achievement/card", true, r -> obj("complete", finished(r.user).size(), "total", ACHIEVEMENTS.length,
                "image", ""));
        // Achievements reached since the last ask, each told once (the home screen's popup).
        s.on("GET achievement/v1", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject item : finished(r.user)) {
                if (store.table("achievementsShown").put(r.user.id + "|" + str(item, "title"), item) == null) {
                    a.add(item);
                }
            }
            return a;
        });
        s.on("GET achievement/last/{userId}", true, r -> {
            JsonObject last = null;
            for (JsonObject item : finished(userOf(r.var("userId")))) {
                last = last == null || lng(item, "date", 0) >= lng(last, "date", 0) ? item : last;
            }
            if (last == null) {
                throw new ApiError(404, "还没有获得成就");
            }
            return obj("icon", last.get("icon"), "title", last.get("title"));
        });
        s.on("GET achievement/{userId}/finished", true, r -> AppServer.array(finished(userOf(r.var("userId")))));
        // The achievements screen: milestone groups with progress, badge groups.
        s.on("GET achievement/info", true, r -> {
            Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            List<JsonObject> items = achievementItems(r.user);
            for (int i = 0; i < ACHIEVEMENTS.length; i++) {
                groups.computeIfAbsent((String) ACHIEVEMENTS[i][0], k -> new JsonArray()).add(items.get(i));
            }
            JsonArray milestones = new JsonArray();
            JsonArray badges = new JsonArray();
            for (Object[] a : ACHIEVEMENTS) {
                JsonArray group = groups.remove((String) a[0]);
                if (group == null) {
                    continue;
                }
                int complete = 0;
                for (JsonElement e : group) {
                    complete += e.getAsJsonObject().get("status").getAsInt();
                }
                if ((Integer) a[1] == 0) {
                    milestones.add(obj("title", a[0], "current", "当前" + activeDays(r.user, (String) a[2]).size() + "天", "icon", "", "total", group.size(), "complete", complete, "items", group));
                } else {
                    badges.add(obj("title", a[0], "items", group));
                }
            }
            return obj("milestones", milestones, "badges", badges);
        });
    }

    /** Achievements: group, 0 milestone / 1 badge, what is counted (record days, check-in days), goal, title, share points. */
    static final Object[][] ACHIEVEMENTS = {
            {"记账天数", 0, "days", 1, "记账第1天", 5}, {"记账天数", 0, "days", 7, "记账满7天", 10},
            {"记账天数", 0, "days", 30, "记账满30天", 20}, {"记账天数", 0, "days", 100, "记账满100天", 50},
            {"签到", 1, "checkins", 1, "初次签到", 5}, {"签到", 1, "checkins", 7, "签到满7天", 10},
            {"签到", 1, "checkins", 30, "签到满30天", 20}};

    /** The days (start of day in ms, ascending) on which the user recorded a bill ("days") or checked in. */
    static List<Long> activeDays(User u, String what) {
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        if (what.equals("checkins")) {
            days.addAll(u.checkins);
        } else {
            for (Book b : store.books.values()) {
                for (Row e : b.expenses.values()) {
                    if (CoreApi.live(e.json) && u.id.equals(str(e.json, "creatorId"))) {
                        days.add(CoreApi.day(lng(e.json, "recordTime", lng(e.json, "cts", 0))));
                    }
                }
            }
        }
        List<Long> out = new ArrayList<>();
        for (String d : days) {
            out.add(LocalDate.parse(d).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        return out;
    }

    /** Every achievement as the app's AchievementItemEntity: status 1 and the day it was reached once its goal is met. */
    static List<JsonObject> achievementItems(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Object[] a : ACHIEVEMENTS) {
            List<Long> days = activeDays(u, (String) a[2]);
            int goal = (Integer) a[3];
            boolean done = days.size() >= goal;
            out.add(obj("icon", "", "title", a[4], "status", done ? 1 : 0, "date", done ? days.get(goal - 1) : 0,
                    "points", a[5], "description", a[0] + "达到" + goal + "天", "shareType", a[1],
                    "subtitle", done ? CoreApi.day(days.get(goal - 1)) + " 获得" : ""));
        }
        return out;
    }

    static List<JsonObject> finished(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : achievementItems(u)) {
            if (item.get("status").getAsInt() == 1) {
                out.add(item);
            }
        }
        return out;
    }

    static User userOf(String id) {
        User u = store.users.get(id);
        if (u == null) {
            throw new ApiError(404, "用户不存在");
        }
        return u;
    }

    static JsonObject discussionOf(String id) {
        JsonObject d = store.table("discussions").get(id);
        if (d == null || !CoreApi.live(d)) {
            throw new ApiError(410, "内容已删除");
        }
        return d;
    }

    static int likes(String type, String id) {
        int n = 0;
        for (String k : store.table("likes").keySet()) {
            n += k.startsWith(type + "|" + id + "|") ? 1 : 0;
        }
        return n;
    }

    static JsonObject discussion(Req r, JsonObject d) {
        User u = userOf(str(d, "creatorId"));
        JsonArray cs = comments(r, str(d, "id"), null);
        JsonArray latest = new JsonArray();
        for (int i = Math.max(0, cs.size() - 3); i < cs.size(); i++) {
            latest.add(cs.get(i));
        }
        int shares = 0;
        for (JsonObject sh : store.table("shares").values()) {
            shares += str(d, "id").equals(str(sh, "shareId")) ? 1 : 0;
        }
        return obj("id", str(d, "id"), "creatorId", u.id, "name", store.displayName(u), "avatar", CoreApi.avatarUrl(r, u),
                "title", str(d, "title"), "content", str(d, "content"), "topic", str(d, "topic"),
                "topicId", str(d, "topicId"), "images", new JsonArray(), "likeNum", likes("0", str(d, "id")),
                "liked", store.table("likes").containsKey("0|" + str(d, "id") + "|" + r.user.id),
                "commentNum", cs.size(), "comments", latest, "shareNum", shares,
                "followed", r.user.following.contains(u.id), "createTime", lng(d, "createTime", 0));
    }

    /** Live comments of a discussion, oldest first; with a commentId, that comment and its replies. */
    static JsonArray comments(Req r, String discussionId, String commentId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : store.table("ccomments").values()) {
            if (CoreApi.live(c) && String.valueOf(discussionId).equals(str(c, "discussionId"))
                    && (commentId == null || commentId.equals(str(c, "commentId")) || commentId.equals(str(c, "replyCommentId")))) {
                a.add(commentJson(r, c));
            }
        }
        return a;
    }

    static JsonObject commentJson(Req r, JsonObject c) {
        User u = userOf(str(c, "creatorId"));
        String replyUser = str(c, "replyUserId");
        return obj("discussionId", str(c, "discussionId"), "commentId", str(c, "commentId"), "creatorId", u.id,
                "name", store.displayName(u), "avatar", CoreApi.avatarUrl(r, u), "content", str(c, "content"),
                "likeNum", likes("1", str(c, "commentId")),
                "liked", store.table("likes").containsKey("1|" + str(c, "commentId") + "|" + r.user.id),
                "reported", false, "cts", lng(c, "cts", 0), "replyUserId", replyUser,
                "replyUserName", replyUser == null ? null : store.displayName(userOf(replyUser)));
    }

    static JsonObject commentPage(Req r, JsonArray all) {
        JsonObject page = CoreApi.page(r, all);
        return obj("entries", page.get("entities"), "hasNext", page.get("hasNext"), "cursor", page.get("cursor"));
    }

    // ---------------------------------------------------------------- scores, VIP, pay, loans

    static void score(AppServer s) {
        s.on("GET points/sum", true, r -> obj("sum", r.user.points));
        s.on("GET points/tasks", true, r -> {
            JsonArray a = new JsonArray();
            for (Object[] t : TASKS) {
                int done = doneToday(r.user, (String) t[0]);
                // status 1: done today, its points waiting for points/obtain/{taskId} (ScoreTaskEntity).
                boolean waiting = done >= (Integer) t[4] && !r.user.obtained.contains(t[0] + "|" + LocalDate.now());
                a.add(obj("taskId", t[0], "name", t[1], "description", t[2], "link", t[5], "currentValue", done,
                        "goalValue", t[4], "points", t[3], "receivablePoints", t[3], "status", waiting ? 1 : 0));
            }
            return a;
        });
        s.on("GET points/records", true, r -> AppServer.array(r.user.pointRecords));
        // Streak so far (through yesterday while today is open), points of a check-in, status 1 = still open.
        s.on("GET checkin/days", true, r -> {
            boolean open = !r.user.checkins.contains(LocalDate.now().toString());
            int days = 0;
            for (LocalDate d = LocalDate.now().minusDays(open ? 1 : 0); r.user.checkins.contains(d.toString()); d = d.minusDays(1)) {
                days++;
            }
            return obj("continuousDays", days, "points", TASKS[0][3], "status", open ? 1 : 0);
        });
        // The daily check-in: once a day, grants its points and answers the new sum.
        s.on("POST checkin", true, r -> {
            if (!r.user.checkins.add(LocalDate.now().toString())) {
                throw new ApiError(400, "今天已经签到过了");
            }
            grant(r.user, TASKS[0]);
            return obj("sum", r.user.points);
        });
        s.on("GET points/continuouslogin/days", true, r ->
                obj("continuousLoginDays", streak(r.user), "description", "已连续登录" + streak(r.user) + "天"));
        // Task done today and not yet rewarded: its points are granted once.
        s.on("GET points/task/result", true, r -> {
            for (Object[] t : TASKS) {
                if (doneToday(r.user, (String) t[0]) >= (Integer) t[4]) {
                    JsonObject got = grant(r.user, t);
                    if (got != null) {
                        return got;
                    }
                }
            }
            return obj("points", 0, "taskName", "");
        });
        s.on("GET points/obtain/{taskId}", true, r -> {
            for (Object[] t : TASKS) {
                if (t[0].equals(r.var("taskId"))) {
                    if (doneToday(r.user, (String) t[0]) < (Integer) t[4]) {
                        throw new ApiError(400, "任务还没有完成");
                    }
                    JsonObject got = grant(r.user, t);
                    if (got == null) {
                        throw new ApiError(400, "今天已经领取过了");
                    }
                    return got;
                }
            }
            throw new ApiError(404, "任务不存在");
        });
        s.on("GET points/prizesV2", true, r -> obj("commonPrizes", new JsonArray(), "vipPrizes", new JsonArray(),
                "activities", new JsonArray()));
        // Nothing is bought here (VIP by payment comes only from a test's admin call), but earned
        // points buy a month of VIP: exchangeResult 1 done, 2 too few points, 3 the membership
        // would pass two years. Times are ms.
        s.on("GET vip/exchange/bypoints", true, r -> {
            User u = r.user;
            long now = System.currentTimeMillis();
            long from = now;
            try {
                from = Math.max(now, Long.parseLong(String.valueOf(u.vipExpire)));
            } catch (NumberFormatException e) {
                // no membership running
            }
            long until = from + 30L * 86400000;
            int result = u.points < VIP_POINTS ? 2 : until > now + 730L * 86400000 ? 3 : 1;
            if (result == 1) {
                u.points -= VIP_POINTS;
                u.pointRecords.add(0, obj("taskName", "兑换会员", "taskTime", now, "score", -VIP_POINTS));
                u.vipState = Math.max(u.vipState, 1);
                u.vipExpire = String.valueOf(until);
            }
            return obj("exchangeResult", result, "newVipState", u.vipState, "startTime", result == 1 ? String.valueOf(from) : null,
                    "expireTime", u.vipExpire, "normalVipStartTime", null, "normalVipExpireTime", u.vipExpire);
        });
        s.on("GET vip/state", true, r -> obj("vipState", r.user.vipState, "newVipState", r.user.vipState,
                "startTime", null, "expireTime", r.user.vipExpire, "normalVipStartTime", null,
                "normalVipExpireTime", r.user.vipExpire));
        s.on("GET goods/vip", true, r -> {
            JsonArray a = new JsonArray();
            a.add(obj("uuid", "vip-month", "name", "月度会员", "price", 1200, "description", "30天", "image", ""));
            a.add(obj("uuid", "vip-year", "name", "年度会员", "price", 9800, "description", "365天", "image", ""));
            return a;
        });
        s.on("POST goods/order", true, r -> {
            String no = "O" + store.nextId();
            store.table("orders").put(no, obj("orderNo", no, "owner", r.user.id, "goods", r.str("goods"),
                    "amount", r.num("amount", 1), "paid", false));
            return obj("orderNo", no);
        });
        s.on("POST order/pay", true, r -> {
            own("orders", r.str("orderNo", ""), r.user);
            throw new ApiError(402, "支付渠道不可用,订单未支付");
        });
        s.on("POST pay/balance/payment/confirm", true, r -> {
            if (r.user.wallet <= 0) {
                return obj("resultCode", 1, "resultMessage", "余额不足,未支付");
            }
            return obj("resultCode", 1, "resultMessage", "未支付");
        });
        s.on("GET wallet/balance", true, r -> obj("balance", r.user.wallet));
        loans(s);
    }

    /** Banks a loan's repayment card may be of: name, code. */
    static final String[][] LOAN_BANKS = {
            {"招商银行", "CMB"}, {"工商银行", "ICBC"}, {"建设银行", "CCB"}, {"中国银行", "BOC"}, {"农业银行", "ABC"}};
    /** Instalment products: number, months, least and most to borrow (fen), fee a month in thousandths. */
    static final Object[][] LOAN_PRODUCTS = {
            {"YFQ3", 3, 100000, 2000000, 8}, {"YFQ6", 6, 100000, 3000000, 7}, {"YFQ12", 12, 100000, 5000000, 6}};

    /**
     * Instalment loans: an applicant's account opens an order, which takes the ID photos and the
     * repayment card; products and fees are then offered, but an application is approved only
     * once a test's admin/loan call has approved its order.
     */
    static void loans(AppServer s) {
        // A new applicant has no account: no data.
        s.on("GET yfq/user/account", true, r -> store.table("yfqAccounts").get(r.user.id));
        s.on("POST yfq/user/account", true, r -> {
            JsonObject account = new JsonObject();
            for (String k : new String[]{"applicant", "certNo", "debitBank", "debitCard", "mobile", "bankName"}) {
                if (r.str(k, "").trim().isEmpty() && !k.equals("debitBank")) {
                    throw new ApiError(400, "开户信息不完整");
                }
                account.addProperty(k, r.str(k));
            }
            store.table("yfqAccounts").put(r.user.id, account);
            JsonObject order = account.deepCopy();
            String id = "YFQ" + store.nextId();
            order.addProperty("orderId", id);
            order.addProperty("owner", r.user.id);
            order.addProperty("approved", false);
            store.table("yfqOrders").put(id, order);
            return obj("orderId", id);
        });
        s.on("POST yfq/user/cert", true, r -> {
            JsonObject o = order(r);
            if (r.files.size() < 3) {
                throw new ApiError(400, "请上传三张身份证照片");
            }
            o.addProperty("certs", r.files.size());
            return obj("orderId", str(o, "orderId"));
        });
        s.on("GET yfq/user/information", true, r -> store.table("yfqInfo").getOrDefault(r.user.id, none()));
        s.on("POST yfq/user/information", true, r -> {
            store.table("yfqInfo").put(r.user.id, r.body.deepCopy());
            return r.body;
        });
        s.on("GET yfq/loan/banks", true, r -> {
            JsonArray a = new JsonArray();
            for (String[] b : LOAN_BANKS) {
                a.add(obj("bankName", b[0], "bankCode", b[1]));
            }
            return obj("bankList", a);
        });
        s.on("POST yfq/loan/bankcard", true, r -> {
            JsonObject o = order(r);
            if (r.str("debitCard", "").isEmpty() || r.str("bankName", "").isEmpty()) {
                throw new ApiError(400, "请填写还款银行卡");
            }
            for (String k : new String[]{"applicant", "bankName", "debitBank", "debitCard"}) {
                o.addProperty(k, r.str(k, str(o, k)));
            }
            o.addProperty("cardBound", true);
            return obj("orderId", str(o, "orderId"));
        });
        // Products are offered for an order whose repayment card is bound.
        s.on("GET yfq/product/products", true, r -> {
            if (!"true".equals(str(order(r), "cardBound"))) {
                throw new ApiError(400, "请先完成认证");
            }
            JsonArray a = new JsonArray();
            for (Object[] p : LOAN_PRODUCTS) {
                a.add(obj("productNo", p[0], "periods", String.valueOf(p[1]), "unit", "M", "minAmt", p[2], "maxAmt", p[3]));
            }
            return obj("productList", a);
        });
        s.on("POST yfq/product/fee", true, r -> plan(r, order(r)));
        // Without the admin approval of its order an application fails (state 5) and gets no data.
        s.on("POST yfq/loan/apply", true, r -> {
            JsonObject o = order(r);
            JsonObject plan = plan(r, o);
            String today = LocalDate.now().toString();
            JsonObject loan = obj("orderId", str(o, "orderId"), "owner", r.user.id, "contractNo", "HT" + store.nextId(),
                    "amount", plan.get("actualAmt"), "applyDate", today, "state", 5);
            store.table("loans").put(str(loan, "contractNo"), loan);
            if (!"true".equals(str(o, "approved"))) {
                throw new ApiError(403, "申请未通过");
            }
            loan.addProperty("state", 1);
            for (String k : new String[]{"eachFee", "repayAmt", "details", "fee", "actualAmt"}) {
                loan.add(k, plan.get(k));
            }
            JsonObject data = obj("actualAmt", plan.get("actualAmt"), "applicant", str(o, "applicant"),
                    "applyAmt", plan.get("actualAmt"), "applyDate", today, "constractStatus", 1,
                    "debitCard", str(o, "debitCard"), "fee", plan.get("fee"), "lenUnit", "M", "mobile", str(o, "mobile"),
                    "orderId", str(o, "orderId"), "periods", plan.get("details").getAsJsonArray().size(),
                    "repayAmt", plan.get("repayAmt"));
            o.add("application", data);
            return data;
        });
        s.on("POST yfq/sms/cpatcha", true, r -> {
            JsonObject o = order(r);
            String code = String.format("%06d", AppServer.RANDOM.nextInt(1000000));
            o.addProperty("captcha", code);
            AppServer.log("loan code for " + r.str("mobile") + ": " + code);
            return none();
        });
        s.on("POST yfq/loan/confirm", true, r -> {
            JsonObject o = order(r);
            if (!o.has("application")) {
                throw new ApiError(403, "申请未通过");
            }
            if (!r.str("captcha", "").equals(str(o, "captcha"))) {
                throw new ApiError(400, "验证码错误");
            }
            JsonObject loan = o.getAsJsonObject("application").deepCopy();
            loan.addProperty("constractStatus", 2);
            return loan;
        });
        s.on("GET yfq/user/loan", true, r -> rows("loans", r.user.id));
        s.on("GET yfq/loan/loans", true, r -> rows("loans", r.user.id));
        // The order's latest loan with a plan (an order may take several loans).
        s.on("GET yfq/loan/detail", true, r -> {
            JsonObject latest = null;
            for (JsonObject l : store.table("loans").values()) {
                if (r.user.id.equals(str(l, "owner")) && String.valueOf(r.str("orderId")).equals(str(l, "orderId"))
                        && l.has("details")) {
                    latest = l;
                }
            }
            if (latest == null) {
                throw new ApiError(404, "订单不存在");
            }
            return latest;
        });
    }

    static JsonObject order(Req r) {
        return own("yfqOrders", r.str("orderId", ""), r.user);
    }

    /**
     * The repayment plan of applyAmt (fen) over the product's months: the fee is the product's
     * monthly rate of the amount each month; each period pays an even part of the principal, the
     * rest with the last, and the month's fee.
     */
    static JsonObject plan(Req r, JsonObject order) {
        Object[] product = null;
        for (Object[] p : LOAN_PRODUCTS) {
            product = p[0].equals(r.str("productNo")) ? p : product;
        }
        if (product == null) {
            throw new ApiError(404, "分期产品不存在");
        }
        long amount = (long) r.num("applyAmt", 0);
        if (amount < (Integer) product[2] || amount > (Integer) product[3] || amount % 100000 != 0) {
            throw new ApiError(400, "金额错误");
        }
        int months = (Integer) product[1];
        long eachFee = Math.round(amount * (Integer) product[4] / 1000.0);
        LocalDate first = LocalDate.now().plusMonths(1).withDayOfMonth(Math.min(LocalDate.now().getDayOfMonth(), 28));
        JsonArray details = new JsonArray();
        for (int i = 0; i < months; i++) {
            long principal = amount / months + (i == months - 1 ? amount % months : 0);
            details.add(obj("eachAmt", principal + eachFee, "payDate", first.plusMonths(i).toString(), "periodNo", String.valueOf(i + 1)));
        }
        return obj("actualAmt", amount, "fee", eachFee * months, "eachAmt", amount / months + eachFee, "eachFee", eachFee,
                "repayAmt", amount + eachFee * months, "payDate", String.valueOf(first.getDayOfMonth()), "details", details);
    }

    /** How often a task was done today: check-in, personal expenses recorded, community comments. */
    static int doneToday(User u, String task) {
        String today = LocalDate.now().toString();
        if (task.equals("checkin")) {
            return u.checkins.contains(today) ? 1 : 0;
        }
        int n = 0;
        if (task.equals("record")) {
            for (Book b : store.books.values()) {
                for (Row e : b.expenses.values()) {
                    n += u.id.equals(str(e.json, "creatorId")) && today.equals(CoreApi.day(lng(e.json, "cts", 0))) ? 1 : 0;
                }
            }
        } else {
            for (JsonObject c : store.table("ccomments").values()) {
                n += u.id.equals(str(c, "creatorId")) && today.equals(CoreApi.day(lng(c, "cts", 0))) ? 1 : 0;
            }
        }
        return n;
    }

    static JsonObject grant(User u, Object[] t) {
        if (!u.obtained.add(t[0] + "|" + LocalDate.now())) {
            return null;
        }
        u.points += (Integer) t[3];
        u.pointRecords.add(0, obj("taskName", t[1], "taskTime", System.currentTimeMillis(), "score", t[3]));
        return obj("points", t[3], "taskName", t[1]);
    }

    static int streak(User u) {
        int n = 0;
        for (LocalDate d = LocalDate.now(); u.checkins.contains(d.toString()); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- ads and promotions (none served)

    static void ads(AppServer s) {
        // The hot tiles of the account type grid: account types that sync through a web page.
        s.on("GET advertisement/hotaccounts", false, r -> {
            JsonArray a = new JsonArray();
            for (Object[] h : HOT_ACCOUNTS) {
                a.add(obj("type", h[0], "subtype", h[1], "name", h[2], "subname", h[3], "thirdparty", true,
                        "url", "https://ledger.example/account/sync/" + h[1], "imgUrl", "", "adImg", "", "adTitle", "",
                        "adUrl", ""));
            }
            return a;
        });
        for (String path : new String[]{"promotions", "splashs", "advertisement/exportbook"}) {
            s.on("GET " + path, false, r -> new JsonArray());
        }
        for (String path : new String[]{"advertisement/deposit/image", "advertisement/deposit/text"}) {
            s.on("GET " + path, false, r -> none());
        }
        // No tip and no yellow bar is set: no data.
        for (String path : new String[]{"advertisement/tips", "bar"}) {
            s.on("GET " + path, false, r -> JsonNull.INSTANCE);
        }
        for (String path : new String[]{"advertisement/tips/{id}/close", "promotion/{id}/open", "promotion/{id}/click",
                "splash", "ad/report"}) {
            s.on("POST " + path, false, MoreApi::logEvent);
        }
        s.on("* bar/{id}/close", false, MoreApi::logEvent);
        // The join code of a group (type 1) or book (type 2) that a shared mini-program page carries:
        // kept for a day, then a new one.
        s.on("POST wxapp/join/app/code", true, r -> {
            String uuid = r.str("uuid", "");
            if (r.integer("type", 0) == 2) {
                book(r, uuid);
            } else {
                r.vars.put("id", uuid);
                CoreApi.group(r);
            }
            String key = r.integer("type", 0) + "|" + uuid;
            JsonObject c = store.table("joinCodes").get(key);
            if (c == null || lng(c, "expires", 0) < System.currentTimeMillis()) {
                String code = Long.toString(AppServer.RANDOM.nextInt(Integer.MAX_VALUE), 36);
                c = obj("code", code, "url", "https://ledger.example/join/" + code,
                        "expires", System.currentTimeMillis() + 86400000L);
                store.table("joinCodes").put(key, c);
            }
            return c;
        });
    }

    // ---------------------------------------------------------------- forum host (envelope {code,message,data})

    static void forum(AppServer s) {
        s.forum("POST api2/reply/verified_new_insert_reply", r -> {
            String msg = r.str("message", "").trim();
            if (msg.isEmpty() || r.str("tid") == null) {
                throw new ApiError(4001, "内容不能为空");
            }
            String pid = store.nextId();
            store.table("forumReplies").put(pid, obj("tid", r.str("tid"), "message", msg, "quotePid", r.str("quotePid"),
                    "userId", r.user == null ? null : r.user.id));
            return p(Integer.parseInt(pid));
        });
        s.forum("POST api2/like/post_is_like", r -> obj("liked", store.table("forumLikes").containsKey(forumLikeKey(r))));
        s.forum("POST api2/like/opt", r -> {
            String k = forumLikeKey(r);
            boolean liked = store.table("forumLikes").remove(k) == null;
            if (liked) {
                store.table("forumLikes").put(k, none());
            }
            return obj("liked", liked);
        });
        s.forum("POST api2/picture/upload", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String id = AppServer.newId();
                store.images.put(id, f.getValue());
                a.add(obj("filename", imageUrl(r, id)));
            }
            if (a.size() == 0) {
                throw new ApiError(4001, "没有收到文件");
            }
            return a;
        });
        // The forum member is the user of the access token; data: whether the call took effect.
        s.forum("POST api2/member/update_mobile_info", r -> {
            JsonObject m = forumMember(r);
            boolean bound = r.bool("verified") && r.user.mobile != null && !r.user.mobile.isEmpty();
            m.addProperty("mobileVerified", bound);
            return p(bound);
        });
        s.forum("GET api2/member/change_quanzi_info", r -> {
            JsonObject m = forumMember(r);
            m.addProperty("nickname", r.str("nickname", ""));
            m.addProperty("avatar", r.str("avatar", ""));
            m.addProperty("appPlatform", r.str("appPlatform", ""));
            return p(true);
        });
    }

    /** The forum's record of the caller; without a valid token the forum asks for a login (4008). */
    static JsonObject forumMember(Req r) {
        if (r.user == null) {
            throw new ApiError(4008, "请先登录");
        }
        return store.table("forumMembers").computeIfAbsent(r.user.id, k -> obj("userId", k));
    }

    static String forumLikeKey(Req r) {
        return r.str("tid") + "|" + (r.token == null ? r.headers.get("x-deviceid") : r.token);
    }

    // ---------------------------------------------------------------- admin calls for tests

    static void admin(AppServer s) {
        // POST admin/vip {mobile, state, expireTime}; admin/wallet {mobile, balance}; GET admin/code?mobile=
        s.on("POST admin/vip", false, r -> {
            User u = adminUser(r);
            u.vipState = r.integer("state", 0);
            u.vipExpire = r.str("expireTime");
            return CoreApi.vipInfo(u);
        });
        s.on("POST admin/wallet", false, r -> {
            User u = adminUser(r);
            u.wallet = r.num("balance", 0);
            return obj("balance", u.wallet);
        });
        s.on("GET admin/code", false, r -> {
            adminUser(r);
            return obj("code", server.codeFor(r.str("mobile")));
        });
        // POST admin/loan {mobile}: approves the user's latest loan order
        s.on("POST admin/loan", false, r -> {
            User u = adminUser(r);
            JsonObject latest = null;
            for (JsonObject o : store.table("yfqOrders").values()) {
                latest = u.id.equals(str(o, "owner")) ? o : latest;
            }
            if (latest == null) {
                throw new ApiError(404, "no loan order");
            }
            latest.addProperty("approved", true);
            return obj("orderId", str(latest, "orderId"));
        });
        // POST admin/splash {adPlatform: [...]}: the SDK ad platforms the splash config names
        s.on("POST admin/splash", false, r -> {
            if (!server.adminKey.equals(r.headers.get("x-admin-key"))) {
                throw new ApiError(403, "forbidden");
            }
            store.table("config").put("splash", obj("adPlatform", r.json("adPlatform")));
            return none();
        });
    }

    static User adminUser(Req r) {
        if (!server.adminKey.equals(r.headers.get("x-admin-key"))) {
            throw new ApiError(403, "forbidden");
        }
        User u = store.userByMobile(r.str("mobile"));
        if (u == null && !r.path.equals("admin/code")) {
            throw new ApiError(404, "no such user");
        }
        return u;
    }
}
