/*
 * Dispatches taps on the share menu's buttons. Each platform button starts that share through
 * PopChooseShareView and records a MobclickAgent analytics event keyed by the platform value the
 * share view returns. Every click, including one whose id matches no case, ends by closing the
 * menu with the current cancelled value.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;

import com.umeng.analytics.MobclickAgent;

public class ShareMenuClickListener implements View.OnClickListener {
    final PopChooseShareView shareView;

    public ShareMenuClickListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    /**
     * This is a field, not a local, so its value carries over between clicks on the same listener.
     * Only the cancel button assigns it, and it assigns true.
     */
    boolean cancelled = false;

    @Override
    public void onClick(View v) {

        SystemLog.debug("PopChooseShareView:onClick");
        // Cases compare the clicked view's id against R.id constants, so a button acts only if it
        // carries one of these ids.
        switch (v.getId()) {
            case R.id.btn_sina:
                PopChooseShareView.callShareSina(shareView);
                MobclickAgent.onEvent(PopChooseShareView.getContext(shareView), PopChooseShareView.getSinaPlatform(shareView));
                break;
            case R.id.btn_weixin:
                PopChooseShareView.callShareWeixin(shareView);
                MobclickAgent.onEvent(PopChooseShareView.getContext(shareView), PopChooseShareView.getWeixinPlatform(shareView));
                break;
            case R.id.btn_weixin_friends:
                PopChooseShareView.callShareWeixinCircle(shareView);
                MobclickAgent.onEvent(PopChooseShareView.getContext(shareView), PopChooseShareView.getWeixinFriendPlatform(shareView));
                break;
            case R.id.btn_yixin:
                PopChooseShareView.callShareYixin(shareView);
                MobclickAgent.onEvent(PopChooseShareView.getContext(shareView), PopChooseShareView.getYixinPlatform(shareView));
                break;
            case R.id.btn_tencent:
                // QQ Zone is the one share started through an instance method, shareQQZone, rather
                // than a static call helper that takes the share view.
                shareView.shareQQZone();
                MobclickAgent.onEvent(PopChooseShareView.getContext(shareView), PopChooseShareView.getQqZonePlatform(shareView));
                break;
            case R.id.btn_qq:
                PopChooseShareView.callShareQq(shareView);
                MobclickAgent.onEvent(PopChooseShareView.getContext(shareView), PopChooseShareView.getQqPlatform(shareView));
                break;
            case R.id.btn_yixin_friends:
                PopChooseShareView.callShareYixinCircle(shareView);
                MobclickAgent.onEvent(PopChooseShareView.getContext(shareView), PopChooseShareView.getYixinFriendPlatform(shareView));
                break;
            case R.id.btn_message:
                PopChooseShareView.callShareSms(shareView);
                MobclickAgent.onEvent(PopChooseShareView.getContext(shareView), PopChooseShareView.getMessagePlatform(shareView));
                break;
            // Cancel starts no share and logs no event. It only sets the flag passed to closemenu
            // below.
            case R.id.btn_cancel:
                cancelled = true;
                break;
        }
        shareView.closemenu(cancelled);
    }

}
