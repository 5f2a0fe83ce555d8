/*
 * Checks the ad view that MainActivity fills from an index fetched through the loopback server.
 * The index lists ads per package, and only the entries for the app's own package qualify. The
 * chosen ad's image is downloaded and shown, and its install button opens the ad's target. start
 * builds MainActivity and settles, so the index and image downloads and their main-thread results
 * finish. The view stays GONE when there is no index, no matching entry or no image.
 */
package com.melretor.utils.ads.anmig_ads;

import static com.melretor.motorbike_wallpapers.AppTestSupport.requested;
import static com.melretor.motorbike_wallpapers.AppTestSupport.served;
import static com.melretor.motorbike_wallpapers.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melretor.motorbike_wallpapers.AppTestSupport;
import com.melretor.motorbike_wallpapers.MainActivity;
import com.melretor.motorbike_wallpapers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AnMiGAdViewTest {
    /**
     * This is the index URL's host plus its file, as AppTestSupport rewrites it.
     */
    private static final String INDEX = "/ads-index.example/index.xml";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
    }

    private static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /** Another package's ad first, then two of this package: a wide and a tall image. */
    private static void serveAds() throws Exception {
        served.put(INDEX, ("<index>"
                + "<app package=\"other.app\"><ad image=\"https://img.example/other.jpg\" target=\"market://other\"/></app>"
                + "<app package=\"com.melretor.motorbike_wallpapers\">"
                + "<ad image=\"https://img.example/wide.jpg\" target=\"market://wide\"/>"
                + "<ad image=\"https://img.example/tall.jpg\" target=\"market://tall\"/></app>"
                + "</index>").getBytes());
        // The wide ad uses landscape slide 1/1.jpg and the tall one 2/1.jpg, so the shown width
        // tells which ad was chosen.
        served.put("/img.example/wide.jpg", asset("1/1.jpg"));
        served.put("/img.example/tall.jpg", asset("2/1.jpg"));
        served.put("/img.example/other.jpg", asset("1/2.jpg"));
    }

    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    private static View adView(MainActivity activity) {
        // The ad view is the image's parent, and its visibility is what the tests check.
        return (View) activity.findViewById(R.id.anmig_ad_image).getParent();
    }

    @Test
    public void showsAnAdOfThisPackageWhoseButtonOpensItsTarget() throws Exception {
        serveAds();
        MainActivity activity = start();
        assertEquals(View.VISIBLE, adView(activity).getVisibility());
        ImageView image = activity.findViewById(R.id.anmig_ad_image);
        // A width of 1024 marks the wide image.
        boolean wide = ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 1024;
        activity.findViewById(R.id.anmig_ad_btn_install).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(wide ? "market://wide" : "market://tall", opened.getDataString());

        Set<String> picked = new HashSet<>();
        // Thirty separate downloads each report the ad they chose; if each ad were picked half the
        // time, the chance of missing one would be 2 × 0.5^30.
        for (int i = 0; i < 30; i++)
            new IndexDownloader(activity.getPackageName(), ad -> picked.add(ad.targetUrl)).execute();
        settle();
        // The other package's target never appears.
        assertEquals(Set.of("market://wide", "market://tall"), picked);
    }

    @Test
    public void staysHiddenWithoutAnAdOrAnImage() throws Exception {
        // unreachable index
        assertEquals(View.GONE, adView(start()).getVisibility());
        // no entry for this package
        served.put(INDEX, "<index><app package=\"other.app\"><ad image=\"https://img.example/a.jpg\" target=\"t\"/></app></index>".getBytes());
        assertEquals(View.GONE, adView(start()).getVisibility());
        // an image url that gives no image
        serveAds();
        served.remove("/img.example/wide.jpg");
        served.remove("/img.example/tall.jpg");
        assertEquals(View.GONE, adView(start()).getVisibility());
        // Some image request was made, so the view stays hidden because that image was missing,
        // not because no entry matched.
        assertTrue(requested.contains("/img.example/wide.jpg") || requested.contains("/img.example/tall.jpg"));
    }
}
