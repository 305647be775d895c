package unnamed;

import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;

/**
 * Posted by UpdateVerFlow when the APK is saved: starts its install.
 */
public class OnDownloadCompleteTask implements Runnable {
    final UpdateVerFlow flow;

    public OnDownloadCompleteTask(UpdateVerFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        UpdateVerFlow.callInstallApk(flow);
    }
}
