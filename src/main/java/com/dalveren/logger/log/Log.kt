package com.dalveren.logger.log

import com.dalveren.core.context.BaseContext

/**
 * A logger that prints a context at a level; setup prints the context it is set up with.
 */
interface Log {
    fun print(context: BaseContext, level: Int)

    fun setup(context: BaseContext, level: Int) = print(context, level)
}
