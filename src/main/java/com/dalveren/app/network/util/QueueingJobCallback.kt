/*
 * JobCallback that puts one QueryResult on the given queue. Success carries null and only signals
 * completion, while failure carries the ResponseCommonData.
 */
package com.dalveren.app.network.util

import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.jobs.JobCallback
import java.util.concurrent.ArrayBlockingQueue

class QueueingJobCallback(
    private val queue: ArrayBlockingQueue<QueryResult<Any?>>
): JobCallback {

    override fun onError(data: ResponseCommonData) {
        queue.add(QueryResult.Failure(data))
    }

    override fun onSuccess() {
        queue.add(QueryResult.Success(null))
    }
}
