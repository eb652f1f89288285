package model;

import android.content.Context;

import attr.PortableAttr;

/** The feature set of a model code, or null for a model the app does not know. */
public final class DeviceAttrFactory {
    private DeviceAttrFactory() {}

    public static PortableAttr getAttr(Context context, int modelCode) {
        DeviceModel model = DeviceModel.getSelf(modelCode);
        return model == DeviceModel.UNKNOW ? null : new PortableAttr(model);
    }
}
