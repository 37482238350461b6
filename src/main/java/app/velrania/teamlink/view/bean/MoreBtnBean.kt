/*
 * Holds one button's display data: int title and image values for its normal and clicked states,
 * plus placeholder, enabled and clicked flags, with each constructor setting a different subset.
 */
package app.velrania.teamlink.view.bean

class MoreBtnBean {

    var isPlaceholder = false
    //默认可用
    var isEnable = true

    var normalTitle = 0

    var normalImage = 0

    var clickTitle = 0

    var clickImage = 0

    var isClick = false

    constructor(normalTitle: Int, normalImage: Int) {
        this.normalTitle = normalTitle
        this.normalImage = normalImage
    }

    constructor(
            normalTitle: Int,
            normalImage: Int,
            clickTitle: Int,
            clickImage: Int,
            isClick: Boolean
    ) {
        this.normalTitle = normalTitle
        this.clickTitle = clickTitle
        this.normalImage = normalImage
        this.clickImage = clickImage
        this.isClick = isClick
    }

    /**
     * Only this constructor sets isEnable; the others leave it true, and no constructor changes
     * isPlaceholder from false.
     */
    constructor(normalTitle: Int, normalImage: Int, isEnable: Boolean) {
        this.normalTitle = normalTitle
        this.normalImage = normalImage
        this.isEnable = isEnable
    }
}
