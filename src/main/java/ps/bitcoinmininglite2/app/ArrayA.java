package ps.bitcoinmininglite2.app;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton of the quests read from quests.json at first use. A missing or bad file
 * gives the quests parsed before the fault, possibly none, as RewardObject does.
 */
public class ArrayA {
    /**
     * Set on the first getInstance and kept for the process, so quests.json is read once and later
     * contexts are ignored.
     */
    private static ArrayA instance;
    private final List<BonusElement> bonusElements = new ArrayList<>();

    private ArrayA(Context context) {
        try {
            // A quest missing text, url or reward stops the loop; the quests read before it stay
            // in the list.
            JSONArray quests = new JSONObject(new RewardObject().loadJSONFromFile(context, "quests.json")).getJSONArray("quests");
            for (int i = 0; i < quests.length(); i++) {
                JSONObject quest = quests.getJSONObject(i);
                bonusElements.add(new BonusElement(quest.getString("text"), quest.getString("url"), quest.getLong("reward")));
            }
        } catch (Exception e) {
        }
    }

    public static ArrayA getInstance(Context context) {
        if (instance == null) {
            instance = new ArrayA(context);
        }
        return instance;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<BonusElement> getBonusElements() {
        return bonusElements;
    }

    /**
     * One quest: its text, the link it opens and the reward it pays.
     */
    public static class BonusElement {
        final String text;
        final String url;
        final long reward;

        BonusElement(String text, String url, long reward) {
            this.text = text;
            this.url = url;
            this.reward = reward;
        }
    }
}
