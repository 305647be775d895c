/*
 * Maps the "data" object of a success response to a MainListBean with Gson, and answers a business
 * error with an empty MainListBean that then receives only the code and message.
 */
package cn.cymevan.app.android.chinalms.net.parser;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.bean.JsonBeanBase;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class MainListJsonParser extends AbstractJsonParserBase {

    @Override
    public JsonBeanBase parseData(JSONObject jsonData) {
        MainListBean mainListBean = null;
        try {
            GsonBuilder gson = new GsonBuilder();
            mainListBean = gson.create().fromJson(jsonData.getJSONObject("data").toString(), MainListBean.class);
        } catch (Exception e) {
            SystemLog.error("MainListJsonParser", "parseData", e.toString());
        }
        return mainListBean;
    }

    @Override
    public JsonBeanBase parseBussError(JSONObject errJsonObject) {
        return new MainListBean();
    }
}
