/*
 * Shows a guide image in a popup dropped below an anchor view. The constructor stores its
 * arguments and builds the popup at once. The popup inflates the guide layout, sets the given
 * image resource as the image view's background, sizes itself to its content, takes focus and
 * dismisses on outside touches. A GuideDismissListener built with this instance handles dismissal.
 * The static accessors read the private handler and offset from a given instance.
 */
package cn.cymevan.app.android.chinalms.sys;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.cymevan.app.android.chinalms.R;

import unnamed.GuideDismissListener;

/**
 * @ClassName: GuideWindow
 * @Description: 弹出窗口指引
 */
public class GuideWindow {
    
    private PopupWindow popupWindow; // 弹窗
    private int imageResId; // 引导图资源ID
    private Context context;
    private View anchor;
    private View contentView;
    private Handler handler;
    private int offset = 0;

    public static Handler getHandler(GuideWindow instance) {
	
	return instance.handler;
    }

    public GuideWindow(Context context, View parent, View anchor, int imageResId, int offset, Handler handler) {
	this.context = context;
	this.anchor = anchor;
	this.handler = handler;
	this.imageResId =  imageResId;
	this.offset = offset;
	// initPopup reads context and imageResId, so those fields must be assigned before this call;
	// afterwards show() can be called right away.
	initPopup();
    }

    public static int getOffset(GuideWindow guideWindow) {

	return guideWindow.offset;
    }
    private void initPopup() {
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	contentView = inflater.inflate(R.layout.guide_window, null);
	ImageView iv_guide = (ImageView) contentView.findViewById(R.id.iv_guide);
	iv_guide.setBackgroundResource(imageResId);
	popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 解决无法点击对话框外的控件的问题
	// Outside-touch dismissal of a PopupWindow relies on a background being set, which is why the
	// empty drawable above comes first.
	popupWindow.setOutsideTouchable(true);
	popupWindow.setFocusable(true);
	popupWindow.setOnDismissListener(new GuideDismissListener(this));
    }

    public void show() {
	// Zero offsets place the popup's top-left directly at the anchor's bottom-left corner.
	popupWindow.showAsDropDown(anchor, 0, 0);
	
    }

}
