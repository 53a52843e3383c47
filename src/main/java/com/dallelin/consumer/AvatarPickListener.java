/*
 * Starts a gallery pick or a camera capture for the avatar dialog that PersonalCenterFragment
 * opens. Both go through the fragment's activity, so that activity's onActivityResult gets request
 * code 2 or 1, not the fragment.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dallelin.consumer.utils.PrefsUtil;

import java.io.File;

final class AvatarPickListener
    implements android.content.DialogInterface.OnClickListener
{

    AvatarPickListener(PersonalCenterFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    // Item 0 picks from the gallery, any other item takes a photo.
    public final void onClick(DialogInterface dialog, int i)
    {
        if (i == 0)
        {
            Intent pickIntent = new Intent("android.intent.action.PICK", null);
            pickIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            fragment.getActivity().startActivityForResult(pickIntent, 2);
            return;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The capture path joins storageDir, "myface", the stored userid and ".jpg" with no
        // separator, so userid "42" gives storageDir + "myface42.jpg". showUserInfo checks this
        // same file.
        File file = new File((new StringBuilder(String.valueOf(SSWineApplication.storageDir))).append("myface").append(PrefsUtil.getString2(fragment.getActivity(), "userid", "")).append(".jpg").toString());
        // With the older picture removed, showUserInfo shows a local file only after the camera
        // writes a new one.
        if (file.exists())
            file.delete();
        intent.removeExtra("output");
        intent.putExtra("output", Uri.fromFile(file));
        fragment.getActivity().startActivityForResult(intent, 1);
    }

    final PersonalCenterFragment fragment;
}
