/*
 * Downloads the policy index XML on a background thread and hands the policy for this package, or
 * null, to the listener on the main thread. The parser looks for an app element whose first
 * attribute equals the package name, then takes the first policy element after it. A second app
 * element after a match ends the search with no policy.
 */
package com.telnemex;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PolicyFetchTask extends AsyncTask {
    private final String packageName;
    private final String policyIndexUrl;
    private final PolicyFetchListener listener;

    public PolicyFetchTask(String packageName, String policyIndexUrl, PolicyFetchListener listener) {
        this.packageName = packageName;
        this.policyIndexUrl = policyIndexUrl;
        this.listener = listener;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchPolicy();
    }

    /**
     * Policy attributes are read by position: URL, consent flag, option name, then ';'-joined
     * publisher IDs. For example, values ("…", "true", "both_ads", "a;b") give BOTH_ADS and two
     * IDs. Any exception, including an unknown option name, yields null.
     */
    private PolicyInfo fetchPolicy() {
        try (InputStream stream = openStream(new URL(policyIndexUrl))) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            // A failed connection yields a null stream; try-with-resources skips close for a null
            // resource, and the method returns null.
            if (stream == null) {
                return null;
            }

            parser.setInput(stream, "UTF-8");

            int eventType = parser.getEventType();
            PolicyInfo policy = null;
            boolean validAppNode = false;
            // The loop ends at the end of the document or as soon as a policy has been built.
            while (eventType != XmlPullParser.END_DOCUMENT && policy == null) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("app")) {
                        if (validAppNode) {
                            break;
                        }
                        String packageName = parser.getAttributeValue(0);
                        if (this.packageName.equals(packageName)) {
                            validAppNode = true;
                        }
                    } else if (parser.getName().equals("policy") && validAppNode) {
                        policy = new PolicyInfo();
                        policy.policyUrl = parser.getAttributeValue(0);
                        // Boolean.parseBoolean gives true only for "true" in any letter case;
                        // anything else, including null, gives false.
                        policy.useGoogleConsent = Boolean.parseBoolean(parser.getAttributeValue(1));
                        policy.consentOptions = ConsentOptionsParser.parse(parser.getAttributeValue(2));
                        policy.setPublisherIds(parser.getAttributeValue(3));
                    }
                }
                eventType = parser.next();
            }

            return policy;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * An IOException from connecting or reading maps to null instead of propagating.
     */
    private static InputStream openStream(URL url) {
        try {
            URLConnection conn = url.openConnection();
            return conn.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        PolicyInfo policy = (PolicyInfo) result;
        listener.onDownloadFinish(policy);
    }

    public interface PolicyFetchListener {
        void onDownloadFinish(PolicyInfo policy);
    }
}
