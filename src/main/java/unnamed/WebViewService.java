/*
 * ARouter provider interface for starting the web feature.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 网页服务（ARouter 服务接口）
 */
public interface WebViewService extends IProvider {
    void startWebService(Context context);
}
