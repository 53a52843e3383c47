/*
 * Binds a raw list of Notice records to list rows, reusing each inflated row through a ViewHolder
 * stored as its tag. The adapter-wide state string is fixed at construction. It decides whether
 * the success-time line is hidden ("0") or filled from each notice's own state ("1"). Each
 * notice's state then picks the state and clock icons, the end-time colour and visibility, and the
 * row background. setBids swaps the backing list and triggers a rebind, and every element is cast
 * to Notice, so the list may hold only Notice objects.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.model.Notice;

import java.util.Calendar;
import java.util.List;

public final class BidListAdapter extends BaseAdapter
{
  /**
   * Caches the child views of one inflated row so that binding a recycled row skips every
   * findViewById lookup.
   */
  final class ViewHolder
  {
    ImageView stateIcon;
    TextView nameView;
    TextView productNumView;
    TextView endTimeView;
    TextView addTimeView;
    TextView successTimeView;
    TextView receiveNumView;
    ImageView clockIcon;
    LinearLayout itemLayout;
    ImageView dividerView;
  }

  /**
   * Raw list of Notice objects; may be null, which getCount reports as zero rows.
   */
  private List bids;
  private Context context;
  /**
   * Adapter-wide mode read on every bind: "0" hides the success-time line and "1" shows and fills
   * it. Any other value leaves that line's visibility as the recycled row last had it.
   */
  private String state;

  public BidListAdapter(Context context1, List list, String s)
  {
      context = context1;
      bids = list;
      state = s;
  }

  /**
   * A null list yields 0, so the list view asks for no rows instead of touching a missing list.
   */
  public final int getCount()
  {
      int i;
      if(bids == null)
          i = 0;
      else
          i = bids.size();
      return i;
  }

  /**
   * Returns the raw element with no bounds check; getItemId below simply echoes the position.
   */
  public final Object getItem(int i)
  {
      return bids.get(i);
  }

  public final long getItemId(int i)
  {
      return (long)i;
  }

  public final View getView(int i, View view, ViewGroup viewgroup)
  {
      ViewHolder localViewHolder;
      Notice notice = (Notice)bids.get(i);
      Calendar localCalendar;
      int end;
      int start;
      // A row is inflated only when the list view offers none to recycle; later binds read the
      // holder back from the tag.
      if(view == null)
      {
          view = LayoutInflater.from(context).inflate(R.layout.bid_list_item, null);
          localViewHolder = new ViewHolder();
          localViewHolder.stateIcon = (ImageView)view.findViewById(R.id.bid_state);
          localViewHolder.nameView = (TextView)view.findViewById(R.id.name);
          localViewHolder.endTimeView = (TextView)view.findViewById(R.id.end_time);
          localViewHolder.receiveNumView = (TextView)view.findViewById(R.id.receive_num);
          localViewHolder.addTimeView = (TextView)view.findViewById(R.id.add_time);
          localViewHolder.successTimeView = (TextView)view.findViewById(R.id.success_time);
          localViewHolder.clockIcon = (ImageView)view.findViewById(R.id.bid_list_item_clock);
          localViewHolder.productNumView = (TextView)view.findViewById(R.id.product_num);
          localViewHolder.itemLayout = (LinearLayout)view.findViewById(R.id.bid_list_item);
          localViewHolder.dividerView = (ImageView)view.findViewById(R.id.bid_list_item_divicer);
          view.setTag(localViewHolder);
      } else
      {
          localViewHolder = (ViewHolder)view.getTag();
      }
      ImageView localImageView = localViewHolder.stateIcon;
      String bidState = notice.state;
      // Notice states "0" and "1" each have their own icon; every other value, such as "2" or "3",
      // shares the third drawable.
      int stateRes;
      if(bidState.equals("0"))
          stateRes = R.drawable.bid_state_0;
      else if(bidState.equals("1"))
          stateRes = R.drawable.bid_state_1;
      else
          stateRes = R.drawable.bid_state_23;
      localImageView.setBackgroundResource(stateRes);
      ImageView localImageView2 = localViewHolder.clockIcon;
      // The first clock drawable is kept only for state "0"; any other state switches to the
      // second.
      int clockicon = R.drawable.bid_list_item_clock01;
      if(!notice.state.equals("0"))
          clockicon = R.drawable.bid_list_item_clock02;
      localImageView2.setBackgroundResource(clockicon);
      localViewHolder.nameView.setText(notice.title);
      // The amount follows a multiplication-sign prefix, so an amount of 6 shows as "×6".
      localViewHolder.productNumView.setText((new StringBuilder("\u00D7")).append(notice.amount).toString());
      // start is one past the first marker character and end is the index of the second, so
      // substring(start, end) is the day-number text between them.
      start = 1 + notice.endTime.indexOf("\u6708");
      end = notice.endTime.indexOf("\u65E5");
      localCalendar = Calendar.getInstance();
      // Field 5 is Calendar.DAY_OF_MONTH. Only the day number is compared, not month or year: on
      // the 12th, an endTime with "12" between the markers takes the prefixed branch.
      if(notice.endTime.substring(start, end).equals((new StringBuilder()).append(localCalendar.get(5)).toString()))
      {
          // Both branches append the same suffix after endTime; only this branch also puts a
          // prefix in front.
          localViewHolder.endTimeView.setText((new StringBuilder("\u4ECA\u65E5")).append(notice.endTime).append("\u524D\u9001\u8FBE").toString());
      } else
      {
          TextView localTextView = localViewHolder.endTimeView;
          StringBuilder localStringBuilder = new StringBuilder(String.valueOf(notice.endTime));
          localStringBuilder.append("\u524D\u9001\u8FBE");
          localTextView.setText(localStringBuilder.toString());
      }
      localViewHolder.addTimeView.setText(notice.addTime);
      // With list state "1", the text depends on notice state "3", "2" or "1". Any other value
      // gives an empty string.
      if(state.equals("0"))
      {
          // GONE collapses the line's space rather than leaving a blank gap in the row.
          localViewHolder.successTimeView.setVisibility(View.GONE);
      } else
      if(state.equals("1"))
      {
          localViewHolder.successTimeView.setVisibility(View.VISIBLE);
          TextView localTextView1 = localViewHolder.successTimeView;
          String s1;
          String s;
          Resources localResources;
          int textColor;
          if(notice.state.equals("3"))
          {
              s = "\u60A8\u5DF2\u53D6\u6D88\u6B64\u4E70\u9152\u4EE4";
          } else
          if(notice.state.equals("2"))
          {
              s = "\u7531\u4E8E\u8D85\u65F6\uFF0C\u6B64\u4E70\u9152\u4EE4\u5DF2\u81EA\u52A8\u53D6\u6D88";
          } else
          if(notice.state.equals("1"))
          {
              StringBuilder localStringBuilder3 = (new StringBuilder("\u4E0E")).append(notice.shopName).append(notice.confirmTime);
              localStringBuilder3.append("\u8FBE\u6210\u8BA2\u5355");
              s = localStringBuilder3.toString();
          } else
          {
              s = "";
          }
          localTextView1.setText(s);
          // Only notice state "1" turns the text red; every other state uses the default list text
          // colour.
          s1 = notice.state;
          localResources = context.getResources();
          textColor = R.color.list_item_text_color_1;
          if(s1.equals("1"))
              textColor = R.color.text_color_red;
          localViewHolder.successTimeView.setTextColor(localResources.getColor(textColor));
      }
      // noRead "0" shows the read envelope and the claim count alone, such as " 5". Otherwise the
      // unread envelope is shown with noRead and claimCount joined by a slash: noRead 2 and
      // claimCount 5 give " 2/5".
      if(notice.noRead.equals("0"))
      {
          TextView localTextView4 = localViewHolder.receiveNumView;
          Resources localResources2 = context.getResources();
          int i2 = R.drawable.envelope_read;
          Drawable localDrawable2 = localResources2.getDrawable(i2);
          localTextView4.setCompoundDrawablesWithIntrinsicBounds(localDrawable2, null, null, null);
          TextView localTextView5 = localViewHolder.receiveNumView;
          StringBuilder localStringBuilder2 = (new StringBuilder(" ")).append(notice.claimCount);
          localTextView5.setText(localStringBuilder2.toString());
      } else
      {
          TextView localTextView2 = localViewHolder.receiveNumView;
          Resources localResources1 = context.getResources();
          int j = R.drawable.envelope;
          Drawable localDrawable1 = localResources1.getDrawable(j);
          localTextView2.setCompoundDrawablesWithIntrinsicBounds(localDrawable1, null, null, null);
          TextView localTextView3 = localViewHolder.receiveNumView;
          StringBuilder localStringBuilder1 = (new StringBuilder(" ")).append(notice.noRead);
          localStringBuilder1.append("/");
          localStringBuilder1.append(notice.claimCount);
          localTextView3.setText(localStringBuilder1.toString());
      }
      // States "0" and "1" keep the end time and clock visible on the normal background and differ
      // in end-time colour. Any other state hides both and switches to the alternate background.
      if(notice.state.equals("0"))
      {
          localViewHolder.endTimeView.setTextColor(context.getResources().getColor(R.color.text_color_red));
          localViewHolder.endTimeView.setVisibility(View.VISIBLE);
          localViewHolder.clockIcon.setVisibility(View.VISIBLE);
          localViewHolder.itemLayout.setBackgroundResource(R.drawable.bid_list_item_bg);
      } else
      if(notice.state.equals("1"))
      {
          localViewHolder.endTimeView.setTextColor(context.getResources().getColor(R.color.text_gray));
          localViewHolder.endTimeView.setVisibility(View.VISIBLE);
          localViewHolder.clockIcon.setVisibility(View.VISIBLE);
          localViewHolder.itemLayout.setBackgroundResource(R.drawable.bid_list_item_bg);
          // Opaque ARGB colour literals set the divider colour directly, without a colour
          // resource.
          localViewHolder.dividerView.setBackgroundColor(0xffdcdddd);
      } else
      {
          localViewHolder.endTimeView.setVisibility(View.GONE);
          localViewHolder.clockIcon.setVisibility(View.GONE);
          localViewHolder.itemLayout.setBackgroundResource(R.drawable.bid_list_item_bg01);
          localViewHolder.dividerView.setBackgroundColor(0xffefefef);
      }
      
      return view;
  }

  /**
   * Stores the given list as is and rebinds; passing null makes getCount report 0.
   */
  public final void setBids(List list)
  {
      bids = list;
      notifyDataSetChanged();
  }
}
