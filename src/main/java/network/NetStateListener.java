package network;

/**
 * Network changes forwarded to a screen (AppApplication calls these on the top activity's UI
 * thread; AppActivity has them as no-ops).
 */
public interface NetStateListener {

    void netAvailable();

    void netLose();
}
