/*
 * Maps a success response's "data" object to a VideoDetailBean with Gson. A business error yields
 * an empty VideoDetailBean instead, so the code and message can still be set by the base parser.
 */
package cn.cymevan.app.android.chinalms.net.parser;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.bean.JsonBeanBase;
import cn.cymevan.app.android.chinalms.net.bean.VideoDetailBean;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class VideoDetailJsonParser extends AbstractJsonParserBase {

    @Override
    public JsonBeanBase parseData(JSONObject jsonData) {
        VideoDetailBean detailBean = null;
        try {
            GsonBuilder gson = new GsonBuilder();
            detailBean = gson.create().fromJson(jsonData.getJSONObject("data").toString(), VideoDetailBean.class);
        } catch (Exception e) {
            SystemLog.error("VideoDetailJsonParser", "parseData", e.toString());
        }
        return detailBean;
    }

    @Override
    public JsonBeanBase parseBussError(JSONObject errJsonObject) {
        return new VideoDetailBean();
    }
}
