/*
 * Turns each tracking call into an event name plus alternating key and value arguments. send packs
 * these into a JSONObject, logs them, and passes them to the shared SensorsDataAPI instance. Page
 * enter, page show and action calls send only the name, with an empty property object. The
 * wallpaper methods add type, category, id and title, and trackWallpaperClick sends exactly what
 * trackSetClick does.
 */
package unnamed;

import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点：事件与属性交给神策统计
 */
public class EventTracker {

    public static void trackEvent(String event, String action) {
        send(event, "action", action);
    }

    public static void trackAction(String action) {
        send(action);
    }

    public static void trackPageEnter(String page) {
        send(page);
    }

    public static void trackPageShow(String page) {
        send(page);
    }

    public static void trackClick(String page, String element) {
        send(page, "element", element);
    }

    public static void trackSwitch(String name, boolean on) {
        send(name, "on", on);
    }

    public static void track(String event, boolean clicked) {
        send(event, "clicked", clicked);
    }

    /**
     * The only method that also sends the entry property.
     */
    public static void trackWallpaperEvent(String event, String action, int type, String categoryName, long id, String title, String entry) {
        send(event, "action", action, "type", type, "category", categoryName, "id", id, "title", title, "entry", entry);
    }

    public static void trackSetClick(String event, String action, int type, String categoryName, long id, String title) {
        send(event, "action", action, "type", type, "category", categoryName, "id", id, "title", title);
    }

    public static void trackWallpaperClick(String event, String action, int type, String categoryName, long id, String title) {
        trackSetClick(event, action, type, categoryName, id, title);
    }

    public static void trackWallpaperShow(String event, int type, String categoryName, long id, String title) {
        send(event, "type", type, "category", categoryName, "id", id, "title", title);
    }

    /**
     * properties must alternate String keys and values. An odd count reads past the end and throws
     * ArrayIndexOutOfBoundsException. A null value removes its key, so send("x", "id", 7L,
     * "title", null) sends {"id":7}. A JSONException, such as one for a null key, stops adding
     * pairs, but the event is still sent with the pairs already added.
     */
    static void send(String event, Object... properties) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < properties.length; i += 2) {
                json.put((String) properties[i], properties[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("EventTracker", event + " " + json);
        SensorsDataAPI.sharedInstance().track(event, json);
    }
}
