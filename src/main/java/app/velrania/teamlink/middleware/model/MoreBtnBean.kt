/*
 * Holds the display state of one button: Int title and image values for the normal and clicked
 * look, plus enabled and clicked flags.
 */
package app.velrania.teamlink.middleware.model

class MoreBtnBean {
    /**
     * No constructor sets this, so it stays false unless assigned after creation.
     */
    var isPlaceholder: Boolean = false

    var isEnable: Boolean = false
    var normalTitle = 0
    var normalImage = 0

    var clickTitle = 0
    var clickImage = 0

    var isClick: Boolean = false

    constructor(normalTitle: Int, normalImage: Int) {
        isEnable = true
        this.normalTitle = normalTitle
        this.normalImage = normalImage
    }

    constructor(normalTitle: Int, normalImage: Int, clickTitle: Int, clickImage: Int, isClick: Boolean) {
        isEnable = true
        this.normalTitle = normalTitle
        this.clickTitle = clickTitle
        this.normalImage = normalImage
        this.clickImage = clickImage
        this.isClick = isClick
    }

    /**
     * The only constructor that can leave isEnable false. The click values stay 0.
     */
    constructor(normalTitle: Int, normalImage: Int, isEnable:Boolean) {
        this.normalTitle = normalTitle
        this.normalImage = normalImage
        this.isEnable = isEnable
    }
}
