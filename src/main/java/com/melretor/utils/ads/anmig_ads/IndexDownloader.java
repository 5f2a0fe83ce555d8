package com.melretor.utils.ads.anmig_ads;

import android.os.AsyncTask;

import com.melretor.utils.math.RandomUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Downloads and parses the ads index XML file
 */
public final class IndexDownloader extends AsyncTask {

    private final String packageName;
    private final IndexListener listener;

    /**
     * Downloads index conf file and chooses a random entry for the given application. If no entry was found it returns null.
     *
     * @param packageName the package name to search data for
     * @param listener    the listener that is called on the UI thread if the download finished
     */
    public IndexDownloader(String packageName, IndexListener listener) {
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    protected final void onPreExecute() {

    }

    /**
     * Returns null when there is no stream, on a parse or I/O error, or when no ad exists for this
     * package.
     */
    private AdInfo fetchAd() {
        AdInfo chosenInfo = null;
        try (final InputStream inputStream = openStream(new URL("https://ads-index.example/index.xml"))) {
            final XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(false);
            final XmlPullParser parser = parserFactory.newPullParser();

            if (inputStream != null) {
                parser.setInput(inputStream, "UTF-8");

                int eventType = parser.getEventType();
                boolean insideRightApp = false;
                final List<AdInfo> foundAds = new ArrayList<>();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Ads are collected only between the first matching app tag and the next
                        // app tag. Any later app start ends the scan, so only the first matching
                        // block counts.
                        if (parser.getName().equals("app")) {
                            if (insideRightApp) {
                                break;
                            }

                            // Matches on the first attribute by position, not by name, so
                            // attribute order in the file matters.
                            if (packageName.equals(parser.getAttributeValue(0))) {
                                insideRightApp = true;
                            }
                        } else {
                            if (parser.getName().equals("ad")) {
                                if (insideRightApp) {
                                    foundAds.add(new AdInfo(parser.getAttributeValue(0), parser.getAttributeValue(1)));
                                }
                            }
                        }
                    }

                    eventType = parser.next();
                }

                if (foundAds.size() > 0) {
                    // One entry is picked from foundAds; the bound passed is the last valid index.
                    final int rIndex = RandomUtils.randomInt(foundAds.size() - 1);
                    chosenInfo = foundAds.get(rIndex);
                }
            }
        } catch (XmlPullParserException | IOException ignored) {
        }
        return chosenInfo;
    }

    /**
     * Returns null instead of throwing when the connection fails. fetchAd then skips parsing and
     * returns null.
     */
    private static InputStream openStream(URL adsIndexUrl) {
        InputStream inputStream = null;

        try {
            inputStream = adsIndexUrl.openConnection().getInputStream();
        } catch (IOException e) {
        }
        return inputStream;
    }

    @Override
    protected final Object doInBackground(Object[] voids) {
        return fetchAd();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The listener is called even when adInfo is null, so it must handle null.
        final AdInfo adInfo = (AdInfo) result;
        listener.onDownloadFinish(adInfo);
    }

    public interface IndexListener {
        /**
         * Called when download is finished
         *
         * @param adInfo the downloaded info if it's null there was an error
         */
        void onDownloadFinish(AdInfo adInfo);
    }
}
