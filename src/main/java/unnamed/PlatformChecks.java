/*
 * Independent boolean probes of the runtime environment. Each reads one source: the app's data
 * directory, Build fields, su binaries, application flags, the SELinux enforce file, the SDK level
 * or the user restrictions. None caches its answer. suPaths and selinuxEnforceFile are public
 * static fields, so the paths probed can be reassigned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * 运行环境检查：读系统报告的 Build 字段、应用标志、文件
 */
public class PlatformChecks {
    public static String[] suPaths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
    public static File selinuxEnforceFile = new File("/sys/fs/selinux/enforce");

    /** 数据目录不在系统给应用的位置（多开、虚拟空间里它在宿主应用的目录下） */
    public static boolean isSandboxed() {
        Context app = AppHolder.getApplication();
        String dataDir = app.getApplicationInfo().dataDir;
        // The pattern accepts /data/data/<package> or /data/user/<n>/<package>. The package is
        // quoted so its dots match only literal dots. For package a.b, /data/user/0/a.b matches
        // and gives false. A directory under another app's folder gives true, and so does a null
        // dataDir.
        return dataDir == null || !dataDir.matches("/data/(data|user/\\d+)/" + Pattern.quote(app.getPackageName()));
    }

    public static boolean isEmulated() {
        // Any one of the fingerprint prefix or the two hardware names is enough to report an
        // emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }

    public static boolean isRooted() {
        // Returns true at the first path that exists. A path that cannot be checked reads as not
        // existing.
        for (String path : suPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDebuggable() {
        return (AppHolder.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestBuild() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /** SELinux 处于宽容模式 */
    public static boolean isPermissive() {
        try (BufferedReader reader = new BufferedReader(new FileReader(selinuxEnforceFile))) {
            // The file's first line is 1 when SELinux is enforcing and 0 when it is permissive. A
            // missing or unreadable file counts as not permissive.
            return "0".equals(reader.readLine());
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isLegacyOs() {
        // LOLLIPOP is API level 21, so this returns true on API 20 and below.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** 当前用户带有限制 */
    public static boolean isRestricted() {
        UserManager userManager = (UserManager) AppHolder.getApplication().getSystemService(Context.USER_SERVICE);
        Bundle restrictions = userManager.getUserRestrictions();
        // Returns true if any restriction key holds true. getBoolean returns false for a key whose
        // value is not a boolean.
        for (String key : restrictions.keySet()) {
            if (restrictions.getBoolean(key)) {
                return true;
            }
        }
        return false;
    }
}
