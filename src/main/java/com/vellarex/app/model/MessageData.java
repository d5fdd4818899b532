package com.vellarex.app.model;

import com.google.gson.JsonObject;

/** A message the server pushes: its id, type (1 new) and text. */
public class MessageData {
    public final int id;
    public final int type;
    public final String content;

    public MessageData(JsonObject recv) {
        id = recv.get("id").getAsInt();
        type = recv.get("type").getAsInt();
        content = recv.get("content").getAsString();
    }
}
