package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

final class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == -1) {
            Logger.showToast(activity, "网络连接错误", 0);
        } else {
            Bundle bundle = msg.getData();
            Logger.showToast(activity, bundle.getString("message"), 0);
            // Success is detected by an exact match on the server message; any other wording
            // leaves the user here. On success the user is marked logged in, and the username and id
            // saved (the id also as the push alias, as LoginHandler does) before finishing.
            if (bundle.getString("message").equals("注册成功!")) {
                SSWineApplication.loggedIn = true;
                ActivityLauncher.startMain(activity, 0);
                PrefsUtil.putString(activity, "username", bundle.get("username").toString());
                JPushInterface.b(activity, bundle.getString("extra"));
                PrefsUtil.putString(activity, "userid", bundle.getString("extra"));
                activity.finish();
            }
        }
    }
}
