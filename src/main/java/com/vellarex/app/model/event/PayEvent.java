package com.vellarex.app.model.event;

/** The page asks to pay for a product, for a student, by a parent. */
public class PayEvent {
    public final int productId;
    public final int studentId;
    public final int parentId;

    public PayEvent(int productId, int studentId, int parentId) {
        this.productId = productId;
        this.studentId = studentId;
        this.parentId = parentId;
    }
}
