/*
 * Binds ExtListActivity's list, right section and vertical pager from the layout by id and type in
 * the constructor, and clears them in unbind, which may be called only once.
 */
package com.dorbedor.radio.tv.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.views.VerticalViewPager;

public class ExtListActivity_ViewBinding implements Unbinder {
  private ExtListActivity target;

  /**
   * findRequiredViewAsType fails with the quoted field description when an id is missing or the
   * view has the wrong type, so the views onCreate uses are non-null once binding succeeds.
   */
  public ExtListActivity_ViewBinding(ExtListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListView'", RecyclerView.class);
    target.mFLRightSection = Utils.findRequiredViewAsType(source, R.id.right_section, "field 'mFLRightSection'", FrameLayout.class);
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_viewpager, "field 'mVerticalViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    ExtListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mFLRightSection = null;
    target.mVerticalViewPager = null;
  }
}
