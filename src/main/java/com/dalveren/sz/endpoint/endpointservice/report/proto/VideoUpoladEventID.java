/*
 * Numeric event ids for tracking headers, exposed through ProtoEnum.getValue so that Wire can
 * encode them. The 3000x values carry upload-flow names; the 8000x values carry image and
 * endpoint-strategy names.
 */
package com.dalveren.sz.endpoint.endpointservice.report.proto;

import com.squareup.wire.ProtoEnum;

public enum VideoUpoladEventID implements ProtoEnum {
	MMSInitUploadSDKEvent(30001),
	MMSGetTokenEvent(30002),
	MMSPreUploadEvent(30003),
	MMSFileTransferEvent(30004),
	MMSReportUploadEvent(30005),

	MMSImgGetStrategyEvent(80001),
	MMSImgCompressEvent(80002),
	MMSImgPreuploadEvent(80003),
	MMSImgFileTransferEvent(80004),
	MMSImgNotifyEvent(80005),
	MMSGetEndpointStrategyEvent(80006);




	private final int value;

	/**
	 * Each constant keeps its id in value, which getValue returns unchanged.
	 */
	VideoUpoladEventID(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
