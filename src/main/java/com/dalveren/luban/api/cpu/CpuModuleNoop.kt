/*
 * Implements CpuModuleApi with a reportCpuInfo that performs no work.
 */
package com.dalveren.luban.api.cpu

class CpuModuleNoop : CpuModuleApi {
    override fun reportCpuInfo() {
        // no-op
    }
}
