/*
 * Turns a JSON file in the app's internal files directory into a list of Banner objects.
 * loadJSONFromFile reads the raw text, and load parses its top-level "banner" array, where each
 * entry needs url, urlw and show. RewardListFull calls load once, when it is constructed.
 */
package ps.bitcoinmininglite2.app;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardObject {
    public ArrayList<Banner>  load(Context context, String fileName) {
        Banner banner = null;
        ArrayList<Banner> bannerListArray = new ArrayList<>();
        try {
            // Any failure lands in the empty catch and returns the list built so far: a missing
            // file, bad JSON or a missing key. Entries before a bad one are kept, so with three
            // entries where the second lacks "show", the list holds one.
            JSONObject obj = new JSONObject(this.loadJSONFromFile(context, fileName));
            JSONArray m_jArry = obj.getJSONArray("banner");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String url = jo_inside.getString("url");
                String urlw = jo_inside.getString("urlw");
                boolean show = jo_inside.getBoolean("show");

                banner = new Banner(urlw, url, show);

                bannerListArray.add(banner);
            }
        } catch (Exception e) {
        }
        return bannerListArray;
    }

    /**
     * Reads the named file (reward.json, banners.json, ...) from internal files; returns null on
     * IOException.
     */
    public String loadJSONFromFile(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = new FileInputStream(new File(context.getFilesDir(), fileName));
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
