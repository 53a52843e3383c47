/*
 * Switches the fragments shown in the R.id.frame container in step with a RadioGroup; the j-th
 * radio child maps to the j-th fragment. The constructor adds only the first fragment and
 * registers itself as the group's listener. Other fragments are added the first time their tab is
 * checked and afterwards are only shown or hidden, so their views persist. selectedIndex tracks
 * the visible fragment and starts at 0, and an optional listener is told after each switch.
 */
package com.dallelin.consumer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dallelin.consumer.R;

import java.util.List;

public final class TabSwitcher implements RadioGroup.OnCheckedChangeListener
{
  public interface OnTabSelectedListener
  {

    public abstract void onTabSelected(RadioGroup radiogroup);
  }

  private FragmentActivity activity;
  private int containerId;
  private List fragments;
  /* Fragment lists to be switched      */
  private RadioGroup radioGroup;
  /* RadioGroup of tabs to be operated */
  private int selectedIndex;
  /* Index of fragment to be displayed */
  private OnTabSelectedListener tabSelectedListener;

  public TabSwitcher(FragmentActivity fragmentactivity, List list, RadioGroup radiogroup)
  {
      fragments = list;
      radioGroup = radiogroup;
      activity = fragmentactivity;
      containerId = R.id.frame;
      android.support.v4.app.FragmentTransaction fragmenttransaction = fragmentactivity.getSupportFragmentManager().beginTransaction();
      // Only fragment 0 is added at construction, so the list must hold at least one fragment.
      fragmenttransaction.add(R.id.frame, (Fragment)list.get(0));
      fragmenttransaction.commit();
      radiogroup.setOnCheckedChangeListener(this);
  }

  public final void onCheckedChanged(RadioGroup radiogroup, int i)
  {
      // The checked id is matched against each child's id, and the child's index is used directly
      // in fragments, so the group's children and the list must line up in order and count.
      for(int j = 0; j < radioGroup.getChildCount(); j++)
          if(radioGroup.getChildAt(j).getId() == i)
          {
              Fragment fragment = (Fragment)fragments.get(j);
              android.support.v4.app.FragmentTransaction localFragmentTransaction = newTransaction();
              ((Fragment)fragments.get(selectedIndex)).onPause();
              if(fragment.isAdded())
                  fragment.onResume();
              else
                  localFragmentTransaction.add(containerId, fragment);
              showFragment(j);
              localFragmentTransaction.commit();
              // The listener runs after the switch and receives the group that fired the change.
              if(tabSelectedListener != null)
                  tabSelectedListener.onTabSelected(radiogroup);
          }
  }

  public final void showFragment(int index)
  {
      // Commits one transaction per fragment. Only the fragment at index is shown; every other one
      // is hidden.
      for(int j = 0; j < fragments.size(); j++)
      {
          Fragment localFragment = (Fragment)fragments.get(j);
          android.support.v4.app.FragmentTransaction localFragmentTransaction = newTransaction();
          if(index == j)
              localFragmentTransaction.show(localFragment);
          else
              localFragmentTransaction.hide(localFragment);
          localFragmentTransaction.commit();
      }
      // Updated after the transactions; onCheckedChanged reads it beforehand to find the fragment
      // to pause.
      selectedIndex = index;
  }

  private FragmentTransaction newTransaction()
  {
      return activity.getSupportFragmentManager().beginTransaction();
  }
  
  /**
   * Starts at 0 and changes only through showFragment.
   */
  public final int getSelectedIndex()
  {
      return selectedIndex;
  }

  public final void setOnTabSelectedListener(OnTabSelectedListener ontabselectedlistener)
  {
      tabSelectedListener = ontabselectedlistener;
  }
}
