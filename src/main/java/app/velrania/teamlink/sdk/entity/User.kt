package app.velrania.teamlink.sdk.entity

import org.jxmpp.jid.Jid

/**
 * 用户信息
 *
 * @param id 用户业务id
 * @param name 用户的展示昵称
 * @param jid 用户jid
 * @param sideStream 是否为 side stream，默认否
 */
data class User constructor(
    val id: String,
    val name: String,
    internal val jid: Jid,
    val sideStream: Boolean = false
)
