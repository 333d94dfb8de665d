/*
 * Reads the display's full size and crops a bitmap around its centre so the crop matches the
 * screen's aspect ratio. centerCrop calls both size getters, works out a centred region in float,
 * and copies it with Bitmap.createBitmap, returning null if that copy throws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public class DisplayUtils {

    // 获取屏幕宽度
    public static int getScreenWidth(Context context) {
        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // -1 signals that no window service was available.
        if (wm == null) {
            return -1;
        }
        final Point point = new Point();
        // getRealSize, available from API 17, includes system bars; older devices fall back to
        // getSize, which leaves them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }

        return point.x;
    }

    // 获取屏幕高度
    public static int getScreenHeight(Context context) {
        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        final Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static Bitmap centerCrop(Context context, Bitmap bitmap) {
        float orgBmpWidth = bitmap.getWidth();
        float orgBmpHeight = bitmap.getHeight();

        float screenW = getScreenWidth(context);
        float screenH = getScreenHeight(context);
        float targetW = 0;
        float targetH = 0;
        float x = 0;
        float y = 0;
        // Landscape screen: keep the full bitmap width and cut the height to width/rate. For
        // example, a 1920x1080 screen (rate about 1.78) and a 1000x1000 bitmap give targetH 562.5
        // and y 218.75. If the bitmap is too short, the full height is kept and the width is
        // trimmed instead.
        if (screenW > screenH) {
            float rate = screenW / screenH;
            targetW = orgBmpWidth;
            targetH = targetW / rate;
            if (orgBmpHeight > targetH) {
                y = (orgBmpHeight - targetH) / 2;
            } else {
                targetW = rate * orgBmpHeight;
                targetH = orgBmpHeight;
                x = (orgBmpWidth - targetW) / 2;
            }
        } else if (screenW < screenH) {
            float rate = screenH / screenW;
            targetH = orgBmpHeight;
            targetW = targetH / rate;
            if (orgBmpWidth > targetW) {
                x = (orgBmpWidth - targetW) / 2;
            } else {
                targetW = orgBmpWidth;
                targetH = rate * orgBmpWidth;
                y = (orgBmpHeight - targetH) / 2;
            }
        } else {
            // Square screen: crop the longer side to a centred square.
            if (orgBmpWidth > orgBmpHeight) {
                x = (orgBmpWidth - orgBmpHeight) / 2;
                targetW = orgBmpHeight;
                targetH = targetW;
            } else {
                y = (orgBmpHeight - orgBmpWidth) / 2;
                targetW = orgBmpWidth;
                targetH = targetW;
            }
        }
        // The float offsets and sizes are truncated to int here. createBitmap throws if the region
        // falls outside the source, and this method then returns null.
        try {
            return Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) targetW, (int) targetH, null,
                    false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
