/*
 * Shows the lyrics of the track passed in the launching intent, with its large cover as the
 * background and its share QR code beside them, and hides the QR view when the configured hidden
 * flag is "1".
 */
package com.dorbedor.radio.tv.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.utils.ConfigUtils;
import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.helpers.ImageLoader;

public class FMDetailActivity extends UmengAnalysis {
    @BindView(R.id.bg)
    protected ImageView mIVBg;
    @BindView(R.id.scrollView)
    protected ScrollView mScrollView;
    @BindView(R.id.lyrics)
    protected TextView mTvLyrics;
    @BindView(R.id.qr_code)
    protected ImageView mIVQRCode;

    private boolean qrHidden = false;
    private NMusic currentMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fmdetail);
        ButterKnife.bind(this);
        if (ConfigUtils.getQrCodeHiddenFlag(this).equals("1")) {
            // INVISIBLE rather than GONE keeps the QR view's space in the layout.
            mIVQRCode.setVisibility(View.INVISIBLE);
        }
        // Expects the NMusic under "current_music", which is the key ExtPlayerActivity uses when
        // DPAD down is pressed.
        currentMusic = (NMusic) this.getIntent().getExtras().getSerializable("current_music");
        // The extras must hold a non-null NMusic, and its lyrics, big_cover and share fields are
        // read directly, so share must also be non-null for the QR load.
        mTvLyrics.setText(currentMusic.lyrics);

        if (!qrHidden) {
            ImageLoader.displayImage(currentMusic.share.qrcode, mIVQRCode, R.drawable.bg_avatar_null);
        }
        ImageLoader.displayImage(currentMusic.big_cover, mIVBg, R.drawable.bg_avatar_null);

    }

}
