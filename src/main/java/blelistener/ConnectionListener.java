package blelistener;

/** BLE link codes: 1003 notifications on (link ready), 1004 connect failed, 1001 link lost. */
public interface ConnectionListener {
    int CODE_LOST = 1001;
    int CODE_READY = 1003;
    int CODE_FAILED = 1004;

    void onConnectionStateChanged(int code, String description);
}
