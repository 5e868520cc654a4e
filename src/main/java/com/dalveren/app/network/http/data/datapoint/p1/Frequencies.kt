package com.dalveren.app.network.http.data.datapoint.p1

import com.dalveren.datapoint.model.detail.CpuDetail
import com.dalveren.datapoint.model.detail.HighFrequency2
import com.dalveren.datapoint.model.detail.KernelDetail
import com.dalveren.datapoint.model.detail.LowFrequency2
import com.dalveren.datapoint.model.detail.MiddleFrequency2
import com.dalveren.datapoint.model.detail.ProxyDetail

// The device-info upload carries the same values, with the same keys and in the same order, as the
// tracker's data point models: the upload's names stand for those models.

typealias LowFrequency = LowFrequency2
typealias HighFrequency = HighFrequency2
typealias MiddleFrequency = MiddleFrequency2
typealias Kernel = KernelDetail
typealias Cpu = CpuDetail
typealias ProxyInfo = ProxyDetail
