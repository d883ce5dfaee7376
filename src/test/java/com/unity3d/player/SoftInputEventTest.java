/*
 * Checks that SoftInputEvent.a() applies to a UnityPlayer. Without the flag it only stores the
 * string. With the flag and mode 1 it raises both the flagged and closed states and leaves the
 * string unset.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoftInputEventTest {

    @Test
    public void theFlagWinsOverTheStringAndMode1AlwaysCloses() {
        UnityPlayer text = new UnityPlayer(RuntimeEnvironment.getApplication());
        // Unflagged and in mode 0, only inputString changes.
        new SoftInputEvent(text, false, "hello", 0).a();
        assertEquals("hello", text.inputString);
        assertFalse(text.softInputFlagged || text.softInputClosed);

        UnityPlayer flagged = new UnityPlayer(RuntimeEnvironment.getApplication());
        // When flagged, the string is not stored.
        new SoftInputEvent(flagged, true, "ignored", 1).a();
        assertTrue(flagged.softInputFlagged && flagged.softInputClosed);
        assertNull(flagged.inputString);
    }
}
