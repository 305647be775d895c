/*
 * Routes every click on the password-recovery screen by view id. Back closes the screen, the two
 * code buttons request a verification code by phone or by mail, and the two change buttons reset
 * the password by phone or by mail. Each branch reads the activity's edit fields through its
 * static accessors, checks them in a fixed order and stops at the first failed check with a long
 * toast. Only when every check passes does it test the network and call the matching request
 * method on the activity. Ids matching none of these branches are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.ui.activity.ForgetPasswordActivity;
import cn.cymevan.app.android.utils.CommonUtil;

public class ForgetPasswordClickListener implements View.OnClickListener {

    final ForgetPasswordActivity activity;

    public ForgetPasswordClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (R.id.ll_back == view.getId()) {
            activity.finish();
        } else if (R.id.btn_phone_random == view.getId()) {
            // The number is trimmed before each check, so a field of only spaces counts as empty,
            // and " 12345678901 " with surrounding spaces passes the length check as 11
            // characters.
            if (ForgetPasswordActivity.getPhoneEdit(activity).getText().toString().trim().equals("")) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请输入手机号码", Toast.LENGTH_LONG)
                        .show();
            } else if (ForgetPasswordActivity.getPhoneEdit(activity).getText().toString().trim().length() != 11) {
                // Only the length is tested, not the characters, so any 11-character text goes on
                // to the countdown and the request.
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "手机号码必须为11位", Toast.LENGTH_LONG)
                        .show();
            } else {
                // The countdown is built with a 15-second total and a one-second tick (15 * 1000
                // and 1000 ms) and is stored on the activity before it is started.
                ForgetPasswordActivity.setPhoneTimer(activity, activity.new PhoneCountDownTimer(15 * 1000, 1000));
                ForgetPasswordActivity.getPhoneTimer(activity).start();
                // The button is made unclickable before the network check, so it is locked even
                // when the no_network toast is shown and no code is requested.
                ForgetPasswordActivity.getPhoneRandomButton(activity).setClickable(false);
                if (NetState.isNetworkAvailable(ForgetPasswordActivity.getContext(activity))) {
                    activity.getPhoneRandom();
                } else {
                    Toast.makeText(ForgetPasswordActivity.getContext(activity), R.string.no_network,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else if (R.id.btn_mail_random == view.getId()) {
            // The mail field gets two checks like the phone field: empty after trimming, then
            // CommonUtil.isEmailValid on the trimmed text.
            if (ForgetPasswordActivity.getMailEdit(activity).getText().toString().trim().equals("")) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请输入邮箱", Toast.LENGTH_LONG).show();
            } else if (!CommonUtil.isEmailValid(ForgetPasswordActivity.getMailEdit(activity).getText().toString()
                    .trim())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "邮箱格式不正确", Toast.LENGTH_LONG).show();
            } else {
                // Same 15-second countdown with a one-second tick as the phone button, but kept in
                // the separate mail timer and locking only the mail button, so the two buttons
                // count down apart.
                ForgetPasswordActivity.setMailTimer(activity, activity.new MailCountDownTimer(15 * 1000, 1000));
                ForgetPasswordActivity.getMailTimer(activity).start();
                ForgetPasswordActivity.getMailRandomButton(activity).setClickable(false);
                if (NetState.isNetworkAvailable(ForgetPasswordActivity.getContext(activity))) {
                    activity.getMailRandom();
                } else {
                    Toast.makeText(ForgetPasswordActivity.getContext(activity), R.string.no_network,
                            Toast.LENGTH_LONG).show();
                }

            }
        } else if (R.id.btn_phone_change == view.getId()) {
            // The phone reset re-checks the number as the code button does, then needs a non-empty
            // code, a first password of 6 to 16 characters after trimming, and a second password
            // equal to it after trimming.
            if (ForgetPasswordActivity.getPhoneEdit(activity).getText().toString().trim().equals("")) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请输入手机号码", Toast.LENGTH_LONG)
                        .show();
            } else if (ForgetPasswordActivity.getPhoneEdit(activity).getText().toString().trim().length() != 11) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "手机号码必须为11位", Toast.LENGTH_LONG)
                        .show();
            } else if (ForgetPasswordActivity.getPhoneRandomEdit(activity).getText().toString().trim().equals("")) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请输入验证码", Toast.LENGTH_LONG)
                        .show();
            } else if (ForgetPasswordActivity.getPhonePassword1Edit(activity).getText().toString().trim().equals("")) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请输入密码", Toast.LENGTH_LONG)
                        .show();
            } else if (ForgetPasswordActivity.getPhonePassword1Edit(activity).getText().toString().trim().length() < 6
                    || ForgetPasswordActivity.getPhonePassword1Edit(activity).getText().toString().trim().length() > 16) {
                // Lengths are taken after trimming, so "abc12 " counts as 5 and is refused, while
                // 16 characters wrapped in spaces still pass.
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请确认密码长度在6-16位", Toast.LENGTH_LONG)
                        .show();
            } else if (!ForgetPasswordActivity.getPhonePassword1Edit(activity).getText().toString().trim()
                    .equals(ForgetPasswordActivity.getPhonePassword2Edit(activity).getText().toString().trim())) {
                // Both entries are compared trimmed, so "secret1" and "secret1 " count as the same
                // password.
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "两次输入密码不同", Toast.LENGTH_LONG)
                        .show();
            } else {
                // The reset is sent only after all field checks pass and a network is available;
                // no timer or button state is changed on this path.
                if (NetState.isNetworkAvailable(ForgetPasswordActivity.getContext(activity))) {
                    activity.resetPhonePassword();
                } else {
                    Toast.makeText(ForgetPasswordActivity.getContext(activity), R.string.no_network,
                            Toast.LENGTH_LONG).show();
                }

            }
        } else if (R.id.btn_mail_change == view.getId()) {
            // The mail reset runs the same chain as the phone reset, with CommonUtil.isEmailValid
            // in place of the 11-character rule, and reads the mail-side code and password fields.
            if (ForgetPasswordActivity.getMailEdit(activity).getText().toString().trim().equals("")) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请输入邮箱", Toast.LENGTH_LONG).show();
            } else if (!CommonUtil.isEmailValid(ForgetPasswordActivity.getMailEdit(activity).getText().toString()
                    .trim())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "邮箱格式不正确", Toast.LENGTH_LONG).show();
            } else if (ForgetPasswordActivity.getMailRandomEdit(activity).getText().toString().trim().equals("")) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请输入验证码", Toast.LENGTH_LONG)
                        .show();
            } else if (ForgetPasswordActivity.getMailPassword1Edit(activity).getText().toString().trim().equals("")) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请输入密码", Toast.LENGTH_LONG)
                        .show();
            } else if (ForgetPasswordActivity.getMailPassword1Edit(activity).getText().toString().trim().length() < 6
                    || ForgetPasswordActivity.getMailPassword1Edit(activity).getText().toString().trim().length() > 16) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "请确认密码长度在6-16位", Toast.LENGTH_LONG)
                        .show();
            } else if (!ForgetPasswordActivity.getMailPassword1Edit(activity).getText().toString().trim()
                    .equals(ForgetPasswordActivity.getMailPassword2Edit(activity).getText().toString().trim())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), "两次输入密码不同", Toast.LENGTH_LONG)
                        .show();
            } else {
                if (NetState.isNetworkAvailable(ForgetPasswordActivity.getContext(activity))) {
                    // Without a network only the no_network toast appears and the entered values
                    // stay in their fields for another try.
                    activity.resetMailPassword();
                } else {
                    Toast.makeText(ForgetPasswordActivity.getContext(activity), R.string.no_network,
                            Toast.LENGTH_LONG).show();
                }

            }
        }
    }
}
