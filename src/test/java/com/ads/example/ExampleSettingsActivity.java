/*
 * Builds the settings screen in code, with no XML, so the More apps row sits at index 0 and the
 * privacy row at index 1, the order the tests look them up by.
 */
package com.ads.example;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.ads.MoreAppsPreference;
import com.ads.PrivacyPolicyPreference;

/** The plainest settings screen with the library's two rows. */
public class ExampleSettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.addPreference(new MoreAppsPreference(this));
        screen.addPreference(new PrivacyPolicyPreference(this));
        setPreferenceScreen(screen);
    }
}
