/*
 * Collects string key-value pairs into one JSON object and sends its text as a result of the
 * wrapped plugin. sendResult(code, msg) first adds msg under the msg key. Appending an existing
 * key replaces its earlier value, as JSONObject.put does.
 */
package com.renvanex.ymnsdk.feature;

import org.json.JSONException;
import org.json.JSONObject;

public class YmnDataBuilder {
    private final YmnPluginWrapper plugin;
    private final JSONObject json = new JSONObject();

    private YmnDataBuilder(YmnPluginWrapper plugin) {
        this.plugin = plugin;
    }

    public static YmnDataBuilder createJson(YmnPluginWrapper plugin) {
        return new YmnDataBuilder(plugin);
    }

    public YmnDataBuilder append(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void sendResult(int code) {
        plugin.sendResult(code, json.toString());
    }

    public void sendResult(int code, String msg) {
        append("msg", msg).sendResult(code);
    }
}
