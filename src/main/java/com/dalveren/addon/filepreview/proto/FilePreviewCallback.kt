package com.dalveren.addon.filepreview.proto

/**
 * Handed to the preview service with each preview. The service opens the preview screen and
 * reports nothing back, so the callback has no members to call.
 */
interface FilePreviewCallback
