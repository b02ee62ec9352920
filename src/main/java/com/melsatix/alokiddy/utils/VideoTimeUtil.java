package com.melsatix.alokiddy.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class VideoTimeUtil {

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */
    public static String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}
        finalTimerString = finalTimerString + (hours > 0 && minutes < 10 ? "0" : "") + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    public static String milliSecondsToSeconds(long milliseconds){
        return String.valueOf(milliseconds/1000);
    }

    /** Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public static int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = 0.0;

        // Both values are truncated to whole seconds first, so 1500 of 3000 ms gives 1/3, which is
        // 33.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }

    /** Function to change progress to timer
     * @param progress -
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // The total is truncated to whole seconds, so the result is always a multiple of 1000.
        // Example: 50 and 125500 give 62000.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);
        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    public static String secondsToDuration(int n) {
        int hours = n / 3600;
        int minutes = (n % 3600) / 60;
        int seconds = n % 60;
        // Example: 3725 gives "01:02:05". Hours above 99 widen the field.
        String data = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        return data;
    }

    public static String priceWithDecimal(Double price) {
        // Always prints two fraction digits. Grouping and decimal symbols follow the default
        // locale.
        DecimalFormat formatter = new DecimalFormat("###,###,###.00");
        return formatter.format(price);
    }

    public static String priceWithoutDecimal(Double price) {
        DecimalFormat formatter = new DecimalFormat("###,###,###.##");
        return formatter.format(price);
    }

    public static String priceToString(String price) {
        try {
            // Formats without fraction digits first, only to detect a fractional part. "1234.5"
            // becomes "1,234.50", while "1234" stays "1,234".
            String priceString = priceWithoutDecimal(Double.parseDouble(price));
            // The literal "." matches the decimal separator only where the default locale uses a
            // period.
            if (priceString.indexOf(".") >= 0){
                priceString = priceWithDecimal(Double.parseDouble(price));
                return priceString;
            } else {
                priceString = priceWithoutDecimal(Double.parseDouble(price));
                return priceString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
