package event;

/** Asks the open panel to fetch the device's details again. */
public class PanelInfoEvent {
    public boolean isDialog;
    public boolean isDelay;

    public PanelInfoEvent(boolean isDialog, boolean isDelay) {
        this.isDialog = isDialog;
        this.isDelay = isDelay;
    }
}
