/*
 * Maps a success response's "data" object to a LoginBean with Gson. A business error gets an empty
 * LoginBean so the base parser can still attach the error code and message.
 */
package cn.cymevan.app.android.chinalms.net.parser;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.bean.JsonBeanBase;
import cn.cymevan.app.android.chinalms.net.bean.LoginBean;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class LoginJsonParser extends AbstractJsonParserBase {

    @Override
    public JsonBeanBase parseData(JSONObject jsonData) {
        LoginBean loginBean = null;
        try {
            GsonBuilder gson = new GsonBuilder();
            loginBean = gson.create().fromJson(jsonData.getJSONObject("data").toString(), LoginBean.class);
        } catch (Exception e) {
            SystemLog.error("RegisterJsonParser", "parseData", e.toString());
        }
        return loginBean;
    }

    @Override
    public JsonBeanBase parseBussError(JSONObject errJsonObject) {
        return new LoginBean();
    }
}
