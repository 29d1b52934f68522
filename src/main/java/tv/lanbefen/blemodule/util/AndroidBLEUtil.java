/*
 * Drives Android's native BLE stack for the shared logic in CPDeviceUtil. init gets the adapter
 * and switches it on, startScan feeds LE scan results into the base class's name matching and
 * findDevice, and connect opens a GATT connection to the chosen address. The GATT callback then
 * reports connection changes and collects each discovered service into the services map keyed by
 * UUID string. It hands that map and the live BluetoothGatt to a BaseDevice built by
 * DeviceFactory, and forwards characteristic notifications to dataChanged. init must run first,
 * since startScan and connect use the manager, adapter and context it stores.
 */
package tv.lanbefen.blemodule.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.device.DeviceFactory;
import tv.lanbefen.blemodule.type.CPDevice;
import tv.lanbefen.blemodule.type.CPDeviceState;

/**
 * Android原生蓝牙连接
 */
public class AndroidBLEUtil extends CPDeviceUtil {

    private final String TAG = "AndroidBLEUtil";

    private static AndroidBLEUtil instance = null;

    public AndroidBLEUtil(){}

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static AndroidBLEUtil getInstance(){
        if(instance == null){
            synchronized (AndroidBLEUtil.class){
                if(instance == null) instance = new AndroidBLEUtil();
            }
        }
        return instance;
    }

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;

    private ArrayList<BluetoothDevice> devices = new ArrayList<>();

    private BluetoothGatt bluetoothGatt = null;
    private HashMap<String, BluetoothGattService> services = new HashMap<>();//当前设备所有可用服务

    @Override
    public void init(Context context, CPCallBack callback) {
        super.init(context, callback);

        // Needs a non-null context; enable() only asks the system to switch Bluetooth on and
        // returns before it is on, so a scan started at once may find the adapter still off.
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothAdapter.enable();

    }

    @Override
    public void startScan(CPDevice device) {
        super.startScan(device);
        // bluetoothManager is set only in init, so calling startScan before init fails here.
        bluetoothAdapter = bluetoothManager.getAdapter();

        // Emptying the list lets devices accepted in an earlier scan be reported again.
        if(devices != null) devices.clear();
        Log.i(TAG, bluetoothAdapter.getAddress() + "**bluetoothAdapter**" + bluetoothAdapter);
        if(bluetoothAdapter != null) {
            Log.i(TAG, "**leScanCallback**" + leScanCallback);
            // Results arrive in leScanCallback until stopScan passes this same callback object.
            bluetoothAdapter.startLeScan(leScanCallback);
        }
    }

    @Override
    public void stopScan() {
        super.stopScan();
        if(bluetoothAdapter != null) bluetoothAdapter.stopLeScan(leScanCallback);
    }

    @Override
    public void connect(String deviceName, String macAddress) {
        super.connect(deviceName, macAddress);
        // The base connect saves the MAC for auto-connect, when that is on, before the GATT
        // connection is requested.
        connectDevice(macAddress);
    }

    private void connectDevice(String address){

        // A null or empty address reports MACADDRESS_INVALID and leaves any existing connection as
        // it is.
        if(address == null || address.length() <= 0) {
            callback.onStateChanged(CPDeviceState.MACADDRESS_INVALID);
            return;
        }

        // Cleared so services of the previous device never reach the new baseDevice; a previous
        // GATT connection is closed before it is replaced.
        services.clear();
        close();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false makes one direct attempt; results come to bluetoothGattCallback, and
        // STATE_CONNECTING is reported as soon as the request is made.
        bluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback);
        callback.onStateChanged(CPDeviceState.STATE_CONNECTING);
    }

    @Override
    public void startSports() {
        super.startSports();
    }

    @Override
    public void close() {
        super.close();
        if(bluetoothGatt != null){
            // Nulling the field makes a second close, and disconnectCurrentDevice, skip the
            // released client.
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    @Override
    public void disconnectCurrentDevice() {
        super.disconnectCurrentDevice();
        if(bluetoothAdapter == null || bluetoothGatt == null) return;
        // disconnect() only starts the teardown; the later STATE_DISCONNECTED callback runs the
        // base disconnect, which clears state and closes the GATT.
        bluetoothGatt.disconnect();
    }

    /** 扫描到的蓝牙设备回调 */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            //byte[] 广播包
            Log.i(TAG, device.getName() + "***" + device.getAddress());
            // Only matched devices are added, so each is reported once per scan while unmatched
            // ones come back on every advertisement.
            if(devices == null || devices.contains(device)) return;
            // A device that advertises without a name gets an empty one, which matches no device type.
            String name = device.getName() == null ? "" : device.getName().trim();
            String address = device.getAddress();

            // isCurDevice can match only while a type is selected, and it also rewrites
            // currentDevice to the matched base type; with NONE every device goes to findDevice so
            // the handler can compare it with every type's saved MAC.
            if(isCurDevice(name)) {
                devices.add(device);
                findDevice(name, address);
            }else if(currentDevice == CPDevice.NONE){
                findDevice(name, address);
            }
        }
    };

    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            Log.i(TAG, "**onConnectionStateChange**" + newState);

            switch (newState){
                // STATE_CONNECTED is reported before discovery starts; STATE_OK follows only from
                // onServicesDiscovered.
                case BluetoothProfile.STATE_CONNECTED:
                    connectSuccess();
                    bluetoothGatt.discoverServices();
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    disconnect();
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            switch (status){
                case BluetoothGatt.GATT_SUCCESS:
                    List<BluetoothGattService> bluetoothGattServices = bluetoothGatt.getServices();
                    if(bluetoothGattServices == null) {
                        serviceError();
                        return;
                    }
                    // Each UUID can narrow currentDevice, e.g. RIDING becomes RIDING_V2 when the
                    // V2 riding service is present, so DeviceFactory below gets the firmware
                    // variant.
                    for (BluetoothGattService bluetoothGattService : bluetoothGattServices){
                        String uuid = bluetoothGattService.getUuid().toString();
                        updateCurDevice(uuid);
                        services.put(bluetoothGattService.getUuid().toString().trim(), bluetoothGattService);
                    }

                    // An existing baseDevice is kept; disconnect and serviceError set it to null
                    // so the next discovery builds a new one.
                    if(baseDevice == null)
                        baseDevice = DeviceFactory.createDevice(currentDevice, context, callback);
                    baseDevice.setServices(services);
                    baseDevice.setBluetoothGatt(bluetoothGatt);
                    // The address passed is the local adapter's own, read from bluetoothAdapter.
                    baseDevice.setAddress(bluetoothAdapter.getAddress());

                    serviceDiscovered();
                    break;
                // Any status other than these two matches no case and reports nothing.
                case BluetoothGatt.GATT_FAILURE:
                    serviceError();
                    break;
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // dataChanged drops a value equal to the previous accepted one.
            dataChanged(characteristic.getValue(), characteristic.getUuid());
        }
    };
}
