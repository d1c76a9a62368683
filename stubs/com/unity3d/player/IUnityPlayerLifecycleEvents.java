// Stand-in for the Unity engine's player interface (the engine is not part of this project).
package com.unity3d.player;

/**
 * What the player tells its host activity about its own lifecycle.
 */
public interface IUnityPlayerLifecycleEvents {

    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
