package com.dalveren.sz.szrenderkit.render;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.GraphicsHelper;

import java.util.Map;

/**
 * The beauty filter of the live camera: softens the picture (a blur of the four neighbours mixed
 * in by BEAUTY), lightens it (WHITE) and scales its brightness (BRIGHT), all from 0 to 1.
 */
public class BeautyFilter extends BasicFilter {

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "uniform float uBeauty;\n"
                    + "uniform float uBright;\n"
                    + "uniform float uWhite;\n"
                    + "const vec2 step = vec2(0.002, 0.002);\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    vec4 blur = (texture2D(sTexture, vTextureCoord + vec2(step.x, 0.0))\n"
                    + "        + texture2D(sTexture, vTextureCoord - vec2(step.x, 0.0))\n"
                    + "        + texture2D(sTexture, vTextureCoord + vec2(0.0, step.y))\n"
                    + "        + texture2D(sTexture, vTextureCoord - vec2(0.0, step.y))) * 0.25;\n"
                    + "    vec3 smooth = mix(color.rgb, blur.rgb, uBeauty * 0.6);\n"
                    + "    vec3 white = mix(smooth, vec3(1.0), uWhite * 0.15);\n"
                    + "    gl_FragColor = vec4(clamp(white * uBright, 0.0, 1.0), color.a);\n"
                    + "}\n";

    private float beauty;
    private float bright = 1f;
    private float white;

    public BeautyFilter(Context context) {
    }

    @Override
    protected String fragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected void onDraw(GraphicsHelper program) {
        GLES20.glUniform1f(program.getUniformLocation("uBeauty"), beauty);
        GLES20.glUniform1f(program.getUniformLocation("uBright"), bright);
        GLES20.glUniform1f(program.getUniformLocation("uWhite"), white);
    }

    @Override
    public void setParameters(Map<String, Float> params) {
        Float value = params.get("BEAUTY");
        if (value != null) {
            beauty = value;
        }
        value = params.get("BRIGHT");
        if (value != null) {
            bright = value;
        }
        value = params.get("WHITE");
        if (value != null) {
            white = value;
        }
    }
}
