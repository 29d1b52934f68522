/*
 * Plain holder pairing a device's MAC address with its name.
 */
package tv.lanbefen.shakeweight.bean;

public class DeviceItem {
	public String mac_address;
	public String name;

}
