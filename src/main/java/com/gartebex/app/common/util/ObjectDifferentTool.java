/*
 * Compares two objects by turning both into Gson JSON trees and comparing their top-level members
 * by name, keeping only the members that differ. different walks the union of both key sets, and
 * getValue turns each new JsonElement into a form value: a boolean, a number, a string or JSON
 * text.
 */
package com.gartebex.app.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 对象比较
 */
public class ObjectDifferentTool {

    /**
     * 比较两个对象的JSON字段(@SerializedName的名称)
     *
     * @return 有变化的字段 -> 新值(被删除的字段为"", 表单不能带null), 没有变化时返回null
     */
    public static Map<String, Object> different(Object oldObj, Object newObj) {
        Gson gson = new Gson();
        // Both objects must serialize to JSON objects; a null or a primitive makes getAsJsonObject
        // throw.
        JsonObject oldJson = gson.toJsonTree(oldObj).getAsJsonObject();
        JsonObject newJson = gson.toJsonTree(newObj).getAsJsonObject();

        // The union catches keys present on only one side. For example, old {a:1,b:2} and new
        // {a:1,c:3} give {b:"", c:3}. Gson leaves out null fields by default, so a field set to
        // null reads as removed.
        Set<String> keys = new HashSet<>(oldJson.keySet());
        keys.addAll(newJson.keySet());
        Map<String, Object> map = new HashMap<>();
        for (String key : keys) {
            JsonElement newValue = newJson.get(key);
            if (!Objects.equals(oldJson.get(key), newValue)) {
                map.put(key, getValue(newValue));
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static Object getValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return primitive.getAsNumber();
            }
            return primitive.getAsString();
        }
        // Arrays and nested objects are returned as their JSON text, for example "[1,2]".
        return element.toString();
    }
}
