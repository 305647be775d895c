/*
 * Handles the feedback screen's buttons: back finishes the activity, and commit checks the text
 * field before calling commitFeedback.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.FeedBackActivity;

public class FeedBackClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    public FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (R.id.ll_back == v.getId()) {
            activity.finish();
        } else if (R.id.btn_commit == v.getId()) {

            // The text is trimmed first, so input of only spaces, e.g. "   ", counts as empty and
            // shows content_null instead of being sent.
            if ("".equals(FeedBackActivity.getContentEdit(activity).getText()
                    .toString().trim())) {
                Toast.makeText(FeedBackActivity.getContext(activity),
                        R.string.content_null, Toast.LENGTH_LONG).show();
            } else {

                // commit content
                activity.commitFeedback();
            }
        }
    }
}
