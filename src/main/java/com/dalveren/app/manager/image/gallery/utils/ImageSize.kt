package com.dalveren.app.manager.image.gallery.utils

/** The gallery's name for the image size the image processor measures. */
typealias ImageSize = com.dalveren.app.manager.ImageProcessor.ImageSize
