// Stands in for the app's server: the in-memory state of the replacement server (users, tokens,
// personal books, group books and the smaller per-user tables).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    static class Code {
        String code;
        long expires;
    }

    static class User {
        String id;
        String mobile;
        String name;
        int gender;
        String region = "";
        int avatarId;
        String avatar = "";
        long birthday;
        String career = "";
        String signature = "";
        String background = "";
        long cts = System.currentTimeMillis();
        boolean needSetName = true;
        // billing: stays 0 / unpaid unless a test's admin call sets it
        int vipState;
        String vipExpire;
        double wallet;
        int points;
        final List<JsonObject> pointRecords = new ArrayList<>();
        final Set<String> checkins = new HashSet<>();
        final Set<String> obtained = new HashSet<>();
        final Set<String> following = new HashSet<>();
        final Map<String, JsonObject> documents = new LinkedHashMap<>();
        final Map<String, Integer> docVersions = new LinkedHashMap<>();
        boolean smartNotify;
        String bookOrder = "";
        // personal data outside the books
        final Map<String, Row> accounts = new LinkedHashMap<>();
        final Map<String, Row> accountExpenses = new LinkedHashMap<>();
        long accountRev;
        final Map<String, Row> borrowLends = new LinkedHashMap<>();
        long borrowLendRev;
    }

    /** A logged-in device: one per token. */
    static class Client {
        String id;
        String token;
        String userId;
        String app;
        String dm;
        String devicename;
        String pushToken;
        long lastAccess = System.currentTimeMillis();
    }

    /** A synced entity with the revision at which it last changed. */
    static class Row {
        JsonObject json;
        long rev;

        Row(JsonObject json, long rev) {
            this.json = json;
            this.rev = rev;
        }
    }

    /** A personal book: detail, expenses, categories, members (keyed by userId) and templates. */
    static class Book {
        String uuid;
        String ownerId;
        long rev;
        Row detail;
        final Map<String, Row> expenses = new LinkedHashMap<>();
        final Map<String, Row> categories = new LinkedHashMap<>();
        final Map<String, Row> members = new LinkedHashMap<>();
        final Map<String, Row> templates = new LinkedHashMap<>();
        long templateRev;
        int newcomerRole;
    }

    /** A person of a group book; userId is set once the person is tied to an account. */
    static class Person {
        String id;
        String userId;
        String name;
        String mobile;
        int role;
        boolean quit;
    }

    static class GroupExpense {
        String id;
        String recorderPersonId;
        JsonObject body;
        double cost;
        String currency;
        /** In seconds, the unit the app reads; the body keeps the text the app sent. */
        long recordTime;
        long cts = System.currentTimeMillis();
        boolean deleted;
        String delRemark;
        final Map<String, Double> payers = new LinkedHashMap<>();
        final Map<String, Double> members = new LinkedHashMap<>();
    }

    static class Group {
        String id;
        String name;
        int type;
        String baseCurrency = "CNY";
        long cts = System.currentTimeMillis();
        final List<Person> persons = new ArrayList<>();
        final List<GroupExpense> expenses = new ArrayList<>();
        final List<JsonObject> categories = new ArrayList<>();
        final Map<String, Double> customRates = new LinkedHashMap<>();
    }

    final Map<String, Code> codes = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Client> clients = new LinkedHashMap<>();
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    /** Uploaded images by uuid, served back at /image/{uuid}. */
    final Map<String, byte[]> images = new LinkedHashMap<>();
    /** Smaller tables by name (comments, deposits, community posts...), rows by id. */
    final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    long seq = 1000;

    Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Client c : clients.values()) {
            if (token.equals(c.token)) {
                c.lastAccess = System.currentTimeMillis();
                return users.get(c.userId);
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Personal books the user owns or is a live member of. */
    boolean canUse(Book b, User u) {
        if (u.id.equals(b.ownerId)) {
            return true;
        }
        Row m = b.members.get(u.id);
        return m != null && m.json.has("status") && m.json.get("status").getAsInt() == 0;
    }

    Person personOf(Group g, User u) {
        for (Person p : g.persons) {
            if (u.id.equals(p.userId) && !p.quit) {
                return p;
            }
        }
        return null;
    }

    Person person(Group g, String id) {
        for (Person p : g.persons) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    String displayName(User u) {
        return u.name != null && !u.name.isEmpty() ? u.name
                : "用户" + (u.mobile != null && u.mobile.length() >= 4 ? u.mobile.substring(u.mobile.length() - 4) : u.id);
    }
}
