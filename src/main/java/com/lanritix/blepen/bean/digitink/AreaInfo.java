/*
 * Axis-aligned rectangle held as four corner points built from top, left, right and bottom, plus a
 * page number. Width and height come from corners a and c only, so changing b or d has no effect
 * on them.
 */
package com.lanritix.blepen.bean.digitink;

public class AreaInfo {
    // a: top-left, b: top-right, c: bottom-right, d: bottom-left
    public APoint a;
    public APoint b;
    public APoint c;
    public APoint d;

    public int page;

    /**
     * Parameter order is top, left, right, bottom; for example top 10, left 20, right 120, bottom
     * 60 gives width 100 and height 50.
     */
    public AreaInfo(float top, float left, float right, float bottom) {
        a = new APoint(left, top);
        b = new APoint(right, top);
        c = new APoint(right, bottom);
        d = new APoint(left, bottom);
    }

    /**
     * Leaves all four corners null, so getWidth and getHeight throw NullPointerException until
     * setRect, or setA and setC, run.
     */
    public AreaInfo() {
    }

    /**
     * Inner, non-static class, so each point needs an enclosing AreaInfo; its page defaults to 0,
     * separate from the area's page.
     */
    public class APoint {
        public float x;
        public float y;
        public int page;

        public APoint() {
        }


        public APoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public int getPage() {
            return page;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    public APoint getA() {
        return a;
    }

    public APoint getB() {
        return b;
    }

    public APoint getC() {
        return c;
    }

    public APoint getD() {
        return d;
    }

    public float getHeight() {
        return c.y - a.y;
    }

    public int getPage() {
        return page;
    }

    public float getWidth() {
        return c.x - a.x;
    }

    public void setA(APoint a) {
        this.a = a;
    }

    public void setB(APoint b) {
        this.b = b;
    }

    public void setC(APoint c) {
        this.c = c;
    }

    public void setD(APoint d) {
        this.d = d;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Replaces all four corners with new objects, so points fetched earlier keep their old values.
     */
    public void setRect(float top, float left, float right, float bottom) {
        a = new APoint(left, top);
        b = new APoint(right, top);
        c = new APoint(right, bottom);
        d = new APoint(left, bottom);
    }
}
