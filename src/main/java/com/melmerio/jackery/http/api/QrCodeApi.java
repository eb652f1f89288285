/*
 * Parameterless request for a bind QR code; Bean holds the qrCodeId and userId of the answer.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public class QrCodeApi implements b_2 {


    @Override
    public String d() {
        return "device/bind/qrcode";
    }

    public final static class Bean {
        public String qrCodeId;
        public String userId;
    }
}
