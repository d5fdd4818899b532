/*
 * Carries one group of code arrays together with totalSize, index and packetType, all set by the
 * constructor. The only logic is in the list getter.
 */
package com.lanritix.blepen.bean.authorize;

import java.util.ArrayList;
import java.util.List;

public class GetAuthorizeCodeInfo {
    //授权码总共的组数
    public int totalSize;
    //编号（索引）
    public int index;
    public int packetType;
    //组的所有授权码
    public List<Integer[]> authroizeCodes;

    public GetAuthorizeCodeInfo(int totalSize, int index, int packetType, List<Integer[]> authroizeCodes) {
        this.totalSize = totalSize;
        this.index = index;
        this.packetType = packetType;
        this.authroizeCodes = authroizeCodes;
    }

    public List<Integer[]> getAuthroizeCodes() {
        // A null list, from the constructor or the setter, is replaced with a new empty list that
        // is stored. Callers therefore always get a list, and items they add to it stay in this
        // object.
        if (authroizeCodes == null) authroizeCodes = new ArrayList<>();
        return authroizeCodes;
    }

    public int getIndex() {
        return index;
    }

    public int getPacketType() {
        return packetType;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setAuthroizeCodes(List<Integer[]> authroizeCodes) {
        this.authroizeCodes = authroizeCodes;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
