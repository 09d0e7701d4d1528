/*
 * Looks up the four views of FMDetailActivity's layout in the given root view and stores each in
 * its field on the activity; unbind() later sets those fields back to null.
 */
package com.dorbedor.radio.tv.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbedor.radio.tv.R;

public class FMDetailActivity_ViewBinding implements Unbinder {
    private FMDetailActivity target;

    public FMDetailActivity_ViewBinding(FMDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the source view or the view has
        // another type, and the quoted field name is what that error message reports.
        target.mIVBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mIVBg'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mTvLyrics = Utils.findRequiredViewAsType(source, R.id.lyrics, "field 'mTvLyrics'", TextView.class);
        target.mIVQRCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mIVQRCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        FMDetailActivity target = this.target;
        // unbind() works only once, because the first call sets target to null and any later call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIVBg = null;
        target.mScrollView = null;
        target.mTvLyrics = null;
        target.mIVQRCode = null;
    }
}
