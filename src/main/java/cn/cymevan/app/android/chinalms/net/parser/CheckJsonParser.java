/*
 * Maps a success response's "data" object to a CheckBean with Gson, and answers a business error
 * with an empty CheckBean that only carries the code and message set later by the base parser.
 */
package cn.cymevan.app.android.chinalms.net.parser;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.bean.CheckBean;
import cn.cymevan.app.android.chinalms.net.bean.JsonBeanBase;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class CheckJsonParser extends AbstractJsonParserBase {

    @Override
    public JsonBeanBase parseData(JSONObject jsonData) {
        CheckBean checkBean = null;
        try {
            GsonBuilder gson = new GsonBuilder();
            checkBean = gson.create().fromJson(jsonData.getJSONObject("data").toString(), CheckBean.class);
        } catch (Exception e) {
            SystemLog.error("CheckJsonParser", "parseData", e.toString());
        }
        return checkBean;
    }

    @Override
    public JsonBeanBase parseBussError(JSONObject errJsonObject) {
        return new CheckBean();
    }
}
