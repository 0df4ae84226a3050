/*
 * Loads data.json once in the constructor and serves every request path through handle. Requests
 * under /images/ return the PNG with that file name from the images folder, or 404. Any other
 * request has its JSON body parsed (an empty body counts as an empty object) and passed to answer,
 * which replies with a code, msg and data envelope; a RuntimeException becomes a 500 carrying the
 * exception text. A userLike call without a userId issues the next id ("u1", "u2", …) and
 * registers an empty tag set for it, and userTag/add returns 404 for any user not registered this
 * way. Paging starts at page 1 with a size of 10 when no size is given, so page 3 of 25 items
 * returns items 20 to 24.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server, which can't be had: a small HTTP server answering the paths
 * of app.net.ApiService from stubs/stubserver/data.json, with 1-based paging, keyword filtering,
 * user ids and user tags, and the face package images from stubs/stubserver/images.
 * Run from the project's root; its port comes from the api_base_url setting.
 */
public class StubApiServer {

    public static final String DIR = "stubs/stubserver/";
    public static final String CONFIG = "src/main/res/values/config.xml";

    public final HttpServer server;
    public final JSONObject data;
    public final String baseUrl;
    /** The face package ids each user has opened, by user id. */
    public final Map<String, Set<Integer>> userTags = new ConcurrentHashMap<>();
    public final AtomicInteger lastUserId = new AtomicInteger();

    public StubApiServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(new File(DIR + "data.json").toPath()), StandardCharsets.UTF_8));
        baseUrl = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static StubApiServer start(int port) throws IOException {
        StubApiServer stub = new StubApiServer(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The port of the api_base_url setting. */
    public static int configuredPort() throws IOException {
        String config = new String(Files.readAllBytes(new File(CONFIG).toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"api_base_url\"[^>]*>[^<]*:(\\d+)/?<").matcher(config);
        if (!m.find()) {
            throw new IOException("no api_base_url with a port in " + CONFIG);
        }
        return Integer.parseInt(m.group(1));
    }

    public static void main(String[] args) throws IOException {
        StubApiServer stub = start(configuredPort());
        System.out.println("stub API server on " + stub.baseUrl);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                File image = new File(DIR + "images", new File(path).getName());
                if (image.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JSONObject body = JSON.parseObject(readBody(exchange.getRequestBody()));
            if (body == null) {
                body = new JSONObject();
            }
            JSONObject reply = answer(path, body);
            send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    JSONObject answer(String path, JSONObject body) {
        switch (path) {
            case "/api/facePackage/home": {
                JSONObject home = new JSONObject();
                List<Object> hot = new ArrayList<>();
                for (Object id : data.getJSONArray("hotKeywordSceneIds")) {
                    hot.add(scene((Integer) id));
                }
                home.put("hotKeywords", hot);
                home.put("facePackageMake", data.getBooleanValue("facePackageMake"));
                home.put("chatMake", data.getBooleanValue("chatMake"));
                return ok(home);
            }
            case "/api/facePackage/userLike": {
                String userId = body.getString("userId");
                if (userId == null || userId.isEmpty()) {
                    userId = "u" + lastUserId.incrementAndGet();
                }
                userTags.putIfAbsent(userId, ConcurrentHashMap.newKeySet());
                JSONObject like = new JSONObject();
                like.put("userId", userId);
                like.put("facePackages", page(facePackages(body.getString("keyword")), body));
                return ok(like);
            }
            case "/api/facePackage/list":
                return ok(pageBean(page(facePackages(body.getString("keyword")), body)));
            case "/api/scene/list":
                return ok(data.getJSONArray("scenes"));
            case "/api/chats/scene": {
                int cid = body.getIntValue("cid");
                if (scene(cid) == null) {
                    return error(404, "场景不存在");
                }
                return ok(pageBean(page(chats(cid, null), body)));
            }
            case "/api/chats/list":
                return ok(pageBean(page(chats(0, body.getString("keyword")), body)));
            case "/api/hotWords":
                return ok(data.getJSONArray("hotWords"));
            case "/api/userTag/add": {
                int fpId = body.getIntValue("fpId");
                Set<Integer> tags = userTags.get(String.valueOf(body.getString("userId")));
                if (tags == null) {
                    return error(404, "用户不存在");
                }
                if (fpId < 1 || fpId > data.getJSONArray("facePackages").size()) {
                    return error(404, "表情包不存在");
                }
                tags.add(fpId);
                return ok(null);
            }
            default:
                return error(404, "接口不存在");
        }
    }

    private JSONObject scene(int id) {
        for (Object o : data.getJSONArray("scenes")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Face packages whose keywords contain the keyword (all for none), with their image urls. */
    private List<Object> facePackages(String keyword) {
        List<Object> found = new ArrayList<>();
        for (Object o : data.getJSONArray("facePackages")) {
            JSONObject fp = (JSONObject) o;
            if (matches(keyword, fp.getJSONArray("keywords").toArray())) {
                JSONObject bean = new JSONObject();
                bean.put("id", fp.getIntValue("id"));
                bean.put("url", baseUrl + "images/" + fp.getString("image"));
                found.add(bean);
            }
        }
        return found;
    }

    /** Chat scripts of a scene (cid above 0) or containing the keyword; male as JSON array text. */
    private List<Object> chats(int cid, String keyword) {
        List<Object> found = new ArrayList<>();
        for (Object o : data.getJSONArray("chats")) {
            JSONObject chat = (JSONObject) o;
            JSONArray male = chat.getJSONArray("male");
            boolean wanted = cid > 0 ? chat.getIntValue("sceneId") == cid
                    : matches(keyword, chat.getString("female"), male.toJSONString());
            if (wanted) {
                JSONObject bean = new JSONObject();
                bean.put("female", chat.getString("female"));
                bean.put("male", male.toJSONString());
                found.add(bean);
            }
        }
        return found;
    }

    private static boolean matches(String keyword, Object... texts) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (Object text : texts) {
            if (String.valueOf(text).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Page "page" (from 1) of "size" items. */
    private static List<Object> page(List<Object> all, JSONObject body) {
        int page = Math.max(1, body.getIntValue("page"));
        int size = body.getIntValue("size") > 0 ? body.getIntValue("size") : 10;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JSONObject pageBean(List<Object> list) {
        JSONObject page = new JSONObject();
        page.put("list", list);
        return page;
    }

    private static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", 200);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply;
    }

    private static JSONObject error(int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
