/*
 * Handles a pull on the fragment's RefreshableView. When logged in it reloads the profile, and
 * PersonalCenterHandler ends the refresh after a successful load; otherwise the refresh ends at
 * once.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.lib.RefreshableView;

final class RefreshListener
    implements RefreshableView.OnRefreshListener
{

    RefreshListener(PersonalCenterFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh()
    {
        if (SSWineApplication.loggedIn)
            fragment.refreshUserInfo();
        else
            fragment.refreshView.finishRefreshing();
    }

    final PersonalCenterFragment fragment;
}
