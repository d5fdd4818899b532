/*
 * Keeps a static registry of notebook models and looks one up by id. Each model is an id with a
 * display name and two int resource values, which stay 0 when the two-argument constructor is
 * used. The static block fills the registry with four entries when the class initialises.
 */
package com.lanritix.blepen.bean.paper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本子型号分类
 */
public class NoteType {
    public String id;
    public String name;
    public int res;
    public int bookRes;

    public static List<NoteType> noteTypes = new ArrayList<NoteType>();

    static {
        noteTypes.add(new NoteType("0020", "随身本"));
        noteTypes.add(new NoteType("0021", "会议本"));
        noteTypes.add(new NoteType("0022", "自由本"));
        noteTypes.add(new NoteType("0018", "测试本"));
    }

    public NoteType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public NoteType(String id, String name, int res, int bookRes) {
        this.id = id;
        this.name = name;
        this.res = res;
        this.bookRes = bookRes;
    }

    /**
     * Linear scan using equals on each stored id. An unknown or null id returns null, so a caller
     * must check the result before calling getName.
     */
    public static NoteType getNoteType(String id) {
        for (NoteType type : noteTypes) {
            if (type.getId().equals(id)) {
                return type;
            }
        }
        return null;
    }

    public int getBookRes() {
        return bookRes;
    }

    public void setBookRes(int bookRes) {
        this.bookRes = bookRes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
