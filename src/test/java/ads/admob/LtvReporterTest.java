/*
 * Checks AdManager.reportTotalLtv. Each call adds to a running total saved under
 * AdConfig.getAdKey(), and each AdLTV_OneDay tier event fires once, the first time the total
 * reaches that tier's threshold.
 */
package ads.admob;

import static org.junit.Assert.assertEquals;

import ads.config.AdConfig;
import app.util.SharedPrefsHelper;

import org.junit.Test;

import support.HostTest;

public class LtvReporterTest extends HostTest {

    int fired(String tier) {
        return events(tier).size();
    }

    @Test
    public void eachTierFiresOnceWhenTheTotalReachesItsThreshold() {
        // 180000 fires Top50 only. Adding 520000 reaches 700000, firing Top40, Top30 and Top20 in
        // one call without repeating Top50. Adding 300000 reaches 1000000, enough for Top10.
        AdManager.reportTotalLtv(180000);
        assertEquals(1, fired("AdLTV_OneDay_Top50Percent"));
        assertEquals(0, fired("AdLTV_OneDay_Top40Percent"));
        AdManager.reportTotalLtv(520000);
        assertEquals(1, fired("AdLTV_OneDay_Top50Percent"));
        assertEquals(1, fired("AdLTV_OneDay_Top40Percent"));
        assertEquals(1, fired("AdLTV_OneDay_Top30Percent"));
        assertEquals(1, fired("AdLTV_OneDay_Top20Percent"));
        assertEquals(0, fired("AdLTV_OneDay_Top10Percent"));
        assertEquals("700000.0", SharedPrefsHelper.getPref(activity, AdConfig.getAdKey(), "0"));
        AdManager.reportTotalLtv(300000);
        assertEquals(1, fired("AdLTV_OneDay_Top10Percent"));
        assertEquals(1, fired("AdLTV_OneDay_Top20Percent"));
    }
}
