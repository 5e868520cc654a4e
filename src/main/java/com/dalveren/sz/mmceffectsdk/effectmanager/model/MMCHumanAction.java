package com.dalveren.sz.mmceffectsdk.effectmanager.model;

/**
 * A frame's human-action result as the engine hands it back with a render pass's output
 * ({@link MMCEffectRenderOutParam}); the camera's effect stage keeps a slot for it and reads nothing of it.
 */
public class MMCHumanAction {
}
