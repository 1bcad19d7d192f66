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
            sb.append(DateFormatUtils.format("yyyy", new Date(), context).toString());
            sb.append(" \u5e74 ");
            sb.append(DateFormatUtils.format("MMM dd", new Date(), context).toString());
            sb.append(" \u65e5");
            return sb.toString();
        }
        return DateFormatUtils.format(LockScreenSettings.dateFormat, new Date(), context).toString();
    }

    public static String formatWeekday(Context context)
    {
        return DateFormatUtils.format("EEEE", new Date(), context).toString();
    }

    public static String formatHour(Context context)
    {
        String pattern;
        if (1 == LockScreenSettings.is24Hour)
        {
            pattern = "k";
        } else
        {
            pattern = "h";
        }
        int hour = Integer.parseInt(DateFormatUtils.format(pattern, new Date(), context).toString());
        return "" + hour / 10 + hour % 10;
    }

    public static String formatMinute(Context context)
    {
        int minute = Integer.parseInt(DateFormatUtils.format("mm", new Date(), context).toString());
        return "" + minute / 10 + minute % 10;
    }
}
