// Stand-in for the channel's sign-in and billing SDK (not part of this project).
package com.quicksdk;

public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    /**
     * The id of the sub-channel the app was packed for; this stand-in is packed for none.
     */
    public int getChannelType() {
        return 0;
    }
}
