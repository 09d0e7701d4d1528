/*
 * Fills a list row holder's title text and now-playing icon from the row view passed as source,
 * and returns an unbinder made for that holder.
 */
package com.dorbedor.radio.tv.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorbedor.radio.tv.R;

public class FMListActivity$ViewHolder$$ViewBinder<T extends FMListActivity$ViewHolder> implements ViewBinder<T> {
    @Override 
    public Unbinder bind(final Finder finder, final T target, Object source) {
        FMListActivityViewHolderUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.music_name, "field 'musicName'");
        target.musicName = finder.castView(view, R.id.music_name, "field 'musicName'");
        view = finder.findRequiredView(source, R.id.current_playing_tip, "field 'currentPlayingTip'");
        target.currentPlayingTip = finder.castView(view, R.id.current_playing_tip, "field 'currentPlayingTip'");
        return unbinder;
    }

    /**
     * createUnbinder is protected so a subclass can supply its own unbinder, and bind creates it
     * before any view is looked up.
     */
    protected FMListActivityViewHolderUnbinder<T> createUnbinder(T target) {
        return new FMListActivityViewHolderUnbinder<>(target);
    }
}
