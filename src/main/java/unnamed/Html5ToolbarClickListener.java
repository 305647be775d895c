/*
 * Handles the detail page's toolbar: back closes the activity, and the button with id btn_search
 * builds a share popup from the loaded detail bean and stores it on the activity. Other ids do
 * nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;
import cn.cymevan.app.android.chinalms.ui.activity.Html5DetailActivity;

public class Html5ToolbarClickListener implements View.OnClickListener {

    final Html5DetailActivity activity;

    public Html5ToolbarClickListener(Html5DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                activity.finish();
                break;
            case R.id.btn_search:
                // A tap before the activity holds a detail bean is ignored, so no popup is built.
                if (Html5DetailActivity.getDetailBean(activity) != null) {
                    // The popup gets the context, the activity, the root view ll_html5_rootview,
                    // the title, the image (an empty string whenever TextUtils.isEmpty reports
                    // none) and the share value, all read from the same detail bean.
                    Html5DetailActivity.setSharePopup(activity,
                            new PopChooseShareView(Html5DetailActivity.getContext(activity),
                                    Html5DetailActivity.getActivity(activity), activity.findViewById(R.id
                                    .ll_html5_rootview), Html5DetailActivity.getDetailBean(activity)
                                    .getHtml5Title(), TextUtils.isEmpty(Html5DetailActivity.getDetailBean
                                    (activity).getHtml5Image()) ? "" :
                                    Html5DetailActivity.getDetailBean(activity).getHtml5Image(),
                                    Html5DetailActivity.getDetailBean(activity).getHtml5Share()));
                }
                break;
            default:
                break;
        }
    }
}
