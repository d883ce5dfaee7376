/*
 * Takes one NTP sample, then extrapolates from it with SystemClock.elapsedRealtime, so changes to
 * the device's wall clock do not affect the result. refreshTime waits on the network for the
 * answer, with timeoutMillis as the socket timeout.
 */
package util;

import android.os.SystemClock;
import android.util.Log;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Network time over NTP. The server is a setting: system property ntp.server, as host or
 * host:port.
 */
public class NetTimeClient {
    private static final String Tag = "NetTimeClient";
    public static String server = System.getProperty("ntp.server", "pool.ntp.org");
    public static int timeoutMillis = 5000;

    private volatile boolean valid = false;
    private long ntpTimeAtSync;
    private long elapsedAtSync;

    public void refreshTime() {
        String host = server;
        int port = NTPUDPClient.DEFAULT_PORT;
        // A colon after the first character splits the host from the port, so host:123 gives port
        // 123; otherwise the NTP default port is used.
        int colon = server.lastIndexOf(':');
        if (colon > 0) {
            host = server.substring(0, colon);
            port = Integer.parseInt(server.substring(colon + 1));
        }
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(timeoutMillis);
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(host), port);
            info.computeDetails();
            // The return time plus the computed clock offset is the server's time at the moment
            // the answer arrived.
            ntpTimeAtSync = info.getReturnTime() + info.getOffset();
            elapsedAtSync = SystemClock.elapsedRealtime();
            valid = true;
        } catch (IOException e) {
            Log.e(Tag, "refreshTime " + server + ": " + e);
        } finally {
            client.close();
        }
    }

    public boolean isValid() {
        return valid;
    }

    /** The network time now: the time at the last answer plus the time elapsed since. */
    public long getNtpTime() {
        // Example: a sample of T taken at elapsed 1000 ms and read at elapsed 4000 ms gives T +
        // 3000. Before any sample this is only elapsed time, so check isValid first.
        return ntpTimeAtSync + SystemClock.elapsedRealtime() - elapsedAtSync;
    }
}
