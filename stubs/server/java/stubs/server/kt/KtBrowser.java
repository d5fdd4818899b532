// Stand-in for the older teacher app's (KT) server, browser area: the pages KT's in-app browser opens (the self-buy
// page of the purchase gate, this week's English words, pages named by address such as a notice's) and the
// purchase of a service (/api/vas/purchase). The order is stored, but nothing can be bought here: WeChat pay is not
// to be had, so every order stays unpaid and the purchase is answered 402. Products, words and pages: kt-browser.json.
package stubs.server.kt;

import com.google.gson.Gson;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KtBrowser implements KtServer.Area {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** OrderURLCreator's payment_id: WeChat pay. */
    private static final int PAYMENT_WEIXIN = 6;

    // ---- the seed, as read by Gson ----
    static final class Seed {
        List<Product> products = new ArrayList<>();
        List<Words> words = new ArrayList<>();
        List<Page> pages = new ArrayList<>();
    }

    static final class Product {
        int id;
        String name;
        int months;
        String price;
        String description;
    }

    static final class Words {
        int detailId;
        String title;
        List<Map<String, String>> words = new ArrayList<>();
    }

    static final class Page {
        String path;
        String title;
        String body;
    }

    /** A purchase as posted; unpaid for good, as no payment can be made. */
    static final class Order {
        int id;
        int productId;
        int studentId;
        int parentId;
        int paymentId;
        String time;
        boolean paid;
    }

    private final KtData data;
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<Integer, Words> words = new LinkedHashMap<>();
    private final List<Page> pages;
    private final List<Order> orders = new ArrayList<>();

    public KtBrowser(KtData data) {
        this.data = data;
        Seed seed = KtData.seed("kt-browser.json", Seed.class);
        for (Product p : seed.products) {
            products.put(p.id, p);
        }
        for (Words w : seed.words) {
            words.put(w.detailId, w);
        }
        pages = seed.pages;
    }

    @Override
    public void register(KtServer server) {
        server.on("/api/vas/purchase", this::purchase);
        server.on("/m/permission/selfbuy.vm", this::selfBuy);
        server.on("/m/english_words.form", this::englishWords);
        for (Page p : pages) {
            server.on(p.path, call -> html(p.title, p.body));
        }
    }

    // ---- purchase ----

    /**
     * Stores the order of a product for a student, posted by that student or a parent of theirs, and refuses it
     * as unpaid: no payment service answers here, so nothing is bought.
     */
    private synchronized Object purchase(KtServer.Call call) {
        KtData.User caller = data.caller(call);
        Product product = products.get(call.num("product_id"));
        if (product == null) {
            throw new KtServer.KtError(404, "服务不存在: " + call.params.get("product_id"));
        }
        KtData.User student = data.user(call.num("student_id"));
        KtData.User parent = data.user(call.num("parent_id"));
        if (student.role != KtData.ROLE_STUDENT || parent.role != KtData.ROLE_PARENT
                || !parent.children.contains(student.uid)) {
            throw new KtServer.KtError(400, "学生与家长不符");
        }
        if (caller.uid != student.uid && caller.uid != parent.uid) {
            throw new KtServer.KtError(403, "只能为自己或自己的孩子开通服务");
        }
        int paymentId = call.num("payment_id");
        if (paymentId != PAYMENT_WEIXIN) {
            throw new KtServer.KtError(400, "不支持的支付方式: " + paymentId);
        }
        Order order = new Order();
        order.id = data.nextId();
        order.productId = product.id;
        order.studentId = student.uid;
        order.parentId = parent.uid;
        order.paymentId = paymentId;
        order.time = LocalDateTime.now().format(TIME);
        order.paid = false;
        orders.add(order);
        throw new KtServer.KtError(402, "微信支付未开通，订单" + order.id + "未支付");
    }

    // ---- pages ----

    /**
     * The parent's self-service page: for whom the service is (a parent's current child, a student themself), whether
     * they have it, the products with their pay buttons (calling the app's "order" object) and the orders made so far.
     */
    private synchronized Object selfBuy(KtServer.Call call) {
        KtData.Session session = data.session(call);
        KtData.User caller = data.user(session.uid);
        KtData.User student = null;
        KtData.User parent = null;
        if (caller.role == KtData.ROLE_PARENT && session.currentChildUid != 0) {
            student = data.user(session.currentChildUid);
            parent = caller;
        } else if (caller.role == KtData.ROLE_STUDENT) {
            student = caller;
            for (KtData.User u : data.users()) {
                if (u.role == KtData.ROLE_PARENT && u.children.contains(caller.uid)) {
                    parent = u;
                    break;
                }
            }
        }
        StringBuilder body = new StringBuilder();
        if (student == null) {
            body.append("<p>服务由家长为孩子开通，请使用家长账号登录后开通。</p>");
        } else {
            body.append("<p>学生：").append(esc(student.name)).append("，")
                    .append(student.isSubscribed ? "已开通服务" : "未开通服务").append("</p>");
        }
        body.append("<ul>");
        for (Product p : products.values()) {
            body.append("<li><h3>").append(esc(p.name)).append("</h3><p>").append(esc(p.description))
                    .append("</p><p>").append(p.months).append("个月，¥").append(esc(p.price)).append("</p>");
            if (student != null && parent != null) {
                body.append("<button onclick=\"order.wxPay(").append(p.id).append(", ").append(student.uid)
                        .append(", ").append(parent.uid).append(")\">微信支付</button>")
                        .append("<button onclick=\"order.zfbPay()\">支付宝支付</button>");
            }
            body.append("</li>");
        }
        body.append("</ul>");
        if (student != null) {
            body.append("<h3>订单</h3><ul>");
            for (Order o : orders) {
                if (o.studentId == student.uid) {
                    body.append("<li>").append(o.id).append(" ").append(esc(products.get(o.productId).name))
                            .append(" ").append(o.time).append(" ").append(o.paid ? "已支付" : "未支付").append("</li>");
                }
            }
            body.append("</ul>");
        }
        return html("自助开通服务", body.toString());
    }

    /** This week's English words of a week of the tutoring schedule (detail_id). */
    private Object englishWords(KtServer.Call call) {
        data.caller(call);
        Words w = words.get(call.num("detail_id"));
        StringBuilder body = new StringBuilder();
        if (w == null) {
            body.append("<p>本周没有要学的单词。</p>");
        } else {
            body.append("<h3>").append(esc(w.title)).append("</h3><table>");
            for (Map<String, String> word : w.words) {
                body.append("<tr><td>").append(esc(word.get("word"))).append("</td><td>")
                        .append(esc(word.get("meaning"))).append("</td></tr>");
            }
            body.append("</table>");
        }
        return html("本周学英语", body.toString());
    }

    /** A page: the server sends a String answer as text/html. */
    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
