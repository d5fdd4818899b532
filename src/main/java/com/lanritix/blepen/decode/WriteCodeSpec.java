/*
 * Maps raw pen coordinates onto numbered pages of a code sheet whose page size is width by height
 * in millimetres. countIdx picks a scheme from the paper's platform version: version 1 uses the
 * grid from getCodeNumX, getCodeNumY and countNum, and version 2 the page grid of countIdxNew.
 * Both give {pageIndex, offsetX, offsetY} and reject pages outside the paper's begin..end range.
 */
package com.lanritix.blepen.decode;

import com.lanritix.blepen.utils.BleHCUtil;

import java.math.BigDecimal;

public class WriteCodeSpec {

    public double height;
    public double width;

    public WriteCodeSpec(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double countNum(double width) {
        return Math.floor(1950.7200 / getDividedLength(width));
    }

    public double getDividedWidth() {
        return getDividedLength(width);
    }

    public double getDividedHeight() {
        return getDividedLength(height);
    }

    /**
     * Rounds up to a whole multiple of 1.905; 10 becomes 6 × 1.905 = 11.43, so countNum(10) is
     * floor(1950.72 / 11.43) = 170.
     */
    public double getDividedLength(double width) {
        return Math.ceil(width / 1.905) * 1.905;
    }

    /**
     * 坐标转编码
     *
     * @return 返回null的话表改点无效 需舍弃
     */
    public double[] countIdx(double x, double y, PaperInfo paperInfo) {
        // Any version other than 1 or 2 returns null, which marks the point to be dropped.
        int platformVersion = paperInfo.getPlatformVersion();
        switch (platformVersion) {
            case 1:
                return countIdxV1(x, y, paperInfo);
            case 2:
                return countIdxV2(x, y, paperInfo);

            default:
                break;
        }
        return null;
    }

    private double[] countIdxV1(double x, double y, PaperInfo paperInfo) {
        // Units are x / 32 rounded up, grouped into pages of getCodeNumX by getCodeNumY units and
        // numbered row by row from 1; with width 210 the code count is 111, so x = 4000 gives w =
        // 125 and column 2.
        double w = Math.ceil(x / 32d);
        double h = Math.ceil(y / 32d);

        double pageNumHor = countNum(width);
        double pageNumVec = countNum(height);


        double colCurrent = Math.ceil(w / getCodeNumX());
        double rowCurrent = Math.ceil(h / getCodeNumY());
        double idx = (rowCurrent - 1) * pageNumHor + colCurrent;

        if (!(paperInfo.getPageIdxBegin() <= idx && paperInfo.getPageIdxEnd() >= idx)) {
            return null;
        }
        // 页内偏移，换算为毫米
        double offsetX = x % (getCodeNumX() * 32d);
        double offsetY = y % (getCodeNumY() * 32d);
        double mmX = new BigDecimal(offsetX / 32d * 1.9049999713897705).doubleValue();
        double mmY = new BigDecimal(offsetY / 32d * 1.9049999713897705).doubleValue();
        return new double[]{idx, mmX, mmY};
    }

    private double[] countIdxV2(double x, double y, PaperInfo paperInfo) {
        double[] doubles = countIdxNew(x, y);
        // An edge point that countIdxNew cannot place yields the one-element array {-999}, not
        // null, so callers must check the length before reading offsets.
        if (doubles == null) {
            BleHCUtil.getInstance().log("无效边缘点:x=" + x + ";y=" + y);
            return new double[]{-999};
        }
        double idx = doubles[0];
        int pageIdxBegin = paperInfo.getPageIdxBegin();
        int pageIdxEnd = paperInfo.getPageIdxEnd();
        if (!(pageIdxBegin <= idx && pageIdxEnd >= idx)) {
            return null;
        }
        return doubles;

    }

    /**
     * Takes already-scaled x and y and uses a zero-based row; action 2 truncates both instead, so
     * x = 250 with 111 codes gives column 3 by default and 2 with action 2.
     */
    public double countIdx(double x, double y, int action) {
        double pageNumHor = countNum(width);
        double pageNumVec = countNum(height);

        double colCurrent = Math.ceil((x / getCodeNumX()));
        double rowCurrent = Math.ceil((y / getCodeNumY())) - 1;

        switch (action) {
            case 2:
                colCurrent = (int) (x / getCodeNumX());
                rowCurrent = (int) (y / getCodeNumY());
        }

        return rowCurrent * pageNumHor + colCurrent;
    }

    /**
     * 210 mm at 600 dpi gives floor(4960.6) = 4960.
     */
    public double mmtoPx(int dpi, double mm) {
        return Math.floor(mm / 25.4 * dpi);
    }

    public double getCodeNumX() {
        return Math.ceil(mmtoPx(600, width) / 45f);
    }

    public double getCodeNumY() {
        return Math.ceil(mmtoPx(600, height) / 45f);
    }

    /**
     * Works in units of px / 32. For each axis it searches page columns or rows from the last
     * down, so a point on a shared edge goes to the later page. It returns a zero-based index uy ×
     * pageCountX + ux and offsets equal to the fraction across the page times pageWidth or
     * pageHeight; null if either axis matches nothing.
     */
    public double[] countIdxNew(double px, double py) {
        double x = px / 32d;
        double widthDots = width * 47.2440945;
        int pageCodX = (int) ((widthDots + 90) / 90);
        double heightDots = height * 47.2440945;
        int pageCodY = (int) ((heightDots + 90) / 90);
        // Integer division rounds the dot count down to a multiple of 4 and twx and twy to whole
        // numbers; width 210 gives 9921.26 dots, 9920 aligned, and twx = 10010 / 90 = 111.
        int alignedWidth = (int) widthDots / 4 * 4;
        int alignedHeight = (int) heightDots / 4 * 4;
        double twx = (alignedWidth + 90) / 90;
        double twy = (alignedHeight + 90) / 90;
        double y = py / 32d;
        // The rounded-up page size is kept in locals; the 1.0 / pageHeight term below uses it.
        double pageWidth = twx / 47.2440945 * 90;
        double pageHeight = twy / 47.2440945 * 90;
        // twx 111 gives pageWidth 211.455 and floor(1950.72 / 211.455) = 9 columns.
        int pageCountX = (int) (1950.7200 / pageWidth);
        int pageCountY = (int) (1950.7200 / pageHeight);
        //页码
        double ccPageCodX = 0;
        int ux;
        for (ux = pageCountX - 1; ux >= 0; ux--) {
            double tX = ux * pageCodX;
            // With pageCodX 111, x = 300 fails for columns 8 down to 3 and matches column 2
            // (222..333), giving 78 / 111 ≈ 0.703 and an offset near 148.6.
            if ((x >= tX) && (x <= (int) (tX + twx))) {
                ccPageCodX = (x - tX) / twx;
                break;
            }
        }
        if (ux < 0) {
            ccPageCodX = 0;
        }

        double ccPageCodY = 0;
        int uy;
        for (uy = pageCountY - 1; uy >= 0; uy--) {
            double tY = uy * pageCodY;
            if ((y >= tY) && (y <= (int) (tY + twy))) {
                ccPageCodY = (y - tY) / twy - 1.0 / pageHeight;
                break;
            }
        }
        if (uy < 0) {
            ccPageCodY = 0;
        }
        if (ux < 0 || uy < 0) return null;
        return new double[]{uy * pageCountX + ux, ccPageCodX * pageWidth, ccPageCodY * pageHeight};
    }
}
