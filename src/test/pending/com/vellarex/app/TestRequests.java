package com.vellarex.app;

import com.vellarex.app.data.model.bean.ApiResponse;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/** Reads the stand-in server's state through the app's own API calls. */
final class TestRequests {
    static Object await(Function1<Continuation<? super ApiResponse<?>>, Object> call) throws InterruptedException {
        ApiResponse<?> response = (ApiResponse<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation) c));
        return response.getBody();
    }
}
