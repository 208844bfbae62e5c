/*
 * Stand-in for the app's API server (the wuse/... JSON APIs): an in-memory store of users, stores,
 * products, collections, follows and feedback, seeded from seed.json, that computes each reply.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class WuseApi {

    static final class User {
        String User_id, Src_id, Nick_name, User_type, Description, Portrait, Script, Token;
        long Create_time;
    }

    static final class Product {
        String Product_id, User_id, Store_id, Collection_id, Title, Description, Category_id, Brand, Tags,
                Price, Discount_price, From_url, Image, Comment, Mis_status;
        long Create_time;
    }

    static final class Item {
        String Product_id;
        long time;
    }

    static final class Collection {
        String Collection_id, User_id, Title, Description;
        long Create_time, Update_time;
        List<Item> items = new ArrayList<Item>();
    }

    static final class Follow {
        String follower_id, followee_id, follow_type;
        long time;
    }

    static final class Category {
        String Category_id, Category_name, Category_type, Parent_id, Level;
        List<Category> sons;
    }

    static final class Seed {
        List<User> users = new ArrayList<User>();
        List<Product> products = new ArrayList<Product>();
        List<Collection> collections = new ArrayList<Collection>();
        List<Follow> follows = new ArrayList<Follow>();
        List<Category> category = new ArrayList<Category>();
        List<Category> tags = new ArrayList<Category>();
    }

    /** Thrown to answer with an errno other than 0. */
    static final class Errno extends RuntimeException {
        final int code;

        Errno(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private final StubServer server;
    private Seed db;
    private final Map<String, String> parents = new HashMap<String, String>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final List<JsonObject> feedback = new ArrayList<JsonObject>();
    private final Random random = new Random();
    private int nextId;
    private long lastTime;

    WuseApi(StubServer server) {
        this.server = server;
        reset();
    }

    synchronized void reset() {
        try {
            Reader in = new InputStreamReader(WuseApi.class.getResourceAsStream("seed.json"), "UTF-8");
            db = new Gson().fromJson(in, Seed.class);
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        parents.clear();
        for (Category c : db.category) {
            parents.put(c.Category_id, c.Parent_id);
            if (c.sons != null) {
                for (Category s : c.sons) {
                    parents.put(s.Category_id, c.Category_id);
                }
            }
        }
        // New ids follow the seed's.
        nextId = 6000;
        lastTime = 0;
        for (Collection c : db.collections) {
            c.Update_time = Math.max(c.Update_time, c.Create_time);
        }
        uploads.clear();
        feedback.clear();
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    /** Now in unix seconds, strictly later than any time handed out before. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis() / 1000, lastTime + 1);
        return lastTime;
    }

    // ---- lookups and counts

    private User user(String id) {
        for (User u : db.users) {
            if (u.User_id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    private Product product(String id) {
        for (Product p : db.products) {
            if (p.Product_id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private Collection collection(String id) {
        for (Collection c : db.collections) {
            if (c.Collection_id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private List<Collection> collectionsOf(String userId) {
        List<Collection> list = new ArrayList<Collection>();
        for (Collection c : db.collections) {
            if (c.User_id.equals(userId)) {
                list.add(c);
            }
        }
        return list;
    }

    private static String followType(User u) {
        return "1".equals(u.User_type) ? "2" : "1";
    }

    private boolean follows(String follower, String type, String followee) {
        for (Follow f : db.follows) {
            if (f.follower_id.equals(follower) && f.follow_type.equals(type) && f.followee_id.equals(followee)) {
                return true;
            }
        }
        return false;
    }

    private String followed(String viewer, String type, String followee) {
        return viewer != null && follows(viewer, type, followee) ? "1" : "0";
    }

    private int followerNum(String type, String followee) {
        int n = 0;
        for (Follow f : db.follows) {
            if (f.follow_type.equals(type) && f.followee_id.equals(followee)) {
                n++;
            }
        }
        return n;
    }

    private int followingNum(String follower, String type) {
        int n = 0;
        for (Follow f : db.follows) {
            if (f.follow_type.equals(type) && f.follower_id.equals(follower)) {
                n++;
            }
        }
        return n;
    }

    private int saverNum(String productId) {
        int n = 0;
        for (Collection c : db.collections) {
            if (find(c, productId) != null) {
                n++;
            }
        }
        return n;
    }

    private static Item find(Collection c, String productId) {
        for (Item i : c.items) {
            if (i.Product_id.equals(productId)) {
                return i;
            }
        }
        return null;
    }

    /** The items, newest first. */
    private static List<Item> newest(List<Item> items) {
        List<Item> list = new ArrayList<Item>(items);
        Collections.sort(list, new Comparator<Item>() {
            public int compare(Item a, Item b) {
                return Long.compare(b.time, a.time);
            }
        });
        return list;
    }

    /** A store's own products; a person's collected products, newest first. */
    private List<Product> productsOf(User u) {
        List<Product> list = new ArrayList<Product>();
        if ("1".equals(u.User_type)) {
            for (Product p : db.products) {
                if (u.User_id.equals(p.Store_id)) {
                    list.add(0, p);
                }
            }
            return list;
        }
        List<Item> items = new ArrayList<Item>();
        for (Collection c : collectionsOf(u.User_id)) {
            items.addAll(c.items);
        }
        LinkedHashSet<Product> set = new LinkedHashSet<Product>();
        for (Item i : newest(items)) {
            Product p = product(i.Product_id);
            if (p != null) {
                set.add(p);
            }
        }
        list.addAll(set);
        return list;
    }

    private boolean inCategory(Product p, String categoryId) {
        for (String c = p.Category_id; c != null; c = parents.get(c)) {
            if (c.equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    private List<Product> newestProducts() {
        List<Product> list = new ArrayList<Product>(db.products);
        Collections.reverse(list);
        return list;
    }

    // ---- reply shapes

    private String img(String name) {
        if (name == null) {
            return "";
        }
        return name.startsWith("http") ? name : server.baseUrl() + "img/" + name + ".png";
    }

    private static String imageName(Product p) {
        return p.Image != null ? p.Image : "p" + p.Product_id;
    }

    private static String portrait(User u) {
        return u.Portrait != null ? u.Portrait : "u" + u.User_id;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            m.put((String) kv[i], v instanceof Number ? String.valueOf(v) : v);
        }
        return m;
    }

    private Map<String, Object> info(Product p) {
        return map("Product_id", p.Product_id, "Image_id", imageName(p), "Image_url", img(imageName(p)),
                "Category_id", p.Category_id, "Mis_status", p.Mis_status == null ? "0" : p.Mis_status);
    }

    private List<Object> infos(List<Product> list) {
        List<Object> out = new ArrayList<Object>();
        for (Product p : list) {
            out.add(info(p));
        }
        return out;
    }

    private Map<String, Object> itemOf(Collection c, Product p) {
        return map("Collection_id", c.Collection_id, "Product_id", p.Product_id, "Image_url", img(imageName(p)),
                "Image_id", imageName(p));
    }

    private List<Object> itemsOf(Collection c, int max) {
        List<Object> out = new ArrayList<Object>();
        for (Item i : newest(c.items)) {
            Product p = product(i.Product_id);
            if (p != null && out.size() < max) {
                out.add(itemOf(c, p));
            }
        }
        return out;
    }

    /** The user shape U, as seen by viewer. */
    private Map<String, Object> userU(User u, String viewer) {
        List<Product> products = productsOf(u);
        return map("User_id", u.User_id, "Nick_name", u.Nick_name, "User_type", u.User_type,
                "Portrait_url", img(portrait(u)), "Portrait_pic_id", portrait(u), "Description", u.Description,
                "Product_num", products.size(), "Collection_num", collectionsOf(u.User_id).size(),
                "Follower_num", followerNum(followType(u), u.User_id),
                "Following_user_num", followingNum(u.User_id, "1"),
                "Following_store_num", followingNum(u.User_id, "2"),
                "Following_collection_num", followingNum(u.User_id, "3"),
                "Followed", followed(viewer, followType(u), u.User_id),
                "products", infos(page(products, 0, 4)));
    }

    private List<Object> usersU(List<User> users, String viewer) {
        List<Object> out = new ArrayList<Object>();
        for (User u : users) {
            out.add(userU(u, viewer));
        }
        return out;
    }

    private Map<String, Object> collectionShape(Collection c, String viewer) {
        User owner = user(c.User_id);
        return map("Collection_id", c.Collection_id, "User_id", c.User_id, "Title", c.Title,
                "Description", c.Description, "Portrait_url", owner == null ? "" : img(portrait(owner)),
                "Cover_image", cover(c), "Create_time", c.Create_time, "Update_time", c.Update_time,
                "Product_num", c.items.size(), "Follower_num", followerNum("3", c.Collection_id),
                "Followed", followed(viewer, "3", c.Collection_id), "products", itemsOf(c, 9));
    }

    private String cover(Collection c) {
        List<Item> items = newest(c.items);
        Product p = items.isEmpty() ? null : product(items.get(0).Product_id);
        return p == null ? "" : img(imageName(p));
    }

    static <T> List<T> page(List<T> list, int start, int num) {
        int from = Math.max(0, Math.min(start, list.size()));
        int to = num < 0 ? list.size() : Math.min(list.size(), from + num);
        return new ArrayList<T>(list.subList(from, to));
    }

    private static <T> List<T> nonEmpty(List<T> list) {
        if (list.isEmpty()) {
            throw new Errno(-1);
        }
        return list;
    }

    private static String q(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null || v.length() == 0 ? null : v;
    }

    private static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword == null ? "" : keyword.toLowerCase());
    }

    private User needUser(String id) {
        User u = id == null ? null : user(id);
        if (u == null) {
            throw new Errno(1);
        }
        return u;
    }

    // ---- the APIs

    /** Answers one API call with its data object, or throws Errno. */
    synchronized Object call(String method, String path, Map<String, String> qs, JsonObject body) {
        if ("POST".equals(method)) {
            return post(path, body);
        }
        String viewer = q(qs, "owner_id");
        int start = num(qs, "start", 0);
        int n = num(qs, "num", 36);
        if ("wuse/browse".equals(path)) {
            List<Product> list = new ArrayList<Product>();
            for (Product p : newestProducts()) {
                if (inCategory(p, qs.get("category_id"))) {
                    list.add(p);
                }
            }
            return map("products", infos(nonEmpty(page(list, start, n))));
        } else if ("wuse/category".equals(path)) {
            return map("category", categories(db.category), "tags", categories(db.tags));
        } else if ("wuse/collectioninfo".equals(path)) {
            Collection c = collection(qs.get("collection_id"));
            if (c == null) {
                throw new Errno(1);
            }
            User owner = needUser(c.User_id);
            Map<String, Object> coll = collectionShape(c, viewer);
            coll.put("Collection_type", "0");
            coll.put("Nick_name", owner.Nick_name);
            List<Object> products = new ArrayList<Object>();
            for (Item i : page(newest(c.items), start, n)) {
                Product p = product(i.Product_id);
                User store = p == null || p.Store_id == null ? null : user(p.Store_id);
                if (p != null) {
                    Map<String, Object> m = itemOf(c, p);
                    m.putAll(map("Description", p.Description, "Title", p.Title, "Store_id", p.Store_id,
                            "Store_img_url", store == null ? "" : img(portrait(store)),
                            "Store_name", store == null ? "" : store.Nick_name));
                    products.add(m);
                }
            }
            return map("user", map("User_id", owner.User_id, "Nick_name", owner.Nick_name,
                    "Portrait_pic_id", portrait(owner), "Portrait_url", img(portrait(owner))),
                    "collection", coll, "products", products);
        } else if ("wuse/fans".equals(path)) {
            User u = needUser(qs.get("user_id"));
            List<User> fans = new ArrayList<User>();
            for (Follow f : newestFollows()) {
                if (f.followee_id.equals(u.User_id) && f.follow_type.equals(followType(u)) && user(f.follower_id) != null) {
                    fans.add(user(f.follower_id));
                }
            }
            return map("users", usersU(nonEmpty(page(fans, start, n)), viewer));
        } else if ("wuse/feed".equals(path)) {
            return feed(viewer, qs, start, n);
        } else if ("wuse/follow".equals(path)) {
            String type = qs.get("follow_type");
            List<Object> out = new ArrayList<Object>();
            for (Follow f : page(followsOf(qs.get("follower_id"), type), start, n)) {
                if ("3".equals(type)) {
                    out.add(collectionShape(collection(f.followee_id), viewer));
                } else {
                    User u = user(f.followee_id);
                    Map<String, Object> m = userU(u, viewer);
                    m.putAll(map("User_src_id", u.Src_id, "User_src_type", "0", "Update_time", u.Create_time,
                            "Create_time", u.Create_time, "Mis_status", "0"));
                    out.add(m);
                }
            }
            return map("3".equals(type) ? "collections" : "users", nonEmpty(out));
        } else if ("wuse/guess".equals(path)) {
            Product p = product(qs.get("product_id"));
            if (p == null) {
                throw new Errno(1);
            }
            return map("products", infos(nonEmpty(page(guess(p), start, n))));
        } else if ("wuse/user/hotuser".equals(path)) {
            return map("users", usersU(nonEmpty(page(hotUsers(viewer), start, n)), viewer));
        } else if ("wuse/message/alerts".equals(path)) {
            return map("alerts", nonEmpty(byTime(alerts(needUser(qs.get("user_id"))), qs, start, num(qs, "num", -1))));
        } else if ("wuse/message/news".equals(path)) {
            return map("news", nonEmpty(byTime(news(needUser(qs.get("user_id"))), qs, start, num(qs, "num", -1))));
        } else if ("wuse/mycollect".equals(path)) {
            List<Object> out = new ArrayList<Object>();
            for (Collection c : page(collectionsOf(qs.get("user_id")), start, n)) {
                out.add(collectionShape(c, viewer));
            }
            return map("collections", nonEmpty(out));
        } else if ("wuse/myproducts".equals(path)) {
            return map("products", infos(nonEmpty(page(productsOf(needUser(qs.get("user_id"))), start, n))));
        } else if ("wuse/product/collector".equals(path)) {
            List<Item> items = new ArrayList<Item>();
            Map<Item, User> owners = new HashMap<Item, User>();
            for (Collection c : db.collections) {
                Item i = find(c, qs.get("product_id"));
                if (i != null && user(c.User_id) != null) {
                    items.add(i);
                    owners.put(i, user(c.User_id));
                }
            }
            LinkedHashSet<User> users = new LinkedHashSet<User>();
            for (Item i : newest(items)) {
                users.add(owners.get(i));
            }
            return map("users", usersU(nonEmpty(page(new ArrayList<User>(users), start, n)), viewer));
        } else if ("wuse/product".equals(path)) {
            return productDetail(qs.get("product_id"));
        } else if ("wuse/productlist".equals(path)) {
            List<Product> list = new ArrayList<Product>();
            String categories = q(qs, "category");
            for (Product p : newestProducts()) {
                boolean match = categories == null;
                for (String c : categories == null ? new String[0] : categories.split(",")) {
                    match |= inCategory(p, c);
                }
                if (match) {
                    list.add(p);
                }
            }
            if ("2".equals(qs.get("type"))) {
                if (viewer != null && user(viewer) != null) {
                    list.removeAll(productsOf(user(viewer)));
                }
                Collections.shuffle(list, random);
                start = 0;
            }
            return map("products", infos(nonEmpty(page(list, start, n))));
        } else if ("wuse/searchproduct".equals(path)) {
            List<Object> out = new ArrayList<Object>();
            for (Product p : newestProducts()) {
                if (contains(p.Title, qs.get("keyword"))) {
                    out.add(map("Product_id", p.Product_id, "User_id", p.User_id, "Title", p.Title,
                            "Category_id", p.Category_id, "Brand", p.Brand, "Image_id", imageName(p),
                            "Image_url", img(imageName(p)), "Update_time", p.Create_time,
                            "Create_time", p.Create_time, "Saver_num", saverNum(p.Product_id), "Tags", p.Tags,
                            "Price", p.Price, "Discount_price", p.Discount_price, "From_url", p.From_url));
                }
            }
            return map("products", nonEmpty(page(out, start, n)));
        } else if ("wuse/searchtag".equals(path)) {
            return searchTag(qs.get("category_id"), num(qs, "page_num", 0), viewer);
        } else if ("wuse/searchuser".equals(path) || "wuse/searchstore".equals(path)) {
            String type = "wuse/searchstore".equals(path) ? "1" : "0";
            List<User> users = new ArrayList<User>();
            for (User u : db.users) {
                if (type.equals(u.User_type) && contains(u.Nick_name, qs.get("keyword"))) {
                    users.add(u);
                }
            }
            return map("users", usersU(nonEmpty(page(users, start, n)), viewer));
        } else if ("wuse/storeproduct".equals(path)) {
            User store = needUser(qs.get("store_id"));
            Map<String, Object> m = userU(store, viewer);
            m.put("User_url", storeUrl(store));
            m.put("products", infos(page(productsOf(store), start, n)));
            return m;
        } else if ("wuse/storeset".equals(path)) {
            List<Object> out = new ArrayList<Object>();
            for (User u : db.users) {
                if ("1".equals(u.User_type)) {
                    String script = u.Script == null ? "" : u.Script;
                    out.add(map("Nick_name", u.Nick_name, "Store_id", u.User_id, "Portrait_pic_id", portrait(u),
                            "Portrait_url", img(portrait(u)), "User_url", storeUrl(u), "Update_time", u.Create_time,
                            "Script_data", Base64.getEncoder().encodeToString(bytes(script)),
                            "Post_image_url", img("post" + u.User_id)));
                }
            }
            return map("stores", nonEmpty(page(out, start, n)));
        } else if ("wuse/productsuggest".equals(path) || "wuse/usersuggest".equals(path)) {
            LinkedHashSet<String> words = new LinkedHashSet<String>();
            String keyword = qs.get("keyword");
            if ("wuse/productsuggest".equals(path)) {
                for (Product p : newestProducts()) {
                    if (contains(p.Title, keyword)) {
                        words.add(p.Title);
                    }
                }
            } else {
                String type = "0".equals(qs.get("type")) ? "0" : "1";
                for (User u : db.users) {
                    if (type.equals(u.User_type) && contains(u.Nick_name, keyword)) {
                        words.add(u.Nick_name);
                    }
                }
            }
            return map("words", nonEmpty(page(new ArrayList<String>(words), 0, n)));
        } else if ("wuse/user".equals(path)) {
            User u = needUser(qs.get("user_id"));
            Map<String, Object> m = userU(u, viewer);
            m.remove("products");
            List<Object> colls = new ArrayList<Object>();
            // the first page of the collections; wuse/mycollect serves the next ones
            for (Collection c : page(collectionsOf(u.User_id), 0, 12)) {
                colls.add(collectionShape(c, viewer));
            }
            m.put("collections", colls);
            return m;
        }
        throw new Errno(404);
    }

    private static byte[] bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String storeUrl(User store) {
        return server.baseUrl() + "store/" + store.User_id;
    }

    synchronized String storeName(String id) {
        User u = user(id);
        return u == null || !"1".equals(u.User_type) ? null : u.Nick_name;
    }

    private List<Object> categories(List<Category> list) {
        List<Object> out = new ArrayList<Object>();
        for (Category c : list) {
            Map<String, Object> m = map("Category_id", c.Category_id, "Category_name", c.Category_name,
                    "Category_type", c.Category_type, "Parent_id", c.Parent_id,
                    "Image_url", img("c" + c.Category_id),
                    "Is_leaf", c.sons == null || c.sons.isEmpty() ? "1" : "0", "Level", c.Level);
            if (c.sons != null) {
                m.put("sons", categories(c.sons));
            }
            out.add(m);
        }
        return out;
    }

    private List<Follow> newestFollows() {
        List<Follow> list = new ArrayList<Follow>(db.follows);
        Collections.sort(list, new Comparator<Follow>() {
            public int compare(Follow a, Follow b) {
                return Long.compare(b.time, a.time);
            }
        });
        return list;
    }

    private List<Follow> followsOf(String follower, String type) {
        List<Follow> list = new ArrayList<Follow>();
        for (Follow f : newestFollows()) {
            if (f.follower_id.equals(follower) && f.follow_type.equals(type)) {
                list.add(f);
            }
        }
        return list;
    }

    private List<User> hotUsers(String viewer) {
        List<User> list = new ArrayList<User>();
        for (User u : db.users) {
            if ("0".equals(u.User_type) && !u.User_id.equals(viewer)) {
                list.add(u);
            }
        }
        Collections.sort(list, new Comparator<User>() {
            public int compare(User a, User b) {
                return followerNum("1", b.User_id) - followerNum("1", a.User_id);
            }
        });
        return list;
    }

    private List<Product> guess(Product p) {
        List<Product> same = new ArrayList<Product>();
        List<Product> other = new ArrayList<Product>();
        String top = parents.containsKey(p.Category_id) && !"0".equals(parents.get(p.Category_id))
                ? parents.get(p.Category_id) : p.Category_id;
        for (Product o : newestProducts()) {
            if (o != p) {
                (inCategory(o, top) ? same : other).add(o);
            }
        }
        same.addAll(other);
        return same;
    }

    private Object feed(String viewer, Map<String, String> qs, int start, int n) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Follow f : followsOf(viewer, "1")) {
            User u = user(f.followee_id);
            for (Collection c : u == null ? new ArrayList<Collection>() : collectionsOf(u.User_id)) {
                for (Item i : c.items) {
                    Product p = product(i.Product_id);
                    if (p != null) {
                        Map<String, Object> m = itemOf(c, p);
                        m.putAll(map("User_id", u.User_id, "time", i.time, "Portrait_url", img(portrait(u)),
                                "User_type", u.User_type));
                        out.add(m);
                    }
                }
            }
        }
        if (out.isEmpty()) {
            List<Object> users = new ArrayList<Object>();
            for (User u : hotUsers(viewer)) {
                if (!follows(viewer, "1", u.User_id)) {
                    users.add(userU(u, viewer));
                }
            }
            return map("type", "1", "users", nonEmpty(page(users, 0, n)));
        }
        return map("type", "0", "products", nonEmpty(byTime(out, qs, start, n)));
    }

    /** Sorts newest first, then keeps those newer (sort 1) or older (sort 2) than time, and pages. */
    private static List<Map<String, Object>> byTime(List<Map<String, Object>> list, Map<String, String> qs,
            int start, int n) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Long.parseLong((String) b.get("time")), Long.parseLong((String) a.get("time")));
            }
        });
        if (q(qs, "time") != null && q(qs, "sort") != null) {
            long time = Long.parseLong(qs.get("time"));
            boolean newer = "1".equals(qs.get("sort"));
            List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : list) {
                long t = Long.parseLong((String) m.get("time"));
                if (newer ? t > time : t < time) {
                    kept.add(m);
                }
            }
            list = kept;
            start = 0;
        }
        return page(list, start, n);
    }

    private List<Map<String, Object>> news(User me) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Follow mine : followsOf(me.User_id, "1")) {
            User follower = user(mine.followee_id);
            for (String type : new String[] {"1", "2", "3"}) {
                for (Follow f : followsOf(mine.followee_id, type)) {
                    out.add(newsOf(me, follower, f));
                }
            }
        }
        out.removeAll(Collections.singleton(null));
        return out;
    }

    private Map<String, Object> newsOf(User me, User follower, Follow f) {
        Collection c = "3".equals(f.follow_type) ? collection(f.followee_id) : null;
        User followee = user(c != null ? c.User_id : f.followee_id);
        if (follower == null || followee == null) {
            return null;
        }
        Map<String, Object> who = map("User_id", followee.User_id, "Nick_name", enc(followee.Nick_name),
                "follower_num", c != null ? followerNum("3", c.Collection_id) : followerNum(f.follow_type, followee.User_id),
                "Portrait_url", img(portrait(followee)));
        List<Object> products = new ArrayList<Object>();
        if (c != null) {
            who.put("Collection_id", c.Collection_id);
            who.put("Title", enc(c.Title));
            products = itemsOf(c, 8);
        } else {
            for (Product p : page(productsOf(followee), 0, 8)) {
                products.add(map("Product_id", p.Product_id, "Image_url", img(imageName(p)), "Image_id", imageName(p),
                        "Collection_id", p.Collection_id));
            }
        }
        return map("Follow_type", f.follow_type, "time", f.time,
                "Followed", followed(me.User_id, f.follow_type, f.followee_id),
                "follower", map("User_id", follower.User_id, "Nick_name", enc(follower.Nick_name),
                        "follower_num", followerNum(followType(follower), follower.User_id)),
                "followee", who,
                "followee_user", map("User_id", followee.User_id, "Nick_name", enc(followee.Nick_name),
                        "Portrait_pic_id", portrait(followee), "Portrait_url", img(portrait(followee))),
                "products", products);
    }

    /** Who followed me, and who collected a product from my collections into theirs. */
    private List<Map<String, Object>> alerts(User me) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Follow f : db.follows) {
            User u = user(f.follower_id);
            if (f.followee_id.equals(me.User_id) && f.follow_type.equals(followType(me)) && u != null) {
                out.add(map("time", f.time, "data", map("type", "1", "data", map("follower_name", enc(u.Nick_name),
                        "follower_img_url", img(portrait(u)), "follower_img_id", portrait(u),
                        "follower_id", u.User_id))));
            }
        }
        List<Collection> mine = collectionsOf(me.User_id);
        for (Collection c : db.collections) {
            User u = user(c.User_id);
            if (c.User_id.equals(me.User_id) || u == null) {
                continue;
            }
            for (Item i : c.items) {
                Product p = product(i.Product_id);
                boolean fromMine = false;
                for (Collection m : mine) {
                    fromMine |= find(m, i.Product_id) != null;
                }
                if (p != null && fromMine) {
                    out.add(map("time", i.time, "data", map("type", "2", "data", map("product_id", p.Product_id,
                            "product_img_id", imageName(p), "product_img_url", img(imageName(p)),
                            "collect_name", enc(c.Title), "collect_user_name", enc(u.Nick_name),
                            "collect_user_img_url", img(portrait(u)), "collect_user_img_id", portrait(u),
                            "collect_user_id", u.User_id))));
                }
            }
        }
        return out;
    }

    private Object productDetail(String id) {
        Product p = product(id);
        if (p == null) {
            throw new Errno(1);
        }
        User poster = user(p.User_id);
        User store = p.Store_id == null ? null : user(p.Store_id);
        Collection c = p.Collection_id == null ? null : collection(p.Collection_id);
        Map<String, Object> m = map("product", map("Product_id", p.Product_id, "User_id", p.User_id,
                "Title", p.Title, "Description", p.Description, "Category_id", p.Category_id, "Brand", p.Brand,
                "Tags", p.Tags, "Image_id", imageName(p), "Image_url", img(imageName(p)),
                "Update_time", p.Create_time, "Create_time", p.Create_time, "Saver_num", saverNum(p.Product_id),
                "Price", p.Price, "Discount_price", p.Discount_price,
                "From_url", p.From_url != null ? p.From_url : store != null ? storeUrl(store) : "",
                "Mis_status", p.Mis_status == null ? "0" : p.Mis_status));
        if (poster != null) {
            m.put("poster", map("User_id", poster.User_id, "Nick_name", poster.Nick_name,
                    "Portrait_pic_id", portrait(poster), "Portrait_url", img(portrait(poster)),
                    "Title", c == null ? "" : c.Title, "Comment", p.Comment == null ? "" : p.Comment));
        }
        if (store != null) {
            m.put("store", map("User_id", store.User_id, "Nick_name", store.Nick_name,
                    "Portrait_pic_id", portrait(store), "Portrait_url", img(portrait(store)),
                    "User_url", storeUrl(store)));
        }
        if (c != null) {
            m.put("collection", map("Collection_id", c.Collection_id, "Title", c.Title, "Description", c.Description));
        }
        m.put("guess", infos(page(guess(p), 0, 6)));
        return m;
    }

    private Object searchTag(String tagId, int pageNum, String viewer) {
        String type = "0";
        String categoryId = tagId;
        for (Category t : db.tags) {
            if (t.Category_id.equals(tagId)) {
                type = "1".equals(t.Category_type) ? "1" : "0";
                categoryId = t.Parent_id;
            }
        }
        List<Product> products = new ArrayList<Product>();
        for (Product p : newestProducts()) {
            if (inCategory(p, categoryId)) {
                products.add(p);
            }
        }
        if ("0".equals(type)) {
            return map("type", "0", "products", infos(nonEmpty(page(products, pageNum * 36, 36))));
        }
        List<User> users = new ArrayList<User>();
        for (User u : db.users) {
            for (Product p : productsOf(u)) {
                if (products.contains(p) && !users.contains(u)) {
                    users.add(u);
                }
            }
        }
        return map("type", "1", "users", usersU(nonEmpty(page(users, pageNum * 36, 36)), viewer));
    }

    // ---- POST

    private Object post(String path, JsonObject b) {
        if ("wuse/collection/product".equals(path)) {
            Product p = product(s(b, "product_id"));
            Collection c = s(b, "collection_id") == null ? null : collection(s(b, "collection_id"));
            if (c == null && s(b, "collection_id") == null && s(b, "user_id") != null) {
                User u = needUser(s(b, "user_id"));
                List<Collection> own = collectionsOf(u.User_id);
                c = own.isEmpty() ? createCollection(u, "默认专辑", "") : own.get(0);
            }
            if (p == null || c == null) {
                throw new Errno(1);
            }
            if (find(c, p.Product_id) != null) {
                throw new Errno(-2);
            }
            Item i = new Item();
            i.Product_id = p.Product_id;
            i.time = now();
            c.items.add(i);
            c.Update_time = i.time;
            return map("collect_id", newId());
        } else if ("wuse/collection".equals(path)) {
            User u = needUser(s(b, "user_id"));
            String title = s(b, "title");
            if (title == null || title.trim().length() == 0) {
                throw new Errno(1);
            }
            checkTitle(u.User_id, title, null);
            return map("Collection_id", createCollection(u, title, s(b, "desc")).Collection_id);
        } else if ("wuse/deletecollection".equals(path)) {
            Collection c = needCollection(s(b, "collection_id"));
            db.collections.remove(c);
            for (Follow f : new ArrayList<Follow>(db.follows)) {
                if ("3".equals(f.follow_type) && f.followee_id.equals(c.Collection_id)) {
                    db.follows.remove(f);
                }
            }
            return map("Collection_id", c.Collection_id);
        } else if ("wuse/deleteproduct".equals(path)) {
            Collection c = needCollection(s(b, "collection_id"));
            Item i = s(b, "product_id") == null ? null : find(c, s(b, "product_id"));
            if (i == null) {
                throw new Errno(1);
            }
            c.items.remove(i);
            c.Update_time = now();
            return map("Collection_id", c.Collection_id);
        } else if ("wuse/updatecollection".equals(path)) {
            Collection c = needCollection(s(b, "collection_id"));
            String title = s(b, "title");
            if (title != null && title.trim().length() > 0) {
                checkTitle(c.User_id, title, c);
                c.Title = title;
            }
            if (s(b, "desc") != null) {
                c.Description = s(b, "desc");
            }
            c.Update_time = now();
            return map("Collection_id", c.Collection_id);
        } else if ("wuse/feedback".equals(path)) {
            if (s(b, "content") == null) {
                throw new Errno(1);
            }
            feedback.add(b);
            return map("id", feedback.size());
        } else if ("wuse/follow".equals(path) || "wuse/cancelfollow".equals(path)) {
            String follower = needUser(s(b, "follower_id")).User_id;
            String followee = s(b, "followee_id");
            String type = s(b, "follow_type");
            boolean known = "3".equals(type) ? followee != null && collection(followee) != null
                    : followee != null && user(followee) != null && followType(user(followee)).equals(type);
            if (!known) {
                throw new Errno(1);
            }
            boolean follow = "wuse/follow".equals(path);
            if (follow && !follows(follower, type, followee)) {
                Follow f = new Follow();
                f.follower_id = follower;
                f.followee_id = followee;
                f.follow_type = type;
                f.time = now();
                db.follows.add(f);
            } else if (!follow) {
                for (Follow f : new ArrayList<Follow>(db.follows)) {
                    if (f.follower_id.equals(follower) && f.follow_type.equals(type) && f.followee_id.equals(followee)) {
                        db.follows.remove(f);
                    }
                }
            }
            return map("desc", follow ? "followed" : "unfollowed");
        } else if ("wuse/push/register".equals(path)) {
            User u = needUser(s(b, "user_id"));
            u.Token = s(b, "token");
            return map("User_id", u.User_id);
        } else if ("wuse/user".equals(path)) {
            String src = s(b, "src_id");
            if (src == null) {
                throw new Errno(1);
            }
            User u = null;
            for (User o : db.users) {
                if (src.equals(o.Src_id)) {
                    u = o;
                }
            }
            boolean existed = u != null;
            if (u == null) {
                u = new User();
                u.User_id = newId();
                u.Src_id = src;
                u.Nick_name = s(b, "nick_name") != null ? s(b, "nick_name") : "user" + u.User_id;
                u.User_type = "1".equals(s(b, "user_type")) ? "1" : "0";
                u.Description = "";
                u.Create_time = now();
                db.users.add(u);
            }
            Map<String, Object> m = userU(u, null);
            m.remove("products");
            m.remove("Followed");
            m.remove("Portrait_pic_id");
            m.put("existed", existed ? "1" : "0");
            return m;
        } else if ("wuse/product".equals(path)) {
            User owner = needUser(s(b, "owner_id"));
            if (s(b, "title") == null) {
                throw new Errno(1);
            }
            Product p = new Product();
            p.Product_id = newId();
            p.User_id = owner.User_id;
            p.Store_id = s(b, "store_id");
            p.Title = s(b, "title");
            p.Description = s(b, "description");
            p.Category_id = s(b, "category_id");
            p.Brand = s(b, "brand");
            p.Price = s(b, "price");
            p.Discount_price = s(b, "discount_price");
            p.From_url = s(b, "from_url");
            p.Comment = s(b, "comment");
            p.Create_time = now();
            p.Image = s(b, "image_data") != null ? upload("p" + p.Product_id, s(b, "image_data")) : s(b, "image_url");
            Collection c = s(b, "collection_id") == null ? null : collection(s(b, "collection_id"));
            if (c != null && c.User_id.equals(owner.User_id)) {
                p.Collection_id = c.Collection_id;
                Item i = new Item();
                i.Product_id = p.Product_id;
                i.time = p.Create_time;
                c.items.add(i);
                c.Update_time = i.time;
            }
            db.products.add(p);
            return map("Product_id", p.Product_id);
        } else if ("wuse/updateuser".equals(path)) {
            User u = needUser(s(b, "user_id"));
            String nick = s(b, "nick_name");
            if (nick != null && nick.trim().length() > 0) {
                u.Nick_name = nick;
            }
            if (s(b, "image_data") != null) {
                u.Portrait = upload("u" + u.User_id + "-" + newId(), s(b, "image_data"));
            }
            return map("User_id", u.User_id, "Portrait_url", img(portrait(u)));
        }
        throw new Errno(404);
    }

    private String upload(String name, String base64) {
        try {
            uploads.put(name, Base64.getMimeDecoder().decode(base64));
        } catch (IllegalArgumentException e) {
            throw new Errno(1);
        }
        return name;
    }

    private Collection needCollection(String id) {
        Collection c = id == null ? null : collection(id);
        if (c == null) {
            throw new Errno(1);
        }
        return c;
    }

    private void checkTitle(String userId, String title, Collection self) {
        for (Collection c : collectionsOf(userId)) {
            if (c != self && c.Title.equals(title)) {
                throw new Errno(-2);
            }
        }
    }

    private Collection createCollection(User u, String title, String desc) {
        Collection c = new Collection();
        c.Collection_id = newId();
        c.User_id = u.User_id;
        c.Title = title;
        c.Description = desc == null ? "" : desc;
        c.Create_time = now();
        c.Update_time = c.Create_time;
        db.collections.add(c);
        return c;
    }
}
