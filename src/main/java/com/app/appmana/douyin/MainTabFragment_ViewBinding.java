/*
 * Binds MainTabFragment's views as soon as the binding is built and routes clicks on five
 * bottom-bar views to the fragment's single onClick(View), which must tell them apart by the
 * clicked view. Four of the clicked views are also stored as fields; the publish view gets only a
 * listener. unbind() nulls every field, then removes the five listeners through views kept here,
 * so it needs no new lookups and the anonymous listeners stop referencing the fragment.
 */
package com.app.appmana.douyin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.ui.widget.NoScrollViewPager;
import com.app.appmana.view.custom.layout.LanguageRadioButtonView;

/**
 * Binds MainTabFragment's pager, bottom bar, tabs and badge target, and the five bottom-bar clicks.
 * unbind() releases them again.
 */
public class MainTabFragment_ViewBinding implements Unbinder {
  private MainTabFragment target;

  /**
   * Kept only so unbind() can detach the listener; the same holds for the other four view fields
   * below.
   */
  private View tabHomeView;

  private View tabDiscoverView;

  private View tabPublishView;

  private View tabEventView;

  private View tabMineView;

  public MainTabFragment_ViewBinding(final MainTabFragment target, View source) {
    this.target = target;

    // Reused for each click target in turn: looked up once, then cast for the field and given a
    // listener.
    View view;
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.act_main_tab_container, "field 'noScrollViewPager'", NoScrollViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.act_main_tab_rg, "field 'radioGroup'", RadioGroup.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.act_main_tab_ll, "field 'bottom'", LinearLayout.class);
    target.p = Utils.findRequiredViewAsType(source, R.id.act_main_tab_p, "field 'p'", LinearLayout.class);
    // The description names both the field and the method, so a lookup error says which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.act_main_tab_home, "field 'tab_home' and method 'onClick'");
    // castView throws if the found view is not a LanguageRadioButtonView, so a change of widget
    // type in the layout fails at bind time.
    target.tab_home = Utils.castView(view, R.id.act_main_tab_home, "field 'tab_home'", LanguageRadioButtonView.class);
    tabHomeView = view;
    // Debouncing listener: a second tap that arrives before ButterKnife re-enables clicks on the
    // next main-thread pass is ignored, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_main_tab_discover, "field 'tab_discover' and method 'onClick'");
    target.tab_discover = Utils.castView(view, R.id.act_main_tab_discover, "field 'tab_discover'", LanguageRadioButtonView.class);
    tabDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_main_tab_event, "field 'tab_event' and method 'onClick'");
    target.tab_event = Utils.castView(view, R.id.act_main_tab_event, "field 'tab_event'", LanguageRadioButtonView.class);
    tabEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_main_tab_mine, "field 'tab_mine' and method 'onClick'");
    target.tab_mine = Utils.castView(view, R.id.act_main_tab_mine, "field 'tab_mine'", LanguageRadioButtonView.class);
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field mineTable is bound to the message_count id, not to an id matching its own name.
    target.mineTable = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'mineTable'", LinearLayout.class);
    target.retTop = Utils.findRequiredViewAsType(source, R.id.retTop, "field 'retTop'", RelativeLayout.class);
    // Publish has no field, so this is the only reference to it, and the binding must keep it to
    // remove the listener later.
    view = Utils.findRequiredView(source, R.id.act_main_tab_publish, "method 'onClick'");
    tabPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noScrollViewPager = null;
    target.radioGroup = null;
    target.bottom = null;
    target.p = null;
    target.tab_home = null;
    target.tab_discover = null;
    target.tab_event = null;
    target.tab_mine = null;
    target.mineTable = null;
    target.retTop = null;

    // Clearing the listeners releases the anonymous classes that captured the fragment as target.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;
    tabDiscoverView.setOnClickListener(null);
    tabDiscoverView = null;
    tabPublishView.setOnClickListener(null);
    tabPublishView = null;
    tabEventView.setOnClickListener(null);
    tabEventView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
  }
}
