package core.lockscreen.base.Utils;

import com.google.gson.Gson;

/**
 * JSON to object through Gson; null when the text is empty or does not fit the class.
 */
public class JsonParser {
    public static final Gson gson = new Gson();

    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
