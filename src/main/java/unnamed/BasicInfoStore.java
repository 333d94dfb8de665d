/*
 * Persists a weight, gender and sports-level profile plus two first-run flags in one private
 * SharedPreferences file, and hands out one lazily created shared instance. Saving a profile also
 * sets the first-time flag, so isFirstTime turns false only after saveBasicInfo runs. The guide
 * flag is set separately by markGuideShown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.book.drinkcounter.bean.BasicInfo;

public class BasicInfoStore {
    public SharedPreferences prefs;
    public static BasicInfoStore instance;

    public BasicInfoStore(Context context) {
        prefs = context.getSharedPreferences("drink_basic_info_file", Context.MODE_PRIVATE);
    }

    /**
     * The Context from the first call is the one used by every later call, since the instance is
     * kept once created.
     */
    public static BasicInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new BasicInfoStore(context);
        }
        return instance;
    }

    public boolean isFirstTime() {
        return prefs.getInt("is_first_time", 0) == 0;
    }

    public boolean isFirstGuide() {
        return prefs.getInt("is_first_guide", 0) == 0;
    }

    public void markGuideShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("is_first_guide", 1);
        // commit writes synchronously and returns whether it succeeded, unlike the apply used in
        // saveBasicInfo.
        editor.commit();
    }

    public BasicInfo loadBasicInfo() {
        BasicInfo basicInfo = new BasicInfo();
        int weight = prefs.getInt("weight", -1);
        int gender = prefs.getInt("gender", -1);
        int sportsLevel = prefs.getInt("sportsLevel", 1500);
        basicInfo.setData(weight, gender, sportsLevel);
        // Returns null while weight or gender is still at its -1 default, even though sportsLevel
        // falls back to 1500.
        return (weight == -1 || gender == -1) ? null : basicInfo;
    }

    public void saveBasicInfo(BasicInfo basicInfo) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("is_first_time", 1);
        editor.putInt("weight", basicInfo.getWeight());
        editor.putInt("gender", basicInfo.getGender());
        editor.putInt("sportsLevel", basicInfo.getSportsLevel());
        editor.apply();
    }
}
