package app.velrania.teamlink.middleware.eventbus.event

class WebinarAttendeeBotTrackChange(isAdd:Boolean)
