package com.dorbedor.radio.tv.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorbedor.radio.tv.R;

/**
 * ButterKnife binder that assigns each bound view of FMDetailActivity directly, so those fields
 * cannot be private.
 */
public class FMDetailActivity$$ViewBinder<T extends FMDetailActivity> implements ViewBinder<T> {
    @Override 
    public Unbinder bind(final Finder finder, final T target, Object source) {
        FMDetailActivityUnbinder unbinder = createUnbinder(target);
        View view;
        // Required lookups fail when an id is missing from the set layout. The quoted field name
        // appears in that failure.
        view = finder.findRequiredView(source, R.id.bg, "field 'mIVBg'");
        target.mIVBg = finder.castView(view, R.id.bg, "field 'mIVBg'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.lyrics, "field 'mTvLyrics'");
        target.mTvLyrics = finder.castView(view, R.id.lyrics, "field 'mTvLyrics'");
        view = finder.findRequiredView(source, R.id.qr_code, "field 'mIVQRCode'");
        target.mIVQRCode = finder.castView(view, R.id.qr_code, "field 'mIVQRCode'");
        return unbinder;
    }

    protected FMDetailActivityUnbinder<T> createUnbinder(T target) {
        return new FMDetailActivityUnbinder<>(target);
    }
}
