/*
 * Holds three codec preference flags. The fluent Builder returns itself from each setter, so calls
 * can be chained, and any flag not set stays false.
 */
package app.velrania.teamlink.sdk.rtc

class PCConfiguration constructor(
    val preferH264: Boolean,
    val preferAV1: Boolean,
    val preferHwCodec: Boolean
) {
    class Builder {
        private var preferH264: Boolean = false
        private var preferAV1: Boolean = false
        private var preferHwCodec: Boolean = false

        fun preferH264(value: Boolean) = apply { this.preferH264 = value }
        fun preferAV1(value: Boolean) = apply { this.preferAV1 = value }
        fun preferHwCodec(value: Boolean) = apply { this.preferHwCodec = value }

        /**
         * Copies the builder's current flags into a new configuration, so later changes to the
         * builder do not affect it.
         */
        fun build() = PCConfiguration(preferH264, preferAV1, preferHwCodec)
    }
}
