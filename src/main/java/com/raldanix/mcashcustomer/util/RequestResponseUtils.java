/*
 * Converts between beans and wire formats with Gson and org.json. The two parsing helpers do not
 * throw on malformed JSON; they instead return an object parsed from a fallback holding the
 * INTERNAL_ERROR code, under responseCode or under value.
 */
package com.raldanix.mcashcustomer.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class RequestResponseUtils {

    /**
     * Builds form data in keys() order, URL-encoding each key and value; for example {"a":"x
     * y","b":1} becomes a=x+y&b=1.
     */
    public static String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> keys = params.keys();

        while (keys.hasNext()) {

            String key = keys.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }

    public static String getJsonString(Object obj) {
        return new GsonBuilder().create().toJson(obj);
    }

    public static <T> T getJsonObject(String json, Class<T> type) {
        Gson gson = new Gson();
        T parsed;
        try {
            parsed = gson.fromJson(json, type);
        } catch (Exception ex) {
            parsed = gson.fromJson("{\"responseCode\":"
                    + ResponseCodeEnum.INTERNAL_ERROR.getValue() + "}", type);
        }
        return parsed;
    }

    /**
     * Same as getJsonObject, but the fallback puts the error code in a field named value, for
     * types that carry it there.
     */
    public static <T> T getJsonObjectAuth(String json, Class<T> type) {
        Gson gson = new Gson();
        T parsed;
        try {
            parsed = gson.fromJson(json, type);
        } catch (Exception ex) {
            parsed = gson.fromJson("{\"value\":"
                    + ResponseCodeEnum.INTERNAL_ERROR.getValue() + "}", type);
        }
        return parsed;
    }

}
