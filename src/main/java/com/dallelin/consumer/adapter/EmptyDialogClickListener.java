package com.dallelin.consumer.adapter;

import android.content.DialogInterface;

/**
 * Dialog click listener that holds a reference to a BidDetailAdapter.BidItemClickListener. Its
 * onClick body is empty, so a click runs no code of its own.
 */
final class EmptyDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final BidDetailAdapter.BidItemClickListener callback;

    EmptyDialogClickListener(BidDetailAdapter.BidItemClickListener biditemclicklistener)
    {
        callback = biditemclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
