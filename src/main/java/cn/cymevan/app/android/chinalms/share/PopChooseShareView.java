/*
 * Shows a bottom sharing panel as soon as the object is built. A video constructor builds the link
 * from AppGlobal.sharePath, the type and the id; an HTML5 constructor takes the page's link and
 * uses type 4. Clicks go to the listener classes, which reach the panel through the static
 * accessors and call share for a platform; share fills the Umeng entity and posts. After a share,
 * addPoint sends two independent requests: one adds points and one records the share. Closing the
 * panel with cancelled still true sends message 100 to the handler.
 */
package cn.cymevan.app.android.chinalms.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppConstValue;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.utils.CommonUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

import unnamed.AddPointErrorListener;
import unnamed.AddPointResponseListener;
import unnamed.ShareCommonResponseListener;
import unnamed.ShareDialogKeyListener;
import unnamed.ShareErrorListener;
import unnamed.ShareMenuClickListener;
import unnamed.SharePostResultListener;
import unnamed.ShareResultYixinListener;
import unnamed.ShareResultWeixinCircleListener;
import unnamed.ShareResultSmsListener;
import unnamed.ShareResultYixinCircleListener;
import unnamed.ShareResultQzoneListener;
import unnamed.ShareResultQqListener;
import unnamed.ShareStartToastListener;

/**
 * 分享面板: 创建即在页面底部弹出, 选择平台后通过友盟分享标题、内容、图片和链接.
 * 分享成功且已登录时上报积分和分享记录. 未分享就关闭时通知页面的handler(消息100).
 */
public class PopChooseShareView {

	// HTML5页面的分享对象类型(点播为1, 直播为0, 由视频页传入)
	private static final int TYPE_HTML5 = 4;

	// 友盟统计事件id
	private static final String EVENT_SINA = "shareSina";
	private static final String EVENT_WEIXIN = "shareWeixin";
	private static final String EVENT_WEIXIN_CIRCLE = "shareWeixinCircle";
	private static final String EVENT_YIXIN = "shareYixin";
	private static final String EVENT_YIXIN_CIRCLE = "shareYixinCircle";
	private static final String EVENT_QZONE = "shareQzone";
	private static final String EVENT_QQ = "shareQq";
	private static final String EVENT_SMS = "shareSms";

	private Context context;
	private Activity activity;
	private PopupWindow popupWindow;
	private Handler handler;

	private String title;
	private String content;
	private String imageUrl;
	private String shareUrl;
	private String id;
	private int type;

	// 关闭时是否算作取消(没有分享)
	private boolean cancelled = true;

	// 和页面的单点登录回调用同一个友盟服务
	private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * These static accessors let the outside listener classes reach the panel's context and
	 * window.
	 */
	public static Context getContext(PopChooseShareView shareView) {
		return shareView.context;
	}

	public static PopupWindow getPopupWindow(PopChooseShareView shareView) {
		return shareView.popupWindow;
	}

	/**
	 * Each callShare method pairs one platform with its own post listener; QQ zone goes through
	 * the instance method shareQQZone instead.
	 */
	public static void callShareSina(PopChooseShareView shareView) {
		shareView.share(SHARE_MEDIA.SINA, new ShareStartToastListener(shareView));
	}

	public static void callShareWeixin(PopChooseShareView shareView) {
		shareView.share(SHARE_MEDIA.WEIXIN, new SharePostResultListener(shareView));
	}

	public static void callShareWeixinCircle(PopChooseShareView shareView) {
		shareView.share(SHARE_MEDIA.WEIXIN_CIRCLE, new ShareResultWeixinCircleListener(shareView));
	}

	public static void callShareYixin(PopChooseShareView shareView) {
		shareView.share(SHARE_MEDIA.YIXIN, new ShareResultYixinListener(shareView));
	}

	public static void callShareYixinCircle(PopChooseShareView shareView) {
		shareView.share(SHARE_MEDIA.YIXIN_CIRCLE, new ShareResultYixinCircleListener(shareView));
	}

	public static void callShareQq(PopChooseShareView shareView) {
		shareView.share(SHARE_MEDIA.QQ, new ShareResultQqListener(shareView));
	}

	public static void callShareSms(PopChooseShareView shareView) {
		shareView.share(SHARE_MEDIA.SMS, new ShareResultSmsListener(shareView));
	}

	/**
	 * Each of these returns the analytics event id for one platform; the argument is not used.
	 */
	public static String getSinaPlatform(PopChooseShareView shareView) {
		return EVENT_SINA;
	}

	public static String getWeixinPlatform(PopChooseShareView shareView) {
		return EVENT_WEIXIN;
	}

	public static String getWeixinFriendPlatform(PopChooseShareView shareView) {
		return EVENT_WEIXIN_CIRCLE;
	}

	public static String getYixinPlatform(PopChooseShareView shareView) {
		return EVENT_YIXIN;
	}

	public static String getYixinFriendPlatform(PopChooseShareView shareView) {
		return EVENT_YIXIN_CIRCLE;
	}

	public static String getQqZonePlatform(PopChooseShareView shareView) {
		return EVENT_QZONE;
	}

	public static String getQqPlatform(PopChooseShareView shareView) {
		return EVENT_QQ;
	}

	public static String getMessagePlatform(PopChooseShareView shareView) {
		return EVENT_SMS;
	}

	/**
	 * 视频页分享(点播type为1, 直播为0), 链接为分享页面路径加类型和id
	 * @param parent 弹出面板所依附的页面视图
	 * @param handler 未分享就关闭时收到消息100, 可为null
	 */
	public PopChooseShareView(Context context, Activity activity, View parent, String title, String content,
			String imageUrl, String id, int type, Handler handler) {
		this.context = context;
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
		this.id = id;
		this.type = type;
		this.handler = handler;
		// For example, type 1 and id 42 add "?type=1&id=42" to the share path.
		this.shareUrl = AppGlobal.sharePath + "?type=" + type + "&id=" + id;
		// The panel appears at once, so parent must already belong to a window that is showing.
		showMenu(parent);
	}

	/**
	 * HTML5页面分享, 链接为页面给出的分享地址
	 */
	public PopChooseShareView(Context context, Activity activity, View parent, String title, String imageUrl,
			String shareUrl) {
		this.context = context;
		this.activity = activity;
		this.title = title;
		// The title doubles as the content here.
		this.content = title;
		this.imageUrl = imageUrl;
		this.shareUrl = shareUrl;
		// The id stays empty and handler stays null, so closing this panel sends no message, and
		// addPoint sends an empty id.
		this.id = "";
		this.type = TYPE_HTML5;
		showMenu(parent);
	}

	/**
	 * 在页面底部弹出平台面板
	 */
	private void showMenu(View parent) {
		View menuView = LayoutInflater.from(context).inflate(R.layout.pop_chooseshare, null);
		View.OnClickListener menuClickListener = new ShareMenuClickListener(this);
		// Nine buttons, including cancel, share one click listener that tells them apart by id;
		// each id must exist in pop_chooseshare, or findViewById returns null.
		int[] buttonIds = new int[] { R.id.btn_sina, R.id.btn_weixin, R.id.btn_weixin_friends, R.id.btn_yixin,
				R.id.btn_tencent, R.id.btn_qq, R.id.btn_yixin_friends, R.id.btn_message, R.id.btn_cancel };
		for (int i = 0; i < buttonIds.length; i++) {
			menuView.findViewById(buttonIds[i]).setOnClickListener(menuClickListener);
		}
		// The view must be able to take focus to receive key events, such as back, through the key
		// listener.
		menuView.setFocusableInTouchMode(true);
		menuView.setOnKeyListener(new ShareDialogKeyListener(this));

		// The last argument makes the window focusable, which the key listener also relies on.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景时点面板外面可关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// This listener runs on every dismissal, whether from an outside touch or from closemenu.
		popupWindow.setOnDismissListener(new MenuDismissListener());
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Every constructor runs showMenu, so popupWindow is never null here.
	 */
	public boolean isshowing() {
		return popupWindow.isShowing();
	}

	/**
	 * 关闭面板
	 * @param cancelled true为未分享而关闭(通知handler)
	 */
	public void closemenu(boolean cancelled) {
		// cancelled must be set before dismiss, because the dismiss listener reads it;
		// closemenu(false) after a share keeps the handler from being notified.
		this.cancelled = cancelled;
		popupWindow.dismiss();
	}

	public void closemenu() {
		closemenu(true);
	}

	public void shareQQZone() {
		share(SHARE_MEDIA.QZONE, new ShareResultQzoneListener(this));
	}

	private void share(SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		SystemLog.debug("PopChooseShareView", "share", platform + " " + shareUrl);
		// Title, content, image and link are written onto the service's entity before the post, so
		// the post carries this panel's values.
		SocializeEntity entity = socialService.getEntity();
		entity.setShareTitle(title);
		entity.setShareContent(content);
		entity.setShareImage(imageUrl);
		entity.setTargetUrl(shareUrl);
		socialService.postShare(activity, platform, listener);
	}

	/**
	 * 分享成功: 添加积分并上报分享记录
	 */
	public void addPoint() {
		// The ucode comes from user_info, where a successful login stores it.
		String ucode = CommonUtil.getPreference(context, AppConstValue.SHARED_PREFERENCES_USER_INFO, "ucode");
		NetWorkApi netWorkApi = new NetWorkApi();

		Map<String, String> pointParams = new HashMap<String, String>();
		pointParams.put(NetConstValue.UCODE, ucode);
		pointParams.put(NetConstValue.LOGINOS, "1");
		pointParams.put(NetConstValue.VIDEO_ID, id);
		// The points request always sends type "1", while the share record below sends the panel's
		// own type (0, 1 or 4).
		pointParams.put(NetConstValue.TYPE, "1");
		netWorkApi.doReqHttpGet(NetConstValue.ADD_POINT, pointParams, new AddPointResponseListener(this),
				new AddPointErrorListener(this));

		Map<String, String> shareParams = new HashMap<String, String>();
		shareParams.put(NetConstValue.UCODE, ucode);
		// The key here is "id", whereas the points request uses NetConstValue.VIDEO_ID for the
		// same value.
		shareParams.put("id", id);
		shareParams.put(NetConstValue.TYPE, String.valueOf(type));
		// Neither request waits for the other; each has its own reply and error listeners.
		netWorkApi.doReqHttpGet(NetConstValue.SHARE_SEND, shareParams, new ShareCommonResponseListener(this),
				new ShareErrorListener(this));
	}

	private class MenuDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Only a dismissal that leaves cancelled true and has a handler sends message 100.
			if (cancelled && handler != null) {
				handler.sendEmptyMessage(100);
			}
		}
	}
}
