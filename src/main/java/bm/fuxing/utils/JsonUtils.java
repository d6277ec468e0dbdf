package bm.fuxing.utils;

import com.google.gson.Gson;

/**
 * JSON text to bean with Gson. Keys are the bean field names.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T changeToJsonBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
