package com.obdenix.music;

/**
 * Implemented by the activity component. MainActivity reads its objects from the singleton
 * component ({@link App#getComponent()}), so it declares no members.
 */
public interface MainActivity_GeneratedInjector {
}
