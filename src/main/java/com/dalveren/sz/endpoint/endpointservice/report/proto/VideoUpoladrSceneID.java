package com.dalveren.sz.endpoint.endpointservice.report.proto;

import com.squareup.wire.ProtoEnum;

/**
 * The scene id written to Header.scene_id beside a VideoUpoladEventID: the media upload scene.
 */
public enum VideoUpoladrSceneID implements ProtoEnum {
	VideoUpoladScene(3);

	private final int value;

	VideoUpoladrSceneID(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
