// Stand-in for the Pollfish SDK (not served by any registry): details of a survey; the stand-in's
// surveys carry none.
package com.pollfish.classes;

public class SurveyInfo {
}
