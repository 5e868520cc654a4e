/*
 * Exception for a failed publish task that carries an optional error code, error message and
 * network-error toast text, together with the TaskContext the failure belongs to.
 */
package com.dalveren.sz.publish.process

import com.dalveren.sz.publish.data.TaskContext

class TaskException : Exception {
    val errCode: Int?
    val errMsg: String?
    val netErrToast: String?
    val taskContext: TaskContext

    /**
     * Calls super() with no message, so getMessage() returns null and the details are read from
     * these fields instead.
     */
    constructor(errCode: Int?, errMsg: String?, netErrToast: String?, taskContext: TaskContext) : super() {
        this.errCode = errCode
        this.errMsg = errMsg
        this.netErrToast = netErrToast
        this.taskContext = taskContext
    }

    /**
     * Reads taskContext.post.id, so a context with a post is needed for printing.
     */
    override fun toString() =
        "TaskException(errCode=$errCode, errMsg=$errMsg, netErrToast=$netErrToast), postId=${taskContext.post.id}"
}
