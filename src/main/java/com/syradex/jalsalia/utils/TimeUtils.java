/*
 * Converts device clock readings to server time and turns timestamps into date labels and
 * countdown text. getServerTime adds the gap held by ServiceTimeManager to a local reading.
 * getCurTime, getMillisInFuture and the countdown and label methods all measure against that
 * server-adjusted now. getPostTiem, getPostTime and getActivityTime take seconds and multiply by
 * 1000, while the others take milliseconds. Labels come from Android string resources through
 * String.format, and every Calendar here uses the device's default time zone.
 */
package com.syradex.jalsalia.utils;

import android.content.Context;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.control.ServiceTimeManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {


    /**
     * 将传入的时间戳转换成距离现在的毫秒数
     *
     * @param timeStamp 需要转换的时间戳
     * @return
     */
    public static long getMillisInFuture(long timeStamp) {
        // Negative once timeStamp has passed in server time; e.g. timeStamp 10,000 against a
        // server now of 7,000 gives 3,000.
        long currentTimeMillis = getServerTime(System.currentTimeMillis() );  // 当前服务器时间
        return timeStamp - currentTimeMillis;
    }


    /**
     * 获取当前服务器时间
     *
     * @return
     */
    public static long getCurTime() {
        return getServerTime(System.currentTimeMillis() );
    }

    /**
     * 获取服务器时间
     */
    public static long getServerTime(long localTime) {
        // The gap is read on each call, so later changes to the manager's value apply at once;
        // e.g. local 1,000 with a gap of 250 gives 1,250.
        long serverTimeDifference = ServiceTimeManager.getInstance().getTimeGapWithServerTime();
        return localTime + serverTimeDifference;

    }

    /**
     * 得到即将开始的时间以几月几日 或者明天 或者今天 几时开始的文字
     *
     * @param context
     * @param timeStamp 开始时间
     * @return
     */
    public static String getToSaleTime(Context context, long timeStamp) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(timeStamp);
        long toSaleMonth = s.get(Calendar.MONTH) + 1;
        long toSaleDay = s.get(Calendar.DATE);
        long toSaleHours = s.get(Calendar.HOUR_OF_DAY);

        Calendar n = Calendar.getInstance();
        n.setTimeInMillis(getCurTime());

        long curMonth = n.get(Calendar.MONTH) + 1;
        long curDay = n.get(Calendar.DATE);

        // Only month and day of month are compared, not year, so only same-month pairs reach the
        // today or tomorrow labels; e.g. today the 31st and a start on the 1st falls through to
        // the full month/day format.
        if ((toSaleMonth == curMonth)) {
            if (toSaleDay - curDay == 0) {
                // The hour of day (0 to 23) is the only argument passed to this format.
                return String.format(context.getString(R.string.today_to_sale_time), toSaleHours
                );
            } else if (toSaleDay - curDay == 1) {
                return String.format(context.getString(R.string.tomorrow_to_sale_time), toSaleHours
                );
            }
        }

        // Past starts and starts two or more days ahead also land here.
        return String.format(context.getString(R.string.to_sale_time), toSaleMonth, toSaleDay, toSaleHours
        );
    }


    /**
     * Always formats month, day and hour, without comparing against the current time.
     */
    public static String getToBrandSaleTime(Context context, long timeStamp) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(timeStamp);
        long toSaleMonth = s.get(Calendar.MONTH) + 1;
        long toSaleDay = s.get(Calendar.DATE);
        long toSaleHours = s.get(Calendar.HOUR_OF_DAY);

        return String.format(context.getString(R.string.brand_detail_sale_time), toSaleMonth, toSaleDay, toSaleHours
        );

    }
      /**
     * 获取发布时间
     * @param time
     * @return
     */
    public static String getPostTiem(long time) {
        Calendar s = Calendar.getInstance();
        // Input is in seconds; Calendar.MONTH is zero-based, hence the +1, and nothing is
        // zero-padded, so month 3 day 5 gives "3.5".
        s.setTimeInMillis(time * 1000);
        long month = s.get(Calendar.MONTH) + 1;
        long day = s.get(Calendar.DATE);
        return month + "." + day;
    }

    /**
     * 获取发布时间
     *
     * @param time
     * @return
     */
    public static String getPostTime(long time) {
        Calendar s = Calendar.getInstance();
        // Seconds are scaled to milliseconds; the result is year, month and day joined by dots
        // with no padding, such as "Y.3.5".
        s.setTimeInMillis(time * 1000);
        long year = s.get(Calendar.YEAR);
        long month = s.get(Calendar.MONTH) + 1;
        long day = s.get(Calendar.DATE);
        return year + "." + month + "." + day;
    }

    public static String getActivityTime(long startTime, long endTime) {
        // endTime is in seconds, so the millisecond server time is divided by 1000 to match.
        long restTime = (endTime - TimeUtils.getCurTime() / 1000);
        String result;
        // Between zero and 86,400 seconds left gives the fixed label, and startTime is not
        // consulted.
        if (restTime > 0 && restTime < 24 * 60 * 60) {
            result = "最后一天";
        } else {
            StringBuffer stringBuilder = new StringBuffer();
            String startDate = TimeUtils.getPostTime(startTime);
            String endDate = TimeUtils.getPostTime(endTime);
            // A start and end on the same calendar day show one date instead of a range.
            if (startDate != null && startDate.equals(endDate)) {
                result = startDate;
            } else {
                stringBuilder.append(startDate);
                stringBuilder.append(" - ");
                stringBuilder.append(endDate);
                result = stringBuilder.toString();
            }
        }
        return result;
    }

    /**
     * 得到还剩多长时间 天  小时 分 秒
     *
     * @param context
     * @param endTime
     * @return
     */
    public static String getRestTime(Context context, long endTime) {
        // endTime is in milliseconds; the largest whole unit wins after truncation, e.g.
        // 90,000,000 ms (25 h) gives day 1 and 5,400,000 ms gives hour 1.
        long millisInFuture = endTime - TimeUtils.getCurTime();
        long day = millisInFuture / 1000 / 60 / 60 / 24;
        String text;

        if (day > 0) {
            text = String.format(context.getString(R.string.on_sale_rest_time_day), day);
        } else {
            long h = millisInFuture / 1000 / 60 / 60;
            if (h > 0) {
                text = String.format(context.getString(R.string.on_sale_rest_time_hour), h);
            } else {
                long m = millisInFuture / 1000 / 60;
                if (m > 0) {
                    text = String.format(context.getString(R.string.on_sale_rest_time_minute), m);
                } else {
                    // Reached when under a minute remains or the end has passed; then the
                    // remainder is between -59 and 0 and is clamped to 0.
                    long s = millisInFuture / 1000 % 60;
                    if (s < 0) {
                        s = 0;
                    }
                    text = String.format(context.getString(R.string.on_sale_rest_time_second), s);
                }
            }
        }

        return text;
    }

    /**
     * 得到还剩多长时间 天 + 小时 小时 + 分 分 + 秒 秒
     *
     * @param context
     * @param endTime
     * @return
     */
    public static String getRestSaleTime(Context context, long endTime) {
        long millisInFuture = endTime - TimeUtils.getCurTime();
        // Splits the remaining time into units; e.g. 93,784,000 ms is 1 day, 2 h, 3 min and 4 s
        // and shows the day-and-hour format with 1 and 2.
        long day = millisInFuture / 1000 / 60 / 60 / 24;
        long hour = millisInFuture / 1000 / 60 / 60 % 24;
        long minute = millisInFuture / 1000 / 60 % 60;
        long second = millisInFuture / 1000 % 60;

        // After the end every part is zero or negative, so the final branch shows 0 seconds.
        if (second < 0) {
            second = 0;
        }

        String text;
        if (day > 0) {
            text = String.format(context.getString(R.string.on_sale_rest_time_day_and_hour), day, hour);
        } else if (hour > 0) {
            text = String.format(context.getString(R.string.on_sale_rest_time_hour_and_minute), hour, minute);
        } else if (minute > 0) {
            if (minute < 0) {
                minute = 0;
            }
            text = String.format(context.getString(R.string.on_sale_rest_time_minute_and_second), minute, second);
        } else {
            text = String.format(context.getString(R.string.on_sale_rest_time_only_second), second);
        }

        return text;
    }

    public static String format(long time, String formatStr) {
        // A new formatter per call with the default locale and zone; time is in milliseconds.
        return new SimpleDateFormat(formatStr).format(new Date(time));
    }

    public static boolean todayisChecked() {
        Calendar system = Calendar.getInstance();
        int todayTime = system.get(Calendar.DAY_OF_MONTH);
        // Compares only the day of month from the device clock, not server time, so the same day
        // number in another month also matches.
        int checkedTime = PerfersUtils.getSelectCityTime();
        return todayTime == checkedTime;
    }

}
