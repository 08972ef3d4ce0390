/*
 * Shows the page at the "url" argument in a WebView built in code, with no layout file.
 */
package com.renvolia.templateapp.view.fragment.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A web page: a WEB feature's url, or the privacy and terms pages.
 */
class WebFragment : Fragment() {

    companion object {
        fun newInstance(url: String?) = WebFragment().apply { arguments = bundleOf("url" to url) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // it to another app.
            webViewClient = WebViewClient()
            // Without a url argument the WebView stays blank.
            arguments?.getString("url")?.let { loadUrl(it) }
        }
}
