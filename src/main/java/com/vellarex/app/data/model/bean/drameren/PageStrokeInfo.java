/*
 * Mutable record of a page number, a non-null paper id, an index and a physical page number. The
 * five-argument constructor can replace the given index with 1, depending on the mask.
 */
package com.vellarex.app.data.model.bean.drameren;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PageStrokeInfo {
    private int index;
    private int page;
    private String paperId;
    /**
     * Not set by any constructor; it stays 0 until setPhyPage.
     */
    private int phyPage;

    public PageStrokeInfo(int page, String paperId, int index) {
        Intrinsics.checkNotNullParameter(paperId, "paperId");
        this.page = page;
        this.paperId = paperId;
        this.index = index;
    }

    // index defaults to 1 when bit 4 of mask is set
    public PageStrokeInfo(int page, String paperId, int index, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 4 gives index 1 whatever was passed, and mask 0 keeps the given index. The
        // marker argument is unused.
        this(page, paperId, (mask & 4) != 0 ? 1 : index);
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getPage() {
        return this.page;
    }

    public final String getPaperId() {
        return this.paperId;
    }

    public final int getPhyPage() {
        return this.phyPage;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setPaperId(String paperId) {
        Intrinsics.checkNotNullParameter(paperId, "<set-?>");
        this.paperId = paperId;
    }

    public final void setPhyPage(int phyPage) {
        this.phyPage = phyPage;
    }
}
