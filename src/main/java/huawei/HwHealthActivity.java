/*
 * A subclass of HealthGameAnnouncementActivity whose onCreate only calls super; the static
 * BuoyClient field is not assigned here.
 */
package huawei;

import android.os.Bundle;

import com.google.transform.act.HealthGameAnnouncementActivity;
import com.huawei.hms.jos.games.buoy.BuoyClient;

public class HwHealthActivity extends HealthGameAnnouncementActivity {

    static BuoyClient buoyClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
