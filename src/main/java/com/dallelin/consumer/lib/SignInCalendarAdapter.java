/*
 * Grid adapter for a sign-in calendar. It lays out 42 consecutive days, six rows of seven,
 * starting from the calendar it is given. Days outside SignInFragment.currentMonth are greyed, and
 * signed days and today get background drawables. Signed days arrive as day-of-month strings and
 * are matched only against dates in today's month; setSignedDates swaps that list and redraws.
 */
package com.dallelin.consumer.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SignInFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class SignInCalendarAdapter extends BaseAdapter {
   private Calendar calendar = Calendar.getInstance();
   private Calendar today = Calendar.getInstance();
   private List signedDates = new ArrayList();
   private Context context;
   private Activity activity;
   Resources resources;
   ArrayList days;

   public SignInCalendarAdapter(Activity activity, Calendar calendar, List signedDateList, Context context) {
      this.calendar = calendar;
      this.activity = activity;
      this.resources = this.activity.getResources();
      // buildDays advances the caller's Calendar itself by 42 days, so that object must already
      // sit on the first cell to show, and it ends up 42 days later.
      this.days = this.buildDays();
      this.signedDates = signedDateList;
      this.context = context;
   }

   private ArrayList buildDays() {
      ArrayList days = new ArrayList();
      int dayMax = 42;

      for(int i = 1; i <= dayMax; ++i) {
         days.add(this.calendar.getTime());
         // Field 5 is Calendar.DATE, so each step adds one day and month ends roll over, e.g. Jan
         // 31 then Feb 1.
         this.calendar.add(5, 1);
      }

      return days;
   }

   public final void setSignedDates(List signedDates) {
      this.signedDates = signedDates;
      this.notifyDataSetChanged();
   }

   public final int getCount() {
      return this.days.size();
   }

   public final Object getItem(int position) {
      return this.days.get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // A fresh cell view is inflated for every position; convertView is not reused.
      View v = LayoutInflater.from(this.context).inflate(R.layout.gridview_item, (ViewGroup)null);
      LinearLayout ll = (LinearLayout)v.findViewById(R.id.gridviewbg);
      TextView textView = (TextView)v.findViewById(R.id.gridviewtv);
      Date date = (Date)this.getItem(position);
      Calendar cl = Calendar.getInstance();
      cl.setTime(date);
      textView.setText(String.valueOf(date.getDate()));
      ll.setTag(date);
      // Field 2 is Calendar.MONTH, compared as is to SignInFragment.currentMonth.
      int cmonth = cl.get(2);
      cl.get(7);
      if(cmonth == SignInFragment.currentMonth) {
         textView.setTextColor(this.resources.getColor(R.color.Text));
      } else {
         textView.setTextColor(this.resources.getColor(R.color.noMonth));
      }

      boolean canClick;
      if(this.signedDates.size() > 0) {
         for(int i = 0; i < this.signedDates.size(); ++i) {
            // Each signed entry must parse as an integer, or parseInt throws
            // NumberFormatException.
            int dataChange = Integer.parseInt((String)this.signedDates.get(i));
            // Only the month is checked, not the year.
            canClick = this.today.getTime().getMonth() == date.getMonth();
            if(canClick && dataChange == date.getDate()) {
               // A signed today gets the today drawable; other signed days get the plain sign
               // drawable. Both lose their number text.
               if(isSameDay(this.today.getTime(), date).booleanValue()) {
                  ll.setBackgroundResource(R.drawable.sign_in_cell_today);
                  textView.setText("");
               } else {
                  ll.setBackgroundResource(R.drawable.sign_in_cell_sign);
                  textView.setText("");
               }
            }
         }

         // The last entry is treated as the latest sign-in. If it is not today's day number,
         // today's cell is drawn as unsigned with white text; for example, a list ending in 14 on
         // the 15th gives the 15th the todayun drawable.
         if(!((String)this.signedDates.get(this.signedDates.size() - 1)).equals(this.today.getTime().getDate() + "")) {
            if(isSameDay(this.today.getTime(), date).booleanValue()) {
               ll.setBackgroundResource(R.drawable.sign_in_cell_todayun);
               textView.setTextColor(-1);
            }
         }
      } else {
         // With no signed days at all, today's cell is always drawn as unsigned.
         if(isSameDay(this.today.getTime(), date).booleanValue()) {
            ll.setBackgroundResource(R.drawable.sign_in_cell_todayun);
            textView.setTextColor(-1);
         }
      }

      return v;
   }

   public final void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }

   /**
    * Compares the year, month and day fields and ignores time of day, so 9:00 and 23:59 on one
    * date match.
    */
   private static Boolean isSameDay(Date day1, Date day2) {
      return day1.getYear() == day2.getYear() && day1.getMonth() == day2.getMonth() && day1.getDate() == day2.getDate()?Boolean.valueOf(true):Boolean.valueOf(false);
   }
}
