/*
 * Stand-in for the shop's HTTP JSON backend, the server behind NetUrlUtils.BASEURL (no such server is reachable here).
 * A small JDK com.sun.net.httpserver server on 127.0.0.1 keeping its state in memory, seeded from seed.json beside
 * this file. It serves every endpoint the app calls (paths matched case-insensitively on their last two segments,
 * so any base path works, e.g. http://127.0.0.1:<port>/index.php/) with the response shapes the callers parse, and
 * placeholder PNGs for every image it names under /img/<name>. Run by hand: java shopbackend.ShopBackend [port].
 */
package shopbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopBackend {

    static final BigDecimal ZERO = BigDecimal.ZERO;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Object LOCK = new Object();
    static final Random RND = new Random();

    static HttpServer server;
    static int port;

    // ---- state (guarded by LOCK) ----
    static Config cfg;
    static String kefu;
    static List<String> banners;
    static List<Notice> notices;
    static final Map<String, User> users = new LinkedHashMap<>();
    static final List<Sell> sells = new ArrayList<>();
    static final List<Bid> bids = new ArrayList<>();
    static final List<Goods> goods = new ArrayList<>();
    static final List<Order> orders = new ArrayList<>();
    static final List<Addr> addrs = new ArrayList<>();
    static final List<Log> payLogs = new ArrayList<>();
    static final List<Log> jifenLogs = new ArrayList<>();
    static final List<Tixian> tixians = new ArrayList<>();
    /** The codes that login/sendsms "texts" to each mobile (printed on stdout); the app never gets them back. */
    public static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static int nextUid, nextBid, nextOrder, nextAddr, nextLog, nextTrade;

    static class Config { int page_size = 10; String tixian_rate = "1"; BigDecimal share_reward = ZERO; int novice_num = 3; int pay_hours = 24; }
    static class Notice { String type, title, contents; }
    static class User {
        String uid, mobile, password, nickname, head, name = "", card = "", reg_num, loginkey = "";
        BigDecimal yue = ZERO, income = ZERO, frozen = ZERO;
        long jifen;
        int novice;
    }
    static class Sell {
        String id, title, supplier, refer_price, contents;
        boolean novice, settled, expired;
        BigDecimal bail, range, price, reward;
        long jifen, begin, end;
    }
    static class Bid { int id; String sell, uid; BigDecimal price; long at; }
    static class Goods { String id, type, name, category, refer_price, spec, supplier, contents; long jifen; BigDecimal price = ZERO; }
    static class Order { String id, uid, type, type_id, status, num = "", addr_id = ""; BigDecimal money = ZERO; long jifen, at, deadline; }
    static class Addr { String id, uid, name, tel, city, addr, is_default; }
    static class Log { int id; String uid, type; BigDecimal money = ZERO; long jifen, at; }
    static class Tixian { String uid, status; BigDecimal money; long at; }
    static class Seed {
        Config config; String kefu; List<String> banners; List<Notice> notices; List<User> users; List<Addr> addresses;
        List<Sell> sells; List<Bid> bids; List<Goods> goods; List<Order> orders; List<Log> pay_log, jifen_log;
    }

    /** Starts the server once (0 = any free port) and returns its port; later calls return the running port. */
    public static synchronized int start(int wantedPort) {
        if (server != null) {
            return port;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 0);
            port = s.getAddress().getPort();
            synchronized (LOCK) {
                load(now());
            }
            s.createContext("/", ShopBackend::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread th = new Thread(r, "shop-backend");
                th.setDaemon(true);
                return th;
            }));
            // The dispatcher thread inherits the daemon flag of the thread that starts the server,
            // so the server never keeps the JVM alive.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            return port;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("ShopBackend: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ShopBackend on http://127.0.0.1:" + p + "/index.php/ (app: -Dshop.baseurl=http://127.0.0.1:" + p + "/index.php/)");
        new CountDownLatch(1).await();
    }

    /** Wall-clock time (java.time, so a Robolectric sandbox's shadowed System clock does not apply). */
    static long now() {
        return Clock.systemUTC().millis();
    }

    // ---- seed ----

    static void load(long t0) {
        InputStream in = ShopBackend.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("ShopBackend: shopbackend/seed.json not on the class path");
        }
        Seed s = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        cfg = s.config;
        kefu = s.kefu;
        banners = s.banners;
        notices = s.notices;
        for (User u : s.users) {
            u.reg_num = regNum(u.uid);
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid));
        }
        for (Addr a : s.addresses) {
            addAddr(users.get(a.uid), a);
        }
        for (Sell x : s.sells) {
            x.begin = t0 + x.begin * 1000;
            x.end = t0 + x.end * 1000;
            sells.add(x);
        }
        goods.addAll(s.goods);
        for (Log l : s.pay_log) {
            log(payLogs, l.uid, l.type, l.money, 0, t0 + l.at * 1000);
        }
        for (Log l : s.jifen_log) {
            log(jifenLogs, l.uid, l.type, ZERO, l.jifen, t0 + l.at * 1000);
        }
        for (Order o : s.orders) {
            Goods g = goods(o.type_id);
            o.id = "" + (++nextOrder);
            o.money = g.price;
            o.jifen = g.jifen;
            o.at = t0 + o.at * 1000;
            for (Addr a : addrs(o.uid)) {
                o.addr_id = a.id;
            }
            orders.add(o);
        }
        // Seeded bids are replayed through the real bidding logic (bails, rewards, settlement).
        s.bids.sort(Comparator.comparingLong(b -> b.at));
        for (Bid b : s.bids) {
            long at = t0 + b.at * 1000;
            tick(at);
            Map<String, Object> r = bid(users.get(b.uid), sell(b.sell), at);
            if (!"ok".equals(r.get("status"))) {
                throw new IllegalStateException("ShopBackend seed bid " + b.sell + "/" + b.uid + ": " + r);
            }
        }
        tick(t0);
    }

    // ---- clock-driven state ----

    /** Settles auctions that have ended and expires auction orders not paid in time, as of t. */
    static void tick(long t) {
        for (Sell x : sells) {
            if (!x.settled && x.end <= t) {
                settle(x);
            }
        }
        for (Order o : orders) {
            if ("1".equals(o.type) && "1".equals(o.status) && o.deadline <= t) {
                o.status = "5";
                Sell x = sell(o.type_id);
                x.expired = true;
                User u = users.get(o.uid);
                u.frozen = u.frozen.subtract(x.bail);
                u.yue = u.yue.subtract(x.bail);
                log(payLogs, u.uid, "10", x.bail, 0, o.deadline);
            }
        }
    }

    /** The top bidder wins: an order for the price less the bail (whose bail stays frozen until paid); other bails are released. */
    static void settle(Sell x) {
        x.settled = true;
        Bid top = top(x);
        if (top == null) {
            return;
        }
        for (String uid : bidders(x)) {
            if (!uid.equals(top.uid)) {
                User u = users.get(uid);
                u.frozen = u.frozen.subtract(x.bail);
                log(payLogs, uid, "9", x.bail, 0, x.end);
            }
        }
        Order o = new Order();
        o.id = "" + (++nextOrder);
        o.uid = top.uid;
        o.type = "1";
        o.type_id = x.id;
        o.status = "1";
        o.money = top.price.subtract(x.bail).max(ZERO);
        o.at = x.end;
        o.deadline = x.end + cfg.pay_hours * 3600000L;
        orders.add(o);
    }

    /** 1 upcoming, 2 running, 3 ended without a bid, 4 sold, 5 sold but the winner did not pay in time. */
    static String status(Sell x, long t) {
        if (t < x.begin) {
            return "1";
        }
        if (t < x.end) {
            return "2";
        }
        if (top(x) == null) {
            return "3";
        }
        return x.expired ? "5" : "4";
    }

    static Map<String, Object> bid(User u, Sell x, long t) {
        String st = status(x, t);
        if ("1".equals(st)) {
            return err("竞拍尚未开始");
        }
        if (!"2".equals(st)) {
            return err("竞拍已结束");
        }
        Bid top = top(x);
        if (top != null && top.uid.equals(u.uid)) {
            return err("您已是当前最高出价");
        }
        boolean first = !bidders(x).contains(u.uid);
        if (x.novice && u.novice <= 0) {
            return res("lessnum", "您的新人专区竞拍次数已用完");
        }
        if (first && keyong(u).compareTo(x.bail) < 0) {
            return res("lessmoney", "可用余额不足，请先充值");
        }
        if (x.novice) {
            u.novice--;
        }
        if (first) {
            u.frozen = u.frozen.add(x.bail);
            log(payLogs, u.uid, "8", x.bail, 0, t);
        }
        Bid b = new Bid();
        b.id = ++nextBid;
        b.sell = x.id;
        b.uid = u.uid;
        b.price = (top == null ? x.price : top.price).add(x.range);
        b.at = t;
        bids.add(b);
        if (x.reward.signum() > 0) {
            u.yue = u.yue.add(x.reward);
            u.income = u.income.add(x.reward);
            log(payLogs, u.uid, "4", x.reward, 0, t);
        }
        if (x.jifen > 0) {
            u.jifen += x.jifen;
            log(jifenLogs, u.uid, "6", ZERO, x.jifen, t);
        }
        return ok("msg", "出价成功，当前价" + money(b.price) + "元", "data", m("price", money(b.price)));
    }

    // ---- endpoints ----

    static Map<String, Object> route(String ep, Map<String, String> p, Map<String, byte[]> files) {
        long t = now();
        tick(t);
        switch (ep) {
            case "login/sendsms": {
                String mobile = s(p, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    return err("请输入正确的手机号");
                }
                String code = String.format(Locale.ROOT, "%06d", RND.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": " + code);
                return ok("msg", "验证码已发送");
            }
            case "login/login": {
                String mobile = s(p, "mobile");
                User u = byMobile(mobile);
                if (u == null) {
                    return err("该手机号未注册");
                }
                if ("2".equals(s(p, "type"))) {
                    if (s(p, "code").isEmpty() || !s(p, "code").equals(smsCodes.get(mobile))) {
                        return err("验证码错误");
                    }
                    smsCodes.remove(mobile);
                } else if (!u.password.equals(s(p, "password"))) {
                    return err("密码错误");
                }
                u.loginkey = UUID.randomUUID().toString().replace("-", "");
                return ok("msg", "登录成功", "user_info", userInfo(u, t));
            }
            case "login/reg": {
                String mobile = s(p, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    return err("请输入正确的手机号");
                }
                if (byMobile(mobile) != null) {
                    return err("该手机号已注册");
                }
                if (s(p, "code").isEmpty() || !s(p, "code").equals(smsCodes.get(mobile))) {
                    return err("验证码错误");
                }
                if (s(p, "password").isEmpty()) {
                    return err("请输入密码");
                }
                User inviter = null;
                if (!s(p, "reg_num").isEmpty()) {
                    for (User o : users.values()) {
                        if (o.reg_num.equals(s(p, "reg_num"))) {
                            inviter = o;
                        }
                    }
                    if (inviter == null) {
                        return err("邀请码不存在");
                    }
                }
                smsCodes.remove(mobile);
                User u = new User();
                u.uid = "" + (++nextUid);
                u.mobile = mobile;
                u.password = s(p, "password");
                u.nickname = "用户" + mobile.substring(7);
                u.head = "head0.png";
                u.reg_num = regNum(u.uid);
                u.novice = cfg.novice_num;
                u.loginkey = UUID.randomUUID().toString().replace("-", "");
                users.put(u.uid, u);
                if (inviter != null && cfg.share_reward.signum() > 0) {
                    inviter.yue = inviter.yue.add(cfg.share_reward);
                    inviter.income = inviter.income.add(cfg.share_reward);
                    log(payLogs, inviter.uid, "5", cfg.share_reward, 0, t);
                }
                return ok("msg", "注册成功", "user_info", userInfo(u, t));
            }
            case "index/getbanner": {
                List<Object> rows = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    rows.add(m("id", "" + (i + 1), "imgurl", img(banners.get(i))));
                }
                return list(rows);
            }
            case "index/getnotice": {
                List<Object> rows = new ArrayList<>();
                for (int i = 0; i < notices.size(); i++) {
                    Notice n = notices.get(i);
                    if (n.type.equals(s(p, "type"))) {
                        rows.add(m("id", "" + (i + 1), "type", n.type, "title", n.title, "contents", n.contents));
                    }
                }
                return list(rows);
            }
            case "index/getselllist": {
                String type = s(p, "type");
                String want = s(p, "status");
                List<Sell> l = new ArrayList<>();
                for (Sell x : sells) {
                    String st = status(x, t);
                    boolean done = st.compareTo("3") >= 0;
                    if ("1".equals(type) ? x.novice && !done
                            : "3".equals(want) ? done : !x.novice && st.equals(want)) {
                        l.add(x);
                    }
                }
                // running by end, then upcoming by start, then finished, latest end first
                l.sort(Comparator.comparingInt((Sell x) -> rank(status(x, t)))
                        .thenComparingLong(x -> "2".equals(status(x, t)) ? x.end : "1".equals(status(x, t)) ? x.begin : -x.end));
                List<Object> rows = new ArrayList<>();
                for (Sell x : page(l, p)) {
                    rows.add(sellJson(x, t));
                }
                return list(rows);
            }
            case "index/getlastselllist": {
                List<Sell> l = new ArrayList<>();
                for (Sell x : sells) {
                    if ("4".equals(status(x, t))) {
                        l.add(x);
                    }
                }
                l.sort(Comparator.comparingLong(x -> -x.end));
                List<Object> rows = new ArrayList<>();
                for (Sell x : l.subList(0, Math.min(20, l.size()))) {
                    rows.add(sellJson(x, t));
                }
                return list(rows);
            }
            case "index/getsellinfo": {
                Sell x = sell(s(p, "sell_id"));
                if (x == null) {
                    return err("拍品不存在");
                }
                Bid top = top(x);
                return ok("data", m("sell_info", sellJson(x, t), "sell_log", top == null ? null : bidJson(top, top),
                        "lunbo", lunbo("sell" + x.id)));
            }
            case "index/getselllog": {
                Sell x = sell(s(p, "sell_id"));
                if (x == null) {
                    return err("拍品不存在");
                }
                int last = num(s(p, "last_id"), 0);
                int lastId = last;
                Bid top = top(x);
                List<Object> rows = new ArrayList<>();
                for (int i = bids.size() - 1; i >= 0; i--) {
                    Bid b = bids.get(i);
                    if (b.sell.equals(x.id) && b.id > last) {
                        rows.add(bidJson(b, top));
                        lastId = Math.max(lastId, b.id);
                    }
                }
                return ok("data", m("last_id", "" + lastId, "sell_log", rows,
                        "sell", m("status", status(x, t), "reward", money(x.reward), "jifen", "" + x.jifen)));
            }
            case "jifen/getjifenlist": {
                List<Goods> l = new ArrayList<>();
                for (Goods g : goods) {
                    if (s(p, "type").isEmpty() || g.type.equals(s(p, "type"))) {
                        l.add(g);
                    }
                }
                List<Object> rows = new ArrayList<>();
                for (Goods g : page(l, p)) {
                    rows.add(goodsJson(g));
                }
                return list(rows);
            }
            case "jifen/getjifeninfo": {
                Goods g = goods(s(p, "id"));
                if (g == null) {
                    return err("商品不存在");
                }
                return ok("data", m("goods", goodsJson(g), "lunbo", lunbo("goods" + g.id)));
            }
            case "my/getkefu":
                return ok("data", img(kefu));
            default:
                break;
        }

        User u = users.get(s(p, "uid"));
        String key = p.containsKey("loginKey") ? s(p, "loginKey") : s(p, "loginkey");
        if (u == null || u.loginkey.isEmpty() || !u.loginkey.equals(key)) {
            return isKnown(ep) ? res("relogin", "您的账号在异地登录，请重新登录") : null;
        }
        switch (ep) {
            case "my/getuserinfo":
                return ok("user_info", userInfo(u, t));
            case "index/setsell": {
                Sell x = sell(s(p, "sell_id"));
                return x == null ? err("拍品不存在") : bid(u, x, t);
            }
            case "my/upuserinfo": {
                if (!s(p, "nickname").isEmpty()) {
                    u.nickname = s(p, "nickname");
                }
                byte[] head = files.get("head_img");
                if (head != null && head.length > 0) {
                    u.head = "head_" + u.uid + "_" + (uploads.size() + 1) + (head[0] == (byte) 0xFF ? ".jpg" : ".png");
                    uploads.put(u.head, head);
                }
                return ok("msg", "修改成功", "user_info", userInfo(u, t));
            }
            case "my/uppassword": {
                if (s(p, "old_password").isEmpty() || s(p, "password").isEmpty()) {
                    return err("请输入密码");
                }
                if (!u.password.equals(s(p, "old_password"))) {
                    return err("原密码错误");
                }
                u.password = s(p, "password");
                return ok("msg", "修改成功");
            }
            case "my/setcard": {
                if (s(p, "name").isEmpty() || s(p, "card").isEmpty()) {
                    return err("请输入真实姓名和身份证号");
                }
                if (!s(p, "card").matches("\\d{17}[\\dXx]")) {
                    return err("身份证号格式不正确");
                }
                u.name = s(p, "name");
                u.card = s(p, "card");
                return ok("msg", "认证成功");
            }
            case "my/getshare":
                return ok("data", img("qr_" + u.reg_num + ".png"), "reg_num", u.reg_num);
            case "my/getaddrlist": {
                List<Object> rows = new ArrayList<>();
                for (Addr a : page(addrs(u.uid), p)) {
                    rows.add(m("id", a.id, "name", a.name, "tel", a.tel, "city", a.city, "addr", a.addr, "is_default", a.is_default));
                }
                return list(rows);
            }
            case "my/addradd":
            case "my/addredit": {
                Addr a = ep.equals("my/addradd") ? new Addr() : addr(u, s(p, "id"));
                if (a == null) {
                    return err("地址不存在");
                }
                if (s(p, "name").isEmpty() || s(p, "tel").isEmpty() || s(p, "city").isEmpty() || s(p, "addr").isEmpty()) {
                    return err("请完善收货信息");
                }
                a.name = s(p, "name");
                a.tel = s(p, "tel");
                a.city = s(p, "city");
                a.addr = s(p, "addr");
                if (a.id != null) {
                    return ok("msg", "修改成功");
                }
                addAddr(u, a);
                return ok("msg", "添加成功", "data", m("id", a.id));
            }
            case "my/setaddrdefault": {
                Addr a = addr(u, s(p, "id"));
                if (a == null) {
                    return err("地址不存在");
                }
                for (Addr o : addrs(u.uid)) {
                    o.is_default = o == a ? "1" : "2";
                }
                return ok("msg", "设置成功");
            }
            case "my/addrdel": {
                Addr a = addr(u, s(p, "id"));
                if (a == null) {
                    return err("地址不存在");
                }
                addrs.remove(a);
                List<Addr> rest = addrs(u.uid);
                if ("1".equals(a.is_default) && !rest.isEmpty()) {
                    rest.get(0).is_default = "1";
                }
                return ok("msg", "删除成功");
            }
            case "my/getpaylog": {
                List<Object> rows = new ArrayList<>();
                for (Log l : page(logs(payLogs, u.uid), p)) {
                    rows.add(m("time", time(l.at), "type", l.type, "money", money(l.money)));
                }
                return list(rows);
            }
            case "jifen/getjifenlog": {
                List<Object> rows = new ArrayList<>();
                for (Log l : page(logs(jifenLogs, u.uid), p)) {
                    rows.add(m("time", time(l.at), "type", l.type, "jifen", "" + l.jifen));
                }
                return list(rows);
            }
            case "my/getorderlist": {
                List<Order> l = new ArrayList<>();
                for (Order o : orders) {
                    if (o.uid.equals(u.uid) && o.status.equals(s(p, "type"))) {
                        l.add(0, o);
                    }
                }
                l.sort(Comparator.comparingLong(o -> -o.at));
                List<Object> rows = new ArrayList<>();
                for (Order o : page(l, p)) {
                    Map<String, Object> r = payData(o);
                    rows.add(m("id", o.id, "type", o.type, "type_id", o.type_id, "status", o.status,
                            "time", time("1".equals(o.type) && "1".equals(o.status) ? o.deadline : o.at),
                            "money", r.get("money"), "jifen", r.get("jifen"), "num", o.num,
                            "goods_info", m("name", r.get("name"), "img", r.get("img"))));
                }
                return list(rows);
            }
            case "pay/alipay": {
                BigDecimal money = dec(s(p, "money"));
                if (money == null || money.signum() <= 0) {
                    return err("充值金额有误");
                }
                // Alipay reports a finished payment to a merchant's server through an asynchronous
                // notification, and route has no endpoint for one. So a recharge asked for here
                // never adds to u.yue and never writes a pay log; this case only hands back an
                // order string built from the money and the uid.
                String trade = "TU" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(t)) + (++nextTrade);
                // The order string holds only the fields written here, with out_trade_no and
                // total_amount at its top level and no sign, sign_type, timestamp, version or
                // biz_content. Alipay's app-pay order string carries the trade fields inside
                // biz_content and must be signed, so the Alipay SDK cannot complete a payment from
                // this one. The trade number is "TU", then the current time formatted to the
                // second, then the next value of nextTrade.
                return ok("data", "app_id=shop-backend-stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + trade
                        + "&total_amount=" + money(money) + "&subject=余额充值&uid=" + u.uid);
            }
            case "my/gettixian": {
                List<Object> rows = new ArrayList<>();
                for (int i = tixians.size() - 1; i >= 0; i--) {
                    Tixian x = tixians.get(i);
                    if (x.uid.equals(u.uid)) {
                        rows.add(m("time", time(x.at), "money", money(x.money), "status", x.status));
                    }
                }
                return ok("data", m("rate", cfg.tixian_rate, "money", money(keyong(u)), "list", rows));
            }
            case "pay/tixian": {
                if (u.name == null || u.name.isEmpty()) {
                    return res("lessname", "提现前请先完成实名认证");
                }
                BigDecimal money = dec(s(p, "money"));
                if (money == null || money.signum() <= 0) {
                    return err("提现金额有误");
                }
                if (money.compareTo(keyong(u)) > 0) {
                    return err("可提现余额不足");
                }
                u.yue = u.yue.subtract(money);
                Tixian x = new Tixian();
                x.uid = u.uid;
                x.money = money;
                x.at = t;
                x.status = "0";
                tixians.add(x);
                log(payLogs, u.uid, "2", money, 0, t);
                return ok("msg", "提现申请已提交");
            }
            case "pay/setorder": {
                if ("1".equals(s(p, "type"))) {
                    Order o = order(u, s(p, "id"));
                    return o == null || !"1".equals(o.type) ? err("订单不存在") : ok("data", payData(o));
                }
                if ("2".equals(s(p, "type"))) {
                    Goods g = goods(s(p, "id"));
                    if (g == null) {
                        return err("商品不存在");
                    }
                    Order o = new Order();
                    o.id = "" + (++nextOrder);
                    o.uid = u.uid;
                    o.type = "2";
                    o.type_id = g.id;
                    o.status = "1";
                    o.money = g.price;
                    o.jifen = g.jifen;
                    o.at = t;
                    orders.add(o);
                    return ok("data", payData(o));
                }
                return err("订单类型有误");
            }
            case "pay/orderpay": {
                Order o = order(u, s(p, "order_id"));
                if (o == null) {
                    return err("订单不存在");
                }
                if (!"1".equals(o.status)) {
                    return err("5".equals(o.status) ? "订单已过期" : "订单已支付");
                }
                Addr a = addr(u, s(p, "addr_id"));
                if (a == null) {
                    return err("请选择收货地址");
                }
                if ("2".equals(o.type) && u.jifen < o.jifen) {
                    return res("lessjifen", "积分不足");
                }
                if (keyong(u).compareTo(o.money) < 0) {
                    return res("lessmoney", "余额不足，请先充值");
                }
                if ("1".equals(o.type)) {
                    // the frozen bail is part of the price
                    BigDecimal bail = sell(o.type_id).bail;
                    u.frozen = u.frozen.subtract(bail);
                    u.yue = u.yue.subtract(o.money).subtract(bail);
                    log(payLogs, u.uid, "3", o.money.add(bail), 0, t);
                } else {
                    u.jifen -= o.jifen;
                    log(jifenLogs, u.uid, "7", ZERO, o.jifen, t);
                    if (o.money.signum() > 0) {
                        u.yue = u.yue.subtract(o.money);
                        log(payLogs, u.uid, "7", o.money, 0, t);
                    }
                }
                o.status = "2";
                o.addr_id = a.id;
                return ok("msg", "支付成功", "data", m("money", money(o.money), "jifen", "" + o.jifen));
            }
            default:
                return null;
        }
    }

    static boolean isKnown(String ep) {
        return Arrays.asList("my/getuserinfo", "index/setsell", "my/upuserinfo", "my/uppassword", "my/setcard", "my/getshare",
                "my/getaddrlist", "my/addradd", "my/addredit", "my/setaddrdefault", "my/addrdel", "my/getpaylog",
                "jifen/getjifenlog", "my/getorderlist", "pay/alipay", "my/gettixian", "pay/tixian", "pay/setorder",
                "pay/orderpay").contains(ep);
    }

    // ---- JSON shapes ----

    static Map<String, Object> userInfo(User u, long t) {
        int running = 0;
        for (Sell x : sells) {
            if ("2".equals(status(x, t)) && bidders(x).contains(u.uid)) {
                running++;
            }
        }
        return m("uid", u.uid, "loginkey", u.loginkey, "nickname", u.nickname, "head_url", img(u.head),
                "yue", money(u.yue), "jifen", "" + u.jifen, "reg_num", u.reg_num, "name", u.name, "mobile", u.mobile,
                "income", money(u.income), "keyong_yue", money(keyong(u)), "jingpai_num", "" + running,
                "jingpai_novice_num", "" + u.novice, "bail", money(u.frozen));
    }

    static Map<String, Object> sellJson(Sell x, long t) {
        Bid top = top(x);
        return m("id", x.id, "type", x.novice ? "1" : "2", "title", x.title, "img", img("sell" + x.id + ".png"),
                "supplier", x.supplier, "status", status(x, t), "new_price", money(top == null ? x.price : top.price),
                "bail", money(x.bail), "range", money(x.range), "begin_time", time(x.begin), "end_time", time(x.end),
                "refer_price", x.refer_price, "contents", x.contents,
                "lost_begin_time", "" + Math.max(0, (x.begin - t) / 1000), "lost_end_time", "" + Math.max(0, (x.end - Math.max(t, x.begin)) / 1000),
                "reward", money(x.reward), "jifen", "" + x.jifen);
    }

    static Map<String, Object> bidJson(Bid b, Bid top) {
        User u = users.get(b.uid);
        return m("id", "" + b.id, "uid", b.uid, "nickname", u.nickname, "head_url", img(u.head), "price", money(b.price),
                "time", time(b.at), "is_max", b == top ? "1" : "2");
    }

    static Map<String, Object> goodsJson(Goods g) {
        return m("id", g.id, "type", g.type, "name", g.name, "img", img("goods" + g.id + ".png"), "jifen", "" + g.jifen,
                "price", money(g.price), "category", g.category, "refer_price", g.refer_price, "spec", g.spec,
                "supplier", g.supplier, "contents", g.contents);
    }

    static Map<String, Object> payData(Order o) {
        boolean auction = "1".equals(o.type);
        return m("id", o.id, "type", o.type, "name", auction ? sell(o.type_id).title : goods(o.type_id).name,
                "img", img((auction ? "sell" : "goods") + o.type_id + ".png"), "money", money(o.money), "jifen", "" + o.jifen);
    }

    static List<Object> lunbo(String name) {
        List<Object> l = new ArrayList<>();
        l.add(m("imgurl", img(name + ".png")));
        l.add(m("imgurl", img(name + "b.png")));
        return l;
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("status", "ok");
        r.putAll(m(kv));
        return r;
    }

    static Map<String, Object> res(String status, String msg) {
        return m("status", status, "msg", msg);
    }

    static Map<String, Object> err(String msg) {
        return res("error", msg);
    }

    static Map<String, Object> list(List<Object> rows) {
        return rows.isEmpty() ? m("status", "empty", "msg", "暂无数据", "data", rows) : ok("data", rows);
    }

    static <T> List<T> page(List<T> l, Map<String, String> p) {
        int from = (Math.max(1, num(s(p, "page"), 1)) - 1) * cfg.page_size;
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + cfg.page_size));
    }

    static int rank(String status) {
        return "2".equals(status) ? 0 : "1".equals(status) ? 1 : 2;
    }

    static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static int num(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    static String img(String name) {
        return "http://127.0.0.1:" + port + "/img/" + name;
    }

    static String regNum(String uid) {
        return String.valueOf(100000 + Integer.parseInt(uid));
    }

    static BigDecimal keyong(User u) {
        return u.yue.subtract(u.frozen);
    }

    static User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    static Sell sell(String id) {
        for (Sell x : sells) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        return null;
    }

    static Goods goods(String id) {
        for (Goods g : goods) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    static Order order(User u, String id) {
        for (Order o : orders) {
            if (o.id.equals(id) && o.uid.equals(u.uid)) {
                return o;
            }
        }
        return null;
    }

    static Bid top(Sell x) {
        Bid top = null;
        for (Bid b : bids) {
            if (b.sell.equals(x.id) && (top == null || b.price.compareTo(top.price) > 0)) {
                top = b;
            }
        }
        return top;
    }

    static Set<String> bidders(Sell x) {
        Set<String> r = new LinkedHashSet<>();
        for (Bid b : bids) {
            if (b.sell.equals(x.id)) {
                r.add(b.uid);
            }
        }
        return r;
    }

    static List<Addr> addrs(String uid) {
        List<Addr> r = new ArrayList<>();
        for (Addr a : addrs) {
            if (a.uid.equals(uid)) {
                r.add(a);
            }
        }
        return r;
    }

    static Addr addr(User u, String id) {
        for (Addr a : addrs(u.uid)) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The user's first address becomes the default. */
    static void addAddr(User u, Addr a) {
        a.id = "" + (++nextAddr);
        a.uid = u.uid;
        a.is_default = addrs(u.uid).isEmpty() ? "1" : "2";
        addrs.add(a);
    }

    static void log(List<Log> into, String uid, String type, BigDecimal money, long jifen, long at) {
        Log l = new Log();
        l.id = ++nextLog;
        l.uid = uid;
        l.type = type;
        l.money = money;
        l.jifen = jifen;
        l.at = at;
        into.add(l);
    }

    /** The user's records, newest first. */
    static List<Log> logs(List<Log> from, String uid) {
        List<Log> r = new ArrayList<>();
        for (Log l : from) {
            if (l.uid.equals(uid)) {
                r.add(l);
            }
        }
        r.sort(Comparator.comparingLong((Log l) -> -l.at).thenComparingInt(l -> -l.id));
        return r;
    }

    // ---- HTTP ----

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                String name = path.substring(5);
                byte[] b;
                synchronized (LOCK) {
                    b = uploads.get(name);
                }
                if (b == null) {
                    b = png(name);
                }
                send(ex, 200, b.length > 0 && b[0] == (byte) 0xFF ? "image/jpeg" : "image/png", b);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] body = readAll(ex.getRequestBody());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                    parseMultipart(body, ct.replaceAll("(?i)^.*boundary=\"?([^\";]+)\"?.*$", "$1"), p, files);
                } else {
                    parseQuery(new String(body, StandardCharsets.UTF_8), p);
                }
            }
            String[] seg = path.toLowerCase(Locale.ROOT).split("/");
            String ep = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : "";
            Map<String, Object> r;
            synchronized (LOCK) {
                r = route(ep, p, files);
            }
            send(ex, r == null ? 404 : 200, "application/json; charset=utf-8",
                    GSON.toJson(r == null ? err("接口不存在") : r).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err("服务器异常")).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> p) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Fields go into p, file parts (those with a filename) into files, by part name. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            String name = attr(headers, "name");
            if (attr(headers, "filename") != null) {
                files.put(name, content);
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attr(String headers, String key) {
        Matcher mt = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return mt.find() ? mt.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 32x32 solid-colour PNG, the colour picked from the name. */
    static byte[] png(String name) {
        int[] palette = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE};
        int c = palette[(name.hashCode() & 0x7fffffff) % palette.length];
        int w = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        ByteBuffer b = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(t).put(data).putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }
}
