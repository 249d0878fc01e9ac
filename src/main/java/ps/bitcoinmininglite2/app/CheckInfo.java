/*
 * Holds one cached notice for the user, read from info.json in the app's internal files directory:
 * its text, button label, active flag (stored under isAviable) and version code. getInstance
 * builds the notice through load on the first call, and every later call returns the same object,
 * so later changes to the file are not seen. Any read or parse failure produces empty text and
 * button, inactive, and version code 1.
 */
package ps.bitcoinmininglite2.app;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

//класс, в котором хранится информация для уведомления пользователя, загружаемая из файла info.json
public class CheckInfo {
    //имя файла с информацией для уведомления пользователя
    private final static String INFO_FILE_NAME = "info.json";
    /**
     * Set once by getInstance. The setters modify this shared object for every caller.
     */
    private static CheckInfo instance;
    //текст с информацией для пользователя
    private String text;
    //флаг из поля isAviable файла с информацией
    private boolean isActive;
    //текст кнопки
    private String button;
    //код версии приложения
    private int versionCode;
    private CheckInfo(String text, boolean isActive, String button,int versionCode) {
        this.text=text;
        this.isActive=isActive;
        this.button=button;
        this.versionCode=versionCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * Reads the whole file with one read sized by available(), decodes it as UTF-8, and returns
     * null when opening or reading throws.
     */
    private String loadJSONFromFile(Context context) {
        String json = null;
        try {
            File file=new File(context.getFilesDir(), INFO_FILE_NAME);
            InputStream is = new FileInputStream(file);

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

    /**
     * Used only as the receiver for load, which returns a separate, populated instance.
     */
    private CheckInfo() {
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public static CheckInfo getInstance(Context context) {
        if (instance==null) {
            instance=new CheckInfo().load(context);
        }
        return instance;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    private CheckInfo load(Context context) {
        try {
            // Every key is required. A missing key or malformed JSON throws JSONException, and any
            // other exception is caught as well; both paths return the default instance.
            JSONObject jsonObject=new JSONObject(loadJSONFromFile(context));
            String text=jsonObject.getString("text");
            String button=jsonObject.getString("button");
            boolean isActive=jsonObject.getBoolean("isAviable");
            int code=jsonObject.getInt("versionCode");
            return new CheckInfo(text, isActive, button,code);
        } catch (JSONException e) {
            return new CheckInfo("",false, "",1);
        } catch (Exception ex){
            return new CheckInfo("",false, "",1);
        }
    }
}
