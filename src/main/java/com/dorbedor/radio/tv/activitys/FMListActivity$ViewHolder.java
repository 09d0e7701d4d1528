/*
 * Holds one row of the track list, keeping the owning activity and the row's root view, and binds
 * the title and now-playing icon from that row when it is built.
 */
package com.dorbedor.radio.tv.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbedor.radio.tv.R;

// Class name matches the FMListActivity$ViewHolder$$ViewBinder that ButterKnife looks up
class FMListActivity$ViewHolder extends RecyclerView.ViewHolder {
    final FMListActivity activity;
    @BindView(R.id.music_name)
    TextView musicName;
    @BindView(R.id.current_playing_tip)
    ImageView currentPlayingTip;

    View rootView;

    FMListActivity$ViewHolder(FMListActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.rootView = itemView;
        // Binding against itemView keeps the lookup inside this row, since every row carries the
        // same ids.
        ButterKnife.bind(this, itemView);
    }

}
