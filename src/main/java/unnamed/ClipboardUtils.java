/*
 * Copies a piece of text to the system clipboard as a labelled plain-text clip.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, CharSequence label, CharSequence text) {
        // If the service lookup returns null, the method does nothing and reports no error.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringCodec.decode(""));
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText(label, text);
            clipboardManager.setPrimaryClip(clipData);
        }
    }
}
