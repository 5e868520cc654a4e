/*
 * Holds one image load's monitoring record: identity fields, download and decode timings and
 * errors, image and view sizes, and whether download and decode finished. Every field is a mutable
 * var with a default, so a record can start empty and be filled in as the load proceeds.
 * ImageTask.report later sets pageId if it is blank and overwrites deviceScale, then uses the two
 * finished flags to decide whether to send it.
 */
package com.dalveren.hamster.sg.monitor.image

/**
 * As a data class, its toString prints every field, and ImageTask.report logs that text in debug
 * mode; equals and hashCode also compare all fields.
 */
data class ImageMonitorModel(

        /**
         * Model data
         */
        var pageId: String = "", // pageid
        var imageType: String = "", // 文件格式
        var imageURL: String = "",
        var extra: String = "",
        var downloadError: String = "", // 下载失败描述
        var decodeError: String = "", // 解码失败描述
        var businessType: String = "", // 哪种请求方式
        var sourceType: Int = 0, // 1: a Fresco download
        var responseHeaders: String = "",

        /**
         * 下载相关
         */
        var downloadStartTime: Double = 0.0, // 下载开始时间
        var downloadEndTime: Double = 0.0,   // 下载结束时间
        var downloadTime: Double = 0.0, // 下载时间
        var downloadFail: Int = 0,


        /**
         * 解析相关
         */
        var decodeStartTime: Double = 0.0,  // 解析开始时间
        var decodeEndTime: Double = 0.0,    // 解析结束时间
        var decodeTime: Double = 0.0, // 解析时间
        var backgroundDecode: Int = 1, // TODO 0.前台；1.后台
        var decodeFail: Int = 0,

        /**
         * 基础参数
         */
        var imageWidth: Double = 0.0,
        var imageHeight: Double = 0.0,
        var memoryUsage: Int = 0,
        var viewWidth: Double = 0.0,
        var viewHeight: Double = 0.0,
        var imageScale: Double = 0.0, //服务端等比缩放比例

        var deviceScale: Double = 0.0, //设备的屏幕倍率
        var ratioMatch: Double = 0.0,  // 比率
        var sizeMatch: Double = 0.0,    // 大小

        var imageDataSize: Int = 0, //请求图片大小

        var downloadFinished: Boolean = false, //是否下载成功
        var decodeFinished: Boolean = false //是否解码成功

)
