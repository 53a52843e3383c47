/*
 * Handles UserInfoRequest results for PersonalCenterFragment. Code 501 with at least one loaded
 * item ends the pull-to-refresh and calls showUserInfo, which reads item 0 without checking. 502
 * shows a fixed toast text. Other codes, and 501 with no items, do nothing.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class PersonalCenterHandler extends Handler
{

    PersonalCenterHandler(PersonalCenterFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 501:
            // This size check is the only guard before showUserInfo reads item 0.
            if (fragment.userInfoLoader.items.size() > 0)
            {
                fragment.refreshView.finishRefreshing();
                fragment.showUserInfo();
                return;
            }
            break;

        case 502:
            Logger.showToast((BaseFragmentActivity)fragment.getActivity(), "\u7F51\u7EDC\u8FDE\u63A5\u9519\u8BEF", 0);
            return;
        }
    }

    final PersonalCenterFragment fragment;
}
