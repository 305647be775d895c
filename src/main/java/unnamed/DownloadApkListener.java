package unnamed;

import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;
import cn.cymevan.app.android.chinalms.sys.SysProgress;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the downloaded APK to UpdateVerFlow.getApkFilePath(), closes the progress and hands on
 * to the flow's download-complete step. A failed write is reported like a failed download.
 */
public class DownloadApkListener implements Response.Listener<byte[]> {
    final UpdateVerFlow flow;

    public DownloadApkListener(UpdateVerFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onResponse(byte[] response) {
        try {
            new File(UpdateVerFlow.getApkFolderPath()).mkdirs();
            FileOutputStream out = new FileOutputStream(UpdateVerFlow.getApkFilePath());
            try {
                out.write(response);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            new DownloadApkErrorListener(flow).onErrorResponse(new VolleyError(e));
            return;
        }
        SysProgress.close();
        UpdateVerFlow.callOnDownloadComplete(flow);
    }
}
