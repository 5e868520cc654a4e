package com.dalveren.logger.log

/**
 * The logger that LoggerManager hands out.
 */
interface Logger2 : Log
