/*
 * Inflates the terms layout with no parent and resolves its toolbar and web view once by id, in
 * the private constructor that inflate calls.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import com.galdabex.hktwradio.R;

/**
 * View binding for layout/terms_web_view.xml: the views it holds, looked up by id.
 */
public final class TermsWebViewBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final WebView webview;

    private TermsWebViewBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        // The fields are final and set only here, so they point at these views for the binding's
        // whole life.
        webview = rootView.findViewById(R.id.webview);
    }

    public View getRoot() {
        return rootView;
    }

    public static TermsWebViewBinding inflate(LayoutInflater inflater) {
        return new TermsWebViewBinding(inflater.inflate(R.layout.terms_web_view, null, false));
    }
}
