package com.obdenix.music.ui.component.backdrop;

/**
 * Hands out [RuntimeShader] instances.
 */
public interface RuntimeShaderCache {
    /**
     * Callers receive the [RuntimeShader] interface, not the platform class.
     */
    RuntimeShader obtainRuntimeShader(String str, String str2);
}
