/*
 * Handles PointRecordListRequest results for PointFragment and requires its host to be a
 * MyMarksActivity, since the cast runs before the code is checked. On 2301 with records it
 * refreshes the list and passes record 0's userPoint and userRank to the activity. With no records
 * it shows a fixed toast and finishes the activity. On 2302 it shows a fixed toast.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.model.PointRecord;
import com.dallelin.consumer.utils.Logger;

final class PointHandler extends Handler
{

    PointHandler(PointFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public final void handleMessage(Message message)
    {
        MyMarksActivity activity = (MyMarksActivity)fragment.getActivity();
        switch (message.what)
        {
        case 2302:
            fragment.pointData.records.size();
            Logger.showToast(fragment.getActivity(), "\u7F51\u7EDC\u8FDE\u63A5\u9519\u8BEF", 0);
            return;

        case 2301:
            if (fragment.pointData.records.size() > 0)
            {
                fragment.adapter.updateItems(fragment.pointData.records);
                fragment.adapter.notifyDataSetChanged();
                // userPoint of record 0 must parse as an int, or parseInt throws after the list
                // has already been updated.
                int i = Integer.parseInt(((PointRecord)fragment.pointData.records.get(0)).userPoint);
                // The animation and dialog are skipped when the activity is missing or already
                // finishing.
                if (activity != null && !activity.isFinishing())
                {
                    activity.animateToPoints(i);
                    activity.showDialog(((PointRecord)fragment.pointData.records.get(0)).userRank);
                    return;
                }
            } else
            {
                if (activity != null)
                {
                    Logger.showToast(fragment.getActivity(), "\u6570\u636E\u83B7\u53D6\u5931\u8D25", 0);
                    activity.finish();
                }
                return;
            }
            break;
        }
    }

    final PointFragment fragment;
}
