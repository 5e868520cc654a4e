package com.dalveren.luban.api.cpu

/**
 * The CPU module of the APM: reports the process's CPU use when asked.
 */
interface CpuModuleApi {
    fun reportCpuInfo()
}
