/*
 * Wires TabLayout to the five tab views with ids tab1 to tab5 under source. Each tab gets its own
 * click listener that passes the clicked view, cast to TabView, to onTabClicked. The same five
 * views, in id order, fill the target's tabs list, and that order gives the indices TabLayout
 * uses. unbind detaches every listener and drops the held references.
 */
package com.rennonix.color.by.number.ui.view;

import android.view.View;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TabLayout_ViewBinding implements Unbinder {
  /**
   * These references are kept only so unbind can detach the listeners.
   */
  private View tab1View;

  private View tab2View;

  private View tab3View;

  private View tab4View;

  private View tab5View;

  public TabLayout_ViewBinding(final TabLayout target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tab1, "method 'onTabClicked'");
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam turns the clicked View into the TabView parameter of onTabClicked and throws
        // if it is another type.
        target.onTabClicked(Utils.castParam(clicked, "doClick", 0, "onTabClicked", 0, TabView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "method 'onTabClicked'");
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(Utils.castParam(clicked, "doClick", 0, "onTabClicked", 0, TabView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "method 'onTabClicked'");
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(Utils.castParam(clicked, "doClick", 0, "onTabClicked", 0, TabView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "method 'onTabClicked'");
    tab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(Utils.castParam(clicked, "doClick", 0, "onTabClicked", 0, TabView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tab5, "method 'onTabClicked'");
    tab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(Utils.castParam(clicked, "doClick", 0, "onTabClicked", 0, TabView.class));
      }
    });
    // listFilteringNull drops null entries, but required lookups throw on a missing id, so the
    // list holds all five, with tab1 at index 0.
    target.tabs = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tabs'", TabView.class), Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tabs'", TabView.class), Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tabs'", TabView.class), Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tabs'", TabView.class), Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tabs'", TabView.class));
  }

  @Override
  public void unbind() {
    // Each listener is detached and the reference cleared so the binding no longer holds the tab
    // views.
    tab1View.setOnClickListener(null);
    tab1View = null;

    tab2View.setOnClickListener(null);
    tab2View = null;

    tab3View.setOnClickListener(null);
    tab3View = null;

    tab4View.setOnClickListener(null);
    tab4View = null;

    tab5View.setOnClickListener(null);
    tab5View = null;
  }
}
