/*
 * Returns an immutable one-element list. Its element is the ad_error_default string formatted with
 * type first and errorCode second, then parsed as HTML into a Spanned.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.renrilin.wallpaper.R;

import java.util.Collections;
import java.util.List;

/**
 * 广告信息没有说明文字时的默认说明
 */
public class DefaultTexts {

    public static List<Spanned> getDefaultDescriptions(Context context, int errorCode, int type) {
        return Collections.singletonList(Html.fromHtml(context.getString(R.string.ad_error_default, type, errorCode)));
    }
}
