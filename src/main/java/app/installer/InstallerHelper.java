/*
 * Returns the package name of the app's installer. On Android R and later it uses
 * getInstallSourceInfo, and falls back to getInstallerPackageName when that is null or on older
 * releases. A NameNotFoundException for the app's own package gives an empty string.
 */
package app.installer;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 获取应用的安装者来源，如：Google Play、小米自带应用商店、APKPure 等等的包名
 */
public class InstallerHelper {

    public static String getInstallerPackageName(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo installSourceInfo = pm.getInstallSourceInfo(packageName);
                if (installSourceInfo != null) {
                    return installSourceInfo.getInstallingPackageName();
                }
            }
            return pm.getInstallerPackageName(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

}
