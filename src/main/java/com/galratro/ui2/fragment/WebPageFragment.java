/*
 * Shows the page at the argument "url" in a WebView. A new WebView is made for each view and is
 * itself the fragment's root.
 */
package com.galratro.ui2.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A web page: the argument "url".
 */
public class WebPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
