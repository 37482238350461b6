package app.velrania.teamlink.middleware.eventbus.event

/**
 * Eventbus
 * 由UI送出,表示請求聯絡人資料
 */
class FetchContactsEvent
