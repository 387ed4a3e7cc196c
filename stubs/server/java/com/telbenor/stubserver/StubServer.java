/*
 * Stand-in for the app's server, which can't be had: answers every path the app calls, at any host
 * name, over http on 127.0.0.1:80 and https on 127.0.0.1:443 (the keystore named by -Dstub.keystore).
 * State is kept in memory (State) and each answer is computed from it; SMS codes are printed and can
 * be read, with the rest of the state, under /_stub/.
 */
package com.telbenor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final String TOKEN_INVALID = "登录已失效，请重新登录";
    private static final String HOST = "http://api.example/";
    private static State state = State.load();
    private static final SecureRandom random = new SecureRandom();

    private StubServer() {
    }

    /** Starts both listeners once per JVM. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stub.server.started") != null) return;
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Made now, before a test installs other security providers, so that later handshakes work.
        ssl.createSSLEngine();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.setProperty("stub.server.started", "true");
        System.out.println("[stub-server] listening on 127.0.0.1:80 and :443");
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Request req = new Request(exchange);
            Object answer;
            synchronized (StubServer.class) {
                if (state.unreachable.contains(req.path)) return;
                if (!(exchange instanceof HttpsExchange) && !req.path.matches("(_stub|image|page)/.*")) state.plainHttp.add(req.path);
                answer = route(req);
            }
            byte[] body;
            String type;
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = req.path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
            } else {
                body = (answer instanceof String ? (String) answer : Json.write(answer)).getBytes(StandardCharsets.UTF_8);
                type = answer instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, Object> ok(Object data) {
        return Json.obj("code", "SUCCESS", "descri", "成功", "page", null, "data", data);
    }

    private static Map<String, Object> fail(String descri) {
        return Json.obj("code", "FAIL", "descri", descri, "page", null, "data", null);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2).toPlainString();
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private static Object route(Request req) throws IOException {
        String p = req.path;
        if (p.startsWith("_stub/")) return admin(req);
        if (p.startsWith("image/")) return image(p);
        if (p.startsWith("page/")) return page(p);
        switch (p) {
            case "sms/validateCode": return validateCode(req);
            case "sales/register": return register(req);
            case "sales/loginfss": return login(req);
            case "sales/checkValidateCode": return checkValidateCode(req);
            case "sales/resetPassword": return resetPassword(req);
            case "version/saasCheck": return versionCheck(req);
            default:
        }
        State.Account me = req.token == null ? null : state.tokens.get(req.token);
        if (me == null) return fail(TOKEN_INVALID);
        switch (p) {
            case "sales/logout": state.tokens.remove(req.token); return ok(null);
            case "sales/queryGrant": return ok(null);
            case "sales/updatePassword": return updatePassword(me, req);
            case "sales/checkPassword":
                return me.password.equals(req.get("password")) ? ok(null) : Json.obj("code", "FAIL", "page", null, "data", null);
            case "sales/updateTelephone": return updateTelephone(me, req);
            case "product/homeForSaas": return home(me);
            case "product/queryInfo": return productInfo(req);
            case "order/v2/queryCustomers": return customers(me, req);
            case "order/v2/queryInfo": return customerInfo(me, req);
            case "order/v2/delCustomer": return deleteCustomer(me, req);
            case "order/v2/addCustomer": return addCustomer(me, req);
            case "my/myInfo": return myInfo(me);
            case "my/income":
                return ok(Json.obj("balance", money(me.balance), "usableBalance", money(me.usable), "totalIncome", money(totalIncome(me))));
            case "my/queryPersonalInfo":
                return ok(Json.obj("userNickname", me.nickname, "headImageUrl", headImageUrl(me), "userName", me.telephone,
                        "companyName", me.company, "position", me.position));
            case "my/updatePersonalInfo": return updatePersonalInfo(me, req);
            case "my/updateHeadImage": return updateHeadImage(me, req);
            case "parameter/getBank": {
                Map<String, Object> banks = new LinkedHashMap<>();
                for (int i = 0; i < state.banks.size(); i++) banks.put(String.valueOf(i + 1), state.banks.get(i));
                return ok(banks);
            }
            case "my/withdrawCash": return withdraw(me, req);
            case "my/incomeDetail": return incomeDetail(me, req);
            case "suggest/feedback":
                if (req.get("content") == null || req.get("content").trim().isEmpty()) return fail("内容不能为空");
                state.feedback.add(Json.obj("telephone", me.telephone, "content", req.get("content")));
                return ok(null);
            default: return null;
        }
    }

    private static Object admin(Request req) {
        switch (req.path) {
            case "_stub/reset": state = State.load(); return "reset";
            case "_stub/code": return String.valueOf(state.codes.get(req.get("telephone") + "/" + req.get("type")));
            case "_stub/version":
                state.version.put("versionCode", req.getInt("versionCode", 2));
                if (req.get("prompt") != null) state.version.put("prompt", req.get("prompt"));
                return "version " + state.version.get("versionCode");
            case "_stub/unreachable": state.unreachable.add(req.get("path")); return "ok";
            case "_stub/plainHttp": return String.valueOf(state.plainHttp);
            case "_stub/customerStatus": {
                for (State.Customer c : state.customers) if (c.id == req.getInt("poid", -1)) state.setStatus(c, req.getInt("status", c.status));
                return "ok";
            }
            case "_stub/dump": {
                List<Object> accounts = new ArrayList<>();
                for (State.Account a : state.accounts) {
                    accounts.add(Json.obj("telephone", a.telephone, "password", a.password, "nickname", a.nickname,
                            "company", a.company, "position", a.position, "usable", money(a.usable),
                            "headImageBytes", a.headImage == null ? 0 : a.headImage.length, "records", state.records.get(a).size()));
                }
                List<Object> customers = new ArrayList<>();
                for (State.Customer c : state.customers) {
                    customers.add(Json.obj("poid", c.id, "owner", c.owner.telephone, "productId", c.product.id,
                            "name", c.name, "contact", c.contact, "remark", c.remark, "status", c.status));
                }
                return Json.obj("accounts", accounts, "customers", customers, "feedback", state.feedback, "tokens", state.tokens.size());
            }
            default: return null;
        }
    }

    private static Object validateCode(Request req) {
        String phone = req.get("telephone");
        String type = req.get("type");
        boolean exists = phone != null && state.account(phone) != null;
        if (("1".equals(type) || "4".equals(type)) && exists) return fail("该手机号已注册");
        if ("3".equals(type) && !exists) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        state.codes.put(phone + "/" + type, code);
        System.out.println("[stub-server] SMS code for " + phone + " (type " + type + "): " + code);
        return ok(null);
    }

    private static boolean codeMatches(String phone, String type, String code) {
        return code != null && code.equals(state.codes.get(phone + "/" + type));
    }

    private static Object register(Request req) {
        String phone = req.get("telephone");
        if (state.account(phone) != null) return fail("该手机号已注册");
        if (!codeMatches(phone, "1", req.get("validateCode"))) return fail("验证码错误");
        state.codes.remove(phone + "/1");
        state.newAccount(phone, req.get("password"), req.get("userName"));
        return ok(null);
    }

    private static Object login(Request req) {
        State.Account a = state.account(req.get("telephone"));
        if (a == null || !a.password.equals(req.get("password"))) return fail("用户名或密码错误");
        String token = UUID.randomUUID().toString();
        state.tokens.put(token, a);
        return ok(Json.obj("token", token, "uid", String.valueOf(a.uid), "userName", a.telephone,
                "userNickname", a.nickname, "telephone", a.telephone));
    }

    private static Object checkValidateCode(Request req) {
        String phone = req.get("telephone");
        if (!codeMatches(phone, req.get("type"), req.get("validateCode"))) return fail("验证码错误");
        state.codes.remove(phone + "/" + req.get("type"));
        String tmp = UUID.randomUUID().toString();
        state.tmpTokens.put(tmp, state.account(phone));
        return ok(tmp);
    }

    private static Object resetPassword(Request req) {
        State.Account a = state.tmpTokens.remove(String.valueOf(req.get("tmpToken")));
        if (a == null) return fail("验证已过期，请重新获取验证码");
        a.password = req.get("password");
        return ok(null);
    }

    private static Object updatePassword(State.Account me, Request req) {
        if (!me.password.equals(req.get("oldPassword"))) return fail("原密码不正确");
        me.password = req.get("newPassword");
        return ok(null);
    }

    private static Object updateTelephone(State.Account me, Request req) {
        String phone = req.get("telephone");
        if (state.account(phone) != null) return fail("该手机号已注册");
        if (!codeMatches(phone, "4", req.get("validateCode"))) return fail("验证码错误");
        state.codes.remove(phone + "/4");
        me.telephone = phone;
        return ok(null);
    }

    private static Object versionCheck(Request req) {
        int installed = req.getInt("versionCode", 0);
        return (Integer) state.version.get("versionCode") > installed ? ok(state.version) : fail("已是最新版本");
    }

    private static String productImage(State.Product p, int index) {
        return HOST + "image/product/" + p.id + "-" + index + ".png";
    }

    private static Object home(State.Account me) {
        int all = 0, progress = 0, complete = 0;
        for (State.Customer c : state.customers) {
            if (c.owner != me) continue;
            all++;
            if (c.status == 20) progress++;
            if (c.status == 30 || c.status == 40) complete++;
        }
        List<State.Account> ranking = new ArrayList<>(state.accounts);
        ranking.sort(Comparator.comparing(state::commissionOf).reversed());
        List<String> rankingImgs = new ArrayList<>();
        for (State.Account a : ranking.subList(0, Math.min(3, ranking.size()))) rankingImgs.add(headImageUrl(a));
        Map<String, Object> report = Json.obj("salesId", me.uid, "completeCustomers", complete, "allMoney", state.commissionOf(me),
                "salesName", me.nickname, "currentRanking", ranking.indexOf(me) + 1, "allSales", state.accounts.size(),
                "allCustomers", all, "progressCustomers", progress, "rankingImgs", rankingImgs);
        List<Object> products = new ArrayList<>();
        for (State.Product p : state.products) {
            products.add(Json.obj("productId", p.id, "productName", p.name, "commissionDescri", p.commissionDescri,
                    "imageUrl", productImage(p, 1) + "?size=small", "firstImageId", 1));
        }
        return ok(Json.obj("salesReport", report, "products", products));
    }

    private static Object productInfo(Request req) {
        State.Product p = state.product(req.getInt("productId", -1));
        if (p == null) return fail("产品不存在");
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= p.imageCount; i++) images.add(productImage(p, i));
        return ok(Json.obj("productId", p.id, "productName", p.name, "descri", p.descri, "commissionDescri", p.commissionDescri,
                "salseGuide", p.salseGuide, "medals", p.medals, "imageList", images,
                "preferentialPriceSmall", p.preferentialSmall, "preferentialPriceBig", p.preferentialBig,
                "marketPriceSmall", p.marketSmall, "marketPriceBig", p.marketBig,
                "graphicIntroductionUrl", p.graphicPage ? HOST + "page/product/" + p.id + ".html" : "",
                "headImageUrl", productImage(p, 1), "commission", p.commission));
    }

    /** The page asked for with pageNum and pageSize (from 1, 10 a page), over a list of total items. */
    private static Map<String, Object> pageInfo(Request req, int total) {
        int pageNum = Math.max(1, req.getInt("pageNum", 1));
        int pageSize = Math.max(1, req.getInt("pageSize", 10));
        return Json.obj("pageNum", pageNum, "pageSize", pageSize, "total", total, "hasNextPage", pageNum * pageSize < total);
    }

    private static <T> List<T> pageOf(List<T> all, Map<String, Object> pageInfo) {
        int pageNum = (Integer) pageInfo.get("pageNum"), pageSize = (Integer) pageInfo.get("pageSize");
        return all.subList(Math.min(all.size(), (pageNum - 1) * pageSize), Math.min(all.size(), pageNum * pageSize));
    }

    private static Map<String, Object> clientFields(State.Customer c) {
        return Json.obj("customCode", "KH" + c.id, "customName", c.name, "customRemark", c.remark, "contactNumber", c.contact,
                "commission", c.status == 30 ? money(c.product.commission) : "0.00", "poStatus", c.status,
                "productOrderId", c.id, "customId", c.id);
    }

    private static Object customers(State.Account me, Request req) {
        List<String> statuses = req.all("status[]");
        List<State.Customer> mine = new ArrayList<>();
        for (State.Customer c : state.customers) {
            if (c.owner == me && (statuses.isEmpty() || statuses.contains(String.valueOf(c.status)))) mine.add(c);
        }
        mine.sort(Comparator.comparingInt((State.Customer c) -> c.product.id).thenComparing(c -> -c.createTime));
        Map<String, Object> pageInfo = pageInfo(req, mine.size());
        List<State.Customer> page = pageOf(mine, pageInfo);
        List<Object> groups = new ArrayList<>();
        Map<String, Object> group = null;
        for (State.Customer c : page) {
            if (group == null || !group.get("productId").equals(c.product.id)) {
                group = Json.obj("productName", c.product.name, "productId", c.product.id, "commissionDescri", c.product.commissionDescri,
                        "status", 1, "salesId", me.uid, "customerFormBeanList", new ArrayList<Object>());
                groups.add(group);
            }
            ((List<Object>) group.get("customerFormBeanList")).add(clientFields(c));
        }
        Map<String, Object> answer = ok(groups);
        answer.put("page", pageInfo);
        return answer;
    }

    private static Object customerInfo(State.Account me, Request req) {
        State.Customer c = state.customer(me, req.getInt("poid", -1));
        if (c == null) return fail("客户不存在");
        Map<String, Object> data = clientFields(c);
        data.putAll(Json.obj("productId", c.product.id, "productName", c.product.name, "commissionDescri", c.product.commissionDescri,
                "visible", 1, "status", c.status, "salesId", me.uid, "formType", 10, "createTime", c.createTime));
        return ok(data);
    }

    private static Object deleteCustomer(State.Account me, Request req) {
        State.Customer c = state.customer(me, req.getInt("poid", -1));
        if (c == null) return fail("客户不存在");
        if (c.status != 10) return fail("该客户已受理，不能删除");
        state.customers.remove(c);
        return ok(null);
    }

    private static Object addCustomer(State.Account me, Request req) {
        State.Product p = state.product(req.getInt("productId", -1));
        if (p == null) return fail("产品不存在");
        String name = req.get("customName"), contact = req.get("contactNumber"), remark = req.get("customRemark");
        if (req.get("poid") != null) {
            State.Customer c = state.customer(me, req.getInt("poid", -1));
            if (c == null) return fail("客户不存在");
            c.name = name;
            c.contact = contact;
            c.remark = remark;
            return ok(c.id);
        }
        return ok(state.addCustomer(me, p, name, contact, remark).id);
    }

    private static Object myInfo(State.Account me) {
        int count = 0;
        List<Integer> productIds = new ArrayList<>();
        for (State.Customer c : state.customers) {
            if (c.owner != me) continue;
            count++;
            if (!productIds.contains(c.product.id)) productIds.add(c.product.id);
        }
        return ok(Json.obj("headImageUrl", headImageUrl(me), "userName", me.telephone, "usableBalance", money(me.usable),
                "balance", me.balance, "productCount", productIds.size(), "customerCount", count,
                "userNickname", me.nickname, "labelList", new ArrayList<>()));
    }

    private static Object updatePersonalInfo(State.Account me, Request req) {
        if (req.get("userName") != null) me.nickname = req.get("userName");
        else if (req.get("companyName") != null) me.company = req.get("companyName");
        else if (req.get("position") != null) me.position = req.get("position");
        else return fail("没有要修改的内容");
        return ok(null);
    }

    private static String headImageUrl(State.Account a) {
        return a.headImage == null ? null : HOST + "image/head/" + a.uid + "-" + a.headImageVersion + ".png";
    }

    private static Object updateHeadImage(State.Account me, Request req) {
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) return fail("请选择图片");
        me.headImage = file;
        me.headImageVersion++;
        return ok(headImageUrl(me));
    }

    private static BigDecimal totalIncome(State.Account me) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (State.Record r : state.records.get(me)) if (r.delta.signum() > 0) sum = sum.add(r.delta);
        return sum;
    }

    private static Object withdraw(State.Account me, Request req) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.get("amount"));
        } catch (RuntimeException e) {
            return fail("金额格式不对");
        }
        if (amount.signum() <= 0) return fail("提现金额必须大于0");
        if (amount.compareTo(me.usable) > 0) return fail("可用余额不足");
        me.usable = me.usable.subtract(amount);
        me.balance = me.balance.subtract(amount);
        state.addRecord(me, System.currentTimeMillis(), req.get("userName"), "提现到" + req.get("bankName"), amount.negate());
        return ok(Json.obj("orderId", state.nextId++, "status", 1));
    }

    private static Object incomeDetail(State.Account me, Request req) {
        List<State.Record> all = new ArrayList<>(state.records.get(me));
        all.sort(Comparator.comparingLong((State.Record r) -> r.time).reversed());
        Map<String, Object> pageInfo = pageInfo(req, all.size());
        List<Object> data = new ArrayList<>();
        for (State.Record r : pageOf(all, pageInfo)) {
            data.add(Json.obj("createTime", date(r.time), "customerName", r.customerName, "content", r.content,
                    "deltaAmount", r.delta.doubleValue()));
        }
        Map<String, Object> answer = ok(data);
        answer.put("page", pageInfo);
        return answer;
    }

    /** image/product/ID-N.png is drawn in the product's colour; image/head/UID-V.png is the uploaded icon. */
    private static Object image(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        if (path.startsWith("image/head/")) {
            for (State.Account a : state.accounts) if (name.equals(a.uid + "-" + a.headImageVersion)) return a.headImage;
            return null;
        }
        State.Product p = state.product(Integer.parseInt(name.split("-")[0]));
        if (p == null) return null;
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        float hue = (p.id * 0.27f + Integer.parseInt(name.split("-")[1]) * 0.08f) % 1f;
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, Color.HSBtoRGB(hue, 0.6f, 0.9f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Object page(String path) {
        State.Product p = state.product(Integer.parseInt(path.replaceAll("\\D", "")));
        if (p == null || !p.graphicPage) return null;
        return ("<html><head><meta charset=\"utf-8\"><title>" + p.name + "</title></head><body><h1>" + p.name
                + "</h1><p>" + p.descri + "</p><p>" + p.salseGuide + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
