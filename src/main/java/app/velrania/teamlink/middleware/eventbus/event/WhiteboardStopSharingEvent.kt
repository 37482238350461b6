package app.velrania.teamlink.middleware.eventbus.event

//whiteboard whole board stop sharing
class WhiteboardStopSharingEvent
