package app.velrania.teamlink.sdk.track

/**
 * This is the media constraints for [CbMediaStreamFactory] create call, you can use this to config your media stream.
 *
 * Default value:
 *
 * -   [width] = 640
 * -   [height] = 360
 * -   [fps] = 15
 * -   [facingMode] = [FacingMode.USER]
 */
class CbMediaConstraints private constructor(
    val width: Int,
    val height: Int,
    val fps: Int,
    val facingMode: FacingMode,
    val preferredCameraName: String
) {
    enum class FacingMode {
        /**
         * Using front facing camera if available.
         */
        USER,

        /**
         * Using back facing camera if available.
         */
        ENVIRONMENT
    }

    /**
     * Setters return the builder for chaining, and the last call wins. Values are stored as given
     * with no range check, so zero or negative sizes and fps pass straight into the constraints.
     */
    class Builder {
        private var width = 640
        private var height = 360
        private var fps = 15
        private var facingMode = FacingMode.USER
        private var preferredCameraName: String = ""
        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun setHeight(height: Int): Builder {
            this.height = height
            return this
        }

        fun setFPS(fps: Int): Builder {
            this.fps = fps
            return this
        }

        fun setFacingMode(facingMode: FacingMode): Builder {
            this.facingMode = facingMode
            return this
        }

        fun setPreferredCameraName(name: String): Builder {
            this.preferredCameraName = name
            return this
        }

        /**
         * The private constructor makes this the only way to create constraints.
         */
        fun build(): CbMediaConstraints {
            return CbMediaConstraints(
                width,
                height,
                fps,
                facingMode,
                preferredCameraName
            )
        }
    }
}
