package com.obdenix.music;

/**
 * Implemented by the activity component: fills MainActivity's fields from the singleton
 * component.
 */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity activity);
}
