// Replacement for okhttputils' Callback<T> (com.zhy.http.okhttp), written from this app's calls:
// the result handler of RequestCall.execute (StringCallback and bm.fuxing.http.ResultCallback extend it).
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class Callback<T> {

    /**
     * Turns a successful reply into T. Runs on okhttp's thread; an exception goes to onError.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * Main thread: the request failed, the reply was not 2xx, or parsing threw.
     */
    public abstract void onError(Request request, Exception e);

    /**
     * Main thread: the parsed reply.
     */
    public abstract void onResponse(T response);
}
