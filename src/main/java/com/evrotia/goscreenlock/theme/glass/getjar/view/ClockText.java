package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;

import com.evrotia.goscreenlock.theme.glass.getjar.DateFormatUtils;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;

import java.util.Date;

public final class ClockText
{
    public static String formatDate(Context context)
    {
        if (LockScreenSettings.dateFormat.equals("dd.MMM.yyyy") && ActionUtils.isChineseLocale(context))
        {
            StringBuilder sb = new StringBuilder();
            CharSequence year = DateFormatUtils.format("yyyy", new Date(), context);
            sb.append(year.toString());
            String endStr = " \u5e74 ";
            sb.append(endStr);
            year = DateFormatUtils.format("MMM dd", new Date(), context);
            sb.append(year.toString());
            endStr = " \u65e5";
            sb.append(endStr);
            return sb.toString();
        }
        CharSequence date = DateFormatUtils.format(LockScreenSettings.dateFormat, new Date(), context);
        return date.toString();
    }

    public static String formatWeekday(Context context)
    {
        String temStr = "EEEE";
        CharSequence time = DateFormatUtils.format(temStr, new Date(), context);
        return time.toString();
    }

    public static String formatHour(Context context)
    {
        String temStr;
        if (1 == LockScreenSettings.is24Hour)
        {
            temStr = "k";
        } else
        {
            temStr = "h";
        }
        CharSequence time = DateFormatUtils.format(temStr, new Date(), context);

        Integer temInt = Integer.valueOf(time.toString());
        int i = temInt.intValue();
        int f = i / 10;
        int l = i % 10;
        String sb = "" + f + l;
        return sb;
    }

    public static String formatMinute(Context context)
    {
        String temStr = "mm";
        CharSequence date = DateFormatUtils.format(temStr, new Date(), context);
        int i = Integer.valueOf(date.toString()).intValue();
        int h = i / 10;
        int l = i % 10;
        String sb = "" + h + l;
        return sb;
    }
}
