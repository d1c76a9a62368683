package com.almeza.android;

/**
 * Handed in by the game's scripts for a DialogManager button.
 */
public interface DialogListener {

    /**
     * Called when the button it was given for is pressed.
     */
    void onClick();
}
