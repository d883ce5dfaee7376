/*
 * Keeps one show-cooldown tracker per class name, created on first request and cached in a static
 * map so later requests for the same class return the same object. Whichever tracker sits in
 * currentInstance is stamped with the current time by setShowTimestap and then released, after
 * which its isReady stays false for video_time_interval milliseconds.
 */
package huawei.income.videopoint;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class NextVideo {
    private static final String Tag = "next_video";
    private static Map<String, NextVideo> map;
    public static NextVideo currentInstance;
    private String className;
    /**
     * 60,000 ms (one minute); static, so one interval is shared by every tracker.
     */
    public static long video_time_interval = 1000 * 60;
    public long last_show_video_timestamp=0;

    private NextVideo(String className) {
        this.className = className;
    }


    public static void setShowTimestap() {
        if (currentInstance != null) {
            currentInstance.last_show_video_timestamp = System.currentTimeMillis();
            Log.e(Tag, "setShowTimestap " + currentInstance.className);
            // Clearing makes a repeated call a no-op until currentInstance is set again, so one
            // show stamps one tracker once.
            currentInstance=null;
        }
    }

    public static NextVideo getInstance(Class<?> clazz) {
        if (map == null) {
            map = new HashMap<>();
        }
        if (map.containsKey(clazz.getName())) {
            return map.get(clazz.getName());
        }
        NextVideo nextVideo = new NextVideo(clazz.getName());
        map.put(clazz.getName(), nextVideo);
        return nextVideo;
    }

    public boolean isReady() {
            // With the initial timestamp of 0 this is true at once; after a stamp at T it turns
            // true only once the clock passes T + 60,000.
            return last_show_video_timestamp + video_time_interval<System.currentTimeMillis();
    }
    @Override
    public String toString(){
        // Example: 90,500 ms left gives 1 minute and 30 seconds; zero or negative time left prints
        // zeros.
        long sp = last_show_video_timestamp + video_time_interval-System.currentTimeMillis();
        if(sp>0){
            long min=sp/(1000*60);
            long second=sp%(1000*60)/1000;
            return String.format("%2d分:%2d秒",min,second);
        }else {
        return String.format("%2d分:%2d秒", 0,0);
        }
    }
}
