/*
 * Attaches FMPlayerActivity's eight player views, namely track name, lyrics, time text, progress
 * bar, both background images, right-hand panel and pause icon, by finding each id in the source
 * view and casting it into the matching field, then returns the unbinder made for that activity.
 */
package com.dorbedor.radio.tv.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorbedor.radio.tv.R;

public class FMPlayerActivity$$ViewBinder<T extends FMPlayerActivity> implements ViewBinder<T> {
    @Override 
    public Unbinder bind(final Finder finder, final T target, Object source) {
        FMPlayerActivityUnbinder unbinder = createUnbinder(target);
        View view;
        // Each lookup fails with the quoted field name if the id is absent, so the player layout
        // must contain all eight ids.
        view = finder.findRequiredView(source, R.id.music_name, "field 'mTvMusicName'");
        target.mTvMusicName = finder.castView(view, R.id.music_name, "field 'mTvMusicName'");
        view = finder.findRequiredView(source, R.id.lyrics, "field 'mTvLyrics'");
        target.mTvLyrics = finder.castView(view, R.id.lyrics, "field 'mTvLyrics'");
        view = finder.findRequiredView(source, R.id.time_show, "field 'mTvTimeDisplay'");
        target.mTvTimeDisplay = finder.castView(view, R.id.time_show, "field 'mTvTimeDisplay'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        // blur_bg fills the left background field and bg fills the right one, so the field names,
        // not the ids, tell the two apart.
        view = finder.findRequiredView(source, R.id.blur_bg, "field 'mIVLeftBg'");
        target.mIVLeftBg = finder.castView(view, R.id.blur_bg, "field 'mIVLeftBg'");
        view = finder.findRequiredView(source, R.id.right_section, "field 'mFLRightSection'");
        target.mFLRightSection = finder.castView(view, R.id.right_section, "field 'mFLRightSection'");
        view = finder.findRequiredView(source, R.id.bg, "field 'mIVRightBg'");
        target.mIVRightBg = finder.castView(view, R.id.bg, "field 'mIVRightBg'");
        view = finder.findRequiredView(source, R.id.pause, "field 'mIvPause'");
        target.mIvPause = finder.castView(view, R.id.pause, "field 'mIvPause'");
        return unbinder;
    }

    /**
     * Subclasses can override createUnbinder to return their own unbinder type.
     */
    protected FMPlayerActivityUnbinder<T> createUnbinder(T target) {
        return new FMPlayerActivityUnbinder<>(target);
    }
}
