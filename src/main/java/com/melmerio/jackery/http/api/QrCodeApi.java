/*
 * Parameterless request for a bind QR code; Bean holds the qrCodeId and userId of the answer.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public class QrCodeApi implements IRequestApi {


    @Override
    public String getApi() {
        return "device/bind/qrcode";
    }

    public final static class Bean {
        public String qrCodeId;
        public String userId;
    }
}
