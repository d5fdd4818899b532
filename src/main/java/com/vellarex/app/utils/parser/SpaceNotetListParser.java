/*
 * Parses a paged feed of space notes into SpaceNoteObj entries. Each element of "page"."items"
 * wraps the note in "space_note" and carries author and display fields beside it. Like counts and
 * send-to targets arrive in separate top-level arrays; these are first turned into maps keyed by
 * note id and then joined to each note. Photos come nested in each item and are appended to their
 * note. Null is returned when the response, page or items are missing or empty.
 */
package com.vellarex.app.utils.parser;

import android.annotation.SuppressLint;

import com.vellarex.app.obj.SpaceNoteObj;
import com.vellarex.app.obj.SpaceNoteSendToObj;
import com.vellarex.app.obj.SpacePhotoObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpaceNotetListParser extends AbsParser<List<SpaceNoteObj>> {

	private static SpaceNotetListParser mInstance;
	
	private SpaceNotetListParser() {
		// 私有构造
	}
	
	public static SpaceNotetListParser getInstance() {
		if (mInstance == null) {
			mInstance = new SpaceNotetListParser();
		}
		return mInstance;
	}

	@Override
	public List<SpaceNoteObj> parseData(final JSONObject response) {
		if (response == null) {
			return null;
		}
		JSONObject pageJObj = response.optJSONObject("page");
		if (pageJObj == null) {
			return null;
		}
		JSONArray itemsJAry = pageJObj.optJSONArray("items");
		if (itemsJAry == null || itemsJAry.length() <= 0) {
			return null;
		}

		int count = itemsJAry.length();
		HashMap<Integer, Integer> goodsMap = parseSpaceNoteGoods(response.optJSONArray("space_note_goods"));
        HashMap<Integer, SpaceNoteSendToObj> sendTosMap = parseSpaceNoteSendTos(response.optJSONArray("space_note_send_tos"));
		
		List<SpaceNoteObj> spaceNoteList = new ArrayList<SpaceNoteObj>();
		SpaceNoteObj spaceNoteObj;
		JSONObject itemJObj;
		for (int i = 0; i < count; ++i) {
			itemJObj = itemsJAry.optJSONObject(i);
			// Only the nested "space_note" object goes to the constructor; the author and display
			// fields below are set from the outer item afterwards.
			spaceNoteObj = new SpaceNoteObj(itemJObj.optJSONObject("space_note"));
			spaceNoteObj.userName = itemJObj.optString("user_name");
			spaceNoteObj.portrait = itemJObj.optString("portrait");
			spaceNoteObj.toUserId = itemJObj.optInt("to_user_id");
			spaceNoteObj.collectId = itemJObj.optInt("collect_id");
            spaceNoteObj.formatContent = itemJObj.optString("format_content");
            spaceNoteObj.friendlyTime = itemJObj.optString("friendly_time");
            
            // A note with no like entry keeps the goodCount it already had. Example: a goods entry
            // {note_id 12, good_num 3} sets goodCount to 3 only on the note whose id is 12.
            if (goodsMap != null) {
                Integer goodNum = goodsMap.get(spaceNoteObj.id);
                if (goodNum != null) {
                    spaceNoteObj.goodCount = goodNum;
                }
            }
			if (sendTosMap != null) {
				spaceNoteObj.mNoteSendToObj = sendTosMap.get(spaceNoteObj.id);
			}
            parseSpacePhotoList(spaceNoteObj, itemJObj.optJSONArray("space_photo_list"));
			spaceNoteList.add(spaceNoteObj);
		}
		return spaceNoteList;
	}
	
	/**
	 * Appends each element of the array to the note in order; a missing or empty array leaves the
	 * note's photos untouched.
	 */
	private void parseSpacePhotoList(SpaceNoteObj spaceNoteObj, JSONArray photoJAry) {
	    if (photoJAry == null || photoJAry.length() <= 0) {
	        return;
        }
        int count = photoJAry.length();
        SpacePhotoObj spacePhotoObj;
        for (int i = 0; i < count; ++i) {
            spacePhotoObj = new SpacePhotoObj(photoJAry.optJSONObject(i));
            spaceNoteObj.addSpacePhoto(spacePhotoObj);
        }
    }
    
    /**
     * 解析空间点赞信息
     * @param goodsJAry
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> parseSpaceNoteGoods(JSONArray goodsJAry) {
        // Returns null rather than an empty map for a missing or empty array, which is why the
        // caller tests the map for null; a repeated note_id keeps the later count.
        if (goodsJAry == null || goodsJAry.length() <= 0) {
            return null;
        }
        int count = goodsJAry.length();
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        JSONObject goodJObj;
        for (int i = 0; i < count; ++i) {
            goodJObj = goodsJAry.optJSONObject(i);
            map.put(goodJObj.optInt("note_id"), goodJObj.optInt("good_num"));
        }
        return map;
    }
    
    /**
     * 解析空间发送对象信息
     * @param sendTosJAry
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, SpaceNoteSendToObj> parseSpaceNoteSendTos(JSONArray sendTosJAry) {
        // Keyed by each object's noteId, so at most one send-to object is kept per note, the later
        // one winning; a missing or empty array gives null.
        if (sendTosJAry == null || sendTosJAry.length() <= 0) {
            return null;
        }
        int count = sendTosJAry.length();
        HashMap<Integer, SpaceNoteSendToObj> map = new HashMap<Integer, SpaceNoteSendToObj>();
        JSONObject itemJObj;
        SpaceNoteSendToObj sendToObj;
        for (int i = 0; i < count; ++i) {
            itemJObj = sendTosJAry.optJSONObject(i);
            sendToObj = new SpaceNoteSendToObj(itemJObj);
            map.put(sendToObj.noteId, sendToObj);
        }
        return map;
    }
    
}
