/*
 * onCreate builds the row by inflating radio_item once per entry of four parallel arrays, where
 * index i stands for radio type NRadio.RadioPLAY + i. Each item shows its focus background only
 * while it has focus. A click goes through chooseRadio, which asks the shared radio player to
 * switch and opens PlayerActivity only when the answer is CanPlay; any other answer shows a toast
 * instead. The first item takes focus at the end, so remote-control navigation starts there.
 */
package com.dorbedor.radio.tv.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.tv.R;

/**
 * The eight TV radios in a row. Choosing one switches the radio player to it and opens the player.
 */
public class MainActivity extends UmengAnalysis {
    // In radio order, from NRadio.RadioPLAY to NRadio.RadioSHUFFLE.
    private static final int[] LIST_BLUR = {R.drawable.bg_list_play_blur, R.drawable.bg_list_household_blur,
            R.drawable.bg_list_party_blur, R.drawable.bg_list_sport_blur, R.drawable.bg_list_relax_blur,
            R.drawable.bg_list_pogo_blur, R.drawable.bg_list_romantic_blur, R.drawable.bg_list_shuffle_blur};
    /**
     * All four arrays must keep the same length and order, since the loop runs over LIST_BLUR's
     * length and indexes the others with the same i.
     */
    private static final int[] LIST_FOCUS = {R.drawable.bg_list_play_foucs, R.drawable.bg_list_household_foucs,
            R.drawable.bg_list_party_foucs, R.drawable.bg_list_sport_foucs, R.drawable.bg_list_relax_foucs,
            R.drawable.bg_list_pogo_foucs, R.drawable.bg_list_romantic_foucs, R.drawable.bg_list_shuffle_foucs};
    private static final int[] NAMES_EN = {R.string.radio_play_name_en, R.string.radio_household_name_en,
            R.string.radio_party_name_en, R.string.radio_sport_name_en, R.string.radio_relax_name_en,
            R.string.radio_pogo_name_en, R.string.radio_romantic_name_en, R.string.radio_shuffle_name_en};
    private static final int[] NAMES_ZH = {R.string.radio_play_name_zh, R.string.radio_household_name_zh,
            R.string.radio_party_name_zh, R.string.radio_sport_name_zh, R.string.radio_relax_name_zh,
            R.string.radio_pogo_name_zh, R.string.radio_romantic_name_zh, R.string.radio_shuffle_name_zh};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        for (int i = 0; i < LIST_BLUR.length; i++) {
            // Relies on the radio type constants being consecutive from RadioPLAY; for example, i
            // = 3 gives RadioPLAY + 3, the sport entry.
            final int radioType = NRadio.RadioPLAY + i;
            // Inflating with the container as parent but attachToRoot false gives the item the
            // container's layout params; it is added explicitly at the end of the loop.
            View item = getLayoutInflater().inflate(R.layout.radio_item, container, false);
            ((ImageView) item.findViewById(R.id.normal_bg)).setImageResource(LIST_BLUR[i]);
            // final so that this iteration's focus listener shows and hides this item's own
            // background.
            final ImageView focusBg = (ImageView) item.findViewById(R.id.focus_bg);
            focusBg.setImageResource(LIST_FOCUS[i]);
            ((TextView) item.findViewById(R.id.radio_name_en)).setText(NAMES_EN[i]);
            ((TextView) item.findViewById(R.id.radio_name_zh)).setText(NAMES_ZH[i]);
            item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // INVISIBLE keeps the view's space in the layout, unlike GONE.
                    focusBg.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // radioType is captured per iteration, so each item switches to its own radio.
                    chooseRadio(radioType);
                }
            });
            container.addView(item);
        }
        // With empty arrays there would be no child here, and getChildAt(0) would return null.
        container.getChildAt(0).requestFocus();
    }

    private void chooseRadio(int radioType) {
        // Only CanPlay opens the player; every other result counts as a refusal.
        if (IMModelHelper.getRadioPlayer().switchRadioType(radioType) == IMRadioPlayer.CanPlay) {
            openActivity(PlayerActivity.class);
        } else {
            Toast.makeText(this, R.string.can_not_play, Toast.LENGTH_SHORT).show();
        }
    }
}
