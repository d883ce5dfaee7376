/*
 * Checks NextVideo's per-key instance and its cooldown. getInstance returns one object per key, a
 * fresh instance is ready and shows no time left, and setShowTimestap stamps only
 * NextVideo.currentInstance.
 */
package huawei.income.videopoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NextVideoTest {

    @Test
    public void aShowStartsTheCooldownOfTheCurrentInstanceOnly() {
        NextVideo video = NextVideo.getInstance(NextVideoTest.class);
        assertSame(video, NextVideo.getInstance(NextVideoTest.class));
        assertTrue(video.isReady());
        assertEquals(" 0分: 0秒", video.toString());

        // setShowTimestap acts only on currentInstance, so the instance is made current first.
        NextVideo.currentInstance = video;
        NextVideo.setShowTimestap();
        assertFalse(video.isReady());
        // Putting the last show 15.5 s in the future leaves a remaining time that the string shows
        // as one minute and some ten-odd seconds.
        video.last_show_video_timestamp = System.currentTimeMillis() + 15500;
        assertTrue(video.toString(), video.toString().startsWith(" 1分:1"));

        // The stamp is cleared by hand, and the second call must leave it at 0.
        video.last_show_video_timestamp = 0;
        NextVideo.setShowTimestap(); // currentInstance was cleared: nothing is stamped
        assertTrue(video.isReady());
    }
}
