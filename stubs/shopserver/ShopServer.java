// Stand-in for the shop's server: the HTTP side (endpoints under /api/, files under /files/) and the Java API tests use.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the shop's server: a small working HTTP server for the app's
 * zxq.ytc.mylibe.http.service.ServiceInterface (Retrofit 1, form POSTs, JSON answers) on
 * 127.0.0.1. It answers the nine endpoints under /api/ (the app's endpoint is
 * http://127.0.0.1:port/api) and serves the shop's files under /files/ (Loginfo.ImageServer).
 * The data comes from stubs/shopserver/shop-data.json (relative to the working directory, or the
 * system property shopserver.data); the files from the folder files/ next to it. Registrations,
 * feedback, orders and back-office changes live in memory while the server runs.
 * Run alone: see README.md in this folder.
 */
public final class ShopServer {

    static final String DEFAULT_DATA = "stubs/shopserver/shop-data.json";

    /** A feedback message as posted to /FeedBack.ashx; username is the token's user. */
    public static final class Feedback {
        public final String username;
        public final String content;
        public final String email;
        public final String phone;
        public final String name;
        public final String time;

        Feedback(String username, String content, String email, String phone, String name, String time) {
            this.username = username;
            this.content = content;
            this.email = email;
            this.phone = phone;
            this.name = name;
            this.time = time;
        }
    }

    /** A stored order; userId is the dealer's UserID, times are "yyyy-MM-dd HH:mm:ss". */
    public static final class Order {
        public final String orderId;
        public final String orderNo;
        public final String userId;
        public final String createTime;
        public final String orderDate;
        public final String custName;
        public final String custPhone;
        public final String custAddress;
        public final String clientRemark;
        public volatile int status;
        public volatile String serverRemark;
        public final List<OrderLine> lines;

        Order(String orderId, String orderNo, String userId, String createTime, String orderDate, String custName,
              String custPhone, String custAddress, String clientRemark, int status, String serverRemark,
              List<OrderLine> lines) {
            this.orderId = orderId;
            this.orderNo = orderNo;
            this.userId = userId;
            this.createTime = createTime;
            this.orderDate = orderDate;
            this.custName = custName;
            this.custPhone = custPhone;
            this.custAddress = custAddress;
            this.clientRemark = clientRemark;
            this.status = status;
            this.serverRemark = serverRemark;
            this.lines = lines;
        }
    }

    /** One line of an order; serverPrice is the product's price when the order was stored. */
    public static final class OrderLine {
        public final int detailId;
        public final int productId;
        public final String productName;
        public final int count;
        public final double clientPrice;
        public final double serverPrice;
        public final String clientRemark;
        public final String serverRemark;

        OrderLine(int detailId, int productId, String productName, int count, double clientPrice,
                  double serverPrice, String clientRemark, String serverRemark) {
            this.detailId = detailId;
            this.productId = productId;
            this.productName = productName;
            this.count = count;
            this.clientPrice = clientPrice;
            this.serverPrice = serverPrice;
            this.clientRemark = clientRemark;
            this.serverRemark = serverRemark;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final ShopData data;
    private final Path filesDir;
    private final int port;

    private ShopServer(int port, Path dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = http.getAddress().getPort();
        filesDir = dataFile.toAbsolutePath().getParent().resolve("files").normalize();
        data = new ShopData(dataFile, filesUrl());
        AtomicInteger n = new AtomicInteger();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/api/", this::api);
        http.createContext("/files/", this::file);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port, Paths.get(System.getProperty("shopserver.data", DEFAULT_DATA)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return port;
    }

    /** The app's Retrofit endpoint, e.g. http://127.0.0.1:port/api */
    public String apiUrl() {
        return "http://127.0.0.1:" + port + "/api";
    }

    /** The base of the served files, sent as Loginfo.ImageServer. */
    public String filesUrl() {
        return "http://127.0.0.1:" + port + "/files/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ back office (for tests)

    /** Loginfo.UpdateTime as a login answers it now: the latest data change. */
    public String updateTime() {
        return data.updateTime();
    }

    /** Changes a product's base price (GoodsBen.Price) with a fresh change time. */
    public void setPrice(int productId, double price) {
        data.setPrice(productId, price);
    }

    /** Renames a product with a fresh change time. */
    public void setName(int productId, String name) {
        data.setName(productId, name);
    }

    /** Gives a product a new (or the same) image path; its image and sub-images count as changed. */
    public void setImage(int productId, String image) {
        data.setImage(productId, image);
    }

    /** Takes a product off the catalogue: it goes into delIds and orders for it get code 2003. */
    public void deleteProduct(int productId) {
        data.deleteProduct(productId);
    }

    /** Adds a product given as GoodsBen JSON in the data file's form (ProductId required and new). */
    public void addProduct(String goodsJson) {
        data.addProduct(goodsJson);
    }

    /** Feedback received so far, oldest first. */
    public List<Feedback> feedback() {
        return data.feedbackList();
    }

    /** All stored orders (those of the data file first), oldest first. */
    public List<Order> orders() {
        return data.orderList();
    }

    /** What the back office does with an order: status 0 new, 1, 2, -1 (as the app shows them). */
    public void setOrderStatus(String orderNo, int status, String serverRemark) {
        data.setOrderStatus(orderNo, status, serverRemark);
    }

    /** Gives a user a new password: logins with the old one get "密码错误". */
    public void setPassword(String username, String password) {
        data.setPassword(username, password);
    }

    /** The answer of /VersionAndroid.ashx (the app's own version is 1.0); a null minVersion: none published. */
    public void setVersion(String minVersion, String newVersion, String versionContent) {
        data.setVersion(minVersion, newVersion, versionContent);
    }

    // ------------------------------------------------------------------ HTTP

    private void api(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = readAll(ex.getRequestBody());
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "application/json; charset=utf-8", json(ShopData.fail(405, "只接受POST")));
                return;
            }
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(body, StandardCharsets.UTF_8), form);
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            JsonObject answer;
            int status = 200;
            try {
                switch (name) {
                    case "Login.ashx": answer = data.login(form); break;
                    case "VersionAndroid.ashx": answer = data.version(form); break;
                    case "GetMenu.ashx": answer = data.menu(form); break;
                    case "GetUpdatedProduct.ashx": answer = data.updatedProducts(form); break;
                    case "Regist.ashx": answer = data.register(form); break;
                    case "FeedBack.ashx": answer = data.feedback(form); break;
                    case "OrderCreate.ashx": answer = data.createOrder(form); break;
                    case "OrderGetList.ashx": answer = data.orderList(form); break;
                    case "OrderGetDetailList.ashx": answer = data.orderDetails(form); break;
                    default:
                        status = 404;
                        answer = ShopData.fail(404, "接口不存在");
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = ShopData.fail(500, "服务器错误");
            }
            send(ex, status, "application/json; charset=utf-8", json(answer));
        }
    }

    private void file(HttpExchange ex) throws IOException {
        try (ex) {
            readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                send(ex, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String rel = ex.getRequestURI().getPath().substring("/files/".length());
            Path f = filesDir.resolve(rel).normalize();
            if (rel.isEmpty() || !f.startsWith(filesDir) || !Files.isRegularFile(f)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] bytes = Files.readAllBytes(f);
            ex.getResponseHeaders().set("Content-Type", contentType(f.getFileName().toString()));
            if ("HEAD".equals(method)) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                ex.sendResponseHeaders(200, -1);
                return;
            }
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".doc")) return "application/msword";
        return "application/octet-stream";
    }

    private static byte[] json(JsonObject o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Starts on args[0] (or a free port), prints the api URL and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.apiUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
