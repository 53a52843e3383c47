/*
 * Opens RegisterActivity with request code 103, the code the login paths also use. It runs without
 * onClick's loggedIn check.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.ActivityLauncher;

final class RegisterClickListener
    implements android.view.View.OnClickListener
{

    RegisterClickListener(PersonalCenterFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        ActivityLauncher.startActivityForResult(fragment.getActivity(), RegisterActivity.class, 103);
    }

    final PersonalCenterFragment fragment;
}
