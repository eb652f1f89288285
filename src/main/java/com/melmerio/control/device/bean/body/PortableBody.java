package com.melmerio.control.device.bean.body;

import java.io.Serializable;

/**
 * A portable power station's reported properties, as the server's device/property answer and the
 * device's status pushes carry them (one int per property key).
 */
public class PortableBody implements Serializable {
    public int oac, acov, acov1, acohz, pal, rb, bs, bt, ip, it, acpss, acip, cip, ss, ups, box, op, ot, ec, ta,
            pm, pmb, odc, odcu, odcc, lm, sltb, sfc, cs, lps, ast;
    public String[] wifiList;
}
