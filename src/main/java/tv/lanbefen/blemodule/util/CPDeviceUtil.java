/*
 * Holds the connection state and device-type logic shared by the transport subclasses, which call
 * these methods around their own work. Scan results pass through isCurDevice, which matches an
 * advertised name against the built-in name lists and the server-supplied bluetooths list for the
 * selected type. They then go to findDevice, which reports the device and posts it to the handler
 * for auto-connect against MACs saved in SharedPreferences under the type plus AUTOMAC. After
 * connecting, updateCurDevice narrows RIDING to a firmware variant by service UUID, and the
 * callback helpers keep isConnected in step with each state reported. currentDevice and
 * isConnected are static, so every instance shares them.
 */
package tv.lanbefen.blemodule.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import tv.lanbefen.blemodule.bean.CPBluetoothDevice;
import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.device.BaseDevice;
import tv.lanbefen.blemodule.device.JumpingDevice;
import tv.lanbefen.blemodule.device.RidingDevice;
import tv.lanbefen.blemodule.device.RidingDevice_V1;
import tv.lanbefen.blemodule.device.RidingDevice_V2;
import tv.lanbefen.blemodule.device.RidingDevice_V3;
import tv.lanbefen.blemodule.device.RunningDevice;
import tv.lanbefen.blemodule.device.ShakingDevice;
import tv.lanbefen.blemodule.type.CPDevice;
import tv.lanbefen.blemodule.type.CPDeviceState;
import tv.lanbefen.netmodule.bean.BluetoothBean;

/**
 * 处理设备（用以不同设备间的切换）
 */
public class CPDeviceUtil {

    private final String TAG = "CPDeviceUtil";
    /**
     * NONE means no type was chosen and lets scanning pass any device on; disconnectCurrentDevice
     * sets it to null, which matches no type.
     */
    public static CPDevice currentDevice = null;
    public static boolean isConnected = false;
    protected Context context;
    protected CPCallBack callback; //回调

    /** 是否开启自动连接 */
    protected boolean isAuto = false;
    /** 指定设备的自动连接MAC地址的key后缀 */
    protected final  String AUTOMAC = "AUTOMAC";
    /**
     * Set by setBlueTooths; while null only the built-in name arrays can match.
     */
    protected List<BluetoothBean> bluetooths = null;
    protected BaseDevice baseDevice = null;//当前设备对象

    /**
     * isAuto is set before the two-argument init, which subclasses override, so their init already
     * sees it.
     */
    public void init(Context context, CPCallBack callback, boolean isAuto){
        this.isAuto = isAuto;
        init(context, callback);
    }

    public void init(Context context,CPCallBack callback){
        this.context = context;
        this.callback = callback;
    }

    public void startScan(CPDevice cpDevice){
        Log.i(TAG, "**startScan**" + cpDevice);
        currentDevice = cpDevice;
    }

    public void stopScan(){
        Log.i(TAG, "**stopScan**");
    }

    public void connect(String deviceName, String macAddress){
        Log.i(TAG, "**connect**" + deviceName + "**" + macAddress);
        // getCurrentDevice folds riding variants into RIDING, so every riding firmware shares one
        // saved MAC.
        if(isAuto) putAutoMac(getCurrentDevice(), macAddress);//开启自动连接
    }

    public void clearAutoMac(CPDevice cpDevice){
        Log.i(TAG, "**clearAutoMac**" + cpDevice);
        putAutoMac(cpDevice, "");
    }

    public void putAutoMac(CPDevice cpDevice, String macAddress){
        Log.i(TAG, "**putAutoMac**" + cpDevice + "**" + macAddress);
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key joins the CPDevice's string form with AUTOMAC, giving each type its own entry;
        // commit writes it synchronously.
        editor.putString(cpDevice + AUTOMAC, macAddress);
        editor.commit();
    }

    public String getAutoMac(){
        return getAutoMac(getCurrentDevice());
    }

    public String getAutoMac(CPDevice cpDevice){
        // With auto-connect off the saved value is ignored and null returned, so the handler never
        // connects from scan results.
        if(!isAuto) return null; //未开启自动连接
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // An empty value, as stored by clearAutoMac, is turned back into null below.
        String address = settings.getString(cpDevice + AUTOMAC, "");
        if(address.length() <= 0) //未获取自动连接MAC地址
            address = null;
        return address;
    }

    public void startSports(){
        Log.i(TAG, "**startSports**");
        // Needs baseDevice, which is set only once services are discovered and cleared again on
        // disconnect or service error.
        baseDevice.startSport();
    }

    public void close(){
        Log.i(TAG, "**close**");
    }

    public void disconnectCurrentDevice(){
        Log.i(TAG, "**disconnectCurrentDevice**");
        isConnected = false;
        // stopScan dispatches to the subclass, so its scan stops too; clearing currentDevice means
        // a new scan must select a type again.
        stopScan();
        currentDevice = null;
    }

    /**
     * Folds RIDING_V1 to RIDING_V3 into RIDING so name matching and auto-connect keys treat all
     * riding firmware as one type.
     */
    public static CPDevice getCurrentDevice(){
        CPDevice device = currentDevice;
        if(device == CPDevice.RIDING_V1 || device == CPDevice.RIDING_V2  || device == CPDevice.RIDING_V3)
            device = CPDevice.RIDING;
        return device;
    }

    /**
     * isVs true keeps the firmware variant; false gives the same result as the no-argument form.
     */
    public static CPDevice getCurrentDevice(boolean isVs){
        CPDevice device = currentDevice;
        if((device == CPDevice.RIDING_V1 || device == CPDevice.RIDING_V2 || device == CPDevice.RIDING_V3)
                && !isVs)
            device = CPDevice.RIDING;
        return device;
    }

    public void setBlueTooths(List<BluetoothBean> blueTooths){
        this.bluetooths = blueTooths;
    }
    public BaseDevice getDevice(){
        return baseDevice;
    }

    /** 获取当前支持内置蓝牙名称 */
    //跳绳
    protected final String[] jumpingNames = new String[]{"ITONPedometerBLE", "LanbefenSkip_1", "CP_Skipping?"};
    //骑行
    protected final String[] ridingNames = new String[]{"Henortek BT Fitness", "HRT QPPS", "FLAMME_BLE", "HNKSPFAF0"};
    //跑步
    protected final String[] runningNames = new String[]{"HNKSPFAF1", "HNKSPFAFA1"};
    //摇摇
    protected final String[] shakingNames = new String[]{"HNKSPFAF3"};

    /** 指定设备支持的远程连接蓝牙名称与列表中的名称相同
     * @param cpDevice 指定设备
     * @param name 指定设备的蓝牙名称
     * @return 当前设备支持的远程连接蓝牙为true，否则false
     */
    private boolean isNetBlueTooth(CPDevice cpDevice, String name){
        // Finds server entries with exactly this name, then checks whether their device id list
        // holds this type's value.
        if(bluetooths != null){
            for (BluetoothBean item : bluetooths){
                if(name.equals(item.name)){
                    for(Integer id : item.device){
                        if(id == cpDevice.getValue())
                            return true;
                    }
                }
            }
        }
        return false;
    }
    /** 指定设备支持的内置蓝牙名称与应用内相同
     * @param cpDevice 指定设备
     * @param name 指定设备的蓝牙名称
     * @return 当前设备支持的内置蓝牙为true，否则false
     */
    private boolean isLocalBlueTooth(CPDevice cpDevice, String name){
        String[] mNames = null;
        // Only the four base types have name lists; any other type leaves mNames null and returns
        // false.
        switch (cpDevice){
            case JUMPING:
                mNames = jumpingNames;
                break;
            case RIDING:
                mNames = ridingNames;
                break;
            case RUNING:
                mNames = runningNames;
                break;
            case SHAKING:
                mNames = shakingNames;
                break;
        }
        if(mNames != null){
            for (int i = 0; i < mNames.length; i ++){
                // Exact, case-sensitive comparison; scan names reach here already trimmed.
                if(name.equals(mNames[i])) return true;
            }
        }

        return false;
    }

        /** 指定设备支持的内置或远程蓝牙名称与应用内相同
         * @param cpDevice 指定设备
         * @param name 指定设备的蓝牙名称
         * @return 当前设备支持的内置或远程连接蓝牙为true，否则false
         */
    private boolean isMyDevice(CPDevice cpDevice, String name){
        // The last test keeps only the selected type, so while currentDevice is NONE or null no
        // name matches at all.
        return (isLocalBlueTooth(cpDevice, name) || isNetBlueTooth(cpDevice, name))
                && cpDevice == getCurrentDevice();
    }

    /** 判断当前设备是否是指定设备
     * @param deviceName 设备名称
     * @return true设备名称存在，否则false
     */
    protected boolean isCurDevice(String deviceName){
        // At most one flag can be true since only the selected type matches; the chain then
        // rewrites currentDevice, so a riding variant falls back to RIDING.
        boolean isJumping = isMyDevice(CPDevice.JUMPING, deviceName);
        boolean isRiding = isMyDevice(CPDevice.RIDING, deviceName);
        boolean isRunning = isMyDevice(CPDevice.RUNING, deviceName);
        boolean isShaking = isMyDevice(CPDevice.SHAKING, deviceName);

        if(isJumping) currentDevice = CPDevice.JUMPING;
        else if(isRiding) currentDevice = CPDevice.RIDING;
        else if(isRunning) currentDevice = CPDevice.RUNING;
        else if(isShaking) currentDevice = CPDevice.SHAKING;

        return (isJumping || isRiding || isRunning || isShaking);
    }

    /** 连接成功后确认当前设备是否是指定設備
     * @param uuid 扫描的UUID
     */
    protected void updateCurDevice(String uuid){
        // Called once per discovered service UUID; only RIDING can change, e.g. it becomes
        // RIDING_V1 on the V1 service UUID, after which later UUIDs leave it alone because each
        // riding branch needs RIDING.
        if(currentDevice == CPDevice.JUMPING && uuid.equals(JumpingDevice.JUMPING_SERVICE))//跳繩
            currentDevice = CPDevice.JUMPING;
        else if(currentDevice == CPDevice.RIDING && uuid.equals(RidingDevice.RIDING_SERVICE))//骑行客户端
            currentDevice = CPDevice.RIDING;
        else if(currentDevice == CPDevice.RIDING && uuid.equals(RidingDevice_V1.RIDING_SERVICE_V1))//骑行固件V1
            currentDevice = CPDevice.RIDING_V1;
        else if(currentDevice == CPDevice.RIDING && uuid.equals(RidingDevice_V2.RIDING_SERVICE_V2))//骑行固件V2
            currentDevice = CPDevice.RIDING_V2;
        else if(currentDevice == CPDevice.RIDING && uuid.equals(RidingDevice_V3.RIDING_SERVICE_V3))//骑行固件V3
            currentDevice = CPDevice.RIDING_V3;
        else if(currentDevice == CPDevice.RUNING && uuid.equals(RunningDevice.RUNNING_SERVICE))//跑步
            currentDevice = CPDevice.RUNING;
        else if(currentDevice == CPDevice.SHAKING && uuid.equals(ShakingDevice.SHAKING_SERVICE))//摇摇
            currentDevice = CPDevice.SHAKING;
    }

    /** 连接成功 */
    protected void connectSuccess(){
        isConnected = true;
        callback.onStateChanged(CPDeviceState.STATE_CONNECTED);
    }

    /** 断开连接 */
    protected void disconnect(){
        // Clears shared state, then disconnectCurrentDevice and close dispatch to the subclass to
        // stop the scan and release its connection before STATE_DISCONNECTED is reported.
        baseDevice = null;
        isConnected = false;
        disconnectCurrentDevice();
        close();
        callback.onStateChanged(CPDeviceState.STATE_DISCONNECTED);
    }

    /** 服务完成 */
    protected void serviceDiscovered(){
        isConnected = true;
        callback.onStateChanged(CPDeviceState.STATE_OK);
    }

    /** 返回服务错误信息 */
    protected void serviceError(){
        // Leaves the GATT connection open while reporting SERVICEFAIL.
        baseDevice = null;
        isConnected = false;
        callback.onStateChanged(CPDeviceState.SERVICEFAIL);
    }

    private String tmpData = ""; //上一次数据，用以过滤本次传递的重复数据

    /** 获取到最新的设备数据
     * @param bytes 设备返回的原始byte数据
     * @param uuid 当前数据所在的UUID
     */
    protected void dataChanged(byte[] bytes, UUID uuid){
        // Depends on baseDevice for the hex conversion; a value equal to the last accepted one or
        // from a UUID the device does not accept as data is dropped, so two identical
        // notifications give one sportData call.
        String result = baseDevice.bytesToHexString(bytes);
        Log.i(TAG, "dataChanged***" + result);
        if(result != null && !result.equals(tmpData) && baseDevice.isData(uuid)){
            baseDevice.sportData(result);
            tmpData = result;
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates this object, so posts from
     * findDevice are handled on that thread.
     */
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0x01://扫描到的设备信息
                    CPBluetoothDevice mDevice = (CPBluetoothDevice) msg.obj;

                    // With no type selected, each CPDevice whose saved MAC equals the scanned one
                    // becomes current and is connected; the loop does not stop at the first match.
                    if(currentDevice == CPDevice.NONE) {
                        for(CPDevice cp : CPDevice.values()){
                            String address = getAutoMac(cp);
                            if(address != null && address.equals(mDevice.macAddress)){
                                currentDevice = cp;
                                connect(mDevice.name, mDevice.macAddress);
                            }
                        }
                    }
                    else if(mDevice.macAddress.equals(getAutoMac()))
                        connect(mDevice.name, mDevice.macAddress);
                    break;
            }
        }
    };

    /** 扫描到的设备信息 */
    protected void findDevice(String name, String address){
        callback.onDevicesChanged(address, name);
        // Posts only when the selected type has a saved auto-connect MAC, or when no type is
        // selected so the handler can search every type's saved MAC.
        if( (isAuto && getAutoMac() != null && getAutoMac().length() > 0) || currentDevice == CPDevice.NONE){
            Message msg = Message.obtain();
            msg.what = 0x01;

            CPBluetoothDevice mDevice = new CPBluetoothDevice();
            mDevice.macAddress = address;
            mDevice.name = name;
            msg.obj = mDevice;

            handler.sendMessage(msg);
        }
    }
}
