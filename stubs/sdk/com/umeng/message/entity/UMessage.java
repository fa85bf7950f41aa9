// Stand-in for Umeng push's UMessage: a push message parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message. Its JSON has a "body" object whose "custom" string is the app's own payload:
 * {@code {"display_type":"custom","body":{"custom":"..."}}}.
 */
public class UMessage {

    /** The custom payload ("" when the body has none). */
    public String custom;

    private final JSONObject raw;

    /**
     * @throws JSONException when the JSON has no "body" object
     */
    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        custom = json.getJSONObject("body").optString("custom");
    }

    /** The whole message JSON. */
    public JSONObject getRaw() {
        return raw;
    }
}
