/*
 * Checks LabelUtil against the app's own assets. The asserts need label/vivo.properties to set
 * bannerqy to 0, to leave cp on, to set cptlsj to 20 and to lack "unset", and they need no set
 * named "missing" to exist.
 */
package game.happy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelUtilTest {

    @Test
    public void setValuesThenDefaultsForMissingKeysAndSets() {
        Context app = RuntimeEnvironment.getApplication();
        LabelUtil labels = LabelUtil.getInstance();
        labels.init(app, "vivo");
        assertFalse(labels.labelValue(app, "bannerqy"));
        assertTrue(labels.labelValue(app, "cp"));
        assertEquals(20, labels.labelValue(app, "cptlsj", 30));
        assertTrue(labels.labelValue(app, "unset"));
        assertEquals(30, labels.labelValue(app, "unset", 30));

        // init replaces the whole Properties, so the values loaded from "vivo" are gone and every
        // read falls back to its default.
        labels.init(app, "missing");
        assertTrue(labels.labelValue(app, "bannerqy"));
        assertEquals(30, labels.labelValue(app, "cptlsj", 30));
    }
}
