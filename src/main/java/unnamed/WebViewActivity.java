/*
 * Shows a full-screen WebView; nothing in it loads a page.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页页面：整屏一个 WebView
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WebView(this));
    }
}
