package model;

/** A parsed device message; {@code actionId} is the command it answers (0 for a push). */
public class DeviceData {
    public int actionId;
}
