/*
 * Drives the SMS-code step of phone registration: a 100 reply moves the form to its second phone
 * step and starts a 60-second countdown shown in countTimeText. The countdown runs on code 1
 * messages posted to the activity's signupHandler, and -1 and unknown codes only toast.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == -1) {
            Logger.showToast(activity, "网络连接错误", 0);
        } else if (msg.what == 100) {
            Logger.showToast(activity, bundle.getString("message"), 0);
            activity.emailLayout.setVisibility(View.GONE);
            activity.phoneSub1Layout.setVisibility(View.GONE);
            activity.phoneSub2Layout.setVisibility(View.VISIBLE);
            activity.phoneSub3Layout.setVisibility(View.GONE);
            activity.countdownSeconds = 60;
            activity.countTimeText.setText("已发送短信至您的手机, " + activity.countdownSeconds + "秒后重新获取");
            // The first code 1 message goes out at once, with no delay.
            activity.signupHandler.sendEmptyMessage(1);
        } else if (msg.what == 1) {
            // Each code 1 message removes one second and, while time remains, schedules the next a
            // second later; from 60 the text shows 59 down to 1, and the 60th message shows the
            // re-request text and schedules nothing more.
            activity.countdownSeconds--;
            if (activity.countdownSeconds > 0) {
                activity.countTimeText.setText("已发送短信至您的手机, " + activity.countdownSeconds + "秒后重新获取");
                activity.signupHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                activity.countTimeText.setText("重新获取验证码");
            }
        } else {
            Logger.showToast(activity, bundle.getString("message"), 0);
        }
    }
}
