/*
 * An OkHttp callback that reads the whole body as a JSON object and passes it, with the request
 * code, to a Callback. A non-2xx status, an I/O error, malformed JSON and JSON that is not an
 * object all end in onFailure with an IOException, so callers handle a single error type.
 */
package com.vellarex.htwebview.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** A request whose answer is a JSON object, handed with its request code to the callback. */
public class JsonRequest implements okhttp3.Callback {
    private final int requestCode;
    private final Callback callback;

    public JsonRequest(int requestCode, Callback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(requestCode, call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        JsonObject result;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // getAsJsonObject throws IllegalStateException when the JSON is an array or a
            // primitive, for example "[1,2]"; the catch below handles it.
            result = JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            callback.onFailure(requestCode, call, e);
            return;
        } catch (JsonParseException | IllegalStateException e) {
            // Parse errors are wrapped so that onFailure always receives an IOException.
            callback.onFailure(requestCode, call, new IOException(e));
            return;
        } finally {
            // The finally block closes the response on every path, so onSuccess gets a closed
            // response whose code and headers are still usable.
            response.close();
        }
        callback.onSuccess(requestCode, response, result);
    }

    public interface Callback {
        void onSuccess(int requestCode, Response response, JsonObject result);

        void onFailure(int requestCode, Call call, IOException e);
    }
}
