/*
 * Adapts a platform RuntimeShader to the RuntimeShader interface, with setters for fixed uniform
 * names and for named float uniforms.
 */
package com.obdenix.music.ui.component.backdrop;

/** Backed by a platform `android.graphics.RuntimeShader`. */
public final class AndroidRuntimeShader implements RuntimeShader {
    public final android.graphics.RuntimeShader shader;

    public AndroidRuntimeShader(android.graphics.RuntimeShader runtimeShader) {
        this.shader = runtimeShader;
    }

    public final void setColorUniform_4WTKRHQ(long j) {
        // Converts the packed Compose colour long to an ARGB int before setting it.
        this.shader.setColorUniform("color", android.graphics.Color.toArgb(j));
    }

    public final void setFloatUniform(float[] fArr) {
        this.shader.setFloatUniform("cornerRadii", fArr);
    }

    public final void setIntUniform() {
        // Always sets circleMapMode to 0; no other value can be passed.
        this.shader.setIntUniform("circleMapMode", 0);
    }

    public final void setFloatUniform(String str, float f, float f2) {
        this.shader.setFloatUniform(str, f, f2);
    }

    public final void setFloatUniform(String str, float f) {
        this.shader.setFloatUniform(str, f);
    }
}
