// Stand-in for the happy-bubble library (com.github.xujiaji:happy-bubble), which no registry here serves.
package com.xujiaji.happybubble;

/**
 * Lets a BubbleDialog pick its side from the room around the clicked view.
 */
public enum Auto {
    /** Above or below, whichever has more room. */
    UP_AND_DOWN,
    /** Left or right, whichever has more room. */
    LEFT_AND_RIGHT,
    /** Whichever of the four sides has the most room. */
    AROUND
}
