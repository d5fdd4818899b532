/*
 * Describes each supported notebook as an inclusive range of logical page numbers on one paper
 * type, with its id, display name and size, and finds the notebook that a logical page belongs to.
 * The static supportedNote list is the lookup table. Its names come from NoteType, so NoteType's
 * registry must already hold those ids when this class initialises. getNoteBookSepc scans that
 * list and throws UnSupportedPaperSpecException when no range fits. Instances travel between
 * Android components as Parcelables.
 */
package com.lanritix.blepen.bean.paper;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanritix.blepen.exception.UnSupportedPaperSpecException;

import java.util.ArrayList;
import java.util.List;

public class NoteBookSpec implements Parcelable {
    /**
     * Paper type codes with the same values as PaperSpec's TYPE_ constants, because
     * getNoteBookSepc is matched against a PaperDivide paper type.
     */
    public static final int TYPE_A4 = 1;
    public static final int TYPE_A5 = 2;
    public static final int TYPE_A4_T = 3;
    public static final int TYPE_SO = 4;

    /**
     * Notebook ids. The first four are the ids NoteType registers, which keeps the getName calls
     * in supportedNote from hitting a null lookup result.
     */
    public static final String TYPE_SW_BOOK_1 = "0020";
    public static final String TYPE_SW_BOOK_2 = "0021";
    public static final String TYPE_SW_BOOK_3 = "0022";
    public static final String TYPE_SW_BOOK_4 = "0018";
    public static final String TYPE_JF_A4_03 = "0026";
    public String id;
    public int startPage;
    public int endPage;
    public int paperType;
    public String name;
    public float width;
    public float height;
    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<NoteBookSpec> CREATOR = new Creator<NoteBookSpec>() {
        @Override
        public NoteBookSpec createFromParcel(Parcel in) {
            return new NoteBookSpec(in);
        }

        @Override
        public NoteBookSpec[] newArray(int size) {
            return new NoteBookSpec[size];
        }
    };



    public NoteBookSpec(String id, int startPage, int endPage, int paperType) {
        this.id = id;
        this.startPage = startPage;
        this.endPage = endPage;
        this.paperType = paperType;
    }

    public NoteBookSpec(String id, int startPage, int endPage, int paperType, String name) {
        this.id = id;
        this.startPage = startPage;
        this.endPage = endPage;
        this.paperType = paperType;
        this.name = name;
    }

    public NoteBookSpec(String id, int startPage, int endPage, int paperType, String name, float width, float height) {
        this.id = id;
        this.startPage = startPage;
        this.endPage = endPage;
        this.paperType = paperType;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    public NoteBookSpec(Parcel in) {
        id = in.readString();
        startPage = in.readInt();
        endPage = in.readInt();
        paperType = in.readInt();
        name = in.readString();
        width = in.readFloat();
        height = in.readFloat();
    }

    /**
     * Ranges are inclusive and do not overlap within a paper type, so at most one entry fits a
     * given page and type. A4 has 1–50 and 561–736, A5 has 1–176 and 177–352, and the TYPE_SO book
     * covers 1–200. Width and height are in millimetres, 210 by 297 for A4.
     */
    public static List<NoteBookSpec> supportedNote = new ArrayList<NoteBookSpec>() {{
        add(new NoteBookSpec(TYPE_SW_BOOK_1, 561, 736, TYPE_A4, NoteType.getNoteType(TYPE_SW_BOOK_1).getName(), 210, 297));
        add(new NoteBookSpec(TYPE_SW_BOOK_2, 1, 176, TYPE_A5, NoteType.getNoteType(TYPE_SW_BOOK_2).getName(), 148, 210));
        add(new NoteBookSpec(TYPE_SW_BOOK_3, 177, 352, TYPE_A5, NoteType.getNoteType(TYPE_SW_BOOK_3).getName(), 148, 210));
        add(new NoteBookSpec(TYPE_SW_BOOK_4, 1, 50, TYPE_A4, NoteType.getNoteType(TYPE_SW_BOOK_4).getName(), 210, 297));
        // NoteType has no entry for TYPE_JF_A4_03, so the name of TYPE_SW_BOOK_1 is used
        add(new NoteBookSpec(TYPE_JF_A4_03, 1, 200, TYPE_SO, NoteType.getNoteType(TYPE_SW_BOOK_1).getName(), 30, 20));
    }};

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the first entry whose inclusive range holds page and whose paperType equals type;
     * deviceId is only passed into the exception. Example: page 200 with TYPE_A5 skips 1–176 and
     * matches TYPE_SW_BOOK_3 (177–352). Page 60 with TYPE_A4 fits neither A4 range and throws.
     */
    public static NoteBookSpec getNoteBookSepc(int page, int type, int deviceId) throws UnSupportedPaperSpecException {
        NoteBookSpec targetNoteBook = null;
        for (NoteBookSpec spec : supportedNote) {
            if (spec.getEndPage() >= page && spec.getStartPage() <= page && spec.getPaperType() == type) {
                targetNoteBook = spec;
                break;
            }
        }
        if (targetNoteBook == null) {
            throw new UnSupportedPaperSpecException(page, deviceId);
        }
        return targetNoteBook;
    }

    /**
     * Write order must stay identical to the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(startPage);
        dest.writeInt(endPage);
        dest.writeInt(paperType);
        dest.writeString(name);
        dest.writeFloat(width);
        dest.writeFloat(height);
    }
}
