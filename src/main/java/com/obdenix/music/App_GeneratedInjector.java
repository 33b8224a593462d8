package com.obdenix.music;

/**
 * Implemented by the singleton component; {@link Hilt_App} casts its component to it on start.
 * App has no injected fields, so it declares no members.
 */
public interface App_GeneratedInjector {
}
