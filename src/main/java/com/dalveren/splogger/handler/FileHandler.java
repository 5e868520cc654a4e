package com.dalveren.splogger.handler;

import java.io.File;
import java.io.IOException;

/**
 * Interface for handling files
 */
public interface FileHandler {
    /**
     * Handle a file
     * @param file The file to handle
     */
    void handle(File file) throws IOException;
}
