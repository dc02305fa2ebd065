// Stand-in for the shop's server: its data and the rules of each endpoint.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's server: its state (users, menus, products, orders, feedback) loaded from
 * shop-data.json, and the rules of each endpoint. Every endpoint method takes the posted form
 * fields and returns the whole JSON answer (ResponsBase keys succeed/code/info/total plus
 * ResponseT keys data/list/delIds). All methods lock this object.
 */
final class ShopData {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter ORDER_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static final int OK = 200;
    static final int MISSING_INPUT = 1000;
    static final int NO_ACCOUNT = 1001;
    static final int WRONG_PASSWORD = 1002;
    static final int OTHER_APP = 1003;
    static final int NAME_TAKEN = 1004;
    static final int BAD_INPUT = 1005;
    static final int GOODS_WITHDRAWN = 2003;
    static final int PRICE_CHANGED = 2004;
    static final int BAD_TOKEN = 4001;
    static final int NOT_DEALER = 4003;
    static final int NO_ORDER = 4004;
    static final int NO_VERSION = 4005;

    private static final class User {
        String username;
        String password;
        String companyId;
        String invitor;
        String token;
        JsonObject loginfo;
    }

    private static final class Product {
        JsonObject json;
        LocalDateTime changed;
        LocalDateTime imageChanged;
    }

    private final String imageServer;
    private final String companyId;
    private final JsonObject sharedLoginfo;
    private final JsonObject newUserLoginfo;
    private JsonObject version;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final JsonArray menus = new JsonArray();
    private final Map<Integer, String> menuNames = new HashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<Integer, LocalDateTime> deleted = new LinkedHashMap<>();
    private final List<ShopServer.Order> orders = new ArrayList<>();
    private final List<ShopServer.Feedback> feedback = new ArrayList<>();
    private LocalDateTime latest;
    private int nextDetailId = 1;

    ShopData(Path file, String imageServer) throws IOException {
        this.imageServer = imageServer;
        JsonObject root;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            root = strip(new JsonParser().parse(in)).getAsJsonObject();
        }
        latest = LocalDateTime.parse(root.get("UpdateTime").getAsString(), TIME);
        companyId = str(root, "CompanyID");
        version = root.getAsJsonObject("version");
        sharedLoginfo = root.getAsJsonObject("loginfo");
        newUserLoginfo = root.getAsJsonObject("newUserLoginfo");
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            addUser(str(o, "username"), str(o, "password"),
                    o.has("CompanyID") ? str(o, "CompanyID") : companyId, "", o.getAsJsonObject("loginfo"));
        }
        for (JsonElement e : root.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("ClassId", m.get("ClassId").getAsInt());
            out.addProperty("ParentId", num(m, "ParentId").intValue());
            out.addProperty("ClassName", str(m, "ClassName"));
            out.addProperty("Priority", num(m, "Priority").intValue());
            out.addProperty("Locked", bool(m, "Locked"));
            out.addProperty("TypeId", num(m, "TypeId").intValue());
            out.addProperty("DisplayType", num(m, "DisplayType").intValue());
            out.addProperty("ShowDetail", bool(m, "ShowDetail"));
            out.addProperty("ShowProductView", bool(m, "ShowProductView"));
            out.addProperty("Image", str(m, "Image"));
            out.addProperty("Image2", str(m, "Image2"));
            menus.add(out);
            menuNames.put(m.get("ClassId").getAsInt(), str(m, "ClassName"));
        }
        for (JsonElement e : root.getAsJsonArray("products")) {
            putProduct(e.getAsJsonObject(), latest);
        }
        for (JsonElement e : root.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            List<ShopServer.OrderLine> lines = new ArrayList<>();
            for (JsonElement le : o.getAsJsonArray("lines")) {
                JsonObject l = le.getAsJsonObject();
                int id = l.get("ProductID").getAsInt();
                String name = l.has("ProductName") ? str(l, "ProductName") : productName(id);
                lines.add(new ShopServer.OrderLine(nextDetailId++, id, name, num(l, "Count").intValue(),
                        num(l, "ClientPrice").doubleValue(), num(l, "ServerPrice").doubleValue(),
                        str(l, "ClientRemark"), str(l, "ServerRemark")));
            }
            orders.add(new ShopServer.Order(String.valueOf(orders.size() + 1), str(o, "OrderNo"), str(o, "UserID"),
                    str(o, "CreateTime"), str(o, "CreateTime"), str(o, "CustName"), str(o, "CustPhone"),
                    str(o, "CustAddress"), str(o, "ClientRemark"), num(o, "Status").intValue(),
                    str(o, "ServerRemark"), lines));
        }
    }

    // ------------------------------------------------------------------ endpoints

    /** /Login.ashx, for both login (with CompanyID) and login_cs (without it). */
    synchronized JsonObject login(Map<String, String> f) {
        String name = f.getOrDefault("username", "");
        String password = f.getOrDefault("password", "");
        if (name.isEmpty() || password.isEmpty()) {
            return fail(MISSING_INPUT, "用户名或密码不能为空");
        }
        User u = users.get(name);
        if (u == null) {
            return fail(NO_ACCOUNT, "账号不存在");
        }
        if (!u.password.equals(password)) {
            return fail(WRONG_PASSWORD, "密码错误");
        }
        // login_cs posts no CompanyID and is not tied to one app
        if (f.containsKey("CompanyID") && !f.get("CompanyID").equals(u.companyId)) {
            return fail(OTHER_APP, "账号不属于当前APP");
        }
        JsonObject info = loginfoOf(u);
        info.addProperty("Username", u.username);
        info.addProperty("Token", u.token);
        info.addProperty("UpdateTime", TIME.format(latest));
        info.addProperty("ImageServer", imageServer);
        JsonObject r = ok("登录成功");
        r.add("data", info);
        return r;
    }

    /** /VersionAndroid.ashx */
    synchronized JsonObject version(Map<String, String> f) {
        if (version == null) {
            return fail(NO_VERSION, "暂无版本信息");
        }
        JsonObject r = ok("");
        r.add("data", version.deepCopy());
        return r;
    }

    /** /GetMenu.ashx: the whole menu tree as a flat list (ParentId 0 = top level). */
    synchronized JsonObject menu(Map<String, String> f) {
        if (user(f) == null) {
            return badToken();
        }
        JsonObject r = ok("");
        r.add("list", menus.deepCopy());
        return r;
    }

    /**
     * /GetUpdatedProduct.ashx: LocalUpdateTime "" gives every product, otherwise the products
     * changed after that time; delIds are the products deleted after it.
     */
    synchronized JsonObject updatedProducts(Map<String, String> f) {
        if (user(f) == null) {
            return badToken();
        }
        String t = f.getOrDefault("LocalUpdateTime", "").trim();
        LocalDateTime since = null;
        if (!t.isEmpty()) {
            try {
                since = LocalDateTime.parse(t, TIME);
            } catch (DateTimeParseException e) {
                return fail(BAD_INPUT, "LocalUpdateTime格式错误");
            }
        }
        JsonArray list = new JsonArray();
        for (Product p : products.values()) {
            if (since == null || p.changed.isAfter(since)) {
                list.add(goods(p, since));
            }
        }
        JsonArray delIds = new JsonArray();
        for (Map.Entry<Integer, LocalDateTime> d : deleted.entrySet()) {
            if (since == null || d.getValue().isAfter(since)) {
                delIds.add(d.getKey());
            }
        }
        JsonObject r = ok("");
        r.add("list", list);
        r.add("delIds", delIds);
        return r;
    }

    /** /Regist.ashx */
    synchronized JsonObject register(Map<String, String> f) {
        String name = f.getOrDefault("username", "").trim();
        String password = f.getOrDefault("password", "");
        if (name.isEmpty() || password.isEmpty()) {
            return fail(MISSING_INPUT, "用户名或密码不能为空");
        }
        if (users.containsKey(name)) {
            return fail(NAME_TAKEN, "用户名已存在");
        }
        addUser(name, password, companyId, f.getOrDefault("Invitor", ""), newUserLoginfo);
        return ok("注册成功");
    }

    /** /FeedBack.ashx */
    synchronized JsonObject feedback(Map<String, String> f) {
        User u = user(f);
        if (u == null) {
            return badToken();
        }
        String content = f.getOrDefault("content", "");
        if (content.trim().isEmpty()) {
            return fail(MISSING_INPUT, "反馈内容不能为空");
        }
        feedback.add(new ShopServer.Feedback(u.username, content, f.getOrDefault("email", ""),
                f.getOrDefault("phone", ""), f.getOrDefault("name", ""), TIME.format(now())));
        return ok("反馈成功，感谢您的宝贵意见");
    }

    /**
     * /OrderCreate.ashx. The token and UserID must be one dealer's. Then, in this order:
     * a line whose ProductID is not (or no longer) in the catalogue -> code 2003, data = those ids;
     * a line whose ServerPrice (or Price when ServerPrice is 0) differs from the product's current
     * Price -> code 2004, data = {"ProductID": currentPrice, ...};
     * otherwise the order is stored, code 200, data = {"OrderNo": "NO" + yyyyMMdd + 3-digit count}.
     */
    synchronized JsonObject createOrder(Map<String, String> f) {
        User u = user(f);
        if (u == null) {
            return badToken();
        }
        String userId = dealerUserId(u);
        if (userId == null) {
            return fail(NOT_DEALER, "您还不是经销商，无法提交");
        }
        if (!userId.equals(f.get("UserID"))) {
            return fail(NOT_DEALER, "经销商信息不符");
        }
        JsonArray details;
        try {
            details = new JsonParser().parse(f.getOrDefault("OrderDetails", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail(BAD_INPUT, "订单商品数据格式错误");
        }
        if (details.size() == 0) {
            return fail(BAD_INPUT, "订单中没有商品");
        }
        JsonArray withdrawn = new JsonArray();
        JsonObject changed = new JsonObject();
        for (JsonElement e : details) {
            JsonObject line = e.getAsJsonObject();
            int id = line.get("ProductID").getAsInt();
            Product p = products.get(id);
            if (p == null) {
                withdrawn.add(id);
                continue;
            }
            double sent = num(line, "ServerPrice").doubleValue();
            if (sent == 0) {
                sent = num(line, "Price").doubleValue();
            }
            double current = price(p);
            if (Math.abs(sent - current) > 0.001) {
                changed.addProperty(String.valueOf(id), current);
            }
        }
        if (withdrawn.size() > 0) {
            JsonObject r = fail(GOODS_WITHDRAWN, "部分商品已下架");
            r.add("data", withdrawn);
            return r;
        }
        if (changed.size() > 0) {
            JsonObject r = fail(PRICE_CHANGED, "部分商品价格与服务端不同");
            r.add("data", changed);
            return r;
        }
        LocalDateTime now = now();
        String prefix = "NO" + ORDER_DAY.format(now);
        int sameDay = 0;
        for (ShopServer.Order o : orders) {
            if (o.orderNo.startsWith(prefix)) {
                sameDay++;
            }
        }
        String orderNo = prefix + String.format("%03d", sameDay + 1);
        List<ShopServer.OrderLine> lines = new ArrayList<>();
        for (JsonElement e : details) {
            JsonObject line = e.getAsJsonObject();
            Product p = products.get(line.get("ProductID").getAsInt());
            lines.add(new ShopServer.OrderLine(nextDetailId++, p.json.get("ProductId").getAsInt(), str(p.json, "Name"),
                    num(line, "Count").intValue(), num(line, "ClientPrice").doubleValue(), price(p),
                    str(line, "ClientRemark"), ""));
        }
        orders.add(new ShopServer.Order(String.valueOf(orders.size() + 1), orderNo, userId, TIME.format(now),
                f.getOrDefault("OrderDate", ""), f.getOrDefault("CustName", ""), f.getOrDefault("CustPhone", ""),
                f.getOrDefault("CustAddress", ""), f.getOrDefault("ClientRemark", ""), 0, "", lines));
        JsonObject data = new JsonObject();
        data.addProperty("OrderNo", orderNo);
        JsonObject r = ok("提交成功");
        r.add("data", data);
        return r;
    }

    /** /OrderGetList.ashx: the dealer's orders, newest first, PageIndex from 1; total = all of them. */
    synchronized JsonObject orderList(Map<String, String> f) {
        User u = user(f);
        if (u == null) {
            return badToken();
        }
        String userId = dealerUserId(u);
        if (userId == null || !userId.equals(f.get("UserID"))) {
            return fail(NOT_DEALER, "无权查看该经销商的订单");
        }
        int page;
        int size;
        try {
            page = Integer.parseInt(f.getOrDefault("PageIndex", "").trim());
            size = Integer.parseInt(f.getOrDefault("PageSize", "").trim());
        } catch (NumberFormatException e) {
            return fail(BAD_INPUT, "分页参数错误");
        }
        if (page < 1 || size < 1) {
            return fail(BAD_INPUT, "分页参数错误");
        }
        List<ShopServer.Order> mine = new ArrayList<>();
        for (ShopServer.Order o : orders) {
            if (o.userId.equals(userId)) {
                mine.add(o);
            }
        }
        Collections.reverse(mine);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            ShopServer.Order o = mine.get(i);
            JsonObject j = new JsonObject();
            j.addProperty("OrderID", o.orderId);
            j.addProperty("OrderNo", o.orderNo);
            j.addProperty("CreateTime", ORDER_TIME.format(LocalDateTime.parse(o.createTime, TIME)));
            j.addProperty("Status", o.status);
            j.addProperty("CustName", o.custName);
            j.addProperty("CustPhone", o.custPhone);
            j.addProperty("CustAddress", o.custAddress);
            j.addProperty("ClientRemark", o.clientRemark);
            j.addProperty("ServerRemark", o.serverRemark);
            list.add(j);
        }
        JsonObject r = ok("");
        r.addProperty("total", mine.size());
        r.add("list", list);
        return r;
    }

    /**
     * /OrderGetDetailList.ashx: any valid token may read an order's lines (the app sends its own
     * login token here, not the dealer's). Prices are whole numbers.
     */
    synchronized JsonObject orderDetails(Map<String, String> f) {
        if (user(f) == null) {
            return badToken();
        }
        ShopServer.Order order = null;
        for (ShopServer.Order o : orders) {
            if (o.orderId.equals(f.get("OrderID"))) {
                order = o;
            }
        }
        if (order == null) {
            return fail(NO_ORDER, "订单不存在");
        }
        JsonArray list = new JsonArray();
        for (ShopServer.OrderLine l : order.lines) {
            JsonObject j = new JsonObject();
            j.addProperty("OrderDeatilID", String.valueOf(l.detailId));
            j.addProperty("OrderID", order.orderId);
            j.addProperty("ProductID", l.productId);
            j.addProperty("ClientPrice", Math.round(l.clientPrice));
            j.addProperty("ServerPrice", Math.round(l.serverPrice));
            j.addProperty("Count", l.count);
            j.addProperty("ClientRemark", l.clientRemark);
            j.addProperty("ServerRemark", l.serverRemark);
            j.addProperty("ProductName", l.productName);
            j.addProperty("ProductDeleted", products.containsKey(l.productId) ? 0 : 1);
            list.add(j);
        }
        JsonObject r = ok("");
        r.add("list", list);
        return r;
    }

    // ------------------------------------------------------------------ back office

    synchronized String updateTime() {
        return TIME.format(latest);
    }

    synchronized void setPrice(int productId, double price) {
        Product p = need(productId);
        p.json.addProperty("Price", price);
        p.changed = stamp();
    }

    synchronized void setName(int productId, String name) {
        Product p = need(productId);
        p.json.addProperty("Name", name);
        p.changed = stamp();
    }

    synchronized void setImage(int productId, String image) {
        Product p = need(productId);
        p.json.addProperty("Image", image);
        p.changed = stamp();
        p.imageChanged = p.changed;
    }

    synchronized void deleteProduct(int productId) {
        need(productId);
        products.remove(productId);
        deleted.put(productId, stamp());
    }

    synchronized void addProduct(String goodsJson) {
        JsonObject o = strip(new JsonParser().parse(goodsJson)).getAsJsonObject();
        int id = o.get("ProductId").getAsInt();
        if (products.containsKey(id)) {
            throw new IllegalArgumentException("product " + id + " exists");
        }
        deleted.remove(id);
        putProduct(o, stamp());
    }

    synchronized List<ShopServer.Feedback> feedbackList() {
        return new ArrayList<>(feedback);
    }

    synchronized List<ShopServer.Order> orderList() {
        return new ArrayList<>(orders);
    }

    synchronized void setOrderStatus(String orderNo, int status, String serverRemark) {
        for (ShopServer.Order o : orders) {
            if (o.orderNo.equals(orderNo)) {
                o.status = status;
                o.serverRemark = serverRemark;
                return;
            }
        }
        throw new IllegalArgumentException("no order " + orderNo);
    }

    synchronized void setPassword(String username, String password) {
        User u = users.get(username);
        if (u == null) {
            throw new IllegalArgumentException("no user " + username);
        }
        u.password = password;
    }

    synchronized void setVersion(String minVersion, String newVersion, String content) {
        if (minVersion == null) {
            version = null;
            return;
        }
        version = new JsonObject();
        version.addProperty("minVersion", minVersion);
        version.addProperty("newVersion", newVersion);
        version.addProperty("versionContent", content);
    }

    // ------------------------------------------------------------------ helpers

    private void addUser(String name, String password, String company, String invitor, JsonObject loginfo) {
        User u = new User();
        u.username = name;
        u.password = password;
        u.companyId = company;
        u.invitor = invitor;
        u.loginfo = loginfo == null ? new JsonObject() : loginfo.deepCopy();
        // one token per user, the same on every login and every start of the server
        u.token = sha256("shopserver-token:" + name).substring(0, 32);
        users.put(name, u);
        byToken.put(u.token, u);
    }

    private User user(Map<String, String> f) {
        return byToken.get(f.getOrDefault("token", ""));
    }

    private JsonObject loginfoOf(User u) {
        JsonObject info = sharedLoginfo.deepCopy();
        for (Map.Entry<String, JsonElement> e : u.loginfo.entrySet()) {
            info.add(e.getKey(), e.getValue().deepCopy());
        }
        return info;
    }

    /** The dealer's UserID, or null when the user is no dealer (no FranchiserID). */
    private String dealerUserId(User u) {
        JsonObject info = loginfoOf(u);
        if (str(info, "FranchiserID").isEmpty()) {
            return null;
        }
        return str(info, "UserID");
    }

    private void putProduct(JsonObject o, LocalDateTime time) {
        Product p = new Product();
        p.json = o;
        p.changed = time;
        p.imageChanged = time;
        products.put(o.get("ProductId").getAsInt(), p);
    }

    private Product need(int productId) {
        Product p = products.get(productId);
        if (p == null) {
            throw new IllegalArgumentException("no product " + productId);
        }
        return p;
    }

    private String productName(int id) {
        Product p = products.get(id);
        return p == null ? "" : str(p.json, "Name");
    }

    private static double price(Product p) {
        return num(p.json, "Price").doubleValue();
    }

    /** The GoodsBen JSON of a product; ImageUpdated and SubImages.Updated say the image changed after since. */
    private JsonObject goods(Product p, LocalDateTime since) {
        JsonObject s = p.json;
        int classId = num(s, "ClassId").intValue();
        int main = num(s, "PArchiveId").intValue();
        String className = menuNames.get(classId);
        if (className == null && products.containsKey(main)) {
            className = menuNames.get(num(products.get(main).json, "ClassId").intValue());
        }
        boolean imageUpdated = since == null || p.imageChanged.isAfter(since);
        JsonObject g = new JsonObject();
        g.addProperty("ProductId", s.get("ProductId").getAsInt());
        g.addProperty("ClassId", classId);
        g.addProperty("ClassName", className == null ? "" : className);
        for (String key : new String[]{"Name", "Spec", "Model", "Property1", "Property2", "Style", "Description", "Image"}) {
            g.addProperty(key, str(s, key));
        }
        g.addProperty("Price", num(s, "Price"));
        g.addProperty("ProductShowType", num(s, "ProductShowType").intValue());
        g.addProperty("PArchiveId", main);
        g.addProperty("ImageUpdated", imageUpdated);
        g.addProperty("IsNew", bool(s, "IsNew"));
        g.addProperty("OffPrice", bool(s, "OffPrice"));
        g.addProperty("Focus", num(s, "Focus").intValue());
        JsonArray subs = new JsonArray();
        if (s.has("SubImages")) {
            for (JsonElement e : s.getAsJsonArray("SubImages")) {
                JsonObject sub = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("AttachmentId", str(sub, "AttachmentId"));
                o.addProperty("FilePath", str(sub, "FilePath"));
                o.addProperty("HasFile", !sub.has("HasFile") || sub.get("HasFile").getAsBoolean());
                o.addProperty("ProductId", s.get("ProductId").getAsInt());
                o.addProperty("Updated", imageUpdated);
                subs.add(o);
            }
        }
        g.add("SubImages", subs);
        return g;
    }

    /** A fresh change time: now, but always later than every earlier change. */
    private LocalDateTime stamp() {
        LocalDateTime now = now();
        latest = now.isAfter(latest) ? now : latest.plusSeconds(1);
        return latest;
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    static JsonObject ok(String info) {
        JsonObject r = new JsonObject();
        r.addProperty("succeed", true);
        r.addProperty("code", OK);
        r.addProperty("info", info);
        return r;
    }

    static JsonObject fail(int code, String info) {
        JsonObject r = new JsonObject();
        r.addProperty("succeed", false);
        r.addProperty("code", code);
        r.addProperty("info", info);
        return r;
    }

    private static JsonObject badToken() {
        return fail(BAD_TOKEN, "登录已失效，请重新登录");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Number num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? Integer.valueOf(0) : e.getAsNumber();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** Drops the "_comment"-style keys (leading '_') everywhere. */
    private static JsonElement strip(JsonElement e) {
        if (e.isJsonObject()) {
            Iterator<Map.Entry<String, JsonElement>> it = e.getAsJsonObject().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, JsonElement> entry = it.next();
                if (entry.getKey().startsWith("_")) {
                    it.remove();
                } else {
                    strip(entry.getValue());
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                strip(c);
            }
        }
        return e;
    }

    private static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
