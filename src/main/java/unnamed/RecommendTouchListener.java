package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

/**
 * 推荐栏目项目监听器.
 */
public class RecommendTouchListener implements View.OnTouchListener {
    View touchedView;
    int pressedPosition;
    int downY;

    final AbstractBaseVideoActivity activity;

    /**
     * 带一个参数的构造函数.
     * 
     * @param activity
     *            AbstractBaseVideoActivity
     */
    public RecommendTouchListener(AbstractBaseVideoActivity activity) {
        this.activity = activity;
        touchedView = null;
        pressedPosition = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int x, y;

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:

            x = (int) event.getX();

            y = (int) event.getY();
            this.downY = y;

            // pointToPosition gives -1 when the press is not over an item, and that value blocks
            // the click below.
            this.pressedPosition = activity.lvRecommend.pointToPosition(x, y);

            break;

        case MotionEvent.ACTION_MOVE:

            // A move past the touch slop scrolls the list, so the press is no longer a click.
            if (Math.abs((int) event.getY() - this.downY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                this.pressedPosition = -1;
            }
            break;

        case MotionEvent.ACTION_UP:

            // The item pressed on ACTION_DOWN is clicked on lift, unless the finger scrolled.
            if (this.pressedPosition >= 0) {

                activity.recommendListItemClick(this.pressedPosition);
            }
            break;
        default:
            break;
        }
        // Returning false lets the list still handle the event, for example to scroll.
        return false;
    }
}
