package com.obdenix.music.ui.component.backdrop;

/** Handle to a runtime shader; see [AndroidRuntimeShader]. */
public interface RuntimeShader {
}
