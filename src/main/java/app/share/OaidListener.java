/*
 * Stores the OAID delivered by the Umeng SDK in OaidHolder's static field.
 */
package app.share;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class OaidListener implements OnGetOaidListener {
    @Override
    public final void onGetOaid(String oaid) {
        OaidHolder.oaid = oaid;
    }
}
