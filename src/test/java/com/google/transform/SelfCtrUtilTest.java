/*
 * Checks SelfCtrUtil's remote control by serving properties files from a local HttpServer and
 * redirecting the static remote_urls array to it through reflection. Each request path is recorded
 * in asked, and files maps request paths to bodies. A path with no entry is answered with 404. The
 * tests check which source's settings win, how many sources are asked, and that force_close ends
 * the app.
 */
package com.google.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.Screens;

/** Remote control from the first source that answers, served here on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // no start-up thread fetching the real sources
public class SelfCtrUtilTest {
    HttpServer server;
    final Map<String, String> files = new HashMap<>();
    final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URLs are built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            byte[] body = files.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which covers both a 404 and an
            // empty file.
            exchange.sendResponseHeaders(files.containsKey(path) ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The array is changed in place, so SelfCtrUtil's next run reads source i of this server.
        // The %s slot is left for SelfCtrUtil to fill, and the test files are keyed by pkgName in
        // it.
        Field field = SelfCtrUtil.class.getDeclaredField("remote_urls");
        field.setAccessible(true);
        String[] urls = (String[]) field.get(null);
        for (int i = 0; i < urls.length; i++) {
            urls[i] = "http://127.0.0.1:" + server.getAddress().getPort() + "/source" + i + "/%s.properties";
        }
        SelfCtrUtil.pkgName = "com.jsdw.Zhdzd.huawei";
        // forceNoads is static, so it is reset before each test to stop one test's result leaking
        // into the next.
        SelfCtrUtil.forceNoads = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theFirstSourceThatAnswersSetsForceNoAds() {
        // source0 has no file and gets a 404. source1 answers, so it decides, and source2's false
        // is never fetched. That is why asked holds exactly two paths.
        files.put("/source1/com.jsdw.Zhdzd.huawei.properties", "force_close=false\nforce_no_ads=true\n");
        files.put("/source2/com.jsdw.Zhdzd.huawei.properties", "force_no_ads=false\n");
        new SelfCtrUtil().run();
        assertTrue(TransformUtil.forceNoAds());
        assertEquals(2, asked.size());
    }

    @Test
    public void noSourceChangesNothingAndForceCloseEndsTheApp() {
        new SelfCtrUtil().run();
        assertFalse(TransformUtil.forceNoAds());
        // When no source answers, each of the four URLs is tried once and forceNoAds keeps its
        // reset value.
        assertEquals(4, asked.size());

        files.put("/source0/com.jsdw.Zhdzd.huawei.properties", "force_close=true\n");
        // callsExit reports whether running the code tried to end the process, which
        // force_close=true from the first source does.
        assertTrue(Screens.callsExit(() -> new SelfCtrUtil().run()));
    }
}
