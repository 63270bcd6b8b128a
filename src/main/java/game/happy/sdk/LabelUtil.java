package game.happy.sdk;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Label switches and numbers that steer the in-game ads. init loads the set named by the label
 * name from the game's assets, label/&lt;labelName&gt;.properties, as key=value lines: a switch is 1
 * (on) or 0 (off), a number is in seconds. A switch that the set lacks is on; a number that it
 * lacks gives the caller's default. Before init, or without the file, every read gives those
 * defaults.
 */
public class LabelUtil {

    private static LabelUtil labelUtil;
    private Properties labels = new Properties();

    public static synchronized LabelUtil getInstance() {
        if (labelUtil == null) {
            labelUtil = new LabelUtil();
        }
        return labelUtil;
    }

    public void init(Context context, String labelName) {
        // A fresh Properties on every init, so a set without a file drops the keys of an earlier
        // set instead of keeping them.
        labels = new Properties();
        try (InputStream in = context.getAssets().open("label/" + labelName + ".properties")) {
            labels.load(in);
        } catch (IOException e) {
            Log.e("LabelUtil", "没有标签配置：" + labelName);
        }
    }

    public boolean labelValue(Context context, String key) {
        // After trimming, any value other than 0 counts as on, including an empty value.
        return !"0".equals(labels.getProperty(key, "1").trim());
    }

    public int labelValue(Context context, String key, int defaultValue) {
        String value = labels.getProperty(key);
        // A value that is not a whole number throws NumberFormatException instead of giving the
        // default.
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }
}
