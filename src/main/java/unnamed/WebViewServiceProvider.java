/*
 * Registered with ARouter under this route; starting the service just delegates to
 * WebViewLauncher.launch.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/toolwebview/provider/webviewService")
public class WebViewServiceProvider implements WebViewService {
    @Override
    public void startWebService(Context context) {
        WebViewLauncher.launch(context);
    }

    @Override
    public void init(Context context) {
    }
}
