/*
 * Lists the player's current playlist on the left and mirrors it in a vertical pager on the right,
 * both fed by PlayerManager streams that end with the activity's lifecycle. Moving focus through
 * the list recolours the rows and turns the pager to the same track, and clicking a row plays it
 * and closes the screen.
 */
package com.dorbedor.radio.tv.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbedor.radio.models.PlayerManager;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.tv.DorbedorTVApplication;
import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.views.VerticalViewPager;

import java.util.List;

import rx.functions.Action1;

public class FMListActivity extends UmengAnalysis implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.recycler_view)
    protected RecyclerView mListView;
    @BindView(R.id.right_section)
    protected FrameLayout mFLRightSection;
    @BindView(R.id.vertical_viewpager)
    protected VerticalViewPager mVerticalViewPager;

    MusicListAdapter listAdapter;
    MusicPagerAdapter verticalAdapter;
    /**
     * Stays -1 until the first current-index event, and that sentinel lets only the first event
     * jump the list and pager.
     */
    int playingPosition = -1;
    boolean isPlaying = false;
    long delayMillis = 1000;

    @Override
    public void onClick(View v) {
        // The row view's tag must hold the NMusic it shows.
        PlayerManager.getInstance()
                .play((NMusic) v.getTag());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fmlist);

        ButterKnife.bind(this);
        // This is the same width FMPlayerActivity gives its right section.
        mFLRightSection.getLayoutParams().width = DorbedorTVApplication.rightSectionWidth;

        listAdapter = new MusicListAdapter(this);
        mListView.setAdapter(listAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);

        verticalAdapter = new MusicPagerAdapter(this);
        mVerticalViewPager.setAdapter(verticalAdapter);

        PlayerManager.getInstance()
                .observePlaylist()
                .compose(bindToLifecycle())
                .subscribe(new Action1<List<NMusic>>() {
                    public void call(List<NMusic> musics) {
                        listAdapter.setMusicList(musics);
                        verticalAdapter.setMusicList(musics);
                    }
                });
        PlayerManager.getInstance()
                .observeCurrentIndex()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    public void call(Integer position) {
                        // Example: opening while track 7 plays scrolls row 7 to the top and sets
                        // page 7 without animation, and a later change to track 8 only updates
                        // playingPosition and redraws the rows.
                        if (playingPosition == -1) {
                            ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(
                                    position, 0);
                            mVerticalViewPager.setCurrentItem(position, false);
                        }
                        playingPosition = position;
                        listAdapter.notifyDataSetChanged();
                    }
                });
        PlayerManager.getInstance()
                .observePlayState()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    public void call(Integer playState) {
                        // Any state other than PlayStatusPlaying sets false, and the rows are
                        // redrawn so the adapter can show it.
                        isPlaying = (playState == IMRadioPlayer.PlayStatusPlaying);
                        listAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The position comes from looking the row's NMusic tag up in the adapter's list, so the
        // tag must equal an entry.
        int position = listAdapter.getMusicList().indexOf(v.getTag());
        // Focused rows get translucent white (alpha 0x28), unfocused rows black, and the playing
        // row keeps blue and its now-playing icon whether focused or not.
        if (position != playingPosition && hasFocus) {
            v.setBackgroundColor(Color.parseColor("#28ffffff"));
        } else if (position != playingPosition && !hasFocus) {
            v.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            v.setBackgroundColor(Color.parseColor("#009bcb"));
            v.findViewById(R.id.current_playing_tip)
                    .setVisibility(View.VISIBLE);
        }
        // Only gaining focus turns the pager, with animation, to that track, and losing focus
        // leaves the pager where it is.
        if (hasFocus) {
            mVerticalViewPager.setCurrentItem(position, true);
        }
    }


}
