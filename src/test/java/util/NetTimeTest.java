/*
 * Runs a local NTP responder on a loopback UDP port and points NetTimeClient at it. The first test
 * checks that, after a successful refresh, DailyCounterUtil takes its time from the network and
 * PrefUtil's daily key moves to the network's day, while counts under the device day's key are
 * kept. The second test uses a socket that never answers and a short timeout, and checks that the
 * client stays invalid. NetTimeClient.server and timeoutMillis are static, so their values carry
 * over into later code and tests.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.transform.PrefUtil;
import com.google.transform.TransformUtil;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

/** Network time from an NTP responder on 127.0.0.1, and the daily counters that use it. */
@RunWith(RobolectricTestRunner.class)
public class NetTimeTest {
    /**
     * An exact multiple of DAY (22280 days), so the network time, which sits a little after it,
     * always falls on one fixed day key.
     */
    static final long SERVER_TIME = 1924992000000L; // 2031-01-01 00:00 UTC
    static final long DAY = TimeUnit.DAYS.toMillis(1);

    /** Answers NTP requests as a server whose clock reads SERVER_TIME, until closed. */
    static DatagramSocket responder() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getLocalPort.
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // The loop ends once the test closes the socket: receive then throws, the catch
            // swallows it, and isClosed stops the loop.
            while (!socket.isClosed()) try {
                // 48 bytes is the size of a standard NTP header.
                DatagramPacket request = new DatagramPacket(new byte[48], 48);
                socket.receive(request);
                NtpV3Impl asked = new NtpV3Impl();
                asked.setDatagramPacket(request);
                NtpV3Impl answer = new NtpV3Impl();
                answer.setMode(NtpV3Packet.MODE_SERVER);
                answer.setVersion(3);
                answer.setStratum(1);
                // The originate timestamp echoes the request's transmit time so the reply pairs
                // with the request. The receive and transmit times both read SERVER_TIME, so the
                // computed time lands there.
                answer.setOriginateTimeStamp(asked.getTransmitTimeStamp());
                answer.setReceiveTimeStamp(TimeStamp.getNtpTime(SERVER_TIME));
                answer.setTransmitTime(TimeStamp.getNtpTime(SERVER_TIME));
                DatagramPacket reply = answer.getDatagramPacket();
                // Sends the reply back to whichever address the request came from.
                reply.setSocketAddress(request.getSocketAddress());
                socket.send(reply);
            } catch (Exception e) {
                // closed
            }
        }).start();
        return socket;
    }

    @Test
    public void netTimeAndDailyCounters() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TransformUtil.onActivityCreate(activity, null);
        // This key is taken before any network time, so it belongs to the device's day. It must
        // still hold the two counts after the switch.
        String deviceDayKey = PrefUtil.keyOfToday("native_counter_key");
        TransformUtil.addCounter();
        TransformUtil.addCounter();
        assertEquals(2, TransformUtil.counter());

        try (DatagramSocket socket = responder()) {
            NetTimeClient.server = "127.0.0.1:" + socket.getLocalPort();
            // The refresh runs inside try, while the responder is alive. Closing the socket
            // afterwards stops the responder's thread.
            DailyCounterUtil.netTimeClient.refreshTime();
        }
        assertTrue(DailyCounterUtil.netTimeClient.isValid());
        assertTrue(Math.abs(DailyCounterUtil.currentTimeMillis() - SERVER_TIME) < 5000);
        // The day now comes from the network: the counter starts again under 2031-01-01's key.
        assertEquals("native_counter_key_20310101", PrefUtil.keyOfToday("native_counter_key"));
        // Nothing has been counted yet under the new day's key.
        assertEquals(0, TransformUtil.counter());
        TransformUtil.addCounter();
        assertEquals(1, TransformUtil.counter());
        assertEquals(2, PrefUtil.getValue(activity, deviceDayKey, 0).intValue());
    }

    @Test
    public void aServerThatDoesNotAnswerLeavesTheDeviceClock() throws Exception {
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            NetTimeClient.server = "127.0.0.1:" + silent.getLocalPort();
            // A 300 ms timeout keeps the failing refresh short. Being static, it also applies to
            // clients made later.
            NetTimeClient.timeoutMillis = 300;
            NetTimeClient client = new NetTimeClient();
            client.refreshTime();
            assertFalse(client.isValid());
        }
        // A fresh client that fails must leave DailyCounterUtil's time within a day of the device
        // clock.
        assertTrue(Math.abs(DailyCounterUtil.currentTimeMillis() - System.currentTimeMillis()) < DAY);
    }
}
