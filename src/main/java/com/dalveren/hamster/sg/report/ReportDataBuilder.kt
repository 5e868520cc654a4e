/*
 * Turns monitoring measurements into protobuf Data messages. Each message holds one Metric plus
 * the common info that CommonInfoState.buildCommonInfo produces from the Context. A Metric is a
 * generic record: an event type code, numbered Double slots value0..value29, numbered String slots
 * dimension0..dimension29 and an optional extra string, so each builder's real job is deciding
 * which input lands in which slot. buildMetric maps caller-supplied lists by position, while the
 * other builders stamp a fixed event type and a fixed slot layout. The object keeps no state and
 * needs no call order; every builder catches any Throwable and returns null, so callers get either
 * a complete message or nothing.
 */
package com.dalveren.hamster.sg.report

import android.content.Context

import beeshop.apm.protocol.DataOuterClass

import com.dalveren.hamster.sg.monitor.commoninfo.CommonInfoState
import com.dalveren.hamster.sg.monitor.image.ImageMonitorModel
import com.dalveren.hamster.sg.monitor.network.okhttp.processor.NetInfo
import com.dalveren.hamster.sg.monitor.network.okhttp.processor.NetProcessInfo

/**
 * The Metric fields are only numbered, so slot position is what gives each number its meaning.
 * Moving an argument to another valueN or dimensionN changes what a reader of that slot gets,
 * while the message still builds without complaint.
 */
object ReportDataBuilder {

    /**
     * Generic builder: values[i] goes to value i and dimensions[i] to dimension i, for i from 0
     * through 29. Items past index 29 are dropped without error, and slots beyond a list's size
     * stay unset rather than being filled with 0 or "". For example, values of size 3 with an
     * empty dimensions list set value0, value1 and value2 and no dimension at all.
     */
    fun buildMetric(
        context: Context,
        type: Int,
        values: List<Double>,
        dimensions: List<String>,
        extra: String?
    ): DataOuterClass.Data? {
        // Any Throwable, whether from building the common info or the metric, becomes a null
        // result, so a caller cannot tell which step failed.
        return try {
            // Common info is built first; if it throws, no Metric builder is created at all.
            val commonInfo = CommonInfoState.buildCommonInfo(context)
            // The re-assignment after every setter only keeps the chained style, since protobuf
            // builder setters return the same builder they were called on.
            var metric = DataOuterClass.Metric.newBuilder().setEventType(type)
            // Each "size > n" test guards index n, so the chain below is a bounded copy loop
            // unrolled to exactly 30 steps; no setter exists here for index 30 or higher.
            val size = values.size
            if (size > 0) {
                metric = metric.setValue0(values[0])
            }
            if (size > 1) {
                metric = metric.setValue1(values[1])
            }
            if (size > 2) {
                metric = metric.setValue2(values[2])
            }
            if (size > 3) {
                metric = metric.setValue3(values[3])
            }
            if (size > 4) {
                metric = metric.setValue4(values[4])
            }
            if (size > 5) {
                metric = metric.setValue5(values[5])
            }
            if (size > 6) {
                metric = metric.setValue6(values[6])
            }
            if (size > 7) {
                metric = metric.setValue7(values[7])
            }
            if (size > 8) {
                metric = metric.setValue8(values[8])
            }
            if (size > 9) {
                metric = metric.setValue9(values[9])
            }
            if (size > 10) {
                metric = metric.setValue10(values[10])
            }
            if (size > 11) {
                metric = metric.setValue11(values[11])
            }
            if (size > 12) {
                metric = metric.setValue12(values[12])
            }
            if (size > 13) {
                metric = metric.setValue13(values[13])
            }
            if (size > 14) {
                metric = metric.setValue14(values[14])
            }
            if (size > 15) {
                metric = metric.setValue15(values[15])
            }
            if (size > 16) {
                metric = metric.setValue16(values[16])
            }
            if (size > 17) {
                metric = metric.setValue17(values[17])
            }
            if (size > 18) {
                metric = metric.setValue18(values[18])
            }
            if (size > 19) {
                metric = metric.setValue19(values[19])
            }
            if (size > 20) {
                metric = metric.setValue20(values[20])
            }
            if (size > 21) {
                metric = metric.setValue21(values[21])
            }
            if (size > 22) {
                metric = metric.setValue22(values[22])
            }
            if (size > 23) {
                metric = metric.setValue23(values[23])
            }
            if (size > 24) {
                metric = metric.setValue24(values[24])
            }
            if (size > 25) {
                metric = metric.setValue25(values[25])
            }
            if (size > 26) {
                metric = metric.setValue26(values[26])
            }
            if (size > 27) {
                metric = metric.setValue27(values[27])
            }
            if (size > 28) {
                metric = metric.setValue28(values[28])
            }
            if (size > 29) {
                metric = metric.setValue29(values[29])
            }

            // This is the same unrolled copy for dimensions, done independently of the values
            // list, so the two lists may differ in length; for example, 5 values and 2 dimensions
            // set value0..value4 and dimension0..dimension1.
            val dimensionSize = dimensions.size
            if (dimensionSize > 0) {
                metric = metric.setDimension0(dimensions[0])
            }
            if (dimensionSize > 1) {
                metric = metric.setDimension1(dimensions[1])
            }
            if (dimensionSize > 2) {
                metric = metric.setDimension2(dimensions[2])
            }
            if (dimensionSize > 3) {
                metric = metric.setDimension3(dimensions[3])
            }
            if (dimensionSize > 4) {
                metric = metric.setDimension4(dimensions[4])
            }
            if (dimensionSize > 5) {
                metric = metric.setDimension5(dimensions[5])
            }
            if (dimensionSize > 6) {
                metric = metric.setDimension6(dimensions[6])
            }
            if (dimensionSize > 7) {
                metric = metric.setDimension7(dimensions[7])
            }
            if (dimensionSize > 8) {
                metric = metric.setDimension8(dimensions[8])
            }
            if (dimensionSize > 9) {
                metric = metric.setDimension9(dimensions[9])
            }
            if (dimensionSize > 10) {
                metric = metric.setDimension10(dimensions[10])
            }
            if (dimensionSize > 11) {
                metric = metric.setDimension11(dimensions[11])
            }
            if (dimensionSize > 12) {
                metric = metric.setDimension12(dimensions[12])
            }
            if (dimensionSize > 13) {
                metric = metric.setDimension13(dimensions[13])
            }
            if (dimensionSize > 14) {
                metric = metric.setDimension14(dimensions[14])
            }
            if (dimensionSize > 15) {
                metric = metric.setDimension15(dimensions[15])
            }
            if (dimensionSize > 16) {
                metric = metric.setDimension16(dimensions[16])
            }
            if (dimensionSize > 17) {
                metric = metric.setDimension17(dimensions[17])
            }
            if (dimensionSize > 18) {
                metric = metric.setDimension18(dimensions[18])
            }
            if (dimensionSize > 19) {
                metric = metric.setDimension19(dimensions[19])
            }
            if (dimensionSize > 20) {
                metric = metric.setDimension20(dimensions[20])
            }
            if (dimensionSize > 21) {
                metric = metric.setDimension21(dimensions[21])
            }
            if (dimensionSize > 22) {
                metric = metric.setDimension22(dimensions[22])
            }
            if (dimensionSize > 23) {
                metric = metric.setDimension23(dimensions[23])
            }
            if (dimensionSize > 24) {
                metric = metric.setDimension24(dimensions[24])
            }
            if (dimensionSize > 25) {
                metric = metric.setDimension25(dimensions[25])
            }
            if (dimensionSize > 26) {
                metric = metric.setDimension26(dimensions[26])
            }
            if (dimensionSize > 27) {
                metric = metric.setDimension27(dimensions[27])
            }
            if (dimensionSize > 28) {
                metric = metric.setDimension28(dimensions[28])
            }
            if (dimensionSize > 29) {
                metric = metric.setDimension29(dimensions[29])
            }
            // A null extra leaves the field unset instead of writing any string.
            if (extra != null) {
                metric = metric.setExtra(extra)
            }

            // The finished Metric and the common info are wrapped in one Data message, which is
            // the only thing the caller receives.
            DataOuterClass.Data.newBuilder().setMetric(
                metric.build()
            ).setCommon(commonInfo).build()
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Builds a page navigation record with fixed event type 1006. Longs and Ints are widened to
     * Double, which is exact only up to 2^53; for example, 2^53 + 1 is stored as 2^53. Slots
     * value7 through value12 and value14 are never set: memory_alert jumps to value13, and
     * cpu_util, battery_level and cpu_frequency take value15 to value17. The four strings fill
     * dimension0 to dimension3, and uiStack always goes into extra because every parameter here is
     * non-null.
     */
    fun buildPageNavigation(
        context: Context,
        start_time: Long,
        symbol: Long,
        current_page_orientation: Long,
        background_time: Long,
        total_foreground_time: Long,
        current_page_load_duration: Long,
        current_page_render_fps: Long,
        memory_alert: Int,
        cpu_util: Double,
        battery_level: Double,
        cpu_frequency: Int,
        fromPage: String,
        toPage: String,
        rn_error: String,
        detection_data: String,
        uiStack: String
    ): DataOuterClass.Data? {
        return try {
            // Common info is requested anew on every call; this object caches nothing between
            // calls.
            val commonInfo = CommonInfoState.buildCommonInfo(context)
            // build() is called at the end of this chain, so the Data builder below receives a
            // finished Metric rather than a builder.
            val metric = DataOuterClass.Metric.newBuilder().setEventType(1006).setValue0(start_time.toDouble())
                .setValue1(symbol.toDouble()).setValue2(current_page_orientation.toDouble()).setValue3(
                    background_time.toDouble()
                )
                .setValue4(total_foreground_time.toDouble()).setValue5(
                    current_page_load_duration.toDouble()
                ).setValue6(current_page_render_fps.toDouble()).setValue13(memory_alert.toDouble())
                .setValue15(cpu_util).setValue16(battery_level).setValue17(
                    cpu_frequency.toDouble()
                ).setDimension0(fromPage)
                .setDimension1(toPage).setDimension2(rn_error).setDimension3(
                    detection_data
                ).setExtra(uiStack).build()
            DataOuterClass.Data.newBuilder().setMetric(metric).setCommon(commonInfo)
                .build()
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Builds a performance record with event type 1009. Its 26 Long parameters map in declaration
     * order onto value0..value10 and then value13..value27, and the four dimension strings map
     * onto dimension0..dimension3. Widening to Double rounds values above 2^53; a timestamp_ns
     * near 1.7e18, for instance, is kept only to a multiple of 256.
     */
    fun buildPerformanceData(
        context: Context,
        timestamp_ns: Long,
        runtime_version: Long,
        previous_launch_device_uptime_ms: Long,
        last_launch_duration: Long,
        current_launch_duration: Long,
        current_launch_state: Long,
        current_launch_device_uptime_ms: Long,
        home_page_render: Long,
        app_state: Long,
        battery_state: Long,
        network_date_size: Long,
        network_wlan_size: Long,
        network_proxied_size: Long,
        memory_alert: Long,
        memory_warning: Long,
        crash_count: Long,
        session_states: Long,
        foreground_time_ms: Long,
        anr_count: Long,
        session_duration: Long,
        network_cellular_size: Long,
        network_vpn_size: Long,
        network_wireless_size: Long,
        ap_total_crash: Long,
        previous_launch_status: Long,
        metric_value27: Long,
        dimension0: String,
        dimension1: String,
        dimension2: String,
        dimension3: String,
        extra: String?
    ): DataOuterClass.Data? {
        // The whole chain sits inside try, so an exception from any setter, or from
        // buildCommonInfo, makes the method return null.
        return try {
            val commonInfo = CommonInfoState.buildCommonInfo(context)
            // value11 and value12 are left unset
            var metric = DataOuterClass.Metric.newBuilder().setEventType(1009).setValue0(timestamp_ns.toDouble())
                .setValue1(runtime_version.toDouble()).setValue2(
                    previous_launch_device_uptime_ms.toDouble()
                ).setValue3(last_launch_duration.toDouble())
                .setValue4(current_launch_duration.toDouble()).setValue5(
                    current_launch_state.toDouble()
                ).setValue6(current_launch_device_uptime_ms.toDouble()).setValue7(
                    home_page_render.toDouble()
                )
                .setValue8(app_state.toDouble()).setValue9(battery_state.toDouble()).setValue10(
                    network_date_size.toDouble()
                ).setValue13(network_wlan_size.toDouble())
                .setValue14(network_proxied_size.toDouble()).setValue15(memory_alert.toDouble()).setValue16(
                    memory_warning.toDouble()
                ).setValue17(crash_count.toDouble()).setValue18(session_states.toDouble()).setValue19(
                    foreground_time_ms.toDouble()
                )
                .setValue20(anr_count.toDouble()).setValue21(session_duration.toDouble()).setValue22(
                    network_cellular_size.toDouble()
                ).setValue23(network_vpn_size.toDouble()).setValue24(
                    network_wireless_size.toDouble()
                ).setValue25(ap_total_crash.toDouble())
                .setValue26(previous_launch_status.toDouble()).setValue27(metric_value27.toDouble())
                .setDimension0(dimension0).setDimension1(
                    dimension1
                )
                .setDimension2(dimension2).setDimension3(dimension3)
            // metric is a var only so that extra can be added conditionally; a null extra leaves
            // the field unset.
            if (extra != null) {
                metric = metric.setExtra(extra)
            }
            // metric.build() runs here, after the optional extra, so the extra is part of the
            // Metric that is sent.
            DataOuterClass.Data.newBuilder().setMetric(metric.build()).setCommon(commonInfo)
                .build()
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Builds a memory peak record with event type 1013. Parameter order is not slot order: the two
     * strings sit mid-list but go to dimension0 (page) and dimension1 (UI stack).
     * total_pss_peak_count, declared after them, takes value3, and the remaining numbers follow in
     * order through value10. No extra is set, and value11 onward stay unset.
     */
    fun buildTotalPssPeak(
        context: Context,
        total_pss_peak_time: Long,
        total_pss_peak_foreground: Long,
        total_pss_peak_battery_level: Int,
        totalPssPeakPage: String,
        totalPssPeakUiStack: String,
        total_pss_peak_count: Long,
        total_pss_peak_value4: Int,
        total_pss_peak_v_pss: Long,
        total_pss_peak_v_size: Int,
        total_pss_peak_graphics_size_rss: Long,
        total_pss_peak_native_rss: Long,
        total_pss_peak_native_pss: Long,
        total_pss_peak_dalvik_rss: Long
    ): DataOuterClass.Data? {
        return try {
            val commonInfo = CommonInfoState.buildCommonInfo(context)
            val metric = DataOuterClass.Metric.newBuilder().setEventType(1013).setValue0(
                total_pss_peak_time.toDouble()
            ).setValue1(total_pss_peak_foreground.toDouble()).setValue2(total_pss_peak_battery_level.toDouble())
                .setValue3(total_pss_peak_count.toDouble()).setValue4(total_pss_peak_value4.toDouble()).setValue5(
                    total_pss_peak_v_pss.toDouble()
                )
                .setValue6(total_pss_peak_v_size.toDouble()).setValue7(total_pss_peak_graphics_size_rss.toDouble()).setValue8(
                    total_pss_peak_native_rss.toDouble()
                )
                .setValue9(total_pss_peak_native_pss.toDouble()).setValue10(total_pss_peak_dalvik_rss.toDouble()).setDimension0(
                    totalPssPeakPage
                )
                .setDimension1(totalPssPeakUiStack).build()
            DataOuterClass.Data.newBuilder().setMetric(metric).setCommon(
                commonInfo
            ).build()
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Builds a folder-size ranking with event type 1010. Up to 20 folder sizes fill
     * value0..value19 and the matching names fill dimension0..dimension19, then the three totals
     * go to value20..value22. Unlike buildMetric, all 20 size slots and all 20 name slots are
     * always written.
     */
    fun buildTopFolderData(
        context: Context,
        top20FolderSize: List<Long>,
        top20FolderName: List<String>,
        folderNumber: Double,
        fileNumber: Double,
        apt20FileDir: Double,
        remark: String?
    ): DataOuterClass.Data? {
        // The apply block at the end of the chain sets extra only when remark is non-null; apply
        // returns the same builder, so build() still sees every earlier setter.
        return try {
            // For an empty list lastIndex is -1, so every "i <= lastIndex" test fails. Sizes and
            // names are read independently: with 3 sizes and 5 names, value3..value19 are 0 while
            // dimension3 and dimension4 still carry names. Entries past index 19 are ignored.
            val commonInfo = CommonInfoState.buildCommonInfo(context)
            // Missing folder entries are reported as 0 and ""
            val metric = DataOuterClass.Metric.newBuilder().setEventType(1010)
                .setValue0(
                    (if (0 <= top20FolderSize.lastIndex) top20FolderSize[0] else 0L).toDouble()
                )
                .setValue1(
                    (if (1 <= top20FolderSize.lastIndex) top20FolderSize[1] else 0L).toDouble()
                )
                .setValue2(
                    (if (2 <= top20FolderSize.lastIndex) top20FolderSize[2] else 0L).toDouble()
                )
                .setValue3(
                    (if (3 <= top20FolderSize.lastIndex) top20FolderSize[3] else 0L).toDouble()
                )
                .setValue4(
                    (if (4 <= top20FolderSize.lastIndex) top20FolderSize[4] else 0L).toDouble()
                )
                .setValue5(
                    (if (5 <= top20FolderSize.lastIndex) top20FolderSize[5] else 0L).toDouble()
                )
                .setValue6(
                    (if (6 <= top20FolderSize.lastIndex) top20FolderSize[6] else 0L).toDouble()
                )
                .setValue7(
                    (if (7 <= top20FolderSize.lastIndex) top20FolderSize[7] else 0L).toDouble()
                )
                .setValue8(
                    (if (8 <= top20FolderSize.lastIndex) top20FolderSize[8] else 0L).toDouble()
                )
                .setValue9(
                    (if (9 <= top20FolderSize.lastIndex) top20FolderSize[9] else 0L).toDouble()
                )
                .setValue10(
                    (if (10 <= top20FolderSize.lastIndex) top20FolderSize[10] else 0L).toDouble()
                )
                .setValue11(
                    (if (11 <= top20FolderSize.lastIndex) top20FolderSize[11] else 0L).toDouble()
                )
                .setValue12(
                    (if (12 <= top20FolderSize.lastIndex) top20FolderSize[12] else 0L).toDouble()
                )
                .setValue13(
                    (if (13 <= top20FolderSize.lastIndex) top20FolderSize[13] else 0L).toDouble()
                )
                .setValue14(
                    (if (14 <= top20FolderSize.lastIndex) top20FolderSize[14] else 0L).toDouble()
                )
                .setValue15(
                    (if (15 <= top20FolderSize.lastIndex) top20FolderSize[15] else 0L).toDouble()
                )
                .setValue16(
                    (if (16 <= top20FolderSize.lastIndex) top20FolderSize[16] else 0L).toDouble()
                )
                .setValue17(
                    (if (17 <= top20FolderSize.lastIndex) top20FolderSize[17] else 0L).toDouble()
                )
                .setValue18(
                    (if (18 <= top20FolderSize.lastIndex) top20FolderSize[18] else 0L).toDouble()
                )
                .setValue19(
                    (if (19 <= top20FolderSize.lastIndex) top20FolderSize[19] else 0L).toDouble()
                )
                .setDimension0(
                    if (0 <= top20FolderName.lastIndex) top20FolderName[0] else ""
                )
                .setDimension1(
                    if (1 <= top20FolderName.lastIndex) top20FolderName[1] else ""
                )
                .setDimension2(
                    if (2 <= top20FolderName.lastIndex) top20FolderName[2] else ""
                )
                .setDimension3(
                    if (3 <= top20FolderName.lastIndex) top20FolderName[3] else ""
                )
                .setDimension4(
                    if (4 <= top20FolderName.lastIndex) top20FolderName[4] else ""
                )
                .setDimension5(
                    if (5 <= top20FolderName.lastIndex) top20FolderName[5] else ""
                )
                .setDimension6(
                    if (6 <= top20FolderName.lastIndex) top20FolderName[6] else ""
                )
                .setDimension7(
                    if (7 <= top20FolderName.lastIndex) top20FolderName[7] else ""
                )
                .setDimension8(
                    if (8 <= top20FolderName.lastIndex) top20FolderName[8] else ""
                )
                .setDimension9(
                    if (9 <= top20FolderName.lastIndex) top20FolderName[9] else ""
                )
                .setDimension10(
                    if (10 <= top20FolderName.lastIndex) top20FolderName[10] else ""
                )
                .setDimension11(
                    if (11 <= top20FolderName.lastIndex) top20FolderName[11] else ""
                )
                .setDimension12(
                    if (12 <= top20FolderName.lastIndex) top20FolderName[12] else ""
                )
                .setDimension13(
                    if (13 <= top20FolderName.lastIndex) top20FolderName[13] else ""
                )
                .setDimension14(
                    if (14 <= top20FolderName.lastIndex) top20FolderName[14] else ""
                )
                .setDimension15(
                    if (15 <= top20FolderName.lastIndex) top20FolderName[15] else ""
                )
                .setDimension16(
                    if (16 <= top20FolderName.lastIndex) top20FolderName[16] else ""
                )
                .setDimension17(
                    if (17 <= top20FolderName.lastIndex) top20FolderName[17] else ""
                )
                .setDimension18(
                    if (18 <= top20FolderName.lastIndex) top20FolderName[18] else ""
                )
                .setDimension19(
                    if (19 <= top20FolderName.lastIndex) top20FolderName[19] else ""
                )
                .setValue20(folderNumber).setValue21(fileNumber).setValue22(apt20FileDir)
                .apply { if (remark != null) setExtra(remark) }.build()
            // Common is set before the metric here, the reverse of the other builders; they are
            // separate fields, so the order does not change the message.
            DataOuterClass.Data.newBuilder().setCommon(
                commonInfo
            ).setMetric(metric).build()
        } catch (t: Throwable) {
            null
        }
    }

    fun buildImageData(
        context: Context,
        model: ImageMonitorModel
    ): DataOuterClass.Data? {
        return try {
            val commonInfo = CommonInfoState.buildCommonInfo(context)
            // model.extra is written to dimension3, not to the Metric's extra field, which this
            // builder leaves unset.
            val metric = DataOuterClass.Metric.newBuilder().setEventType(1017).setDimension0(
                model.pageId
            ).setDimension1(model.imageType).setDimension2(model.imageURL).setDimension3(
                model.extra
            )
                .setDimension4(model.downloadError).setDimension5(model.decodeError).setDimension6(
                    model.businessType
                )
                .setValue0(model.downloadStartTime.toDouble()).setValue1(model.downloadEndTime.toDouble()).setValue2(
                    model.downloadTime.toDouble()
                )
                .setValue3(model.downloadFail.toDouble()).setValue4(model.decodeStartTime.toDouble()).setValue5(
                    model.decodeEndTime.toDouble()
                )
                .setValue6(model.decodeTime.toDouble()).setValue7(model.backgroundDecode.toDouble()).setValue8(
                    model.decodeFail.toDouble()
                )
                .setValue9(model.imageWidth.toDouble()).setValue10(model.imageHeight.toDouble()).setValue11(
                    model.memoryUsage.toDouble()
                )
                .setValue12(model.viewWidth.toDouble()).setValue13(model.viewHeight.toDouble()).setValue14(
                    model.imageScale.toDouble()
                )
                .setValue15(model.deviceScale.toDouble()).setValue16(model.ratioMatch.toDouble()).setValue17(
                    model.sizeMatch.toDouble()
                )
                .setValue18(model.imageDataSize.toDouble()).build()
            DataOuterClass.Data.newBuilder().setMetric(metric).setCommon(
                commonInfo
            ).build()
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Builds a per-request network record with event type 1018 from one NetInfo. Timing and size
     * fields fill value0..value13 and value15..value27. String fields fill dimension0..dimension6
     * and dimension11. Five more fields are turned into text with toString() for
     * dimension7..dimension10 and dimension14, while dimension12 and dimension13 stay unset.
     */
    fun buildNetworkData(context: Context, netinfo: NetInfo): DataOuterClass.Data? {
        return try {
            val commonInfo = CommonInfoState.buildCommonInfo(context)
            // value14 comes from NetProcessInfo.maxDataUsage, not from netinfo. It is a shared
            // value read at the moment of this call, so it reflects whatever that value holds when
            // the message is built rather than anything stored in this request's NetInfo.
            val metric = DataOuterClass.Metric.newBuilder().setEventType(1018).setDimension0(
                netinfo.pageId
            ).setDimension1(netinfo.requestUrl).setDimension2(netinfo.resourceType).setDimension3(
                netinfo.remoteIp
            )
                .setDimension4(netinfo.errorMsg).setDimension5(netinfo.networkProtocolName).setDimension6(
                    netinfo.networkFramework
                )
                .setValue0(netinfo.statusCode.toDouble()).setValue1(netinfo.appStatus.toDouble()).setValue2(
                    netinfo.waitingTtfbCost.toDouble()
                )
                .setValue3(netinfo.totalCost.toDouble()).setValue4(netinfo.queueingCost.toDouble()).setValue5(netinfo.dnsCost.toDouble())
                .setValue6(netinfo.connectDuration.toDouble()).setValue7(netinfo.sslCost.toDouble()).setValue8(netinfo.bodySize.toDouble())
                .setValue9(netinfo.elapsedTime.toDouble()).setValue10(netinfo.baseTime.toDouble()).setValue11(netinfo.sentBytes.toDouble())
                .setValue12(netinfo.receivedBytes.toDouble()).setValue13(netinfo.queueStartTime.toDouble()).setValue14(
                    NetProcessInfo.maxDataUsage
                )
                .setValue15(netinfo.startTime.toDouble()).setValue16(netinfo.fetchStartTime.toDouble()).setValue17(
                    netinfo.domainLookupStartTime.toDouble()
                )
                .setValue18(netinfo.domainLookupEndTime.toDouble()).setValue19(netinfo.connectStartTime.toDouble()).setValue20(
                    netinfo.connectEndTime.toDouble()
                )
                .setValue21(netinfo.secureConnectionStartTime.toDouble()).setValue22(netinfo.secureConnectionEndTime.toDouble()).setValue23(
                    netinfo.requestStartTime.toDouble()
                )
                .setValue24(netinfo.requestEndTime.toDouble()).setValue25(netinfo.responseStartTime.toDouble()).setValue26(
                    netinfo.responseEndTime.toDouble()
                )
                .setValue27(netinfo.retryAndFollowUpCount.toDouble())
                .setDimension7(netinfo.localCache.toString()).setDimension8(netinfo.secureConnection.toString())
                .setDimension9(netinfo.reusedConnection.toString()).setDimension10(netinfo.receiveResult.toString()).setDimension11(
                    netinfo.dnsMode
                )
                .setDimension14(netinfo.errorCode.toString()).build()
            DataOuterClass.Data.newBuilder().setMetric(metric).setCommon(
                commonInfo
            ).build()
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Builds a page state record with event type 1005. The four values go straight to
     * value0..value3, state goes to dimension1 and uiStack goes to extra. Where the page name
     * lands depends on state.
     */
    fun buildPageState(
        context: Context,
        value0: Double,
        value1: Double,
        value2: Double,
        value3: Double,
        state: String,
        fromOrCurrentPage: String,
        fromActivityName: String?,
        uiStack: String
    ): DataOuterClass.Data? {
        return try {
            // Unlike most builders here, this one builds the common info only after the Metric, so
            // a failure while setting up the Metric skips CommonInfoState entirely; either way the
            // result is null.
            var builder = DataOuterClass.Metric.newBuilder()
                .setEventType(1005)
                .setValue0(value0)
                .setValue1(value1)
                .setValue2(value2)
                .setValue3(value3)
                .setDimension1(state)
                .setExtra(uiStack)

            // While transiting, fromActivityName fills dimension0 and dimension3 and the page goes to dimension2
            if (state == "transiting") {
                // The match on state is exact and case-sensitive: "Transiting" or "transiting "
                // takes the else branch and puts the page in dimension0.
                builder = builder.setDimension2(fromOrCurrentPage)
                // With a null fromActivityName during a transit, dimension0 and dimension3 stay
                // unset, and the page appears only in dimension2.
                if (fromActivityName != null) {
                    builder = builder.setDimension0(fromActivityName).setDimension3(fromActivityName)
                }
            } else {
                // Outside a transit, dimension2 and dimension3 are never set, and fromActivityName
                // is ignored even when it is non-null.
                builder = builder.setDimension0(fromOrCurrentPage)
            }
            // buildCommonInfo runs inside the try here, so its failure also yields null.
            DataOuterClass.Data.newBuilder().setMetric(builder.build()).setCommon(
                CommonInfoState.buildCommonInfo(context)
            ).build()
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Event type 1004, the launch: the stage durations in order as value0..value25, then launch
     * case, launch type, home type, redirected and report tag as dimension0..dimension4.
     */
    fun buildLaunchData(
        context: Context,
        homeTotalDuration: Long,
        appOnCreateDuration: Long,
        firstActivityOnCreateDuration: Long,
        firstActivityOnStartDuration: Long,
        rnMainBundleLoadDuration: Long,
        rnHomePageRenderDuration: Long,
        providerOnCreateDuration: Long,
        firstActivityRenderDuration: Long,
        nativeHomePageRenderDuration: Long,
        nativeHomePageLifecycleDuration: Long,
        nativeHomePageDataLoadDuration: Long,
        nativeHomeEngineInitDuration: Long,
        nativeHomePageCacheLoadDuration: Long,
        nativeHomeApiDisposableConstructDuration: Long,
        nativeHomeApiMapDuration: Long,
        nativeHomeApiWaitStartDuration: Long,
        nativeHomePageApiFetchDataDuration: Long,
        nativeHomePageApiOnNextDuration: Long,
        nativePreloadIntervalDuration: Long,
        sdkInitDuration: Long,
        nativeHomePageFrescoDuration: Long,
        nativeHomePageVvtemplatePreloadDuration: Long,
        nativeHomePageVvtemplateLoadDuration: Long,
        nativeHomePageRnLoadDuration: Long,
        nativeRnFloatingViewLoadDuration: Long,
        nativeRnViewLoadDuration: Long,
        launchCase: String,
        launchType: String,
        homeType: String,
        redirected: String,
        reportTag: String
    ): DataOuterClass.Data? {
        return try {
            // All 26 durations and all five strings are written unconditionally, so this method
            // offers no way to leave a stage's slot unset.
            val metric = DataOuterClass.Metric.newBuilder().setEventType(1004)
                .setValue0(homeTotalDuration.toDouble())
                .setValue1(appOnCreateDuration.toDouble())
                .setValue2(firstActivityOnCreateDuration.toDouble())
                .setValue3(firstActivityOnStartDuration.toDouble())
                .setValue4(rnMainBundleLoadDuration.toDouble())
                .setValue5(rnHomePageRenderDuration.toDouble())
                .setValue6(providerOnCreateDuration.toDouble())
                .setValue7(firstActivityRenderDuration.toDouble())
                .setValue8(nativeHomePageRenderDuration.toDouble())
                .setValue9(nativeHomePageLifecycleDuration.toDouble())
                .setValue10(nativeHomePageDataLoadDuration.toDouble())
                .setValue11(nativeHomeEngineInitDuration.toDouble())
                .setValue12(nativeHomePageCacheLoadDuration.toDouble())
                .setValue13(nativeHomeApiDisposableConstructDuration.toDouble())
                .setValue14(nativeHomeApiMapDuration.toDouble())
                .setValue15(nativeHomeApiWaitStartDuration.toDouble())
                .setValue16(nativeHomePageApiFetchDataDuration.toDouble())
                .setValue17(nativeHomePageApiOnNextDuration.toDouble())
                .setValue18(nativePreloadIntervalDuration.toDouble())
                .setValue19(sdkInitDuration.toDouble())
                .setValue20(nativeHomePageFrescoDuration.toDouble())
                .setValue21(nativeHomePageVvtemplatePreloadDuration.toDouble())
                .setValue22(nativeHomePageVvtemplateLoadDuration.toDouble())
                .setValue23(nativeHomePageRnLoadDuration.toDouble())
                .setValue24(nativeRnFloatingViewLoadDuration.toDouble())
                .setValue25(nativeRnViewLoadDuration.toDouble())
                .setDimension0(launchCase)
                .setDimension1(launchType)
                .setDimension2(homeType)
                .setDimension3(redirected)
                .setDimension4(reportTag)
                .build()
            // Common info is built last, after the Metric, and a Throwable from either step gives
            // null.
            DataOuterClass.Data.newBuilder().setMetric(metric).setCommon(CommonInfoState.buildCommonInfo(context)).build()
        } catch (t: Throwable) {
            null
        }
    }
}
