/*
 * Maps the server's numeric model codes to the station models the app knows, with UNKNOW for every
 * code not listed.
 */
package model;

/** The station models the app knows, by the server's model code. */
public enum DeviceModel {
    PORTABLE_095(95),
    PORTABLE_097(97),
    PORTABLE_099(99),
    PORTABLE_103(103),
    UNKNOW(-1);

    private final int modelCode;

    DeviceModel(int modelCode) {
        this.modelCode = modelCode;
    }

    public int getModelCode() {
        return modelCode;
    }

    /**
     * Scans values() in order: 97 gives PORTABLE_097, 100 gives UNKNOW, and -1 matches UNKNOW
     * itself.
     */
    public static DeviceModel getSelf(int modelCode) {
        for (DeviceModel model : values()) {
            if (model.modelCode == modelCode) {
                return model;
            }
        }
        return UNKNOW;
    }
}
