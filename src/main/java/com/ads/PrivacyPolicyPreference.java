/*
 * Builds a settings row with underlined privacy-policy text from resources. The view is built once
 * in the constructor and returned from onCreateView. Tapping anywhere on the row opens the
 * privacyPolicyUrl string with ACTION_VIEW. Nothing happens when that string is empty or no app
 * can open it.
 */
package com.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MotorcycleLiveWallpaperHD.R;

public class PrivacyPolicyPreference extends Preference{

    RelativeLayout container;
    View view;
    TextView policyText;

    public PrivacyPolicyPreference(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then wrapped in the container so the whole row can take
        // clicks.
        view = inflater.inflate(R.layout.pravicy_policy_custom_item, null, false);
        policyText = view.findViewById(R.id.txtPrivacyPolicy);
        policyText.setText(getContext().getString(R.string.privacyPolicyText));
        policyText.setTextColor(getContext().getResources().getColor(R.color.privacyPolicyTextColorSettings));
        policyText.setPaintFlags(policyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        container = new RelativeLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(view);

        // Listener sits on the container rather than the text, so the full row width is clickable.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String URL = view.getContext().getString(R.string.privacyPolicyUrl);
                if(URL != null) {
                    // An empty URL resource turns the tap into a no-op.
                    if(URL.length() > 0){
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                            // Starts from the preference's context; any launch failure is
                            // swallowed.
                            getContext().startActivity(intent);
                        }catch (Exception e){

                        }
                    }
                }
            }
        });
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        return container;
    }
}
