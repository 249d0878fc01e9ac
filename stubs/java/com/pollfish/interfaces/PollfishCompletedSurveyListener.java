// Stand-in for the Pollfish SDK (not served by any registry): implemented by the activity given
// to PollFish.initWith; called on the main looper.
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishCompletedSurveyListener {

    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
