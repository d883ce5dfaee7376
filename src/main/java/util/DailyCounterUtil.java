/*
 * Gives a clock that returns NetTimeClient's time once it reports valid and device time before
 * that; refreshTime fetches the network time on a new background thread.
 */
package util;

public class DailyCounterUtil implements Runnable {

    static NetTimeClient netTimeClient;

    static {
        netTimeClient = new NetTimeClient();
    }

    @Override
    public void run() {
        netTimeClient.refreshTime();
    }

    public static void refreshTime() {
        new Thread(new DailyCounterUtil()).start();
    }


    public static long currentTimeMillis() {
        if (netTimeClient.isValid()) {
            return netTimeClient.getNtpTime();
        }
        return System.currentTimeMillis();
    }
    public static boolean isTimeAvailable() {
        return true;
    }
}
