/*
 * Builds a settings row that pairs a "more apps" text link with a layout labelled "Ad". Both views
 * are inflated once in the constructor into one RelativeLayout, which onCreateView returns.
 * Tapping the text opens the publisher's store listing, built from the moreAppsNalog string. It
 * tries a market: link first and falls back to a web link.
 */
package com.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MotorcycleLiveWallpaperHD.R;

public class MoreAppsPreference extends Preference implements View.OnClickListener {

    RelativeLayout container;
    View appsView;
    TextView appsText;

    View nativeLayout;
    RelativeLayout adHolder;
    LinearLayout adTextHolder;
    TextView adLabel;

    public MoreAppsPreference(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent so it can be added to the container below.
        appsView = inflater.inflate(R.layout.more_apps_custom_item, null, false);
        appsText = appsView.findViewById(R.id.txtPreferenceText);
        appsText.setOnClickListener(this);

        nativeLayout = inflater.inflate(R.layout.must_include_view_layout, null, false);
        adTextHolder = nativeLayout.findViewById(R.id.llMustViewAdTextHolder);
        adTextHolder.setBackground(null);
        adLabel = nativeLayout.findViewById(R.id.txtNativeAdText);
        adHolder = nativeLayout.findViewById(R.id.rlMustViewHolder);
        adLabel.setText("Ad");
        adLabel.setTextColor(getContext().getResources().getColor(R.color.more_apps_text_color));

        container = new RelativeLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(appsView);
        // Added with no layout params, so the RelativeLayout gives it RelativeLayout.LayoutParams;
        // the following casts rely on that to pin it top-right.
        container.addView(nativeLayout);


        ((RelativeLayout.LayoutParams) nativeLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((RelativeLayout.LayoutParams) nativeLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);

        container.setBackgroundColor(getContext().getResources().getColor(R.color.more_apps_background_color));
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        return container;
    }

    @Override
    public void onClick(View v) {
        openMoreApps(getContext());
    }

    /**
     * Reduces the resource to a publisher name: text holding "developer?id=Foo" becomes "Foo"
     * (text after the first "="), text ending "search?q=pub:Foo" also becomes "Foo", and other
     * values stay as they are.
     */
    public void openMoreApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity, and starting an activity from such a
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String moreId = context.getString(R.string.moreAppsNalog);
        if (moreId.startsWith("http")) {
            if (moreId.contains("developer?id=")) {
                moreId = moreId.substring(moreId.indexOf("=") + 1);
            } else if (moreId.contains("search?q=pub:")) {
                moreId = moreId.substring(moreId.lastIndexOf(":") + 1);
            }
        }
        intent.setData(Uri.parse("market://search?q=pub:" + moreId));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Falls back to the web store: a search for a bare name, or the URL the resource holds.
            if (!context.getString(R.string.moreAppsNalog).contains("http"))
                intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:" + context.getString(R.string.moreAppsNalog)));
            else
                intent.setData(Uri.parse(context.getString(R.string.moreAppsNalog)));
            // If the web link fails too, the error is ignored and nothing opens.
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }
}
