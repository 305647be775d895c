/*
 * Hosts a share demo screen. A button starts the share flow through a listener built with this
 * activity, and the Umeng social service completes single sign-on results. The back key first
 * closes an open share menu before closing the screen, and the menu is supplied from outside
 * through a static setter.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import unnamed.ShareClickListener;

public class DemoShare extends Activity{
	private Button shareButton;
	private PopChooseShareView shareMenu;
	private Context context;
	
	/**
	 * The service is obtained by its descriptor key when the activity is constructed, and
	 * onActivityResult asks its config for the matching SSO handler.
	 */
	private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	
	/**
	 * This static setter lets code outside the instance install the menu. Until it runs, shareMenu
	 * is null, which is why onKeyDown checks for null.
	 */
	public static void setShareMenu(DemoShare obj, PopChooseShareView shareMenu) {
		obj.shareMenu = shareMenu;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.demo_share);
		
		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(shareClickListener);
		context = this;
	}
	
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes a visible menu and keeps the screen open, back with no visible menu
		// finishes, and other keys get the default handling. Both back cases return true to
		// consume the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && null != shareMenu
		            && shareMenu.isshowing()) {
		        shareMenu.closemenu();
		        
		    }else if (keyCode == KeyEvent.KEYCODE_BACK) {
		        finish();
		    }else{
		        return super.onKeyDown(keyCode, event);
		    }
		return true;
	}
	
	   /**  单点登录授权回调 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A null handler means no SSO handler is registered for this request code, so the
			// result is ignored here.
			UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode) ;
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
}
