package com.raldanix.mcashcustomer.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class RequestResponseUtils {

    public static String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator itr = params.keys();

        while (itr.hasNext()) {

            String key = (String) itr.next();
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

    public static <T> T getJsonObject(String res, Class<T> c) {
        Gson gs = new Gson();
        T ob;
        try {
            ob = gs.fromJson(res, c);
        } catch (Exception ex) {
            ob = gs.fromJson("{\"responseCode\":"
                    + ResponseCodeEnum.INTERNAL_ERROR.getValue() + "}", c);
        }
        return ob;
    }

    public static <T> T getJsonObjectAuth(String res, Class<T> c) {
        Gson gs = new Gson();
        T ob;
        try {
            ob = gs.fromJson(res, c);
        } catch (Exception ex) {
            ob = gs.fromJson("{\"value\":"
                    + ResponseCodeEnum.INTERNAL_ERROR.getValue() + "}", c);
        }
        return ob;
    }

}
