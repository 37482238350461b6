/*
 * Names fixed video resolutions as width and height pairs that can be changed at run time, renders
 * each as a "width,height" string, and can set both values again from that same form.
 */
package app.velrania.teamlink.middleware.model

/**
 * Each constant is one shared instance, so changing its size changes it for every caller; after
 * LARGE.update("640,360"), LARGE.string returns "640,360".
 */
enum class VideoSize(var width:Int, var height:Int) {
    NONE(0, 0),
    LARGE(512, 288),
    MIDDLE(512, 288),
    SMALL(160, 90),
    PREVIEW(160,90),
    LARGE_BUSINESS(512, 288),
    MIDDLE_BUSINESS(512, 288),
    LARGE_ENTERPRISE(1280,720),
    MIDDLE_ENTERPRISE(1280,720),
    SMALL_ENTERPRISE(320, 180),
    LGV_LARGE(320, 180),
    LGV_MIDDLE(224, 126),
    LGV_SMALL(160, 90),
    LGV_EX_SMALL(160, 90),
    LGV_HD_LARGE(512, 288),
    LGV_HD_MIDDLE(320, 180),
    LGV_HD_SMALL(224, 126),
    LGV_HD_EX_SMALL(160, 90);

    val string: String
        get() {
            return "$width,$height"
        }

    /**
     * Takes the string form, e.g. "512,288"; a missing part or a non-number throws.
     */
    fun update(value: String) {
        // Parts after the second are ignored, so "320,180,5" sets 320 by 180.
        val size = value.split(",")
        width = size[0].toInt()
        height = size[1].toInt()
    }
}
