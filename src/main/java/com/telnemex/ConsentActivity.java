/*
 * Base screen that loads main_activity_layout, starts the shared consent flow on creation and
 * keeps the change-or-revoke button in step with the saved show_revoke_button flag. Subclasses
 * call showConsentForm to go through the same manager with an ad request counted, and clicking the
 * button fetches the policy again and reopens the form.
 */
package com.telnemex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melretor.motorbike_wallpapers.R;

public abstract class ConsentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity_layout);

        // With requestAd false, the first call only fetches the policy and status; the callback
        // refreshes the button once the form reports a choice.
        ConsentManager.getInstance().requestConsent(this, false, () -> onConsentFailed());
    }

    private void onConsentFailed() {
        try {
            updateRevokeButton();
        } catch (Exception ignore) {
        }
    }

    protected final void showConsentForm() {
        ConsentManager.getInstance().requestConsent(this, true, () -> onConsentReady());
    }

    private void onConsentReady() {
        try {
            updateRevokeButton();
        } catch (Exception e) {
        }
    }

    private void updateRevokeButton() {
        View button = findViewById(R.id.main_btn_change_or_revoke_consent);
        if (ConsentManager.isRevokeButtonShown(this)) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener((view) -> onRevokeClicked(view));
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRevokeButton();
    }

    private void onRevokeClicked(View view) {
        ConsentManager.getInstance().fetchPolicy(this);
    }
}
