/*
 * Robolectric tests that write through FunsManager and ModelManager on a greenDAO database and
 * read back through new managers on fresh sessions, so the values checked come from SQLite. The
 * FunsManager test covers merging a second save into the model's row; the ModelManager test covers
 * a row created by saveModelName and filled afterwards.
 */
package com.zalnetor.basic_res.greendao.BeanManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao.DaoMaster;
import com.zalnetor.pocsdk.global.SdkAppRule;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** FunsManager and ModelManager store per-model values in SQLite and read them back. */
@RunWith(RobolectricTestRunner.class)
public class BeanManagerTest {
    /** The app starts its SDK with every test; this undoes it after each. */
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    private Database db;

    @Before
    public void setUp() {
        // DevOpenHelper creates the schema on first open; a writable handle is needed for the
        // saves.
        db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "walkie.db").getWritableDb();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** A fresh session, so values come from the database and not from a session's cache. */
    private DaoMaster master() {
        return new DaoMaster(db);
    }

    @Test
    public void funsManagerKeepsOneRowPerModelAndKeepsFmWhenNoneArrives() {
        // The options value is itself a JSON object, stored inside the map under its key.
        FunsManager funs = new FunsManager(master().newSession().getFunValueBeanDao());
        Map<String, String> map = new HashMap<>();
        map.put("信道信息", "[ch]");
        map.put("可选功能", "{\"可选功能\":\"op\",\"A段频率模式\":\"a\",\"B段频率模式\":\"b\",\"DTMF码\":\"d\",\"FM\":\"fm\"}");
        funs.saveFunData("TD-H8", map);
        // A second save without the "FM" entry in the options JSON.
        map.put("可选功能", "{\"可选功能\":\"op2\",\"A段频率模式\":\"a2\",\"B段频率模式\":\"b\",\"DTMF码\":\"d\"}");
        funs.saveFunData("TD-H8", map);
        funs.saveFunCH("UV82", "[x]");

        FunsManager back = new FunsManager(master().newSession().getFunValueBeanDao());
        // One row: the repeated save updated the first model's row, and saveFunCH for a model with
        // no row added none.
        assertEquals(1, master().newSession().getFunValueBeanDao().count());
        assertEquals("op2", back.getValues("TD-H8", "可选功能"));
        assertEquals("fm", back.getValues("TD-H8", "FM"));
        Map<String, String> stored = back.getFunDataMap("TD-H8");
        assertEquals("[ch]", stored.get("信道信息"));
        Map<String, Object> options = GsonUtil.GsonToMaps(stored.get("可选功能"));
        // The stored options JSON is merged: new values replace old ones and the absent FM is
        // kept.
        assertEquals("a2", options.get("A段频率模式"));
        assertEquals("fm", options.get("FM"));
        // A model without a row gives "" rather than null.
        assertEquals("", back.getValues("UV82", "信道信息"));
    }

    @Test
    public void modelManagerFillsTheRowThatSaveModelNameCreated() {
        ModelManager models = new ModelManager(master().newSession().getModelsBeanDao());
        assertTrue(models.isModelUINull("TD-H8"));
        models.saveModelName("TD-H8");
        // A row holding only the name still counts as having no UI data.
        assertTrue(models.isModelUINull("TD-H8"));
        models.saveModelUICH("TD-H8", "[ch]");
        models.saveModelUIOP_FM("TD-H8", "fm");
        // Saving the name again leaves the filled values in place.
        models.saveModelName("TD-H8");

        ModelManager back = new ModelManager(master().newSession().getModelsBeanDao());
        assertFalse(back.isModelUINull("TD-H8"));
        assertEquals("[ch]", back.getUIVlaue("TD-H8", "_ch"));
        assertEquals("fm", back.getUIVlaue("TD-H8", "_op_FM"));
        // _op was never saved, so it reads as null; a model without a row gives null data as a
        // whole.
        assertNull(back.getUIVlaue("TD-H8", "_op"));
        assertNull(back.getModelUIData("UV82"));
    }
}
