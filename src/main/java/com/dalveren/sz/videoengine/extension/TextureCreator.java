package com.dalveren.sz.videoengine.extension;

import com.dalveren.sz.videoengine.decode.texture.FileTexture;

/**
 * Makes the engine's input textures for an effect page's pictures: each file becomes a
 * {@link FileTexture}, decoded when playback nears it.
 */
public class TextureCreator {

    public FileTexture create(String filePath) {
        return new FileTexture(filePath);
    }
}
