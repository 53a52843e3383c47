/*
 * Shows the user's point history as a list. onActivityCreated asks for page 1 through a
 * PointRecordListRequest wired to PointHandler, and binds a PointListAdapter to the request's
 * records list at once, before any result exists. PointHandler later passes the filled records to
 * updateItems. Each row shows time, name and a signed value whose sign is drawn smaller than its
 * digits. The row's color set comes from pointState, and its corner shape from its place in the
 * list.
 */
package com.dallelin.consumer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.model.PointRecord;
import com.dallelin.consumer.model.PointRecordListRequest;
import com.dallelin.consumer.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PointFragment extends Fragment
{
    /**
     * Adapter over PointRecord objects. A null list counts as empty, and rows are recycled through
     * ViewHolder tags.
     */
    final class PointListAdapter extends BaseAdapter
    {
        /**
         * Keeps a row's child views so findViewById runs once per inflated row, not on every bind.
         */
        final class ViewHolder
        {

            ImageView iconImage;
            RelativeLayout layoutRoot;
            TextView nameText;
            TextView pointText;
            TextView timeText;
        }

        public final int getCount()
        {
            return items != null ? items.size() : 0;
        }

        public final Object getItem(int position)
        {
            // Unlike getCount, this has no null guard; ListView only asks for positions below
            // getCount.
            return items.get(position);
        }

        public final long getItemId(int position)
        {
            return (long)position;
        }

        public final View getView(int position, View convertView, ViewGroup parent)
        {
            PointRecord record = (PointRecord)items.get(position);
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. A null parent means the
            // item root's layout_ attributes are not applied.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(com.dallelin.consumer.R.layout.point_list_item_left, null);
                holder = new ViewHolder();
                holder.pointText = (TextView)convertView.findViewById(com.dallelin.consumer.R.id.tv_list_point);
                holder.timeText = (TextView)convertView.findViewById(com.dallelin.consumer.R.id.tv_list_time);
                holder.nameText = (TextView)convertView.findViewById(com.dallelin.consumer.R.id.tv_list_name);
                holder.iconImage = (ImageView)convertView.findViewById(com.dallelin.consumer.R.id.image);
                holder.layoutRoot = (RelativeLayout)convertView.findViewById(com.dallelin.consumer.R.id.layout);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.timeText.setText(record.pointTime);
            holder.nameText.setText(record.pointName);
            Object pointSpan;
            // pointState "1" gets a "+" prefix and the red drawables. Any other value, null
            // included, gets "-" and the blue ones.
            if ("1".equals(record.pointState))
            {
                pointSpan = new SpannableString((new StringBuilder("+")).append(record.pointValue).toString());
                holder.iconImage.setBackgroundResource(com.dallelin.consumer.R.drawable.triangle_red);
            } else
            {
                pointSpan = new SpannableString((new StringBuilder("-")).append(record.pointValue).toString());
                holder.iconImage.setBackgroundResource(com.dallelin.consumer.R.drawable.triangle_blue);
            }
            // The sign is drawn smaller than the number.
            int i = AppHelper.getScreenWidth(getActivity()) / 24;
            // Sizes are pixels taken from screen width: at 720 px, the sign gets 720/24 = 30 and
            // the digits get 720/14 = 51 after integer division. Flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            int j = AppHelper.getScreenWidth(getActivity()) / 14;
            ((SpannableString) (pointSpan)).setSpan(new AbsoluteSizeSpan(i), 0, 1, 33);
            ((SpannableString) (pointSpan)).setSpan(new AbsoluteSizeSpan(j), 1, ((SpannableString) (pointSpan)).length(), 33);
            holder.pointText.setText(((CharSequence) (pointSpan)));
            // Backgrounds are set on every bind because recycled rows keep the last ones. A single
            // row gets all corners rounded, the first of several gets top corners, the last gets
            // bottom corners, and middle rows get a plain background with a solid color. With 3
            // rows: 0 is top, 1 is middle, 2 is bottom.
            if (position == 0)
                if (position == getCount() - 1)
                {
                    holder.layoutRoot.setBackgroundResource(com.dallelin.consumer.R.drawable.listitem_round_nor);
                    if ("1".equals(record.pointState))
                        holder.pointText.setBackgroundResource(com.dallelin.consumer.R.drawable.red_round);
                    else
                        holder.pointText.setBackgroundResource(com.dallelin.consumer.R.drawable.blue_round);
                } else
                {
                    holder.layoutRoot.setBackgroundResource(com.dallelin.consumer.R.drawable.listitem_top_round_nor);
                    if ("1".equals(record.pointState))
                        holder.pointText.setBackgroundResource(com.dallelin.consumer.R.drawable.red_top_round);
                    else
                        holder.pointText.setBackgroundResource(com.dallelin.consumer.R.drawable.blue_top_round);
                }
            else
            if (position == getCount() - 1)
            {
                holder.layoutRoot.setBackgroundResource(com.dallelin.consumer.R.drawable.listitem_bottom_round_nor);
                if ("1".equals(record.pointState))
                    holder.pointText.setBackgroundResource(com.dallelin.consumer.R.drawable.red_bottom_round);
                else
                    holder.pointText.setBackgroundResource(com.dallelin.consumer.R.drawable.blue_bottom_round);
            } else
            {
                holder.layoutRoot.setBackgroundResource(com.dallelin.consumer.R.drawable.listitem_normal);
                if ("1".equals(record.pointState))
                {
                    // In middle rows a solid color replaces the rounded drawable used at the ends.
                    holder.pointText.setBackgroundColor(0xfffe4447);
                    return convertView;
                } else
                {
                    holder.pointText.setBackgroundColor(0xff4399d8);
                    return convertView;
                }
            }
            return convertView;
        }

        /**
         * PointHandler calls this with the request's records once they arrive.
         */
        public final void updateItems(List list)
        {
            items = list;
            notifyDataSetChanged();
        }

        private Context context;
        private List items;



        /**
         * list may be null; getCount then reports 0 until updateItems supplies one.
         */
        public PointListAdapter(Context context, List list)
        {
            super();
            this.context = context;
            items = list;
        }
    }


    public PointFragment()
    {
        // The handler exists before onActivityCreated hands it to the request.
        handler = new PointHandler(this);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null root, the fragment manager attaches the view and the layout root's own
        // layout_ attributes are ignored.
        View view = inflater.inflate(com.dallelin.consumer.R.layout.point_left, null);
        listView = (ListView)view.findViewById(com.dallelin.consumer.R.id.list);
        return view;
    }

    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        pointList = new ArrayList();
        // The request receives a list holding one map; only "page" = "1" is set, so this screen
        // loads just the first page.
        HashMap params = new HashMap();
        params.put("page", "1");
        pointList.add(params);
        getActivity();
        pointData = new PointRecordListRequest(pointList, handler);
        pointData.execute(pointList);
        // The adapter is bound straight after execute, so it shows whatever records holds until
        // PointHandler calls updateItems.
        adapter = new PointListAdapter(getActivity(), pointData.records);
        listView.setAdapter(adapter);
    }

    /**
     * Package-visible so PointHandler can read the records and reach the adapter.
     */
    PointRecordListRequest pointData;
    private ListView listView;
    public Handler handler;
    PointListAdapter adapter;
    private List pointList;



}
