package bm.fuxing.http;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A request callback that turns the reply body into T with Gson. T is read from the subclass's
 * type argument, e.g. new ResultCallback&lt;BeneficiaryBean&gt;() { ... }.
 */
public abstract class ResultCallback<T> extends Callback<T> {

    private static final Gson GSON = new Gson();
    private final Type mType;

    public ResultCallback() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        return GSON.fromJson(response.body().string(), mType);
    }
}
