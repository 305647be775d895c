/*
 * Turns a JSON response string into a JsonBeanBase. It reads the code and message from the "error"
 * object, then passes the whole object to parseData when the code equals ERROR_CODE_SUCCESS and to
 * parseBussError otherwise. It then sets that code and message on the returned bean. Subclasses
 * supply the two hooks.
 */
package cn.cymevan.app.android.chinalms.net.parser;

import android.text.TextUtils;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.JsonBeanBase;

import org.json.JSONObject;

public abstract class AbstractJsonParserBase {

    public JsonBeanBase parse(String json) {
        JsonBeanBase data = null;
        SystemLog.debug("AbstractJsonParseBase", "parse", "net data: " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject o = new JSONObject(json);
                // A missing "error" object, "code" or "message" throws here, and parse returns
                // null.
                JSONObject error = o.getJSONObject("error");
                String value = error.getString("code");
                String message = error.getString("message");
                if (NetConstValue.ERROR_CODE_SUCCESS.equals(value)) {
                    data = parseData(o);
                } else {
                    data = parseBussError(o);
                }
                // If a hook returned null this throws, and the catch below logs it, so parse
                // returns null instead of a bean.
                data.setMessage(message);
                data.setCode(value);
            } catch (Exception e) {
                SystemLog.error("AbstractJsonParseBase", "parse", e.toString());
            }
        }
        return data;
    }

    public abstract JsonBeanBase parseData(JSONObject jsonData);

    public abstract JsonBeanBase parseBussError(JSONObject errJsonObject);

}
