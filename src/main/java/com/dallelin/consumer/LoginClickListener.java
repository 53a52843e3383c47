/*
 * Opens LoginActivity through ActivityLauncher with request code 103 when the logged-out login
 * link is tapped, without the loggedIn check that onClick makes.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.ActivityLauncher;

final class LoginClickListener
    implements android.view.View.OnClickListener
{

    LoginClickListener(PersonalCenterFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        ActivityLauncher.startActivityForResult(fragment.getActivity(), LoginActivity.class, 103);
    }

    final PersonalCenterFragment fragment;
}
