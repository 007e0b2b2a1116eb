// Stands in for the app's server: login and profile, personal-book sync and first download, group
// books (members, expenses, balances, statistics, currencies).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.AppServer.ApiError;
import server.AppServer.Req;
import server.Store.Book;
import server.Store.Client;
import server.Store.Group;
import server.Store.GroupExpense;
import server.Store.Person;
import server.Store.Row;
import server.Store.User;

import static server.AppServer.array;
import static server.AppServer.obj;

/**
 * Registers request handlers on the AppServer for accounts, personal books and group books, and
 * answers them from the shared static Store that register sets, so register must run before any
 * handler is called. Uploaded personal rows are merged by uts, the newer one winning, and each is
 * tagged with its book's or user's next revision, so a sync returns only the rows whose revision
 * is above the client's dataRevision. Group balances, ranks and statistics are recomputed on every
 * request from the live expenses, converted to the base currency through CURRENCIES or the group's
 * custom rates. Login codes are kept in the store and written to the server log.
 */
class CoreApi {

    /** Currencies the group books can use: code, name, symbol, value of one unit in CNY. */
    static final Object[][] CURRENCIES = {
            {"CNY", "人民币", "¥", 1.0}, {"USD", "美元", "$", 7.1}, {"EUR", "欧元", "€", 7.8},
            {"JPY", "日元", "¥", 0.048}, {"HKD", "港币", "HK$", 0.91}, {"GBP", "英镑", "£", 9.0},
            {"KRW", "韩元", "₩", 0.0053}, {"TWD", "新台币", "NT$", 0.22}, {"THB", "泰铢", "฿", 0.2},
            {"AUD", "澳元", "A$", 4.7}};

    static final String[][] GROUP_CATEGORIES = {
            {"餐饮", "1", "#FF8A65"}, {"交通", "2", "#4FC3F7"}, {"住宿", "3", "#9575CD"},
            {"娱乐", "4", "#F06292"}, {"购物", "5", "#FFB74D"}, {"其他", "6", "#90A4AE"}};

    static Store store;

    static void register(AppServer s) {
        store = s.store;
        account(s);
        personal(s);
        group(s);
    }

    // ---------------------------------------------------------------- login, account, profile

    static void account(AppServer s) {
        s.on("POST login/mobile/sendcode", false, CoreApi::sendCode);
        s.on("POST profile/bind/mobile/sendcode", false, CoreApi::sendCode);
        s.on("POST login", false, r -> {
            checkCode(r);
            String mobile = r.str("mobile");
            User u = store.userByMobile(mobile);
            boolean register = u == null;
            if (register) {
                u = new User();
                u.id = store.nextId();
                u.mobile = mobile;
                u.name = store.displayName(u);
                store.users.put(u.id, u);
                AppServer.log("new user " + u.id + " for " + mobile);
            }
            linkPersons(u);
            return loginInfo(r, u, newClient(r, u), register);
        });
        // WeChat is not rebuilt here: its sign-in never succeeds.
        s.on("POST login/weixin", false, r -> {
            throw new ApiError(503, "微信登录不可用");
        });
        s.on("POST tourist/bind/weixin", false, r -> {
            throw new ApiError(503, "微信登录不可用");
        });
        s.on("POST profile/bind/weixinV2", true, r -> {
            throw new ApiError(503, "微信绑定不可用");
        });
        s.on("POST account/merge", true, r -> {
            throw new ApiError(400, "没有可合并的账号");
        });
        // A tourist: a new account without phone or WeChat (scope 1, LoginInfoDAO.TOURIST) and
        // no name to set; the app makes its first book. Binding a mobile makes it a user.
        s.on("POST tourist/login", false, r -> {
            User u = new User();
            u.id = store.nextId();
            u.name = store.displayName(u);
            u.needSetName = false;
            store.users.put(u.id, u);
            AppServer.log("new tourist " + u.id);
            return loginInfo(r, u, newClient(r, u), true);
        });
        s.on("POST tourist/bind/mobile", false, CoreApi::bindMobile);
        s.on("POST profile/bind/mobileV2", true, CoreApi::bindMobile);
        s.on("POST profile/unbind/mobile", true, r -> {
            throw new ApiError(400, "手机号是唯一的登录方式,不能解绑");
        });
        s.on("* profile/unbind/weixin", true, r -> {
            throw new ApiError(400, "未绑定微信");
        });
        s.on("POST logout", false, r -> {
            store.clients.values().removeIf(c -> r.token != null && r.token.equals(c.token));
            return new JsonObject();
        });
        s.on("GET profile", true, r -> loginInfo(r, r.user, r.token, false));
        s.on("GET person/{userId}/profile", true, r -> profileData(r, r.var("userId")));
        s.on("POST profile/update", true, r -> {
            User u = r.me();
            setName(u, r.str("name", u.name));
            u.avatarId = r.integer("avatarId", u.avatarId);
            // A preset (image/avatar{id}) becomes the user's avatar.
            if (r.str("avatarId") != null) {
                u.avatar = store.images.containsKey("avatar" + u.avatarId) ? "avatar" + u.avatarId : "";
            }
            return loginInfo(r, u, r.token, false);
        });
        for (String path : new String[]{"POST profile/setname", "POST user/setname"}) {
            s.on(path, true, r -> {
                String name = r.str("name");
                if (name == null || name.trim().isEmpty()) {
                    throw new ApiError(400, "名字不能为空");
                }
                setName(r.me(), name.trim());
                return loginInfo(r, r.user, r.token, false);
            });
        }
        s.on("POST profile/setgender", true, r -> {
            r.me().gender = r.integer("gender", 0);
            return new JsonObject();
        });
        s.on("POST profile/setbirthday", true, r -> {
            r.me().birthday = (long) r.num("birthday", 0);
            return new JsonObject();
        });
        s.on("POST profile/setcareer", true, r -> {
            r.me().career = r.str("career", "");
            return new JsonObject();
        });
        s.on("POST profile/setsignature", true, r -> {
            r.me().signature = r.str("signature", "");
            return new JsonObject();
        });
        s.on("POST profile/setregion", true, r -> {
            r.me().region = MoreApi.regionLabel(r.str("regionId", ""));
            return new JsonObject();
        });
        s.on("GET expense/days", true, r -> {
            Set<String> days = new HashSet<>();
            for (Book b : store.books.values()) {
                for (Row e : b.expenses.values()) {
                    if (live(e.json) && r.user.id.equals(str(e.json, "creatorId"))) {
                        days.add(day(lng(e.json, "recordTime", lng(e.json, "cts", 0))));
                    }
                }
            }
            return obj("createExpenseDays", days.size());
        });
        s.on("GET client/list", true, r -> {
            JsonArray a = new JsonArray();
            for (Client c : store.clients.values()) {
                if (c.userId.equals(r.user.id)) {
                    a.add(obj("app", c.app, "clientid", c.id, "dm", c.dm, "devicename", c.devicename,
                            "local", c.token.equals(r.token), "lastacesstime", c.lastAccess));
                }
            }
            return a;
        });
        s.on("POST client/offline/{clientId}", true, r -> {
            Client c = store.clients.get(r.var("clientId"));
            if (c == null || !c.userId.equals(r.user.id)) {
                throw new ApiError(404, "设备不存在");
            }
            store.clients.remove(c.id);
            return new JsonObject();
        });
        // The splash reports the device before any login: its client parameters are kept by device
        // id, and a logged-in device's client record takes them too.
        s.on("POST client/update", false, r -> {
            store.table("devices").put(r.str("deviceid", ""), obj("app", r.str("app"), "dm", r.str("dm"),
                    "devicename", r.str("devicename"), "userId", r.user == null ? null : r.user.id,
                    "uts", System.currentTimeMillis()));
            if (r.user == null) {
                return obj("clientid", null);
            }
            Client c = clientOf(r);
            c.app = r.str("app", c.app);
            c.dm = r.str("dm", c.dm);
            c.devicename = r.str("devicename", c.devicename);
            return obj("clientid", c.id);
        });
        s.on("POST push/getui/bind", true, r -> {
            clientOf(r).pushToken = r.str("token");
            return new JsonObject();
        });
    }

    static JsonElement sendCode(Req r) {
        String mobile = r.str("mobile", "");
        if (!mobile.matches("\\+?[0-9]{5,15}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        Store.Code c = new Store.Code();
        c.code = String.format("%06d", AppServer.RANDOM.nextInt(1000000));
        c.expires = System.currentTimeMillis() + 10 * 60 * 1000;
        store.codes.put(mobile, c);
        AppServer.log("login code for " + mobile + ": " + c.code);
        return new JsonObject();
    }

    static void checkCode(Req r) {
        Store.Code c = store.codes.get(r.str("mobile", ""));
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(r.str("captcha"))) {
            throw new ApiError(1002, "验证码错误");
        }
        store.codes.remove(r.str("mobile"));
    }

    static JsonElement bindMobile(Req r) {
        User u = r.me();
        checkCode(r);
        User other = store.userByMobile(r.str("mobile"));
        if (other != null && other != u) {
            throw new ApiError(409, "该手机号已绑定其他账号");
        }
        u.mobile = r.str("mobile");
        linkPersons(u);
        return loginInfo(r, u, r.token, false);
    }

    static void setName(User u, String name) {
        u.name = name;
        u.needSetName = name == null || name.isEmpty();
        for (Group g : store.groups.values()) {
            for (Person p : g.persons) {
                if (u.id.equals(p.userId)) {
                    p.name = name;
                }
            }
        }
    }

    /** Group persons added by this mobile number become this user's. */
    static void linkPersons(User u) {
        for (Group g : store.groups.values()) {
            for (Person p : g.persons) {
                if (p.userId == null && u.mobile != null && u.mobile.equals(p.mobile)) {
                    p.userId = u.id;
                }
            }
        }
    }

    static String newClient(Req r, User u) {
        Client c = new Client();
        c.id = store.nextId();
        c.token = AppServer.newId() + AppServer.newId();
        c.userId = u.id;
        c.app = r.query.get("app");
        c.dm = r.query.get("dm");
        c.devicename = r.query.get("devicename");
        store.clients.put(c.id, c);
        return c.token;
    }

    static Client clientOf(Req r) {
        for (Client c : store.clients.values()) {
            if (c.token.equals(r.token)) {
                return c;
            }
        }
        throw new ApiError(401, "登录已失效,请重新登录");
    }

    static String avatarUrl(Req r, User u) {
        return u.avatar == null || u.avatar.isEmpty() ? "" : MoreApi.imageUrl(r, u.avatar);
    }

    static JsonObject vipInfo(User u) {
        return obj("newVipState", u.vipState, "state", u.vipState, "startTime", null, "expireTime", u.vipExpire,
                "normalVipStartTime", null, "normalVipExpireTime", u.vipExpire);
    }

    static JsonObject loginInfo(Req r, User u, String token, boolean register) {
        boolean hasBook = false;
        for (Book b : store.books.values()) {
            hasBook |= store.canUse(b, u);
        }
        long days = (System.currentTimeMillis() - u.cts) / 86400000L + 1;
        // "userid" and "days" serve the callers that read /profile as ProfileResponse.
        return obj("id", u.id, "userid", u.id, "days", days, "name", u.name, "gender", u.gender, "mobile", u.mobile, "region", u.region,
                "avatarId", u.avatarId, "token", token, "activeDays", days, "scope", u.mobile == null ? 1 : 0, "activityBook", "",
                "avatar", avatarUrl(r, u), "avatar230", avatarUrl(r, u), "needCreateBook", !hasBook,
                "register", register, "vipInfo", vipInfo(u), "weixinInfo", obj("nickname", null, "headImgUrl", null),
                "isWeixinBind", false, "loading", hasBook, "birthday", u.birthday, "career", u.career,
                "signature", u.signature, "needSetName", u.needSetName);
    }

    /** ProfileResponse data for a user id, or for a group person id (a person may have no account). */
    static JsonObject profileData(Req r, String id) {
        User u = store.users.get(id);
        String name = null;
        String mobile = null;
        if (u == null) {
            for (Group g : store.groups.values()) {
                Person p = store.person(g, id);
                if (p != null) {
                    u = p.userId == null ? null : store.users.get(p.userId);
                    name = p.name;
                    mobile = p.mobile;
                }
            }
            if (u == null && name == null) {
                throw new ApiError(404, "用户不存在");
            }
        }
        if (u == null) {
            return obj("userid", null, "name", name, "avatar", "", "avatar230", "", "mobile", mobile,
                    "weixinInfo", obj(), "vipInfo", obj("state", 0), "region", "", "signature", "", "days", 0);
        }
        return obj("userid", u.id, "name", store.displayName(u), "avatar", avatarUrl(r, u), "avatar230", avatarUrl(r, u),
                "mobile", u.mobile, "weixinInfo", obj("nickname", null, "headImgUrl", null), "vipInfo", vipInfo(u),
                "region", u.region, "signature", u.signature, "days", (System.currentTimeMillis() - u.cts) / 86400000L + 1);
    }

    // ---------------------------------------------------------------- personal books

    static void personal(AppServer s) {
        s.on("POST personalexpensebook/syncV6", true, CoreApi::sync);
        s.on("GET personalexpensebook/books", true, r -> {
            JsonArray a = new JsonArray();
            for (Book b : store.books.values()) {
                if (store.canUse(b, r.user) && b.detail != null && live(b.detail.json)) {
                    a.add(detail(b));
                }
            }
            return a;
        });
        s.on("GET personalexpensebook/book/{uuid}/members", true, r -> liveRows(book(r).members));
        s.on("GET personalexpensebook/book/{uuid}/categories", true, r -> liveRows(book(r).categories));
        s.on("GET personalexpensebook/book/{uuid}/expenses", true, r -> page(r, liveRows(book(r).expenses)));
        s.on("GET personalexpensebook/accounts", true, r ->
                obj("accounts", liveRows(r.user.accounts), "version", r.user.accountRev));
        s.on("GET personalexpensebook/account/{uuid}/expenses", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : liveRows(r.user.accountExpenses)) {
                if (r.var("uuid").equals(str(e.getAsJsonObject(), "accountUuid"))) {
                    a.add(e);
                }
            }
            return page(r, a);
        });
        s.on("GET borrowlend/expenses", true, r ->
                obj("borrowLends", liveRows(r.user.borrowLends), "version", r.user.borrowLendRev));
        // One expense pushed on its own (values come as strings).
        s.on("POST personalexpensebook/action/expense", true, r -> {
            String uuid = r.str("uuid");
            if (uuid == null) {
                throw new ApiError(400, "缺少uuid");
            }
            r.vars.put("uuid", r.str("bookUuid", ""));
            Book b = book(r);
            long rev = b.rev + 1;
            if (upsert(b.expenses, uuid, r.body, rev)) {
                b.rev = rev;
            }
            return b.expenses.get(uuid).json;
        });
    }

    static Book book(Req r) {
        Book b = store.books.get(r.var("uuid"));
        if (b == null) {
            throw new ApiError(404, "账本不存在");
        }
        if (!store.canUse(b, r.me())) {
            throw new ApiError(403, "没有权限");
        }
        return b;
    }

    /** Pages a list by cursor (an offset) and count: {entities, hasNext, cursor}. */
    static JsonObject page(Req r, JsonArray all) {
        int from = Math.max(0, (int) r.num("cursor", 0));
        int count = Math.max(1, r.integer("count", 500));
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            part.add(all.get(i));
        }
        boolean more = from + count < all.size();
        return obj("entities", part, "hasNext", more, "cursor", more ? String.valueOf(from + count) : "");
    }

    static JsonObject detail(Book b) {
        JsonObject d = b.detail.json.deepCopy();
        d.addProperty("dataRevision", String.valueOf(b.rev));
        return d;
    }

    /**
     * Stores each uploaded row (newer uts wins; a stale one is re-sent from the server's copy) and
     * answers with everything that changed since the client's revision, plus books the client lacks.
     */
    static JsonElement sync(Req r) {
        User u = r.me();
        JsonArray booksOut = new JsonArray();
        Set<String> seen = new HashSet<>();
        JsonElement in = r.json("bookSyncs");
        if (in != null && in.isJsonArray()) {
            for (JsonElement el : in.getAsJsonArray()) {
                JsonObject bs = el.getAsJsonObject();
                String uuid = str(bs, "bookUuid");
                long since = lng(bs, "dataRevision", 0);
                seen.add(uuid);
                Book b = store.books.get(uuid);
                if (b == null) {
                    b = new Book();
                    b.uuid = uuid;
                    b.ownerId = u.id;
                    store.books.put(uuid, b);
                } else if (!store.canUse(b, u)) {
                    booksOut.add(obj("bookUuid", uuid, "dataRevision", String.valueOf(since),
                            "error", obj("code", 403, "message", "没有权限")));
                    continue;
                }
                long rev = b.rev + 1;
                boolean changed = false;
                if (bs.has("detail") && bs.get("detail").isJsonObject()) {
                    JsonObject d = bs.getAsJsonObject("detail");
                    if (b.detail == null || lng(d, "uts", 0) >= lng(b.detail.json, "uts", 0)) {
                        b.detail = new Row(d, rev);
                    } else {
                        b.detail.rev = rev;
                    }
                    changed = true;
                }
                changed |= upsertAll(b.expenses, bs.get("expenses"), "uuid", rev);
                changed |= upsertAll(b.categories, bs.get("categories"), "uuid", rev);
                changed |= upsertAll(b.members, bs.get("members"), "userId", rev);
                if (changed) {
                    b.rev = rev;
                }
                booksOut.add(bookSync(b, since));
            }
        }
        for (Book b : store.books.values()) {
            if (!seen.contains(b.uuid) && b.detail != null && store.canUse(b, u)) {
                booksOut.add(bookSync(b, 0));
            }
        }
        JsonObject out = obj("author", r.str("author"), "bookSyncs", booksOut);
        JsonElement as = r.json("accountSync");
        if (as != null && as.isJsonObject()) {
            JsonObject a = as.getAsJsonObject();
            long since = lng(a, "dataRevision", 0);
            long rev = u.accountRev + 1;
            boolean changed = upsertAll(u.accounts, a.get("accounts"), "uuid", rev);
            changed |= upsertAll(u.accountExpenses, a.get("expenses"), "uuid", rev);
            if (changed) {
                u.accountRev = rev;
            }
            out.add("accountSync", obj("dataRevision", String.valueOf(u.accountRev),
                    "accounts", since(u.accounts, since), "expenses", since(u.accountExpenses, since)));
        }
        JsonElement bl = r.json("borrowLendSync");
        if (bl != null && bl.isJsonObject()) {
            JsonObject a = bl.getAsJsonObject();
            long since = lng(a, "dataRevision", 0);
            long rev = u.borrowLendRev + 1;
            if (upsertAll(u.borrowLends, a.get("borrowLends"), "uuid", rev)) {
                u.borrowLendRev = rev;
            }
            out.add("borrowLendSync", obj("dataRevision", String.valueOf(u.borrowLendRev),
                    "borrowLends", since(u.borrowLends, since)));
        }
        return out;
    }

    static JsonObject bookSync(Book b, long since) {
        JsonObject o = obj("bookUuid", b.uuid, "dataRevision", String.valueOf(b.rev),
                "expenses", since(b.expenses, since), "categories", since(b.categories, since),
                "members", since(b.members, since));
        if (b.detail != null) {
            o.add("detail", detail(b));
        }
        return o;
    }

    static boolean upsertAll(Map<String, Row> rows, JsonElement list, String key, long rev) {
        boolean changed = false;
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject() && str(e.getAsJsonObject(), key) != null) {
                    changed |= upsert(rows, str(e.getAsJsonObject(), key), e.getAsJsonObject(), rev);
                }
            }
        }
        return changed;
    }

    /** Last writer (by uts) wins; an older upload bumps the stored row so the client gets it back. */
    static boolean upsert(Map<String, Row> rows, String key, JsonObject row, long rev) {
        Row old = rows.get(key);
        if (old == null || lng(row, "uts", 0) >= lng(old.json, "uts", 0)) {
            rows.put(key, new Row(row, rev));
        } else {
            old.rev = rev;
        }
        return true;
    }

    static JsonArray since(Map<String, Row> rows, long since) {
        JsonArray a = new JsonArray();
        for (Row row : rows.values()) {
            if (row.rev > since) {
                a.add(row.json);
            }
        }
        return a;
    }

    static JsonArray liveRows(Map<String, Row> rows) {
        JsonArray a = new JsonArray();
        for (Row row : rows.values()) {
            if (live(row.json)) {
                a.add(row.json);
            }
        }
        return a;
    }

    static boolean live(JsonObject o) {
        return lng(o, "status", 0) == 0;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String k, long def) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    // ---------------------------------------------------------------- group books

    static void group(AppServer s) {
        s.on("* group/summary/list", true, r -> {
            JsonArray a = new JsonArray();
            for (Group g : store.groups.values()) {
                if (store.personOf(g, r.user) != null) {
                    a.add(obj("id", g.id, "name", g.name, "type", g.type, "membersNumber", livePersons(g).size(),
                            "expensesNumber", liveExpenses(g).size()));
                }
            }
            return a;
        });
        s.on("POST group/create", true, r -> {
            String name = r.str("name", "").trim();
            if (name.isEmpty()) {
                throw new ApiError(400, "名称不能为空");
            }
            Group g = new Group();
            g.id = store.nextId();
            g.name = name;
            g.type = r.integer("type", 0);
            g.baseCurrency = rate(g, r.str("baseCurrencyCode", "CNY")) > 0 ? r.str("baseCurrencyCode", "CNY") : "CNY";
            Person p = new Person();
            p.id = store.nextId();
            p.userId = r.user.id;
            p.name = store.displayName(r.user);
            p.mobile = r.user.mobile;
            p.role = 1;
            g.persons.add(p);
            int i = 0;
            for (String[] c : GROUP_CATEGORIES) {
                g.categories.add(obj("categoryUuid", AppServer.newId(), "categoryName", c[0],
                        "categoryIcon", Integer.parseInt(c[1]), "categoryColor", c[2], "groupId", g.id,
                        "sortNumber", i++, "status", 0));
            }
            store.groups.put(g.id, g);
            return groupData(r, g);
        });
        s.on("GET group/{id}/detailV2", true, r -> groupData(r, group(r)));
        // A group's categories in their order; the editor saves one (new, edited, or status 1:
        // deleted) or the order of them all.
        s.on("GET group/{id}/categories", true, r -> groupCategories(group(r)));
        s.on("POST group/category", true, r -> saveCategories(r, Collections.singletonList(r.body), false));
        s.on("POST group/categories", true, r -> {
            JsonElement list = r.json("categories");
            List<JsonObject> l = new ArrayList<>();
            if (list != null && list.isJsonArray()) {
                list.getAsJsonArray().forEach(e -> l.add(e.getAsJsonObject()));
            }
            return saveCategories(r, l, true);
        });
        s.on("POST group/{id}/update", true, r -> {
            Group g = group(r);
            g.name = r.str("name", g.name);
            g.type = r.integer("type", g.type);
            return groupData(r, g);
        });
        s.on("POST group/{id}/quit", true, r -> {
            Group g = group(r);
            store.personOf(g, r.user).quit = true;
            return new JsonObject();
        });
        s.on("POST group/{id}/delete/{memberId}", true, r -> {
            Group g = group(r);
            Person p = store.person(g, r.var("memberId"));
            if (p == null || p.quit) {
                throw new ApiError(404, "成员不存在");
            }
            p.quit = true;
            return groupData(r, g);
        });
        s.on("POST group/sequence", true, r -> {
            store.table("groupSequence").put(r.user.id, obj("sequence", r.str("sequence", "")));
            return new JsonObject();
        });
        s.on("GET group/{id}/inviteurl", true, r -> {
            Group g = group(r);
            return obj("inviteurl", "https://app.example/h5/group/" + g.id, "qrcodeurl", "");
        });
        s.on("GET group/{id}/othergroupmembers", true, r -> {
            Group g = group(r);
            JsonArray a = new JsonArray();
            Set<String> keys = new HashSet<>();
            for (Group other : store.groups.values()) {
                if (other == g || store.personOf(other, r.user) == null) {
                    continue;
                }
                for (Person p : livePersons(other)) {
                    String key = p.userId != null ? p.userId : p.mobile != null ? p.mobile : p.id;
                    if (r.user.id.equals(p.userId) || !keys.add(key)) {
                        continue;
                    }
                    boolean added = false;
                    for (Person q : livePersons(g)) {
                        added |= p.userId != null ? p.userId.equals(q.userId) : p.mobile != null && p.mobile.equals(q.mobile);
                    }
                    a.add(obj("id", p.id, "name", p.name, "avatar", "", "groupName", other.name, "mobile", p.mobile,
                            "userId", p.userId, "added", added, "tags", new JsonArray(), "weixinInfo", obj()));
                }
            }
            return a;
        });
        s.on("POST person/create", true, r -> {
            r.vars.put("id", r.str("groupId", ""));
            Group g = group(r);
            JsonArray added = new JsonArray();
            JsonElement persons = r.json("persons");
            if (persons == null || !persons.isJsonArray()) {
                throw new ApiError(400, "缺少成员");
            }
            for (JsonElement e : persons.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Person p = new Person();
                p.id = store.nextId();
                p.name = str(o, "name");
                p.mobile = str(o, "mobile");
                String proto = str(o, "prototypeId");
                for (Group other : store.groups.values()) {
                    Person src = proto == null ? null : store.person(other, proto);
                    if (src != null) {
                        p.userId = src.userId;
                        p.mobile = p.mobile == null ? src.mobile : p.mobile;
                        p.name = p.name == null ? src.name : p.name;
                    }
                }
                User u = p.userId == null && p.mobile != null ? store.userByMobile(p.mobile) : null;
                if (u != null) {
                    p.userId = u.id;
                }
                if (p.name == null || p.name.isEmpty()) {
                    throw new ApiError(400, "名字不能为空");
                }
                g.persons.add(p);
                added.add(memberJson(r, g, p, balances(g).get(p.id)));
            }
            return added;
        });
        s.on("POST person/{personId}/alias", true, r -> {
            for (Group g : store.groups.values()) {
                Person p = store.person(g, r.var("personId"));
                if (p != null && store.personOf(g, r.user) != null) {
                    p.name = r.str("alias", p.name);
                    return memberJson(r, g, p, balances(g).get(p.id));
                }
            }
            throw new ApiError(404, "成员不存在");
        });
        s.on("POST expense/create", true, r -> {
            r.vars.put("id", r.str("groupId", ""));
            Group g = group(r);
            GroupExpense e = null;
            if (r.str("id") != null) {
                e = expense(r, r.str("id"));
            }
            if (e == null) {
                e = new GroupExpense();
                e.id = store.nextId();
                e.recorderPersonId = store.personOf(g, r.user).id;
                g.expenses.add(e);
            }
            e.body = r.body;
            e.cost = r.num("cost", 0);
            e.currency = r.str("currencyCode", g.baseCurrency);
            e.recordTime = seconds(r.str("recordTime"));
            readShares(g, r.json("payers"), e.payers);
            readShares(g, r.json("members"), e.members);
            if (e.payers.isEmpty() || e.members.isEmpty()) {
                g.expenses.remove(e);
                throw new ApiError(400, "请选择付款人和参与人");
            }
            return expenseDetail(r, g, e);
        });
        s.on("GET expense/{id}/detail", true, r -> {
            GroupExpense e = expense(r, r.var("id"));
            return expenseDetail(r, groupOf(e), e);
        });
        s.on("POST expense/{id}/delete", true, r -> {
            GroupExpense e = expense(r, r.var("id"));
            e.deleted = true;
            e.delRemark = r.str("remark", "");
            return expenseDetail(r, groupOf(e), e);
        });
        s.on("POST expense/squareall", true, r -> {
            r.vars.put("id", r.str("groupId", ""));
            Group g = group(r);
            GroupExpense e = new GroupExpense();
            for (Map.Entry<String, double[]> b : balances(g).entrySet()) {
                double bal = Math.round(b.getValue()[2] * 100) / 100.0;
                if (bal < 0) {
                    e.payers.put(b.getKey(), -bal);
                } else if (bal > 0) {
                    e.members.put(b.getKey(), bal);
                }
            }
            if (e.payers.isEmpty()) {
                throw new ApiError(400, "已经结清");
            }
            e.id = store.nextId();
            e.recorderPersonId = store.personOf(g, r.user).id;
            e.currency = g.baseCurrency;
            e.cost = e.payers.values().stream().mapToDouble(Double::doubleValue).sum();
            e.recordTime = System.currentTimeMillis() / 1000;
            e.body = obj("expenseType", 2, "remark", "全部结清");
            g.expenses.add(e);
            return groupData(r, g);
        });
        s.on("GET group/{id}/expensesV2", true, r -> {
            Group g = group(r);
            Person me = store.personOf(g, r.user);
            // 1 我的账单 (the caller's live bills), 2 已删除 (the revoked ones), 3 已清账 (the live
            // settle-ups), 4 全部账单 (all of them).
            int filter = r.integer("filter", 4);
            JsonArray a = new JsonArray();
            for (GroupExpense e : sorted(g.expenses)) {
                if (filter == 1 ? !e.deleted && involves(e, me.id) : filter == 2 ? e.deleted
                        : filter != 3 || !e.deleted && settleUp(e)) {
                    a.add(mineData(r, g, e, me));
                }
            }
            return obj("expenses", a);
        });
        s.on("GET expense/relatives/{userId}/{startExpenseId}", true, r -> {
            GroupExpense start = expense(r, r.var("startExpenseId"));
            Group g = groupOf(start);
            Person me = store.personOf(g, r.user);
            JsonArray a = new JsonArray();
            for (GroupExpense e : sorted(g.expenses)) {
                if (!e.deleted && involves(e, r.var("userId")) && e.recordTime <= start.recordTime) {
                    a.add(mineData(r, g, e, me));
                }
            }
            return a;
        });
        s.on("GET group/{id}/statsV2", true, r -> {
            Group g = group(r);
            Map<String, JsonObject> byCat = new LinkedHashMap<>();
            double sum = 0;
            int count = 0;
            for (GroupExpense e : statExpenses(r, g)) {
                double v = share(g, e, r);
                String cat = str(e.body, "categoryUuid");
                JsonObject c = byCat.computeIfAbsent(String.valueOf(cat), k -> obj("sum", 0, "categoryName",
                        str(e.body, "categoryName"), "percent", 0, "categoryUuid", cat, "categoryColor",
                        str(e.body, "categoryColor"), "categoryIcon", lng(e.body, "categoryIcon", 0), "expenseCount", 0));
                c.addProperty("sum", c.get("sum").getAsDouble() + v);
                c.addProperty("expenseCount", c.get("expenseCount").getAsInt() + 1);
                sum += v;
                count++;
            }
            List<JsonObject> recs = new ArrayList<>(byCat.values());
            for (JsonObject c : recs) {
                c.addProperty("percent", sum == 0 ? 0 : c.get("sum").getAsDouble() * 100 / sum);
            }
            recs.sort(Comparator.comparingDouble(c -> -c.get("sum").getAsDouble()));
            return obj("expenseCount", count, "records", array(recs), "sum", sum);
        });
        s.on("GET group/{id}/category/{catId}/statsV2", true, r -> {
            Group g = group(r);
            double sum = 0;
            double all = 0;
            String name = null;
            JsonArray list = new JsonArray();
            for (GroupExpense e : statExpenses(r, g)) {
                double v = share(g, e, r);
                all += v;
                if (r.var("catId").equals(str(e.body, "categoryUuid"))) {
                    sum += v;
                    name = str(e.body, "categoryName");
                    list.add(expenseDetail(r, g, e));
                }
            }
            return obj("categoryStat", obj("categoryName", name, "categoryUuid", r.var("catId"), "sum", sum,
                    "expenseCount", list.size(), "percent", all == 0 ? 0 : sum * 100 / all), "expenses", list);
        });
        s.on("GET currencies", true, r -> currencies(null));
        s.on("GET group/{id}/currenciesV2", true, r -> obj("currencies", currencies(group(r)), "message", ""));
        s.on("POST group/{id}/changebasecurrency", true, r -> {
            Group g = group(r);
            String code = r.str("newBaseCurrencyCode", "");
            if (rate(g, code) <= 0) {
                throw new ApiError(400, "不支持的币种");
            }
            if (!liveExpenses(g).isEmpty()) {
                throw new ApiError(400, "已有账目,不能更改本位币");
            }
            g.baseCurrency = code;
            g.customRates.clear();
            return groupData(r, g);
        });
        s.on("POST group/{id}/currency/customV2", true, r -> {
            Group g = group(r);
            String code = r.str("code", "");
            double v = r.num("customExchangeRate", 0);
            if (rate(g, code) <= 0 || v < 0) {
                throw new ApiError(400, "汇率不正确");
            }
            if (v == 0) {
                g.customRates.remove(code);
            } else {
                g.customRates.put(code, v);
            }
            return obj("currencies", currencies(g), "message", "");
        });
        s.on("POST group/{id}/export", true, r -> {
            Group g = group(r);
            List<GroupExpense> bills = sorted(liveExpenses(g));
            Collections.reverse(bills);
            List<String> rows = new ArrayList<>();
            rows.add(MoreApi.csv("日期", "分类", "金额", "币种", "付款人", "参与人", "备注"));
            for (GroupExpense e : bills) {
                rows.add(MoreApi.csv(day(e.recordTime * 1000), str(e.body, "categoryName"), e.cost, e.currency,
                        names(g, e.payers), names(g, e.members), str(e.body, "remark")));
            }
            return MoreApi.export(r, g.name, rows);
        });
    }

    /** Adds or replaces each category by uuid in its group (the groupId it carries); ordered: sorted as listed. */
    static JsonArray saveCategories(Req r, List<JsonObject> list, boolean ordered) {
        if (list.isEmpty()) {
            throw new ApiError(400, "缺少类别");
        }
        Group g = null;
        for (JsonObject c : list) {
            r.vars.put("id", String.valueOf(str(c, "groupId")));
            g = group(r);
            String uuid = str(c, "categoryUuid");
            String name = str(c, "categoryName");
            if (uuid == null || name == null || name.trim().isEmpty()) {
                throw new ApiError(400, "类别名称不能为空");
            }
            JsonObject row = obj("categoryUuid", uuid, "categoryName", name.trim(),
                    "categoryIcon", lng(c, "categoryIcon", 0), "categoryColor", str(c, "categoryColor"), "groupId", g.id,
                    "sortNumber", ordered ? list.indexOf(c) : lng(c, "sortNumber", g.categories.size()),
                    "status", lng(c, "status", 0));
            g.categories.removeIf(o -> uuid.equals(str(o, "categoryUuid")));
            g.categories.add(row);
        }
        return groupCategories(g);
    }

    /** The group's live categories by sortNumber. */
    static JsonArray groupCategories(Group g) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : g.categories) {
            if (live(c)) {
                l.add(c);
            }
        }
        l.sort(Comparator.comparingLong(c -> lng(c, "sortNumber", 0)));
        return array(l);
    }

    static Group group(Req r) {
        Group g = store.groups.get(r.var("id"));
        if (g == null) {
            throw new ApiError(404, "账本不存在");
        }
        if (store.personOf(g, r.me()) == null) {
            throw new ApiError(403, "你不在这个账本中");
        }
        return g;
    }

    static GroupExpense expense(Req r, String id) {
        for (Group g : store.groups.values()) {
            for (GroupExpense e : g.expenses) {
                if (e.id.equals(id)) {
                    if (store.personOf(g, r.me()) == null) {
                        throw new ApiError(403, "你不在这个账本中");
                    }
                    return e;
                }
            }
        }
        throw new ApiError(404, "账目不存在");
    }

    static Group groupOf(GroupExpense e) {
        for (Group g : store.groups.values()) {
            if (g.expenses.contains(e)) {
                return g;
            }
        }
        return null;
    }

    static void readShares(Group g, JsonElement list, Map<String, Double> into) {
        into.clear();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                String id = str(e.getAsJsonObject(), "personId");
                if (store.person(g, id) == null) {
                    throw new ApiError(400, "成员不存在: " + id);
                }
                into.merge(id, dbl(e.getAsJsonObject(), "cost"), Double::sum);
            }
        }
    }

    static List<Person> livePersons(Group g) {
        List<Person> l = new ArrayList<>();
        for (Person p : g.persons) {
            if (!p.quit) {
                l.add(p);
            }
        }
        return l;
    }

    static List<GroupExpense> liveExpenses(Group g) {
        List<GroupExpense> l = new ArrayList<>();
        for (GroupExpense e : g.expenses) {
            if (!e.deleted) {
                l.add(e);
            }
        }
        return l;
    }

    static List<GroupExpense> sorted(List<GroupExpense> l) {
        List<GroupExpense> c = new ArrayList<>(l);
        c.sort(Comparator.comparingLong((GroupExpense e) -> -e.recordTime).thenComparingLong(e -> -e.cts));
        return c;
    }

    static boolean involves(GroupExpense e, String personId) {
        return e.payers.containsKey(personId) || e.members.containsKey(personId);
    }

    /** Value of one unit of code in the group's base currency (0 when unknown). */
    static double rate(Group g, String code) {
        if (g.customRates.containsKey(code)) {
            return g.customRates.get(code);
        }
        double cny = 0;
        double base = 0;
        for (Object[] c : CURRENCIES) {
            cny = c[0].equals(code) ? (Double) c[3] : cny;
            base = c[0].equals(g.baseCurrency) ? (Double) c[3] : base;
        }
        return base == 0 ? 0 : cny / base;
    }

    static JsonObject currency(Group g, String code) {
        for (Object[] c : CURRENCIES) {
            if (c[0].equals(code)) {
                double r = g == null ? (Double) c[3] : rate(g, code);
                return obj("code", c[0], "name", c[1], "exchangeRate", r, "isAccountingCurrency",
                        g != null && code.equals(g.baseCurrency), "symbol", c[2], "customExchangeRate",
                        g != null && g.customRates.containsKey(code) ? g.customRates.get(code) : 0);
            }
        }
        return obj("code", code, "name", code, "exchangeRate", 1, "isAccountingCurrency", false, "symbol", code,
                "customExchangeRate", 0);
    }

    static JsonArray currencies(Group g) {
        JsonArray a = new JsonArray();
        for (Object[] c : CURRENCIES) {
            a.add(currency(g, (String) c[0]));
        }
        return a;
    }

    /**
     * Per person: {totalPay, totalCost, balance} in the base currency over live expenses. Pay and
     * cost are of bills only; a settle-up moves money between persons and counts in the balance alone.
     */
    static Map<String, double[]> balances(Group g) {
        Map<String, double[]> m = new LinkedHashMap<>();
        for (Person p : g.persons) {
            m.put(p.id, new double[3]);
        }
        for (GroupExpense e : liveExpenses(g)) {
            double rate = rate(g, e.currency);
            int bill = settleUp(e) ? 0 : 1;
            e.payers.forEach((id, v) -> {
                double[] b = m.computeIfAbsent(id, k -> new double[3]);
                b[0] += bill * v * rate;
                b[2] += v * rate;
            });
            e.members.forEach((id, v) -> {
                double[] b = m.computeIfAbsent(id, k -> new double[3]);
                b[1] += bill * v * rate;
                b[2] -= v * rate;
            });
        }
        return m;
    }

    /** A personal (expenseType 1) or whole-group (2) settle-up. */
    static boolean settleUp(GroupExpense e) {
        long type = lng(e.body, "expenseType", 0);
        return type == 1 || type == 2;
    }

    static JsonObject memberJson(Req r, Group g, Person p, double[] b) {
        User u = p.userId == null ? null : store.users.get(p.userId);
        int rank = 1;
        Map<String, double[]> all = balances(g);
        for (Person q : livePersons(g)) {
            if (all.get(q.id)[2] > b[2]) {
                rank++;
            }
        }
        return obj("id", p.id, "userid", p.userId, "name", p.name, "avatar", u == null ? "" : avatarUrl(r, u),
                "balance", b[2], "rank", rank, "mobile", p.mobile, "totalCost", b[1], "totalPay", b[0], "role", p.role);
    }

    static JsonObject groupData(Req r, Group g) {
        Person me = store.personOf(g, r.user);
        Map<String, double[]> b = balances(g);
        double[] mine = me == null ? new double[3] : b.get(me.id);
        JsonArray members = new JsonArray();
        for (Person p : livePersons(g)) {
            members.add(memberJson(r, g, p, b.get(p.id)));
        }
        double total = 0;
        boolean foreign = false;
        for (GroupExpense e : liveExpenses(g)) {
            total += settleUp(e) ? 0 : e.cost * rate(g, e.currency);
            foreign |= !g.baseCurrency.equals(e.currency);
        }
        JsonArray latest = new JsonArray();
        for (GroupExpense e : sorted(liveExpenses(g))) {
            if (latest.size() < 3) {
                latest.add(expenseDetail(r, g, e));
            }
        }
        JsonObject data = obj("id", g.id, "name", g.name, "membersNumber", members.size(), "foreignCurrencyFlag", foreign,
                "balance", mine[2], "rank", me == null ? 0 : memberJson(r, g, me, mine).get("rank").getAsInt(),
                "type", g.type, "baseCurrency", currency(g, g.baseCurrency),
                "canChangeBaseCurrency", liveExpenses(g).isEmpty(), "newExpenseBadge", 0, "newGroupBadge", 0,
                "totalPay", mine[0], "totalCost", mine[1], "groupTotalCost", total,
                "lastestExpense", latest.size() > 0 ? latest.get(0) : null, "lastestExpenses", latest,
                "members", members, "categories", groupCategories(g));
        return data;
    }

    static String personName(Group g, String id) {
        Person p = store.person(g, id);
        return p == null ? "" : p.name;
    }

    static JsonArray shares(Req r, Group g, Map<String, Double> m) {
        JsonArray a = new JsonArray();
        double rate = 1;
        for (Map.Entry<String, Double> e : m.entrySet()) {
            Person p = store.person(g, e.getKey());
            User u = p == null || p.userId == null ? null : store.users.get(p.userId);
            a.add(obj("name", p == null ? "" : p.name, "avatar", u == null ? "" : avatarUrl(r, u),
                    "cost", e.getValue() * rate, "rawCost", e.getValue(), "id", e.getKey()));
        }
        return a;
    }

    static JsonObject expenseDetail(Req r, Group g, GroupExpense e) {
        Person me = store.personOf(g, r.user);
        Person recorder = store.person(g, e.recorderPersonId);
        double rate = rate(g, e.currency);
        JsonArray payers = shares(r, g, e.payers);
        JsonArray members = shares(r, g, e.members);
        for (JsonArray a : new JsonArray[]{payers, members}) {
            for (JsonElement x : a) {
                x.getAsJsonObject().addProperty("cost", x.getAsJsonObject().get("rawCost").getAsDouble() * rate);
            }
        }
        boolean canDelete = !e.deleted && me != null && (me.id.equals(e.recorderPersonId) || me.role == 1);
        return obj("id", e.id, "title", title(g, e), "cost", e.cost * rate, "rawCost", e.cost,
                "remark", str(e.body, "remark"), "images", str(e.body, "images"), "recorderId", e.recorderPersonId,
                "recorderName", recorder == null ? "" : recorder.name, "summary", summary(g, e), "isdel", e.deleted,
                "delremark", e.delRemark, "recordTime", e.recordTime, "categoryId", lng(e.body, "categoryId", 0),
                "expenseType", lng(e.body, "expenseType", 0), "deleteable", canDelete, "groupName", g.name,
                "payersCount", e.payers.size(), "membersCount", e.members.size(), "currency", currency(g, e.currency),
                "containsMe", me != null && involves(e, me.id), "payers", payers, "members", members,
                "categoryUuid", str(e.body, "categoryUuid"), "categoryName", str(e.body, "categoryName"),
                "categoryIcon", lng(e.body, "categoryIcon", 0), "categoryColor", str(e.body, "categoryColor"),
                "membersMessage", summary(g, e));
    }

    /**
     * A bill's remark, or its category's name when the remark is blank (the app sends " " for
     * none). A settle-up row shows only this title (its amount and members hidden): the kind,
     * who paid whom and how much.
     */
    static String title(Group g, GroupExpense e) {
        if (settleUp(e)) {
            return String.format("%s %s 付给 %s %.2f", lng(e.body, "expenseType", 0) == 1 ? "个人结算" : "圈子结算",
                    names(g, e.payers), names(g, e.members), e.cost);
        }
        String name = str(e.body, "categoryName");
        String remark = str(e.body, "remark");
        return remark != null && !remark.trim().isEmpty() ? remark.trim() : name != null ? name : "消费";
    }

    static String summary(Group g, GroupExpense e) {
        return names(g, e.payers) + " 付款, " + e.members.size() + " 人参与";
    }

    /** The names of the persons of a bill's shares, joined. */
    static String names(Group g, Map<String, Double> shares) {
        List<String> names = new ArrayList<>();
        for (String id : shares.keySet()) {
            names.add(personName(g, id));
        }
        return String.join("、", names);
    }

    static JsonObject mineData(Req r, Group g, GroupExpense e, Person me) {
        double rate = rate(g, e.currency);
        double pay = me == null ? 0 : e.payers.getOrDefault(me.id, 0.0);
        double cost = me == null ? 0 : e.members.getOrDefault(me.id, 0.0);
        return obj("id", e.id, "recorderName", personName(g, e.recorderPersonId), "recordTime", e.recordTime,
                "fee", cost * rate, "cost", e.cost * rate, "balance", (pay - cost) * rate, "title", title(g, e),
                "rawFee", cost, "rawCost", e.cost, "message", summary(g, e), "payersCount", e.payers.size(),
                "membersCount", e.members.size(), "images", str(e.body, "images"), "isdel", e.deleted,
                "remark", str(e.body, "remark"), "delremark", e.delRemark, "currency", currency(g, e.currency),
                "membersMessage", summary(g, e), "expenseType", lng(e.body, "expenseType", 0),
                "containsMe", me != null && involves(e, me.id), "categoryId", lng(e.body, "categoryId", 0),
                "categoryColor", str(e.body, "categoryColor"), "categoryIcon", lng(e.body, "categoryIcon", 0),
                "categoryName", str(e.body, "categoryName"), "categoryUuid", str(e.body, "categoryUuid"));
    }

    /** A group bill's time as the app sends it ("yyyy-MM-dd HH:mm:ss", or without seconds) in epoch seconds. */
    static long seconds(String text) {
        if (text == null || text.isEmpty()) {
            return System.currentTimeMillis() / 1000;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(f)).atZone(ZoneId.systemDefault())
                        .toEpochSecond();
            } catch (DateTimeParseException e) {
                // the next form
            }
        }
        throw new ApiError(400, "时间格式不正确");
    }

    /** Live ordinary expenses in [startTime, endTime] (ms); filter 0 (MY) keeps the caller's own, by share; 4 (ALL) all. */
    static List<GroupExpense> statExpenses(Req r, Group g) {
        long from = (long) r.num("startTime", 0);
        long to = (long) r.num("endTime", Long.MAX_VALUE);
        List<GroupExpense> l = new ArrayList<>();
        Person me = store.personOf(g, r.user);
        for (GroupExpense e : liveExpenses(g)) {
            if (e.recordTime * 1000 >= from && e.recordTime * 1000 <= to && lng(e.body, "expenseType", 0) == 0
                    && (r.integer("filter", 0) != 0 || e.members.containsKey(me.id))) {
                l.add(e);
            }
        }
        return l;
    }

    static double share(Group g, GroupExpense e, Req r) {
        double rate = rate(g, e.currency);
        if (r.integer("filter", 0) != 0) {
            return e.cost * rate;
        }
        return e.members.getOrDefault(store.personOf(g, r.user).id, 0.0) * rate;
    }
}
