// Stand-in for the consent SDK's show listener of the form dialog (an ad service, not rebuilt):
// the stand-in's form needs nothing more once shown.
package com.google.ads.consent;

import android.content.DialogInterface;

public class ConsentForm$3 implements DialogInterface.OnShowListener {
    public ConsentForm$3(ConsentForm form) {
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }
}
