/*
 * Attaches FMListActivity's list, right-hand panel and vertical pager by finding each id in the
 * source view and casting it into the activity's field, then returns an unbinder made for that
 * activity.
 */
package com.dorbedor.radio.tv.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.views.VerticalViewPager;

public class FMListActivity$$ViewBinder<T extends FMListActivity> implements ViewBinder<T> {
    @Override 
    public Unbinder bind(final Finder finder, final T target, Object source) {
        FMListActivityUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted field name when the id is missing, so each of the
        // three ids must exist in the activity's content view.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.recycler_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.right_section, "field 'mFLRightSection'");
        target.mFLRightSection = finder.castView(view, R.id.right_section, "field 'mFLRightSection'");
        view = finder.findRequiredView(source, R.id.vertical_viewpager, "field 'mVerticalViewPager'");
        target.mVerticalViewPager = finder.castView(view, R.id.vertical_viewpager, "field 'mVerticalViewPager'");
        return unbinder;
    }

    protected FMListActivityUnbinder<T> createUnbinder(T target) {
        return new FMListActivityUnbinder<>(target);
    }
}
