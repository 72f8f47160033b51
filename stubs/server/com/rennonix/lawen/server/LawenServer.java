// The replacement for the app's backend: an HTTP server on 127.0.0.1 for ApiService, UploadService, stored files and Qiniu uploads.
package com.rennonix.lawen.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

/** Serves /api/..., /files/<key> (uploads), /h5/<id> (item pages) and Qiniu form (POST /) and resumable (mkblk, bput, mkfile) uploads. */
public class LawenServer implements HttpHandler {
    private final HttpServer http;
    private final Backend back;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private int uploads;

    private LawenServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        back = new Backend("http://127.0.0.1:" + port() + "/", files);
    }

    /** Starts a seeded server on the port (0 = any free port). */
    public static LawenServer start(int port) {
        try {
            LawenServer s = new LawenServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The code Login/getVerify last issued for the phone (what the SMS would carry), or null. */
    public synchronized String codeFor(String phone) {
        return back.codes.get(phone);
    }

    /** Sets a user's pepper balance. */
    public synchronized void setBalance(int uid, int peppers) {
        back.setBalance(uid, peppers);
    }

    /** How often the ad or start page with this id was tapped (adv/OpenAdv). */
    public synchronized int clicks(int adId) {
        return back.items.containsKey(adId) ? back.items.get(adId).getIntValue("_clicks") : 0;
    }

    /** The id of the start-page image. */
    public synchronized int startPageId() {
        for (JSONObject it : back.items.values()) if (it.getIntValue("_start") == 1) return it.getIntValue("id");
        return 0;
    }

    /** Publishes a release (Index/appUpdate offers it to older versions) with its image and link. */
    public synchronized void addRelease(String version) {
        back.versions.add(Backend.obj("_version", version, "img", back.url("seed2.jpg"), "url", back.host + "h5/" + back.items.keySet().iterator().next()));
    }

    /** How many shares Index/ShareInvitation has counted for a user. */
    public synchronized int shares(int uid) {
        return back.users.get(uid).getIntValue("_shares");
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Serving " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
        Thread.currentThread().join();
    }

    private static final class Part {
        String name, filename;
        byte[] data;
    }

    @Override
    public synchronized void handle(HttpExchange x) throws IOException {
        try {
            if (!route(x, readAll(x.getRequestBody()))) send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    private static boolean json(HttpExchange x, int status, Object o) throws IOException {
        send(x, status, "application/json", JSON.toJSONString(o, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private boolean route(HttpExchange x, byte[] body) throws IOException {
        String path = x.getRequestURI().getPath(), ctype = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        boolean post = "POST".equalsIgnoreCase(x.getRequestMethod());
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(x, 200, mime(path), files.get(path.substring(7)));
            return true;
        }
        String page = path.startsWith("/h5/") ? back.html(Backend.num(path.substring(4))) : null;
        if (page != null) send(x, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        if (page != null || post && path.equals("/") && formUpload(x, multipart(body, ctype))) return true;
        if (post && path.matches("/(mkblk|bput|mkfile)/.*")) return resumable(x, path.substring(1).split("/"), body);
        if (!path.toLowerCase().startsWith("/api/")) return false;
        String api = path.substring(5).toLowerCase(), uid = x.getRequestHeaders().getFirst("Uid"), province = x.getRequestHeaders().getFirst("Province");
        Map<String, String> a = form(x.getRequestURI().getRawQuery());
        List<Part> parts = new ArrayList<>();
        if (ctype.startsWith("multipart/")) {
            for (Part p : multipart(body, ctype))
                if (p.filename == null && p.name != null) a.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                else parts.add(p);
        } else if (post) a.putAll(form(new String(body, StandardCharsets.UTF_8)));
        JSONObject res = api.startsWith("commons/") ? commons(api, parts)
                : back.call(api, a, uid != null && uid.matches("\\d{1,9}") ? Integer.parseInt(uid) : 0, decode(province == null ? "" : province));
        return res != null && json(x, 200, res);
    }

    /**
     * QiniuToken answers the upload token at top level. QiniuImgUpload2 stores every file part and answers
     * {url1: [keys], url2: [thumbnail keys]}; QiniuImgUpload stores the first file and answers {url1: key, url2: thumbnail key};
     * QiniuVideoUpload stores the first file and answers {url1: key}. No file, or an empty one, is refused (-100).
     */
    private JSONObject commons(String api, List<Part> parts) {
        if (api.equals("commons/qiniutoken")) {
            String policy = "{\"scope\":\"lawen\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // Qiniu upload tokens are the access key, an HMAC-SHA1 signature of the encoded put
            // policy, and the policy, and Qiniu verifies the signature and the deadline; here the
            // middle field is random hex, and a token passes only by being looked up in tokens, so
            // the deadline is never checked.
            String token = "lawen:" + Long.toHexString(Double.doubleToLongBits(Math.random())) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            tokens.add(token);
            JSONObject r = Backend.ok(null);
            r.put("token", token);
            return r;
        }
        boolean many = api.equals("commons/qiniuimgupload2"), video = api.equals("commons/qiniuvideoupload");
        if (!many && !video && !api.equals("commons/qiniuimgupload")) return null;
        if (parts.isEmpty() || parts.stream().anyMatch(p -> p.data.length == 0)) return Backend.res(-100, "请选择文件", null);
        List<String> keys = new ArrayList<>(), thumbs = new ArrayList<>();
        for (Part p : many ? parts : parts.subList(0, 1)) {
            String name = String.valueOf(p.filename).toLowerCase(), key = "u" + (++uploads);
            String ext = name.matches(".*\\.[a-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            files.put(key + ext, p.data);
            keys.add(key + ext);
            if (!video) files.put(key + "_t.jpg", Media.thumb(p.data));
            thumbs.add(key + "_t.jpg");
        }
        return Backend.ok(many ? Backend.obj("url1", keys, "url2", thumbs) : video ? Backend.obj("url1", keys.get(0))
                : Backend.obj("url1", keys.get(0), "url2", thumbs.get(0)));
    }

    // --- Qiniu upload protocol

    private boolean stored(HttpExchange x, String key, byte[] data) throws IOException {
        String hash;
        try {
            // Qiniu answers its etag as the hash, which for small files puts one prefix byte
            // before the SHA-1 and then url-safe Base64 encodes it; here it is the bare SHA-1
            // without padding, so the values differ from Qiniu's.
            hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        files.put(key == null || key.isEmpty() ? hash : key, data);
        return json(x, 200, Backend.obj("key", key == null || key.isEmpty() ? hash : key, "hash", hash));
    }

    private boolean formUpload(HttpExchange x, List<Part> parts) throws IOException {
        Map<String, String> f = new HashMap<>();
        byte[] data = null;
        for (Part p : parts)
            if ("file".equals(p.name)) data = p.data;
            else f.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        if (!tokens.contains(f.get("token"))) return json(x, 401, Backend.obj("error", "bad token"));
        return data == null ? json(x, 400, Backend.obj("error", "file is missing")) : stored(x, f.get("key"), data);
    }

    /** mkblk/<size> starts a block with the body, bput/<ctx>/<offset> appends to it, mkfile/<size>/.../key/<base64> joins the blocks named in the body. */
    private boolean resumable(HttpExchange x, String[] p, byte[] body) throws IOException {
        String auth = String.valueOf(x.getRequestHeaders().getFirst("Authorization")), ctx = p[0].equals("mkblk") ? "ctx" + (++uploads) : p[1];
        if (!tokens.contains(auth.replaceFirst("^UpToken ", ""))) return json(x, 401, Backend.obj("error", "bad token"));
        if (p[0].equals("mkfile")) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String c : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream b = blocks.remove(c.trim());
                if (b == null) return json(x, 701, Backend.obj("error", "unknown ctx " + c));
                all.write(b.toByteArray(), 0, b.size());
            }
            if (all.size() != Backend.num(p[1])) return json(x, 400, Backend.obj("error", "size mismatch"));
            String key = null;
            // Qiniu's mkfile path can also carry mimeType, fname and x: variables; only key is
            // read here and the other segments are ignored.
            for (int k = 2; k + 1 < p.length; k += 2) if (p[k].equals("key")) key = new String(Base64.getUrlDecoder().decode(p[k + 1]), StandardCharsets.UTF_8);
            return stored(x, key, all.toByteArray());
        }
        if (p[0].equals("mkblk")) blocks.put(ctx, new ByteArrayOutputStream());
        ByteArrayOutputStream b = blocks.get(ctx);
        if (b == null || p[0].equals("bput") && (p.length < 3 || Backend.num(p[2]) != b.size())) return json(x, 701, Backend.obj("error", "bad ctx or offset"));
        b.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(body);
        // Qiniu fills checksum and adds expired_at in a mkblk or bput reply; in this stub checksum
        // is always empty and expired_at is left out.
        return json(x, 200, Backend.obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", b.size(), "host", "http://127.0.0.1:" + port()));
    }

    // --- parsing

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The pairs of a query string or an urlencoded form. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int k = from; k <= data.length - what.length; k++) {
            for (int j = 0; j < what.length; j++) if (data[k + j] != what[j]) continue outer;
            return k;
        }
        return -1;
    }

    private static List<Part> multipart(byte[] body, String ctype) {
        List<Part> parts = new ArrayList<>();
        int b = ctype.indexOf("boundary=");
        byte[] delim = ("\r\n--" + (b < 0 ? "" : ctype.substring(b + 9).split(";")[0].trim().replace("\"", ""))).getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = b < 0 ? -1 : indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0); pos >= 0; ) {
            int start = pos + delim.length, head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = start > body.length || body[start - 2] == '-' || head < 0 ? -1 : indexOf(body, delim, head + 4);
            if (next < 0) break;
            Part p = new Part();
            for (String h : new String(body, start, head - start, StandardCharsets.UTF_8).split("\r\n"))
                for (String f : h.toLowerCase().startsWith("content-disposition") ? h.split(";") : new String[0]) {
                    String[] kv = f.trim().split("=", 2);
                    if (kv[0].equals("name")) p.name = kv[1].replace("\"", "");
                    if (kv[0].equals("filename")) p.filename = kv[1].replace("\"", "");
                }
            p.data = Arrays.copyOfRange(body, head + 4, next);
            parts.add(p);
            pos = next + 2;
        }
        return parts;
    }

    private static String mime(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        return ext.matches("jpe?g|png|gif") ? "image/" + ext.replace("jpg", "jpeg") : ext.equals("mp4") ? "video/mp4" : ext.equals("wav") ? "audio/wav"
                : ext.equals("mp3") ? "audio/mpeg" : ext.equals("pdf") ? "application/pdf" : "application/octet-stream";
    }
}
