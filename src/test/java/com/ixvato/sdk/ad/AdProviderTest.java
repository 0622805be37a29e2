/*
 * Exercises InterstitialProvider on a running MainActivity and reads its results back from the
 * log: shows under the msl tag, and no-fill and click events under MobclickAgent. setUp clears the
 * log after start-up, so only the test's own entries count.
 */
package com.ixvato.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nornelio.realxray.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdProviderTest {
    private Activity main;

    @Before
    public void setUp() throws Exception {
        main = StartApp.startApp();
        ShadowLog.clear();
    }

    private static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void loadedInterstitialShowsOnce() {
        InterstitialProvider provider = new InterstitialProvider(main);
        // One load is used up by one show. The second show finds nothing loaded and reports no
        // fill at position 00201.
        provider.loadAd("", "");
        provider.showAd();
        assertEquals(1, logs("msl", "interstitial shown").size());
        assertTrue(logs("MobclickAgent", "nofill").isEmpty());

        provider.showAd();
        assertEquals(1, logs("msl", "interstitial shown").size());
        List<String> nofill = logs("MobclickAgent", "nofill");
        assertEquals(1, nofill.size());
        assertTrue(nofill.get(0), nofill.get(0).contains("pos=00201"));
        assertTrue(nofill.get(0), nofill.get(0).contains("source=MSL"));
    }

    @Test
    public void withoutAdDexShowReportsNoFill002() throws Exception {
        PackageManager pm = main.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(main.getPackageName(), PackageManager.GET_META_DATA);
        info.metaData.remove("msl_dexClass");
        // The changed info is written back into the package manager's stored info, so the
        // provider's own meta-data lookup sees the removal.
        shadowOf(pm).getInternalMutablePackageInfo(main.getPackageName()).applicationInfo = info;

        new InterstitialProvider(main).showAd();
        List<String> nofill = logs("MobclickAgent", "nofill");
        assertEquals(1, nofill.size());
        // The event appears as a map's text. Requiring a comma or closing brace after 002 rejects
        // longer positions such as 00201.
        assertTrue(nofill.get(0), nofill.get(0).contains("pos=002,") || nofill.get(0).contains("pos=002}"));
    }

    @Test
    public void reportsSendEventWithSourceAndPosOverBasicParams() {
        new InterstitialProvider(main).reportClick("TT", "p7");
        List<String> clicks = logs("MobclickAgent", "ad_click");
        assertEquals(1, clicks.size());
        // Package and version come from AdUtils.basicParams, so the event carries both the
        // caller's keys and the app's basic facts.
        for (String part : new String[]{"source=TT", "pos=p7", "package=com.nornelio.realxray", "version=1.0"}) {
            assertTrue(clicks.get(0), clicks.get(0).contains(part));
        }
    }
}
