package ota;

/** Firmware upgrade offer: none, detected, hinted or enforced. */
public enum OtaStatus {
    NONE,
    DETECT,
    HINT,
    ENFORCE
}
