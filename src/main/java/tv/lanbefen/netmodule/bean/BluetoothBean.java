package tv.lanbefen.netmodule.bean;

import java.util.List;

/**
 * Plain public-field holder for one Bluetooth device; nothing is validated.
 */
public class BluetoothBean {
	public String name;// 设备名称
	public String firm;// 设备厂商
	public int id;// 设备id
	public List<Integer> device;// 支持的设备类型id
}
