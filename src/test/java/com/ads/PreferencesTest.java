/*
 * Opens the example settings screen and checks its two rows: each row's view, its text and
 * styling, and the intent a click starts. Robolectric records started activities instead of
 * launching them, so each test reads the next started intent.
 */
package com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.MotorcycleLiveWallpaperHD.R;
import com.ads.example.ExampleSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private ExampleSettingsActivity settings;

    @Before
    public void openSettings() {
        settings = Robolectric.buildActivity(ExampleSettingsActivity.class).setup().get();
    }

    /** The row's view as the settings list gets it. */
    private View row(int index) {
        // A null convertView makes the preference build a fresh row view.
        return settings.getPreferenceScreen().getPreference(index).getView(null, settings.getListView());
    }

    @Test
    public void moreAppsRowOpensThePublishersStoreSearch() {
        View row = row(0);
        TextView text = row.findViewById(R.id.txtPreferenceText);
        assertEquals("More apps", text.getText().toString());
        assertEquals("Ad", ((TextView) row.findViewById(R.id.txtNativeAdText)).getText().toString());
        // The click goes on the text view, not the row, and must start a view intent for the
        // publisher search whose flags are exactly FLAG_ACTIVITY_NEW_TASK.
        text.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:" + settings.getString(R.string.moreAppsNalog), intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void privacyRowShowsAnUnderlinedLinkAndOpensThePolicy() {
        View row = row(1);
        TextView text = row.findViewById(R.id.txtPrivacyPolicy);
        assertEquals(settings.getString(R.string.privacyPolicyText), text.getText().toString());
        // The underline is a bit in the paint flags, so it is tested with a mask.
        assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(settings.getColor(R.color.privacyPolicyTextColorSettings), text.getCurrentTextColor());
        // Here the whole row is clicked, and the policy URL from resources must be opened.
        row.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(settings.getString(R.string.privacyPolicyUrl), intent.getDataString());
    }
}
