package attr;

import model.DeviceModel;

/**
 * What a station model offers, as the panel and the settings screen ask: the two smaller models
 * (095, 097) have the standard panel with a light, the two larger ones (099, 103) the alternate
 * panel with the extra row, battery packs, UPS and super charge. Every model has the charge and
 * battery modes and the newer energy-saving rule.
 */
public class PortableAttr {
    private final DeviceModel model;

    public PortableAttr(DeviceModel model) {
        this.model = model;
    }

    private boolean large() {
        return model == DeviceModel.PORTABLE_099 || model == DeviceModel.PORTABLE_103;
    }

    public boolean isSupportBatteryPack() {
        return large();
    }

    public boolean isAltPanel() {
        return large();
    }

    public boolean hasExtraPanel() {
        return large();
    }

    public boolean hasLightSwitch() {
        return !large();
    }

    public boolean hasNewEnergySavingRule() {
        return true;
    }

    public boolean hasChargeSetting() {
        return true;
    }

    public boolean hasSuperCharge() {
        return large();
    }

    public boolean hasBatterySetting() {
        return true;
    }

    public boolean hasUps() {
        return large();
    }
}
