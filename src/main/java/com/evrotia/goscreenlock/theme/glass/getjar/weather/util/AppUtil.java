/*
 * Provides static helpers that share no state: building a locale tag, reading a stream as text in
 * two ways, testing the SIM operator or locale, and reading the app's version name. Most return a
 * fallback value on failure. readBytesAsUtf8 instead rethrows I/O failures unchecked through
 * rethrow.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public final class AppUtil {
    /**
     * Joins language and country with an underscore, so English in the US gives "en_US". An empty
     * country leaves a trailing underscore, as in "en_".
     */
    public static String getLocaleName(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language != null && country != null) {
            language = language + "_" + country;
        } else if (language == null) {
            language = "en_US";
            return language;
        }

        return language;
    }

    /**
     * Appends lines without separators, so lines a and b become "ab". It decodes with the platform
     * default charset and does not close the stream. On an IOException it returns whatever was
     * read up to that point.
     */
    public static String readStream(InputStream in) {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            BufferedReader is = new BufferedReader(new InputStreamReader(in));
            for (String line = null; (line = is.readLine()) != null; ) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the whole stream, closes it, and decodes the bytes as UTF-8. An IOException from
     * reading, close or decoding is rethrown unchecked.
     */
    public static String readBytesAsUtf8(InputStream is) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bytes = null;
            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    bos.write(buffer, 0, len);
                }
                bytes = bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                throw AppUtil.<RuntimeException>rethrow(e);
            } finally {
                if (is != null) {
                    is.close();
                    bos.close();
                }
            }
            // Only reached after a successful copy, because any failure rethrows before this line,
            // so bytes is non-null here.
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            throw AppUtil.<RuntimeException>rethrow(e);
        }
    }

    /**
     * With a ready SIM and a non-empty operator code, the result depends only on whether that code
     * starts with 460. Otherwise it falls back to the locale. A null context gives false.
     */
    public static boolean isChineseUser(Context context) {
        boolean isChinese = false;
        if (context != null) {
            TelephonyManager telManager = (TelephonyManager)context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            boolean isSimReady = telManager.getSimState() == TelephonyManager.SIM_STATE_READY;
            String simOperator = telManager.getSimOperator();
            if (isSimReady && !TextUtils.isEmpty(simOperator)) {
                if (simOperator.startsWith("460")) {
                    isChinese = true;
                }
            } else {
                Locale locale = context.getResources().getConfiguration().locale;
                // This condition reduces to: the country contains CN and the language equals zh,
                // ignoring case. So zh_CN gives true, while zh_TW or en_CN gives false.
                if ((locale.getCountry().indexOf("CN") == -1
                        || !locale.getLanguage().equalsIgnoreCase("zh")) == false) {
                    isChinese = true;
                } else {
                    isChinese = false;
                }

            }
        }
        return isChinese;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();

        String versionName = "";
        try {
            PackageInfo packInfo = packageManager
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
            // Only a null versionName changes the result here, becoming the empty string. If
            // getPackageInfo throws, the initial empty string is returned.
            if (versionName == null || versionName.length() < 0) {
                versionName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
