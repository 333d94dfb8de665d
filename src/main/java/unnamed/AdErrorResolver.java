/*
 * Turns an optional AdInfo into error descriptions and a numeric error code for that ad. A null
 * AdInfo gets the defaults: type 1 for descriptions and code 1.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

public class AdErrorResolver {

  /**
   * @param adInfo may be null
   */
  public List<Spanned> getDescriptions(Context context, int errorCode, AdInfo adInfo) {
    // Defaults apply only when there is no AdInfo or it has no HTML text list; an empty list
    // instead yields an empty result.
    if (adInfo == null || adInfo.getHtmlTexts() == null) {
      int type = (adInfo != null) ? adInfo.getType() : 1;
      return DefaultTexts.getDefaultDescriptions(context, errorCode, type);
    } else {
      List<Spanned> descriptions = new ArrayList<>();
      for (Object text : adInfo.getHtmlTexts()) {
        if (text == null) {
          continue;
        }
        // Each non-null entry must be a String, or the cast throws; order follows the source list.
        descriptions.add(Html.fromHtml((String) text));
      }
      return descriptions;
    }
  }

  /**
   * @param adInfo may be null
   */
  public int getErrorCode(AdInfo adInfo) {
    if (adInfo == null) {
      return 1;
    }

    // Any non-zero custom code overrides the type-based code, including negative values.
    if (adInfo.getCustomCode() != 0) {     // 非0表示自定义
      return adInfo.getCustomCode();
    }

    switch (adInfo.getType()) {
      case 1:
        int errorCode;
        // Checks run in this order and the first match wins, so a sandboxed, rooted device reports
        // 2006, not 2010.
        if (PlatformChecks.isSandboxed() || PlatformChecks.isEmulated()) {
          errorCode =  (PlatformChecks.isSandboxed()) ? 2006 : 2007;
        } else if (PlatformChecks.isRooted()) {
          errorCode = 2010;
        } else if (PlatformChecks.isDebuggable() || PlatformChecks.isTestBuild()) {
          errorCode = (PlatformChecks.isPermissive()) ? 2001 : 2000;
        } else if (PlatformChecks.isLegacyOs() || PlatformChecks.isRestricted()) {
          errorCode = 2001;
        } else if (VersionCheck.isAtLeast(45)) {
          errorCode = 2011;
        } else if (FeatureCheck.isSupported()) {
          errorCode = 2012;
        } else {
          errorCode = 1;
        }
        return errorCode;

      case 2:
        // Android 4.4 (KitKat) or later gives 1, 4.3 (Jelly Bean MR2) gives 1001, and anything
        // older gives 1002.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ?
                1 : (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) ?
                        1001 : 1002;

      case 4:
        return 1004;

      default:
        return 1;
    }
  }
  
}
