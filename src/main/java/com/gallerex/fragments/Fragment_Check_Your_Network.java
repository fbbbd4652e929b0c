/*
 * Shows a fixed no-connection screen. The body's title and description come from string resources
 * parsed as HTML, so any markup in those strings shows as styled text. getTitleBar builds a
 * separate black header that carries the no-connection title and hides both header buttons.
 * loginOK does nothing.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;

public class Fragment_Check_Your_Network extends BaseFragment
{
    @Override
    public void loginOK()
    {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false, so the container attaches the returned view and the inflater does
        // not.
        View view = inflater.inflate(AppResources.Layout.check_your_network, container, false);

        ((FDTFontText) view.findViewById(AppResources.Id.check_your_network_title))
                .setText(Html.fromHtml(BaseApplication
                        .getInstance()
                        .getResources()
                        .getString(AppResources.StringIds.no_connection_sub_title)));
        ((FDTFontText) view.findViewById(AppResources.Id.check_your_network_description))
                .setText(Html.fromHtml(BaseApplication
                        .getInstance()
                        .getResources()
                        .getString(AppResources.StringIds.no_connection_description)));

        return view;
    }

    @Override
    public View getTitleBar()
    {
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setBackgroundColor(Color.BLACK);
        fl.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Passing fl as the root attaches the layout to fl and returns fl itself. The lookups
        // below therefore search inside fl, and the same frame is returned.
        View titleBar = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, fl);

        ((FDTTextView) titleBar.findViewById(AppResources.Id.textView1)).setText(AppResources.StringIds.no_connection_title);

        ((Button) titleBar.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);

        ((Button) titleBar.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);

        return fl;
    }
}
