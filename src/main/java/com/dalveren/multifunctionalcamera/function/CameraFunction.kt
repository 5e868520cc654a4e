/*
 * Defines a camera function that carries an optional UUID and is typed by a listener of capture,
 * state, file and error callbacks. Instances are created through a Builder whose default config
 * uses the front camera and a size selector. The selector keeps sizes with both sides at most 700
 * and a height-to-width ratio above 1 and at most 4/3, then sorts them by area, largest first.
 */
package com.dalveren.multifunctionalcamera.function

import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelector
import com.dalveren.multifunctionalcamera.CameraConfig

class CameraFunction private constructor(config: CameraConfig, val uuid: String?) :
    CameraFunction2<CameraFunction.CameraFunctionListener>(
        config
    ) {

    internal class Builder : CameraFunction2.CameraFunctionBuilder<CameraFunction, Builder>() {
        private var uuid: String? = null

        /**
         * Returns a new CameraConfig on each call, set to the front camera with the front size
         * selector.
         */
        override fun defaultKind(): CameraConfig {
            return CameraConfig().also { config ->
                config.facing = Facing.FRONT
                config.sizeSelector = FrontSizeSelector
            }
        }

        fun setUuid(uuid: String?): Builder {
            this.uuid = uuid
            return this
        }

        /**
         * Passes the kind held by the base builder together with the UUID, which stays null unless
         * setUuid was called.
         */
        override fun build(): CameraFunction {
            return CameraFunction(kind, uuid)
        }

        private object FrontSizeSelector : SizeSelector {
            override fun select(source: MutableList<Size>): List<Size> {
                // For example, 480x640 (ratio 1.33) is kept and 640x480 (0.75) is dropped; 600x600
                // is dropped because a ratio of exactly 1 fails the check, and 720x960 is dropped
                // because its width is over 700.
                return source
                    .filter { size ->
                        size.width <= 700 && size.height <= 700 && size.height / size.width.toFloat() <= 4 / 3f && size.height / size.width.toFloat() > 1
                    }
                    .sortedWith(AreaComparator())
            }


            class AreaComparator :
                Comparator<Size> {
                /**
                 * Compares the second size's area with the first's, so larger areas sort first;
                 * for example, 480x640 (307200) comes before 360x480 (172800).
                 */
                override fun compare(o1: Size, o2: Size): Int =
                    (o2.width * o2.height).compareTo(o1.width * o1.height)
            }
        }
    }

    interface CameraFunctionListener {
        fun onResult(cameraId: Int, result: String)

        fun onColorChange(grayData: Int)

        fun onStateChanged(state: Int)

        fun onFileSaved(imagePath: String, previewImagePath: String)

        fun onCaptureStarted()

        fun onError(message: String)

        fun onGeneratedUUID(uuid: String)
    }


}
