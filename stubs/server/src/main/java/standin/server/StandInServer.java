/*
 * Each request goes through handle. The body is parsed as multipart or url-encoded pairs into a
 * Req. The app and class fields must name a listed call, and sign must be the lowercase MD5 hex of
 * app plus class plus one of two fixed keys; only then does call run. call holds the server's
 * lock, so the tables, codes and file counter change one request at a time across the four pool
 * threads. Replies are JSON with status 0 or 1; a Fail or NumberFormatException still answers HTTP
 * 200, other exceptions 500. At load, plan days written as today, today+n or today-n become a day
 * of the month for phone visits and a weekday (Monday 1) otherwise, the forms dayRows compares.
 */
package standin.server;

// Stand-in for the app's own server, which cannot be had: answers every form POST the
// app sends to Constants.ADRESS (app/class/sign + fields, url-encoded or multipart) from data
// loaded out of stubs/server/seed.json and kept in memory, and serves uploaded files back under
// /files/<name>. Written from the app's callers.
// JDK com.sun.net.httpserver and Gson only.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static final String[] SECRETS = {"YOUR_SIGN_SECRET", "YOUR_SIGN_KEY"};
    private static final List<String> CALLS = Arrays.asList(
            "Cas/Login", "Cas/SendCode", "Cas/ForgotPassword", "Cas/UserGetBeneficiaryList",
            "Cure/GetPhoneVisit", "Cure/GetOnSite", "Cure/GetPhoneReport", "Cure/GetTodayThing", "Cure/FirstCount",
            "Cure/GetArchiveList", "Cure/GetArchiveDetail", "Cure/AddArchive",
            "Cure/GetPlan", "Cure/AddPlan", "Cure/AddPlanImage", "Cure/UpdatePlan", "Cure/DeletePlanImage",
            "Cure/GetSummary", "Cure/AddSummary",
            "Im/GetImContent", "Im/AddChatRecord", "Im/GetRecentlyLinkMan", "Im/GetNewContent");
    private static final String PHONE_VISIT = "电话随访", ON_SITE = "上门检查", REPORT = "情况汇报";
    private static final DateTimeFormatter CTIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> db;
    private final Path files;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private int fileCount;

    /** Starts on loopback with the seed named by -Dstandin.seed (default stubs/server/seed.json). */
    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("standin.seed", "stubs/server/seed.json")));
    }

    public static StandInServer start(int port, File seed) throws IOException {
        return new StandInServer(port, seed);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StandInServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("stand-in server: http://localhost:" + server.getPort() + "/");
    }

    private StandInServer(int port, File seed) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            db = gson.fromJson(in, new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>() {
            }.getType());
        }
        // Plan days may be written relative to the start day in the seed: "today", "today+2", "today-1".
        for (Map<String, String> plan : table("plans")) {
            for (String k : new String[]{"on_site_time", "phone_visit_time", "phone_report_time"}) {
                String v = plan.get(k);
                if (v != null && v.startsWith("today")) {
                    LocalDate d = LocalDate.now().plusDays(v.length() > 5 ? Integer.parseInt(v.substring(5).replace("+", "")) : 0);
                    plan.put(k, "" + (k.equals("phone_visit_time") ? d.getDayOfMonth() : d.getDayOfWeek().getValue()));
                }
            }
        }
        files = Files.createTempDirectory("standin-files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] list = files.toFile().listFiles();
        if (list != null) {
            for (File f : list) {
                f.delete();
            }
        }
        files.toFile().delete();
    }

    // ---------------------------------------------------------------- HTTP

    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private static class Part {
        String name, filename;
        byte[] data;
    }

    private static class Req {
        final Map<String, String> f = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        String host;

        String need(String k) {
            String v = f.get(k);
            if (v == null || v.isEmpty()) {
                throw new Fail("缺少参数" + k);
            }
            return v;
        }

        String opt(String k, String def) {
            String v = f.get(k);
            return v == null ? def : v;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Req r = new Req();
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (r.host == null) {
                r.host = "localhost:" + getPort();
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Object reply;
            try {
                if (type != null && type.toLowerCase().startsWith("multipart/")) {
                    Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                    if (!m.find()) {
                        throw new Fail("请求格式错误");
                    }
                    parseMultipart(body, m.group(1), r);
                } else {
                    for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            r.f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                        }
                    }
                }
                String call = r.need("app") + "/" + r.need("class");
                if (!CALLS.contains(call)) {
                    throw new Fail("接口不存在");
                }
                String sign = r.need("sign");
                if (!sign.equals(md5(r.f.get("app") + r.f.get("class") + SECRETS[0]))
                        && !sign.equals(md5(r.f.get("app") + r.f.get("class") + SECRETS[1]))) {
                    throw new Fail("签名错误");
                }
                synchronized (this) {
                    reply = call(call, r);
                }
            } catch (Fail e) {
                reply = result(1, e.getMessage(), null);
            } catch (NumberFormatException e) {
                reply = result(1, "参数格式错误", null);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(result(1, "服务器错误", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = files.resolve(name).toFile();
        if (name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) {
                r.f.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                Part p = new Part();
                p.name = name;
                p.filename = filename;
                p.data = data;
                r.parts.add(p);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- calls

    private Object call(String call, Req r) {
        switch (call) {
            case "Cas/Login": {
                Map<String, String> s = find("staff", "phone", r.need("username"));
                if (s == null || !s.get("password").equals(r.need("password"))) {
                    throw new Fail("用户名或密码错误");
                }
                Map<String, Object> d = map("userid", s.get("userid"), "order_id", s.get("order_id"), "username", s.get("username"),
                        "user_group_id", s.get("user_group_id"), "avatar", url(r, s.get("avatar")), "hx_name", s.get("hx_name"),
                        "hx_password", s.get("hx_password"), "phone", s.get("phone"));
                return result(0, "登录成功", d);
            }
            case "Cas/SendCode": {
                r.need("type");
                String phone = r.need("phone");
                if ("forgotpassword".equals(r.f.get("type")) && find("staff", "phone", phone) == null) {
                    throw new Fail("该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                return result(0, "验证码已发送", map("code", code));
            }
            case "Cas/ForgotPassword": {
                String phone = r.need("phone");
                Map<String, String> s = find("staff", "phone", phone);
                if (s == null) {
                    throw new Fail("该手机号未注册");
                }
                if (!r.need("code").equals(codes.get(phone))) {
                    throw new Fail("验证码错误");
                }
                if (!r.need("password").equals(r.need("repassword"))) {
                    throw new Fail("两次密码不一致");
                }
                s.put("password", r.f.get("password"));
                codes.remove(phone);
                return result(0, "密码重置成功", map("phone", phone));
            }
            case "Cas/UserGetBeneficiaryList": {
                String staff = r.need("staff_id"), free = r.opt("is_free", ""), key = r.opt("keyword", "");
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> b : table("beneficiaries")) {
                    if (b.get("staff_id").equals(staff) && (free.isEmpty() || free.equals(b.get("is_free")))
                            && b.get("beneficiary_name").contains(key)) {
                        rows.add(beneficiaryRow(r, b, null));
                    }
                }
                return result(0, "", page(rows, r.f.get("page"), r.f.get("perpage"), "totalPage"));
            }
            case "Cure/GetPhoneVisit":
                return result(0, "", page(dayRows(r, PHONE_VISIT), r.f.get("p"), r.f.get("psize"), "totalpage"));
            case "Cure/GetOnSite":
                return result(0, "", page(dayRows(r, ON_SITE), r.f.get("p"), r.f.get("psize"), "totalpage"));
            case "Cure/GetPhoneReport":
                return result(0, "", page(dayRows(r, REPORT), r.f.get("p"), r.f.get("psize"), "totalpage"));
            case "Cure/GetTodayThing":
                return result(0, "", page(dayRows(r, null), r.f.get("p"), r.f.get("psize"), "totalpage"));
            case "Cure/FirstCount":
                return result(0, "", map("num1", "" + dayRows(r, REPORT).size(),
                        "num2", "" + dayRows(r, PHONE_VISIT).size(), "num3", "" + dayRows(r, ON_SITE).size()));
            case "Cure/GetArchiveList": {
                String id = r.need("beneficiary_id");
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> a : table("archives")) {
                    Map<String, String> b = find("beneficiaries", "order_id", a.get("order_id"));
                    if (b != null && id.equals(b.get("beneficiary_id"))) {
                        rows.add(0, archiveView(r, a));
                    }
                }
                return result(0, "", page(rows, r.f.get("page"), r.f.get("perpage"), "totalPage"));
            }
            case "Cure/GetArchiveDetail": {
                Map<String, String> a = find("archives", "archive_id", r.need("archive_id"));
                if (a == null) {
                    throw new Fail("档案不存在");
                }
                return result(0, "", archiveView(r, a));
            }
            case "Cure/AddArchive": {
                String order = r.need("order_id");
                order(order);
                String time = r.opt("visit_time", "").trim();
                Map<String, String> a = new LinkedHashMap<>();
                a.put("archive_id", nextId("archives", "archive_id"));
                a.put("order_id", order);
                a.put("blood_press", pair(r.opt("min_pressure", ""), r.opt("max_pressure", "")));
                a.put("pulse", pair(r.opt("min_pulse", ""), r.opt("max_pulse", "")));
                for (String k : new String[]{"is_blood_normal", "is_pulse_normal", "blood_sugar", "is_sugar_normal", "weight",
                        "is_weight_normal", "spo2", "is_spo2_normal", "is_psychosis_normal", "main_content", "visit_note", "notice"}) {
                    a.put(k, r.opt(k, k.startsWith("is_") ? "1" : ""));
                }
                a.put("visit_time", time.isEmpty() ? now() : time);
                a.put("ctime", now());
                table("archives").add(a);
                saveImages(r, "archive", a.get("archive_id"));
                return result(0, "添加成功", a);
            }
            case "Cure/GetPlan": {
                Map<String, String> plan = find("plans", "order_id", r.need("order_id"));
                List<Object> list = new ArrayList<>();
                if (plan != null) {
                    list.add(planView(r, plan));
                }
                return result(0, "", list);
            }
            case "Cure/AddPlan": {
                String order = r.need("order_id");
                order(order);
                if (find("plans", "order_id", order) != null) {
                    throw new Fail("该服务已有健康计划");
                }
                Map<String, String> plan = new LinkedHashMap<>();
                plan.put("plan_id", nextId("plans", "plan_id"));
                plan.put("order_id", order);
                setPlan(r, plan);
                plan.put("ctime", now());
                table("plans").add(plan);
                saveImages(r, "plan", plan.get("plan_id"));
                return result(0, "添加成功", plan);
            }
            case "Cure/AddPlanImage": {
                saveImages(r, "plan", plan(r.need("plan_id")).get("plan_id"));
                return result(0, "上传成功", null);
            }
            case "Cure/UpdatePlan": {
                Map<String, String> plan = plan(r.need("plan_id"));
                setPlan(r, plan);
                return result(0, "保存成功", plan);
            }
            case "Cure/DeletePlanImage": {
                String plan = r.need("plan_id"), id = r.need("attachment_id");
                for (Map<String, String> a : table("attachments")) {
                    if (a.get("owner").equals("plan") && a.get("owner_id").equals(plan) && a.get("attachment_id").equals(id)) {
                        table("attachments").remove(a);
                        files.resolve(a.get("file")).toFile().delete();
                        return result(0, "删除成功", null);
                    }
                }
                throw new Fail("图片不存在");
            }
            case "Cure/GetSummary": {
                Map<String, String> s = find("summaries", "order_id", r.need("order_id"));
                if (s == null) {
                    throw new Fail("暂无服务小结");
                }
                Map<String, Object> d = new LinkedHashMap<>(s);
                d.put("attachment", urls(r, "summary", s.get("summary_id")));
                return result(0, "", d);
            }
            case "Cure/AddSummary": {
                String order = r.need("order_id");
                order(order);
                if (find("summaries", "order_id", order) != null) {
                    throw new Fail("该服务已结束");
                }
                Map<String, String> s = new LinkedHashMap<>();
                s.put("summary_id", nextId("summaries", "summary_id"));
                s.put("order_id", order);
                s.put("conclusion", r.opt("conclusion", ""));
                s.put("suggestion", r.opt("suggestion", ""));
                s.put("ctime", now());
                table("summaries").add(s);
                saveImages(r, "summary", s.get("summary_id"));
                return result(0, "添加成功", s);
            }
            case "Im/GetImContent": {
                String other = r.need("send_userid"), me = r.need("userid");
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> c : table("chats")) {
                    boolean mine = c.get("send_userid").equals(me) && c.get("to_userid").equals(other);
                    if (mine || c.get("send_userid").equals(other) && c.get("to_userid").equals(me)) {
                        rows.add(0, map("to_user_type", mine ? "cas" : "user", "content", c.get("content"),
                                "attachment", url(r, c.get("file")), "avatar", url(r, person(c.get("send_userid")).get("avatar")),
                                "ctime", c.get("ctime"), "send_userid", c.get("send_userid"), "to_userid", c.get("to_userid")));
                    }
                }
                return result(0, "", page(rows, r.f.get("p"), r.f.get("psize"), "totalpage"));
            }
            case "Im/AddChatRecord": {
                Map<String, String> c = new LinkedHashMap<>();
                c.put("id", nextId("chats", "id"));
                c.put("send_userid", r.need("send_userid"));
                c.put("send_user_type", r.opt("send_user_type", ""));
                c.put("to_userid", r.need("to_userid"));
                c.put("to_user_type", r.opt("to_user_type", ""));
                c.put("content", r.opt("content", ""));
                c.put("file", "");
                for (Part p : r.parts) {
                    if (p.name.equals("attachment")) {
                        c.put("file", save(p));
                    }
                }
                if (c.get("content").isEmpty() && c.get("file").isEmpty()) {
                    throw new Fail("缺少参数content");
                }
                c.put("ctime", now());
                table("chats").add(c);
                Map<String, Object> d = new LinkedHashMap<>(c);
                d.remove("file");
                d.put("attachment", url(r, c.get("file")));
                return result(0, "发送成功", d);
            }
            case "Im/GetRecentlyLinkMan": {
                String me = r.need("userid");
                Map<String, Map<String, String>> last = new LinkedHashMap<>();
                for (Map<String, String> c : table("chats")) {
                    String other = c.get("send_userid").equals(me) ? c.get("to_userid")
                            : c.get("to_userid").equals(me) ? c.get("send_userid") : null;
                    if (other != null) {
                        last.remove(other);
                        last.put(other, c);
                    }
                }
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, Map<String, String>> e : last.entrySet()) {
                    Map<String, String> c = e.getValue(), p = person(e.getKey());
                    rows.add(0, map("send_userid", c.get("send_userid"), "userid", c.get("to_userid"),
                            "send_username", p.get("username"), "beneficiary_name", p.get("beneficiary_name"),
                            "hx_name", p.get("hx_name"), "xd_avatar", url(r, p.get("avatar")),
                            "content", c.get("content").isEmpty() ? "[图片]" : c.get("content"), "ctime", c.get("ctime")));
                }
                return result(0, "", rows);
            }
            case "Im/GetNewContent": {
                String me = r.need("userid");
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> n : table("notifications")) {
                    if (n.get("userid").equals(me)) {
                        rows.add(0, map("title", n.get("title"), "content", n.get("content"), "ctime", n.get("ctime")));
                    }
                }
                return result(0, "", rows);
            }
            default:
                throw new Fail("接口不存在");
        }
    }

    /**
     * Rows of the staff member's (order_id) beneficiaries whose plan falls on the asked day (today, bday days
     * before or aday days after), one per thing; category null = all three kinds.
     */
    private List<Object> dayRows(Req r, String category) {
        String staff = r.need("order_id"), key = r.opt("keyword", "");
        LocalDate day = LocalDate.now();
        if (!r.opt("bday", "").isEmpty()) {
            day = day.minusDays(Integer.parseInt(r.f.get("bday")));
        } else if (!r.opt("aday", "").isEmpty()) {
            day = day.plusDays(Integer.parseInt(r.f.get("aday")));
        }
        String weekday = "" + day.getDayOfWeek().getValue(), monthday = "" + day.getDayOfMonth();
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> b : table("beneficiaries")) {
            Map<String, String> plan = find("plans", "order_id", b.get("order_id"));
            if (plan == null || !b.get("staff_id").equals(staff)
                    || !(b.get("beneficiary_name").contains(key) || b.get("name").contains(key))) {
                continue;
            }
            if ((category == null || category.equals(PHONE_VISIT)) && monthday.equals(plan.get("phone_visit_time"))) {
                rows.add(beneficiaryRow(r, b, PHONE_VISIT));
            }
            if ((category == null || category.equals(ON_SITE)) && weekday.equals(plan.get("on_site_time"))) {
                rows.add(beneficiaryRow(r, b, ON_SITE));
            }
            if ((category == null || category.equals(REPORT)) && weekday.equals(plan.get("phone_report_time"))) {
                rows.add(beneficiaryRow(r, b, REPORT));
            }
        }
        return rows;
    }

    private Map<String, Object> beneficiaryRow(Req r, Map<String, String> b, String category) {
        Map<String, String> plan = find("plans", "order_id", b.get("order_id"));
        Map<String, String> summary = find("summaries", "order_id", b.get("order_id"));
        Map<String, Object> row = map("beneficiary_id", b.get("beneficiary_id"), "belong_to_id", b.get("beneficiary_id"),
                "order_id", b.get("order_id"), "plan_id", plan == null ? "" : plan.get("plan_id"),
                "summary_id", summary == null ? "" : summary.get("summary_id"), "beneficiary_name", b.get("beneficiary_name"),
                "age", b.get("age"), "gender", b.get("gender"), "phone", b.get("phone"), "avatar", url(r, b.get("avatar")),
                "name", b.get("name"), "main_info", b.get("main_info"), "is_free", b.get("is_free"), "staff_id", b.get("staff_id"),
                "userid", b.get("userid"), "username", b.get("username"), "hx_name", b.get("hx_name"),
                "xd_avatar", url(r, b.get("avatar")));
        if (category != null) {
            row.put("thing_category", category);
        }
        return row;
    }

    private Map<String, Object> archiveView(Req r, Map<String, String> a) {
        Map<String, String> b = find("beneficiaries", "order_id", a.get("order_id"));
        Map<String, Object> d = new LinkedHashMap<>(a);
        d.put("userid", b == null ? "" : b.get("userid"));
        d.put("staff_id", b == null ? "" : b.get("staff_id"));
        d.put("belong_to_id", b == null ? "" : b.get("beneficiary_id"));
        d.put("attachment", urls(r, "archive", a.get("archive_id")));
        return d;
    }

    private Map<String, Object> planView(Req r, Map<String, String> plan) {
        Map<String, String> b = find("beneficiaries", "order_id", plan.get("order_id"));
        Map<String, Object> d = new LinkedHashMap<>(plan);
        d.put("staff_id", b == null ? "" : b.get("staff_id"));
        d.put("userid", b == null ? "" : b.get("userid"));
        d.put("belong_to_id", b == null ? "" : b.get("beneficiary_id"));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : table("attachments")) {
            if (a.get("owner").equals("plan") && a.get("owner_id").equals(plan.get("plan_id"))) {
                list.add(map("attachment_id", a.get("attachment_id"), "filepath", url(r, a.get("file"))));
            }
        }
        d.put("attachment", list);
        return d;
    }

    private static void setPlan(Req r, Map<String, String> plan) {
        for (String k : new String[]{"on_site_time", "phone_visit_time", "phone_report_time", "check_per_year"}) {
            plan.put(k, r.opt(k, plan.containsKey(k) ? plan.get(k) : "0"));
        }
        for (String k : new String[]{"health_notice", "main_info"}) {
            plan.put(k, r.opt(k, plan.containsKey(k) ? plan.get(k) : ""));
        }
    }

    private void order(String order) {
        if (find("beneficiaries", "order_id", order) == null) {
            throw new Fail("服务订单不存在");
        }
    }

    private Map<String, String> plan(String id) {
        Map<String, String> plan = find("plans", "plan_id", id);
        if (plan == null) {
            throw new Fail("健康计划不存在");
        }
        return plan;
    }

    /** A staff member or a beneficiary's user, by userid: username, hx_name, avatar, beneficiary_name. */
    private Map<String, String> person(String userid) {
        Map<String, String> p = new HashMap<>();
        Map<String, String> s = find("staff", "userid", userid), b = find("beneficiaries", "userid", userid);
        Map<String, String> who = s != null ? s : b != null ? b : new HashMap<String, String>();
        p.put("username", who.containsKey("username") ? who.get("username") : "");
        p.put("hx_name", who.containsKey("hx_name") ? who.get("hx_name") : "");
        p.put("avatar", who.containsKey("avatar") ? who.get("avatar") : "");
        p.put("beneficiary_name", b == null ? "" : b.get("beneficiary_name"));
        return p;
    }

    private void saveImages(Req r, String owner, String ownerId) {
        for (Part p : r.parts) {
            if (p.name.startsWith("image")) {
                Map<String, String> a = new LinkedHashMap<>();
                a.put("attachment_id", nextId("attachments", "attachment_id"));
                a.put("owner", owner);
                a.put("owner_id", ownerId);
                a.put("file", save(p));
                table("attachments").add(a);
            }
        }
    }

    private List<String> urls(Req r, String owner, String ownerId) {
        List<String> list = new ArrayList<>();
        for (Map<String, String> a : table("attachments")) {
            if (a.get("owner").equals(owner) && a.get("owner_id").equals(ownerId)) {
                list.add(url(r, a.get("file")));
            }
        }
        return list;
    }

    /** Stores an uploaded file in the temp dir; returns its name under /files/. */
    private String save(Part p) {
        String base = p.filename.substring(Math.max(p.filename.lastIndexOf('/'), p.filename.lastIndexOf('\\')) + 1);
        String name = (++fileCount) + "_" + base.replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Files.write(files.resolve(name), p.data);
        } catch (IOException e) {
            throw new Fail("文件保存失败");
        }
        return name;
    }

    private static String url(Req r, String file) {
        if (file == null || file.isEmpty()) {
            return "";
        }
        return file.startsWith("http://") ? file : "http://" + r.host + "/files/" + file;
    }

    // ---------------------------------------------------------------- data helpers

    private List<Map<String, String>> table(String name) {
        List<Map<String, String>> t = db.get(name);
        if (t == null) {
            t = new ArrayList<>();
            db.put(name, t);
        }
        return t;
    }

    private Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (Map<String, String> row : table(table)) {
            max = Math.max(max, Integer.parseInt(row.get(key)));
        }
        return "" + (max + 1);
    }

    private static String pair(String a, String b) {
        return a.isEmpty() && b.isEmpty() ? "" : a + "-" + b;
    }

    private static String now() {
        return LocalDateTime.now().format(CTIME);
    }

    /** One page of rows (page numbers from 1); without a page number every row on one page. */
    private static Map<String, Object> page(List<Object> rows, String page, String size, String totalKey) {
        if (page == null || page.isEmpty()) {
            return map(totalKey, rows.isEmpty() ? 0 : 1, "list", rows);
        }
        int p = Integer.parseInt(page), n = size == null || size.isEmpty() ? 10 : Integer.parseInt(size);
        int from = Math.min(Math.max(p - 1, 0) * n, rows.size());
        return map(totalKey, (rows.size() + n - 1) / n, "list", new ArrayList<>(rows.subList(from, Math.min(from + n, rows.size()))));
    }

    private static Map<String, Object> result(int status, String msg, Object data) {
        Map<String, Object> m = map("status", status, "msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
