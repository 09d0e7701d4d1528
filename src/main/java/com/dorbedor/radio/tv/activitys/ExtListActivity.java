/*
 * Shows the radio player's current playlist as a focusable list beside a vertical pager of cover
 * images, and lets the user pick a track. onCreate subscribes to three player streams: the music
 * list feeds both adapters, the current index sets mPlayingIndex, and the play status sets
 * mIsPlaying, with the last two rebinding every row. Binding the playing row requests focus for
 * it, and any row that gains focus moves the pager to that row's cover. Each row's tag holds its
 * NMusic, which both the click handler and the focus handler read back.
 */
package com.dorbedor.radio.tv.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.tv.DorbedorTVApplication;
import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.helpers.ImageLoader;
import com.dorbedor.radio.tv.views.VerticalViewPager;

import java.util.List;

import rx.functions.Action1;

public class ExtListActivity extends UmengAnalysis implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.recycler_view)
    protected RecyclerView mListView;

    @BindView(R.id.right_section)
    protected FrameLayout mFLRightSection;

    @BindView(R.id.vertical_viewpager)
    protected VerticalViewPager mVerticalViewPager;
    private MusicListAdapter mListAdapter;
    private CoverPagerAdapter mPagerAdapter;
    /**
     * Stays -1 until the first index arrives, which marks the first update; as no row has index
     * -1, no row is highlighted before then.
     */
    private int mPlayingIndex = -1;
    private boolean mIsPlaying = false;
    private long mAnimDuration = 1000;

    @Override
    public void onClick(View v) {
        // The row's tag is the NMusic stored by bindItemView; the activity closes right after
        // asking the player to play it.
        IMModelHelper.getRadioPlayer().playMusic((NMusic) v.getTag());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ext_list);
        ButterKnife.bind(this);

        mFLRightSection.getLayoutParams().width = DorbedorTVApplication.rightSectionWidth;

        mListAdapter = new MusicListAdapter();
        mListView.setAdapter(mListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);

        mPagerAdapter = new CoverPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);

        // Both adapters get the same list object, so row i and page i show the same track.
        IMModelHelper.getRadioPlayer().getPlayRadioMusicListObservable().compose(this.<List<NMusic>>bindLifecycle()).subscribe(new Action1<List<NMusic>>() {
            @Override
            public void call(List<NMusic> nMusics) {
                mListAdapter.setMusicList(nMusics);
                mPagerAdapter.setMusicList(nMusics);
            }
        });

        IMModelHelper.getRadioPlayer().getCurrentIndexObservable().compose(this.<Integer>bindLifecycle()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer newIndex) {
                // first update: jump the list and the cover pager to the playing item
                if (mPlayingIndex == -1) {
                    ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(newIndex, 0);
                    mVerticalViewPager.setCurrentItem(newIndex, false);
                }
                // After the first update, index changes only rebind; the requestFocus in
                // bindItemView then moves focus, and onFocusChange scrolls the pager.
                mPlayingIndex = newIndex;
                mListAdapter.notifyDataSetChanged();
            }
        });

        IMModelHelper.getRadioPlayer().getPlayStatusObservable().compose(this.<Integer>bindLifecycle()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                // Any status but playing stops the tip's rotation on the next bind.
                mIsPlaying = (status == IMRadioPlayer.PlayStatusPlaying);
                // The rebind is what starts or clears the tip animation, since bindItemView reads
                // mIsPlaying.
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // indexOf matches the tag by equals, so duplicate tracks resolve to the first position;
        // the playing row takes the last branch, keeping its highlight and tip whether it gains or
        // loses focus.
        int position = mListAdapter.getMusicList().indexOf(v.getTag());
        if (position != mPlayingIndex && hasFocus) {
            v.setBackgroundColor(Color.parseColor("#28ffffff"));
        } else if (position != mPlayingIndex && !hasFocus) {
            v.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            v.setBackgroundColor(Color.parseColor("#009bcb"));
            v.findViewById(R.id.current_playing_tip).setVisibility(View.VISIBLE);
        }
        // Only gaining focus moves the pager, with smooth scrolling, so the cover shown matches
        // the focused row.
        if (hasFocus) {
            mVerticalViewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Builds a new full-size ImageView per page, loads that track's big_cover into it with
     * bg_avatar_null as the placeholder, and returns the view itself as the page key, which
     * isViewFromObject checks by identity and destroyItem removes.
     */
    class CoverPagerAdapter extends PagerAdapter {

        private List<NMusic> mMusicList;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mMusicList == null ? 0 : mMusicList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.displayImage(mMusicList.get(position).big_cover, imageView, R.drawable.bg_avatar_null);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public void setMusicList(List<NMusic> musicList) {
            mMusicList = musicList;
            notifyDataSetChanged();
        }
    }

    /**
     * rootView carries the row's tag, its listeners and its background, which the adapter and the
     * focus handler set.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.music_name)
        TextView musicName;

        @BindView(R.id.current_playing_tip)
        ImageView currentPlayingTip;
        View rootView;

        ViewHolder(View viewItem) {
            super(viewItem);
            rootView = viewItem;
            ButterKnife.bind(this, viewItem);
        }
    }

    /**
     * onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder and bindItemView.
     */
    class MusicListAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<NMusic> mMusicList;

        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_fm_list, parent, false));
        }

        public List<NMusic> getMusicList() {
            return mMusicList;
        }

        /**
         * Both branches set the tip and the background because holders are recycled; a row reused
         * from the playing position would otherwise keep its tip, color or animation.
         */
        public void bindItemView(final ViewHolder holder, final int position) {
            holder.rootView.setTag(mMusicList.get(position));
            holder.musicName.setText(mMusicList.get(position).mediaName);
            holder.rootView.setOnClickListener(ExtListActivity.this);
            if (mPlayingIndex == position) {
                holder.currentPlayingTip.setVisibility(View.VISIBLE);
                holder.rootView.setBackgroundColor(Color.parseColor("#009bcb"));
                // Focus follows the playing row; the check skips a repeat request when that row is
                // already focused.
                if (!holder.rootView.isFocused()) {
                    holder.rootView.requestFocus();
                }
                if (mIsPlaying) {
                    // Reloaded and restarted on each bind while playing, with a linear
                    // interpolator for an even rotation speed over mAnimDuration ms.
                    Animation animation = AnimationUtils.loadAnimation(ExtListActivity.this, R.anim.center_rotation);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(mAnimDuration);
                    holder.currentPlayingTip.startAnimation(animation);
                } else {
                    holder.currentPlayingTip.clearAnimation();
                }
            } else {
                holder.currentPlayingTip.setVisibility(View.GONE);
                if (holder.rootView.isFocused()) {
                    holder.rootView.setBackgroundColor(Color.parseColor("#28ffffff"));
                } else {
                    holder.rootView.setBackgroundColor(Color.parseColor("#000000"));
                }
            }

            holder.rootView.setOnFocusChangeListener(ExtListActivity.this);
        }

        /**
         * Keeps the caller's list reference and redraws all rows; getMusicList hands the same
         * reference to onFocusChange.
         */
        public void setMusicList(List<NMusic> musicList) {
            mMusicList = musicList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mMusicList == null ? 0 : mMusicList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

    }
}
