/*
 * Maps a pen's page code and raw dot coordinates to a notebook, a logical page number and a
 * position in millimetres. PAPER ties each page code to a paper type and to that sheet's position
 * among sheets of the same type. DIVIDES gives each paper type its size and the grid of logical
 * pages printed on one sheet. A constructor picks the RealPage and PaperDivide. getPaperXYInfo
 * then uses both to find the logical page a dot falls on, asks NoteBookSpec which notebook owns it
 * and builds a PaperXYInfo.
 */
package com.lanritix.blepen.bean.paper;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanritix.blepen.bean.DotStatus;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.decode.XYInfo;
import com.lanritix.blepen.exception.UnSupportedPaperSpecException;
import com.lanritix.blepen.utils.BleHCUtil;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class PaperSpec implements Parcelable {
    /**
     * Same values as NoteBookSpec's TYPE_ constants; RealPage.pagerType and PaperDivide.paperType
     * hold these codes.
     */
    public static final int TYPE_A4 = 1;
    public static final int TYPE_A5 = 2;
    public static final int TYPE_A4_T = 3;
    public static final int TYPE_SO = 4;

    /**
     * Entries are (page code, paper type, sheet index within that type). Type 1 takes codes 1–14
     * and 21–29 as sheets 1–23, type 2 takes codes 15–18, type 3 takes codes 19–20 and type 4
     * takes code 30. Lookups rely on each code, and each type-and-index pair, appearing once.
     */
    public static final Set<RealPage> PAPER = new HashSet<RealPage>() {{
        add(new RealPage(1, 1, 1));
        add(new RealPage(2, 1, 2));
        add(new RealPage(3, 1, 3));
        add(new RealPage(4, 1, 4));
        add(new RealPage(5, 1, 5));
        add(new RealPage(6, 1, 6));
        add(new RealPage(7, 1, 7));
        add(new RealPage(8, 1, 8));
        add(new RealPage(9, 1, 9));
        add(new RealPage(10, 1, 10));
        add(new RealPage(11, 1, 11));
        add(new RealPage(12, 1, 12));
        add(new RealPage(13, 1, 13));
        add(new RealPage(14, 1, 14));
        add(new RealPage(15, 2, 1));
        add(new RealPage(16, 2, 2));
        add(new RealPage(17, 2, 3));
        add(new RealPage(18, 2, 4));
        add(new RealPage(19, 3, 1));
        add(new RealPage(20, 3, 2));
        add(new RealPage(21, 1, 15));
        add(new RealPage(22, 1, 16));
        add(new RealPage(23, 1, 17));
        add(new RealPage(24, 1, 18));
        add(new RealPage(25, 1, 19));
        add(new RealPage(26, 1, 20));
        add(new RealPage(27, 1, 21));
        add(new RealPage(28, 1, 22));
        add(new RealPage(29, 1, 23));
        add(new RealPage(30, 4, 1));
    }};

    /**
     * Entries are (width mm, height mm, rows, columns, paper type). Rows times columns is the
     * number of logical pages on one sheet, for example 9 × 6 = 54 for type 1.
     */
    public static final Set<PaperDivide> DIVIDES = new HashSet<PaperDivide>() {{
        add(new PaperDivide(210, 297, 9, 6, 1));
        add(new PaperDivide(148, 210, 13, 9, 2));
        add(new PaperDivide(297, 210, 6, 9, 3));
        add(new PaperDivide(30, 20, 60, 90, 4));
    }};

    public final String TAG = PaperSpec.class.getSimpleName();
    public RealPage realPage;
    public PaperDivide paperDivide;
    /**
     * No constructor sets this field and it is not written to the parcel; only its accessors touch
     * it.
     */
    public LogicPage logicPage;

    /**
     * Reads realPage then paperDivide, matching writeToParcel; logicPage stays null.
     */
    public PaperSpec(Parcel in) {
       this.realPage = in.readParcelable(RealPage.class.getClassLoader());
       this.paperDivide = in.readParcelable(PaperDivide.class.getClassLoader());
    }

    public static final Creator<PaperSpec> CREATOR = new Creator<PaperSpec>() {
        @Override
        public PaperSpec createFromParcel(Parcel in) {
            return new PaperSpec(in);
        }

        @Override
        public PaperSpec[] newArray(int size) {
            return new PaperSpec[size];
        }
    };

    /**
     * Finds the RealPage for a page code, then the PaperDivide for that page's type, and throws
     * UnSupportedPaperSpecException(page) if either is missing. Example: code 16 gives type 2,
     * sheet 2, and the 148 × 210 divide with 13 rows and 9 columns.
     */
    public PaperSpec(int page) throws UnSupportedPaperSpecException {
        RealPage findRealPage = null;
        for (RealPage currentPage : PAPER) {
            if (currentPage.getPage() == page) {
                findRealPage = currentPage;
            }
        }
        if (findRealPage == null) {
            throw new UnSupportedPaperSpecException(page);
        }
        realPage = findRealPage;

        PaperDivide finePaperDivide = null;
        for (PaperDivide divide : DIVIDES) {
            if (divide.getPaperType() == realPage.getPagerType()) {
                finePaperDivide = divide;

            }
        }

        if (finePaperDivide == null) {
            throw new UnSupportedPaperSpecException(page);
        }
        paperDivide = finePaperDivide;

    }

    /**
     * deviceId is the page code the pen reads, which gives the paper type; page is a logical page
     * on that type, which gives the sheet.
     */
    public PaperSpec(int deviceId, int page) throws UnSupportedPaperSpecException {
        // Sets realPage and paperDivide from deviceId first, so an unknown deviceId throws with
        // that single argument before page is considered.
        this(deviceId);
        RealPage findRealPage = null;

        PaperDivide finePaperDivide = null;
        for (PaperDivide divide : DIVIDES) {
            if (divide.getPaperType() == realPage.getPagerType()) {
                finePaperDivide = divide;
            }
        }
        if (finePaperDivide == null) {
            throw new UnSupportedPaperSpecException(page, deviceId);
        }
        paperDivide = finePaperDivide;

        int pageIdx;
        int rowNum = getPaperDivide().getRowNum();
        int columnNum = getPaperDivide().getColumnNum();
        // Float division followed by a ceiling turns the logical page into a 1-based sheet index.
        // Type 1 holds 54 pages per sheet, so page 54 gives sheet 1 and page 55 gives sheet 2. A
        // page of 0 or below gives an index of 0 or less, which matches nothing and throws.
        int calcPageIdx = (int) Math.ceil((float) page / (rowNum * columnNum));
        pageIdx = calcPageIdx;
        // Replaces the sheet chosen by deviceId with the sheet of the same type at that index. For
        // example, deviceId 1 with page 60 selects code 2.
        for (RealPage currentPage : PAPER) {
            if (currentPage.getPageIdx() == pageIdx && currentPage.getPagerType() == paperDivide.getPaperType()) {
                findRealPage = currentPage;
            }
        }
        // Also throws when the index passes the last sheet of the type. Type 2 has four sheets of
        // 117 pages each, so page 469 fails.
        if (findRealPage == null) {
            throw new UnSupportedPaperSpecException(page, deviceId);
        }
        realPage = findRealPage;
    }




    public static Set<PaperDivide> getDIVIDES() {
        return DIVIDES;
    }

    public static Set<RealPage> getPAPER() {
        return PAPER;
    }

    public RealPage getRealPage() {
        return realPage;
    }

    public void setRealPage(RealPage realPage) {
        this.realPage = realPage;
    }

    public PaperDivide getPaperDivide() {
        return paperDivide;
    }

    public void setPaperDivide(PaperDivide paperDivide) {
        this.paperDivide = paperDivide;
    }

    public LogicPage getLogicPage() {
        return logicPage;
    }

    public void setLogicPage(LogicPage logicPage) {
        this.logicPage = logicPage;
    }

    /**
     * Works in units where one code cell is 32, and each logical page spans getCodeNumX by
     * getCodeNumY cells. Throws from NoteBookSpec when the logical page belongs to no notebook.
     * Returns null when a positive coordinate lies exactly on a logical-page edge.
     */
    public PaperXYInfo getPaperXYInfo(PointInfo pointInfo) throws UnSupportedPaperSpecException {
        float x = pointInfo.getX();
        float y = pointInfo.getY();
        // one code cell is 32 units
        float codeX = (float) Math.ceil(x / 32.0F);
        float codeY = (float) Math.ceil(y / 32.0F);
        // Ceilings make column and row 1-based. For type 1 (111 × 156 cells), x = 4000 and y =
        // 6000 give codeX 125 and codeY 188, and so column 2 and row 2.
        int column = (int) Math.ceil(codeX / getPaperDivide().getCodeNumX());
        int row = (int) Math.ceil(codeY / getPaperDivide().getCodeNumY());
        // Logical pages on earlier sheets of this type come first: rows × columns × (sheet index −
        // 1), which is 0 on sheet 1 and 54 on sheet 2 of type 1.
        int pageIdxBefore = getRealPage().getPageIdx() - 1;
        int columnsBefore = paperDivide.getColumnNum() * pageIdxBefore;
        int pagesBefore = getPaperDivide().getRowNum() * columnsBefore;
        // Adds rowNum for each full row above, then the column. On sheet 1 the example gives 9 × 1
        // + 0 + 2 = 11.
        int logicPage = paperDivide.getRowNum() * (row - 1) + pagesBefore + column;
        // Page 11 of type 1 falls in TYPE_SW_BOOK_4 (1–50). A page outside every range throws
        // here, before the offsets are computed.
        NoteBookSpec noteBookSpec = NoteBookSpec.getNoteBookSepc(logicPage, getPaperDivide().getPaperType(), pointInfo.getPage());
        // Position inside the current logical page: 4000 % (111 × 32 = 3552) = 448 and 6000 % (156
        // × 32 = 4992) = 1008.
        float offsetX = x % (getPaperDivide().getCodeNumX() * 32);
        float offsetY = y % (getPaperDivide().getCodeNumY() * 32);
        // Converts when both offsets are non-zero, or when either coordinate is zero, negative or
        // NaN. A positive coordinate that is an exact multiple of the span falls through to the
        // logs and null.
        if (offsetX != 0.0F && offsetY != 0.0F || !(x > 0.0F) || !(y > 0.0F)) {
            // convert to millimetres, rounded half up to two decimals
            double mmX = new BigDecimal(offsetX / 32.0F * 1.905F).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Each cell is 1.905 mm, so the example gives 448 / 32 × 1.905 = 26.67 mm across and
            // 1008 / 32 × 1.905 ≈ 60.01 mm down.
            double mmY = new BigDecimal(offsetY / 32.0F * 1.905F).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Passes the notebook-relative page, logicPage − startPage + 1 (11 in the example),
            // along with the raw coordinates and the point's page code, dot status, pressure and
            // time.
            XYInfo xyInfo = new XYInfo((float) mmX, (float) mmY, x, y,
                    logicPage - noteBookSpec.getStartPage() + 1, pointInfo.getPage(), pointInfo.getDotStatus(),
                    pointInfo.getPressureValue(), pointInfo.getTime());
            PaperInfo paperInfo = new PaperInfo();
            // The paper id is the BleHCUtil MD5 of the notebook id. Page range and name come from
            // the NoteBookSpec, while width and height come from the sheet's PaperDivide.
            paperInfo.setUserAppliedPaperId(BleHCUtil.getInstance().MD5(noteBookSpec.getId()));
            paperInfo.setPageIdxBegin(noteBookSpec.getStartPage());
            paperInfo.setPageIdxEnd(noteBookSpec.getEndPage());
            paperInfo.setPaperSpecName(noteBookSpec.getName());
            paperInfo.setWidth(getPaperDivide().getWidth());
            paperInfo.setHeight(getPaperDivide().getHeight());
            paperInfo.setLocalPaper(true);
            return new PaperXYInfo(paperInfo, xyInfo);
        }
        Log.e(TAG, "x:" + x + " y:" + y);
        Log.e(TAG, "getPaperXYInfo:" + offsetX + "  " + offsetY);
        return null;
    }




    /**
     * Returns the divide for a paper type, or null when none matches, whereas the constructors
     * throw in that case.
     */
    public static PaperDivide getPaperDivide(int paperType) {
        for (PaperDivide divide : DIVIDES) {
            if (divide.getPaperType() == paperType) {
                return divide;
            }
        }
        return null;
    }


    /**
     * Converts millimetres to whole pixels at the given dpi, rounding down: 210 mm at 600 dpi is
     * about 4960.6, giving 4960.
     */
    public static double mmtoPx(int dpi, float mm) {
        return Math.floor(mm / 25.4 * dpi);
    }


    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Writes only realPage and paperDivide, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(realPage, flags);
        dest.writeParcelable(paperDivide, flags);
    }

    /**
     * One printed sheet: its page code, paper type and 1-based index among sheets of that type.
     */
    public static class RealPage implements Parcelable{
        public int page;
        public int pagerType;
        public int pageIdx;

        public RealPage(Parcel in) {
            page = in.readInt();
            pagerType = in.readInt();
            pageIdx = in.readInt();
        }

        public static final Creator<RealPage> CREATOR = new Creator<RealPage>() {
            @Override
            public RealPage createFromParcel(Parcel in) {
                return new RealPage(in);
            }

            @Override
            public RealPage[] newArray(int size) {
                return new RealPage[size];
            }
        };

        public RealPage(int page, int pagerType, int pageIdx) {
            this.page = page;
            this.pagerType = pagerType;
            this.pageIdx = pageIdx;
        }

        public int getPageIdx() {
            return pageIdx;
        }

        public void setPageIdx(int pageIdx) {
            this.pageIdx = pageIdx;
        }

        public int getPagerType() {
            return pagerType;
        }

        public void setPagerType(int pagerType) {
            this.pagerType = pagerType;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(page);
            dest.writeInt(pagerType);
            dest.writeInt(pageIdx);
        }
    }

    /**
     * Physical size in millimetres of one paper type, plus the grid of logical pages on a sheet.
     */
    public static class PaperDivide implements Parcelable {
        public float width;
        public float height;
        public int rowNum;
        public int columnNum;
        public int paperType;

        public PaperDivide(float width, float height, int rowNum, int columnNum, int paperType) {
            this.width = width;
            this.height = height;
            this.rowNum = rowNum;
            this.columnNum = columnNum;
            this.paperType = paperType;
        }

        public PaperDivide(Parcel in) {
            width = in.readFloat();
            height = in.readFloat();
            rowNum = in.readInt();
            columnNum = in.readInt();
            paperType = in.readInt();
        }

        public static final Creator<PaperDivide> CREATOR = new Creator<PaperDivide>() {
            @Override
            public PaperDivide createFromParcel(Parcel in) {
                return new PaperDivide(in);
            }

            @Override
            public PaperDivide[] newArray(int size) {
                return new PaperDivide[size];
            }
        };

        /**
         * Counts 45-pixel cells across at 600 dpi, rounding up: 210 mm gives 4960 / 45 ≈ 110.2, so
         * 111. The 297 mm height gives 7015 / 45 ≈ 155.9, so 156 in getCodeNumY.
         */
        public int getCodeNumX() {
            return (int) Math.ceil((mmtoPx(600, width) / 45));
        }

        public int getCodeNumY() {
            return (int) Math.ceil((mmtoPx(600, height) / 45));
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public int getRowNum() {
            return rowNum;
        }

        public void setRowNum(int rowNum) {
            this.rowNum = rowNum;
        }

        public int getColumnNum() {
            return columnNum;
        }

        public void setColumnNum(int columnNum) {
            this.columnNum = columnNum;
        }

        public int getPaperType() {
            return paperType;
        }

        public void setPaperType(int paperType) {
            this.paperType = paperType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(width);
            dest.writeFloat(height);
            dest.writeInt(rowNum);
            dest.writeInt(columnNum);
            dest.writeInt(paperType);
        }
    }

    /**
     * Holds an original and a mapped set of coordinates and page number, each filled by one of the
     * field constructors, plus id, notebook, dot status and pressure.
     */
    public static class LogicPage implements Parcelable {
        public float x;
        public float y;
        public float originalX;
        public float originalY;
        public int page;
        public int originalPage;
        public int pressureValue;
        public String id;
        public NoteBookSpec noteBookSpec;
        public DotStatus dotStatus;

        public LogicPage(float originalX, float originalY, int originalPage) {
            this.originalX = originalX;
            this.originalY = originalY;
            this.originalPage = originalPage;
        }

        public LogicPage(float x, float y, int page, String id, NoteBookSpec noteBookSpec) {
            this.x = x;
            this.y = y;
            this.page = page;
            this.id = id;
            this.noteBookSpec = noteBookSpec;
        }

        /**
         * Reads in writeToParcel's order. dotStatus travels as its ordinal, with -1 for null, so
         * reordering DotStatus constants changes what existing parcels decode to.
         */
        public LogicPage(Parcel in) {
            x = in.readFloat();
            y = in.readFloat();
            originalX = in.readFloat();
            originalY = in.readFloat();
            page = in.readInt();
            originalPage = in.readInt();
            id = in.readString();
            noteBookSpec = in.readParcelable(NoteBookSpec.class.getClassLoader());
            int tmpDotStatus = in.readInt();
            this.dotStatus = tmpDotStatus == -1 ? null : DotStatus.values()[tmpDotStatus];
            pressureValue = in.readInt();
        }

        public static final Creator<LogicPage> CREATOR = new Creator<LogicPage>() {
            @Override
            public LogicPage createFromParcel(Parcel in) {
                return new LogicPage(in);
            }

            @Override
            public LogicPage[] newArray(int size) {
                return new LogicPage[size];
            }
        };

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getOriginalX() {
            return originalX;
        }

        public void setOriginalX(float originalX) {
            this.originalX = originalX;
        }

        public float getOriginalY() {
            return originalY;
        }

        public void setOriginalY(float originalY) {
            this.originalY = originalY;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getOriginalPage() {
            return originalPage;
        }

        public void setOriginalPage(int originalPage) {
            this.originalPage = originalPage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public NoteBookSpec getNoteBookSpec() {
            return noteBookSpec;
        }

        public void setNoteBookSpec(NoteBookSpec noteBookSpec) {
            this.noteBookSpec = noteBookSpec;
        }

        public DotStatus getDotStatus() {
            return dotStatus;
        }

        public void setDotStatus(DotStatus dotStatus) {
            this.dotStatus = dotStatus;
        }

        public int getPressureValue() {
            return pressureValue;
        }

        public void setPressureValue(int pressureValue) {
            this.pressureValue = pressureValue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(x);
            dest.writeFloat(y);
            dest.writeFloat(originalX);
            dest.writeFloat(originalY);
            dest.writeInt(page);
            dest.writeInt(originalPage);
            dest.writeString(id);
            dest.writeParcelable(noteBookSpec, flags);
            dest.writeInt(dotStatus == null ? -1 : dotStatus.ordinal());
            dest.writeInt(pressureValue);
        }
    }
}
