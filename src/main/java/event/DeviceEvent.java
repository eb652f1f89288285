package event;

/** Plain notifications posted on the event bus. */
public enum DeviceEvent {
    DeviceListRefreshEvent,
    DeviceUnBindEvent,
    OTAFinishEvent,
    OTASuccessEvent,
    SharedUpdateEvent,
    LogoutEvent
}
