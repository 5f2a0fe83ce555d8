/*
 * Shows a downloaded ad image with an install button that opens the ad's target URL through an
 * ACTION_VIEW intent. Each constructor inflates the same layout and starts its own AdLoader.
 */
package com.melretor.utils.ads.anmig_ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melretor.motorbike_wallpapers.R;

public class AnMiGAdView extends LinearLayout {

    private AppCompatButton installButton;
    private AppCompatImageView adImage;

    public AnMiGAdView(Context context) {
        super(context);
        setupView(context);
    }

    public AnMiGAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public AnMiGAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void setupView(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_anmig_ad, this, true);
        installButton = findViewById(R.id.anmig_ad_btn_install);
        adImage = findViewById(R.id.anmig_ad_image);
        // The view stays hidden until an ad arrives; when no ad or image is found the callback
        // never fires and the view remains GONE.
        setVisibility(GONE);
        // The callback comes from onPostExecute on the UI thread, so it can show the view, set the
        // bitmap and attach the click listener directly.
        new AdLoader(context, (bitmap, targetUrl) -> {
            setVisibility(VISIBLE);
            adImage.setImageBitmap(bitmap);
            installButton.setOnClickListener(view -> {
                openUrl(targetUrl, context, view);
            });
        });
    }

    private static void openUrl(final String targetUrl, Context ctx, View view) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
    }
}
