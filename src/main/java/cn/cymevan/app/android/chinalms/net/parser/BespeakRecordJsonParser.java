/*
 * Supplies the two hooks for BespeakRecordBean. On success the "data" object is turned back into a
 * string and mapped by Gson; on a business error an empty bean is returned so the base parser can
 * still set code and message on it.
 */
package cn.cymevan.app.android.chinalms.net.parser;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.bean.BespeakRecordBean;
import cn.cymevan.app.android.chinalms.net.bean.JsonBeanBase;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class BespeakRecordJsonParser extends AbstractJsonParserBase {

    @Override
    public JsonBeanBase parseData(JSONObject jsonData) {
        BespeakRecordBean bespeakRecordBean = null;
        try {
            GsonBuilder gson = new GsonBuilder();
            bespeakRecordBean = gson.create().fromJson(jsonData.getJSONObject("data").toString(), BespeakRecordBean.class);
        } catch (Exception e) {
            SystemLog.error("BespeakRecordJsonParser", "parseData", e.toString());
        }
        return bespeakRecordBean;
    }

    @Override
    public JsonBeanBase parseBussError(JSONObject errJsonObject) {
        return new BespeakRecordBean();
    }
}
