package com.vellarex.app.common;

/** The web shell's (TB) pay order address. */
public class PayApi {

    /** A WeChat pay order for a product, bought by a parent for a student: {code, orderResponse}. */
    public static String buildPayUrl(int productId, int studentId, int parentId) {
        return System.getProperty("app.base.url", "http://classroom.example") + "/tbkt/api/pay/order?productId="
                + productId + "&studentId=" + studentId + "&parentId=" + parentId;
    }
}
