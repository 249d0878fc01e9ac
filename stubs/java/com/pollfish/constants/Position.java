// Stand-in for the Pollfish SDK (not served by any registry): where the survey indicator sits.
package com.pollfish.constants;

public enum Position {
    TOP_LEFT,
    BOTTOM_LEFT,
    MIDDLE_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    MIDDLE_RIGHT
}
