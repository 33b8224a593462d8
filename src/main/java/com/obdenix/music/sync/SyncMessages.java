/*
 * Builds the outgoing hello JSON and reads fields out of incoming JSON objects. Reading never
 * throws on bad data; a bad field reads as 0 or "".
 */
package com.obdenix.music.sync;

import java.util.LinkedHashMap;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * The small inner-JSON messages. Inbound decode is defensive (lenient numerics
 * + safe string extraction): a missing or malformed field reads as 0 or "".
 */
public abstract class SyncMessages {
    /**
     * Reads only the "v" key. For example 3 gives 3 and "3" gives 3. 5000000000 falls outside the
     * int range and gives 0, as do "x", 1.5, a missing key or a nested object.
     */
    public static int intField(JsonObject jsonObject) {
        Long l;
        JsonElement jsonElement = jsonObject.get("v");
        JsonPrimitive jsonPrimitive = jsonElement instanceof JsonPrimitive
                ? (JsonPrimitive) jsonElement : null;
        if (jsonPrimitive != null) {
            l = JsonElementKt.getLongOrNull(jsonPrimitive);
            if (l != null) {
                long j = l.longValue();
                // Range-checks the value before casting, so a large long yields 0 and is never
                // wrapped into a wrong int.
                Integer num = Integer.MIN_VALUE <= j && j <= Integer.MAX_VALUE
                        ? Integer.valueOf((int) j) : null;
                if (num != null) {
                    return num.intValue();
                }
            }
        }
        return 0;
    }
    public static String helloJson(int version, String type, String device, String app, String platform) {
        // A LinkedHashMap keeps the keys in the order t, v, device, app, platform in the output
        // string.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("t", JsonElementKt.JsonPrimitive(type));
        linkedHashMap.put("v", JsonElementKt.JsonPrimitive(Integer.valueOf(version)));
        linkedHashMap.put("device", JsonElementKt.JsonPrimitive(device));
        linkedHashMap.put("app", JsonElementKt.JsonPrimitive(app));
        linkedHashMap.put("platform", JsonElementKt.JsonPrimitive(platform));
        return new JsonObject(linkedHashMap).toString();
    }

    public static String str(JsonObject jsonObject, String key) {
        String string;
        JsonElement jsonElement = jsonObject.get(key);
        JsonPrimitive jsonPrimitive = jsonElement instanceof JsonPrimitive
                ? (JsonPrimitive) jsonElement : null;
        // Returns "" for a missing key, for an array or object, and for JSON null, where
        // getContentOrNull returns null. A number comes back as its text, for example "5".
        return (jsonPrimitive == null || (string = JsonElementKt.getContentOrNull(jsonPrimitive)) == null) ? "" : string;
    }
}
