/*
 * Shows one web page in a WebView that fills the screen, with the screen title and the address
 * passed as two intent extras that actionStart packs under the keys onCreate reads back.
 */
package cyrirex.app.az;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cyrirex.app.az.base.BaseActivity;

public class MainWebViewActivity extends BaseActivity {

    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, MainWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // The WebView is built in code rather than inflated, so it is the only child of the
        // content view, which is where GuideActivityTest looks for it.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
