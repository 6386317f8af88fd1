package com.sellano.util;

public class Utility {

    // Formats a duration in milliseconds as m:ss
    public static String convertDuration(long duration) {
        // Example: 125000 ms is 125 s, giving 2 minutes and 5 seconds, printed "2:05". Minutes
        // never roll over into hours.
        long minutes = duration / 1000 / 60;
        long seconds = duration / 1000 % 60;
        return String.format("%d:%02d", minutes, seconds);
    }


}
