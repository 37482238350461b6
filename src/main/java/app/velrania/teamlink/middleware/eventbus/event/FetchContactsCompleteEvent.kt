package app.velrania.teamlink.middleware.eventbus.event

/**
 * Eventbus
 * 由middleware送出,表示請求聯絡人完成
 */
class FetchContactsCompleteEvent
