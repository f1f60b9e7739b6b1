package com.zs.deconfig.splash;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.home.HomeActivity2;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstDownloadStoresEveryPreselectedFeatureThenOpensHome() throws Exception {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getReadableDatabase();
        File data = new File("stubs/eventserver/data/" + TestHost.EVENT_ID);
        for (Map.Entry<String, String> feature : GlobalClass.tableNamesMapping().entrySet()) {
            String json = new String(Files.readAllBytes(new File(data, feature.getKey() + ".json").toPath()), "UTF-8");
            int rows = json.trim().startsWith("[") ? new JSONArray(json).length() : 1;
            assertEquals(feature.getValue(), rows, DatabaseUtils.queryNumEntries(db, feature.getValue()));
        }
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_feature", "select_status=1"));
        assertEquals(19, DatabaseUtils.queryNumEntries(db, "tb_update"));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "tb_dir_person"));
        File sponsors = new File(Environment.getExternalStorageDirectory(), "EventWizard/Sponsors/DeConf 2026");
        assertTrue(new File(sponsors, "sponsorsGold Sponsor.png").length() > 0);
        assertTrue(new File(sponsors, "sponsorsSilver Sponsor.png").length() > 0);
    }
}
