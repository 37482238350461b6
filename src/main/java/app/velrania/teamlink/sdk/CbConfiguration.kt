/*
 * Holds the settings for a conference connection, which can only be made through the nested
 * Builder because the constructor is private. The Builder starts with an empty domain, muc and
 * websocket URL, p2p turned on, and the codec, jingle and octo flags turned off. build() wraps the
 * octo flag in Octo inside Testing and the region in DeploymentInfo, then calls the constructor.
 * preferH264 and allowHwCodec can still be changed after building; the other fields are read-only.
 */
package app.velrania.teamlink.sdk

class CbConfiguration private constructor(
    val domain: String,
    val muc: String,
    val wsUrl: String,
    var preferH264: Boolean,
    val preferAV1: Boolean,
    var allowHwCodec: Boolean,
    val p2pEnabled: Boolean,
    val jingleEnabled: Boolean,
    val testing: Testing,
    val deploymentInfo: DeploymentInfo
) {

    class Builder {

        private var domain = ""

        private var muc = ""

        private var wsUrl = ""

        private var p2pEnabled = true

        private var preferH264 = false
        private var preferAV1 = false

        private var allowHwCodec = false

        private var jingleEnabled = false

        /**
         * Kept as a Boolean and copied unchanged into Octo.probability by build().
         */
        private var octoProbability: Boolean = false

        private var userRegion: String = ""

        /**
         * Also derives muc from the domain, so example.org gives conference.example.org; a later
         * call overwrites both.
         */
        fun setDomain(domain: String): Builder {
            this.domain = domain
            this.muc = "conference.$domain"
            return this
        }

        fun setWsUrl(wsUrl: String): Builder {
            this.wsUrl = wsUrl
            return this
        }

        fun setP2PEnabled(p2pEnabled: Boolean): Builder {
            this.p2pEnabled = p2pEnabled
            return this
        }

        fun setPreferH264(preferH264: Boolean): Builder {
            this.preferH264 = preferH264
            return this
        }

        fun setPreferAV1(preferAV1: Boolean): Builder {
            this.preferAV1 = preferAV1
            return this
        }

        fun setAllowHwCodec(allowHwCodec: Boolean): Builder {
            this.allowHwCodec = allowHwCodec
            return this
        }

        fun setJingleEnabled(jingleEnabled: Boolean): Builder {
            this.jingleEnabled = jingleEnabled
            return this
        }

        fun setOctoProbability(octoProbability: Boolean): Builder {
            this.octoProbability = octoProbability
            return this
        }

        fun setUserRegion(userRegion: String): Builder {
            this.userRegion = userRegion
            return this
        }

        /**
         * Nothing is validated: without setDomain, domain and muc both stay empty, and without
         * setWsUrl the URL is empty.
         */
        fun build(): CbConfiguration {
            val octo = Octo(probability = octoProbability)
            val testing = Testing(octo)
            val deploymentInfo = DeploymentInfo(userRegion)
            return CbConfiguration(domain, muc, wsUrl, preferH264, preferAV1, allowHwCodec, p2pEnabled,
                jingleEnabled, testing, deploymentInfo)
        }
    }

    data class Testing(
        val octo: Octo
    )

    data class Octo(val probability: Boolean)

    data class DeploymentInfo(val userRegion: String)
}
