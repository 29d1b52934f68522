/*
 * Android service that owns the shared BLE helper, hands itself to bound clients through a local
 * binder, and forwards workout-device commands to whatever device object the helper reports.
 * Events from the helper arrive at the private callBack. It relays them to
 * ShareServerService.clientService when one is set, turns connect and disconnect states into
 * Handler messages, and fans every event out to the registered CPCallBack listeners. A main-thread
 * Handler runs two timed loops. The first is a 10-second scan loop that onStartCommand starts. The
 * second is a 50-second security loop that begins one second after a connection. Callers must not
 * use the device or scan methods before onCreate has run open(), since androidBleUtil is only
 * assigned there.
 */
package tv.lanbefen.blemodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.lanbefen.blemodule.ablilty.ICalorieable;
import tv.lanbefen.blemodule.ablilty.IDampable;
import tv.lanbefen.blemodule.ablilty.IDataable;
import tv.lanbefen.blemodule.ablilty.IDistanceable;
import tv.lanbefen.blemodule.ablilty.IModelable;
import tv.lanbefen.blemodule.ablilty.IOnOffable;
import tv.lanbefen.blemodule.ablilty.IProgramable;
import tv.lanbefen.blemodule.ablilty.ISecurityable;
import tv.lanbefen.blemodule.ablilty.ISlopeable;
import tv.lanbefen.blemodule.ablilty.ISpeedable;
import tv.lanbefen.blemodule.ablilty.ITimeable;
import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.type.CPDevice;
import tv.lanbefen.blemodule.type.CPDeviceState;
import tv.lanbefen.blemodule.type.CPRidingType;
import tv.lanbefen.blemodule.type.CPRunningType;
import tv.lanbefen.blemodule.type.CPShakingType;
import tv.lanbefen.blemodule.util.AndroidBLEUtil;
import tv.lanbefen.blemodule.util.CPDeviceUtil;

/**
 * Each capability method casts the helper's current device to the matching interface inside a try
 * block. A device lacking that interface, or a null device, throws, and the exception is
 * swallowed. Boolean getters therefore return true only when the request call returned normally;
 * they never carry the device's value. Numeric getters fall back to -1 and getModel falls back to
 * null. Setters fail silently.
 */
public class BLEService extends Service implements IDampable,
        ICalorieable, IDistanceable, ISlopeable, ISpeedable, ITimeable,
        IOnOffable, IProgramable, IModelable, IDataable {


    /**
     * Becomes true once the service is started rather than only bound. While it is true, Toasts
     * are suppressed, a disconnect triggers an immediate rescan, and a new connection sends the
     * start broadcast. onDestroy sets it back to false.
     */
    public static boolean isBack = false;

    private final String TAG = "BLEService";

    /**
     * Self-reference set in onCreate and returned by BLEBinder.getService; onDestroy clears it, so
     * a binder held past destruction yields null.
     */
    private BLEService manager;

    private AndroidBLEUtil androidBleUtil;

    private int dataTimes = 0;

    /**
     * These codes must be compile-time constants, which literal-initialized final fields are,
     * because notifyChanged uses them as switch case labels; each must stay distinct.
     */
    private final int onDevicesChanged = 0;
    private final int onStateChanged = 1;
    private final int onRidingDataChanged = 2;
    private final int onJumpingDataChanged = 3;
    private final int onRunningDataChanged = 4;
    private final int onShakingDataChanged = 5;

    @Override
    public void onCreate() {

        super.onCreate();


        manager = this;

        // The check admits API 18 and up, the level where Android's BLE APIs exist; below it
        // open() is skipped and androidBleUtil stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
            open();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        isBack = true;
        Log.i(TAG, "onStartCommand***" + isBack);

        // A repeated start restarts the one scan loop rather than adding another.
        handler.removeCallbacks(scanRunnable);
        handler.removeMessages(2);
        // Sending message 2 directly runs the first scan check at once instead of after the first
        // 10-second delay.
        handler.sendEmptyMessage(2);

        // Keeps the platform default, which is START_STICKY on current platforms, so the system
        // may recreate the service and redeliver a null intent; the intent is not read here.
        return super.onStartCommand(intent, flags, startId);
    }

    private void open() {
        androidBleUtil = AndroidBLEUtil.getInstance();
        // Registers the private callBack, so every scan, state and data event from the helper goes
        // through this service before reaching listeners.
        androidBleUtil.init(getApplicationContext(), callBack, true);
    }


    /**
     * Exposes the helper under its CPDeviceUtil type; it is null if open() never ran.
     */
    public CPDeviceUtil getCPDeviceUtil() {
        return androidBleUtil;
    }

    public void scanDevices(CPDevice cpDevice) {
        if (!isBack) {
            Toast.makeText(getApplicationContext(), "搜索设备中...!", Toast.LENGTH_SHORT).show();
        }
        // Stopping first means a new scan replaces a running one instead of overlapping it.
        androidBleUtil.stopScan();
        androidBleUtil.startScan(cpDevice);
    }

    public void close() {
        androidBleUtil.stopScan();
        androidBleUtil.close();
    }

    public void connectDevice(String name, String mac) {
        if (!isBack) {
            Toast.makeText(getApplicationContext(), "连接设备中...", Toast.LENGTH_SHORT).show();
        }
        // Scanning is stopped before connecting so discovery does not continue during the
        // connection attempt.
        androidBleUtil.stopScan();
        androidBleUtil.connect(name, mac);
    }

    public void disconnectDevice() {
        if (!isBack) {
            Toast.makeText(getApplicationContext(), "与设备断开连接", Toast.LENGTH_SHORT).show();
        }
        // Any resulting state change comes back through callBack.onStateChanged, which posts
        // message 1 on disconnect.
        androidBleUtil.disconnectCurrentDevice();
    }

    // what: 0 connected, 1 disconnected, 2 periodic scan, 3 periodic security check
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the service, the
        // main thread. BLE callbacks only post messages, so the Toasts and timers here run on that
        // thread.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:

                    if (!isBack) {
                        Toast.makeText(getApplicationContext(), "与设备连接成功!", Toast.LENGTH_SHORT).show();
                    }

                    // On connection, sports mode is started and the start broadcast is sent, then
                    // the first security check is queued one second later.
                    androidBleUtil.startSports();
                    newDevice();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(3);
                        }
                    }, 1000L);
                    break;
                case 1:

                    // Each disconnect resets the counter to 0, whatever state it held during the
                    // connection.
                    dataTimes = 0;
                    if (!isBack) {
                        Toast.makeText(getApplicationContext(), "与设备断开连接!", Toast.LENGTH_SHORT).show();
                    } else {
                        // A started service rescans immediately on disconnect rather than waiting
                        // for the next 10-second tick.
                        scanDevices(CPDevice.NONE);
                    }
                    break;
                case 2:
                    Log.i(TAG, CPDeviceUtil.getCurrentDevice() + "***scanDevices***" + isBack);
                    if (isBack && !CPDeviceUtil.isConnected) {
                        CPDeviceUtil.currentDevice = CPDevice.NONE;
                    }
                    // In the background with no connection, currentDevice was just set to NONE, so
                    // a scan for any device restarts on every 10-second tick until one connects.
                    if ((CPDeviceUtil.getCurrentDevice() == null || CPDeviceUtil.getCurrentDevice() == CPDevice.NONE) && isBack) {
                        scanDevices(CPDevice.NONE);
                    }

                    // Reposts unconditionally, so each message 2 keeps the 10-second loop going.
                    // onStartCommand restarts it.
                    handler.postDelayed(scanRunnable, 10000);
                    break;
                case 3:
                    try {
                        // A device that is not ISecurityable, or a null device, throws here, and
                        // the catch cancels any pending securityRunnable, ending the loop. On
                        // success the next check is scheduled. Connecting at 0 s gives checks at 1
                        // s, 51 s, 101 s and so on.
                        ISecurityable iSecurityable = (ISecurityable) androidBleUtil.getDevice();
                        iSecurityable.setSecurity();
                        handler.postDelayed(securityRunnable, 50000);
                    } catch (Exception e) {
                        handler.removeCallbacks(securityRunnable);
                    }
                default:
                    break;
            }
        }

    };

    /**
     * removeCallbacks matches this exact Runnable instance, so the scan loop relies on this single
     * field being reused for every post.
     */
    private Runnable scanRunnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(2);
        }
    };

    /**
     * Posted by each successful security check; onDestroy removes it by identity along with any
     * queued message 3.
     */
    private Runnable securityRunnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(3);
        }
    };


    // Copied on write: BLE callback threads notify while the main thread adds or clears callbacks.
    private CopyOnWriteArrayList<CPCallBack> callBacks = new CopyOnWriteArrayList<CPCallBack>();

    /**
     * Runs on whatever thread the helper calls it from. Each data method relays to the remote
     * client first, swallowing its errors so a failing client cannot stop local listeners, and
     * then notifies the local list.
     */
    private CPCallBack callBack = new CPCallBack() {
        @Override
        public void onDevicesChanged(String mac, String name) {
            notifyChanged(onDevicesChanged, mac, name);
        }

        @Override
        public void onStateChanged(CPDeviceState state) {

            // clientService is a static field read fresh on every event, so a client that
            // disconnects between events is simply skipped.
            if (ShareServerService.clientService != null) {
                try {
                    ShareServerService.clientService.onStateChanged(state.getValue());
                } catch (Exception e) {
                }
            }

            // Only these two states post Handler messages; every other state is still relayed and
            // passed to listeners.
            if (state == CPDeviceState.STATE_OK) {
                handler.sendEmptyMessage(0);
            } else if (state == CPDeviceState.STATE_DISCONNECTED) {
                handler.sendEmptyMessage(1);
            }
            notifyChanged(onStateChanged, state);
        }


        @Override
        public void onRidingDataChanged(CPRidingType ridingType, String data) {
            super.onRidingDataChanged(ridingType, data);

            if (ShareServerService.clientService != null) {
                try {
                    ShareServerService.clientService.onRidingDataChanged(ridingType.getValue(), data);
                } catch (Exception e) {
                }
            }

            notifyChanged(onRidingDataChanged, ridingType, data);

            dataAdd();
        }

        @Override
        public void onJumpingDataChanged(int times) {
            super.onJumpingDataChanged(times);

            if (ShareServerService.clientService != null) {
                try {
                    ShareServerService.clientService.onJumpingDataChanged(times);
                } catch (Exception e) {
                }
            }

            notifyChanged(onJumpingDataChanged, times);
        }

        @Override
        public void onRunningDataChanged(CPRunningType runningType, String data) {
            super.onRunningDataChanged(runningType, data);

            if (ShareServerService.clientService != null) {
                try {
                    ShareServerService.clientService.onRunningDataChanged(runningType.getValue(), data);
                } catch (Exception e) {
                }
            }

            notifyChanged(onRunningDataChanged, runningType, data);
            dataAdd();
        }

        @Override
        public void onShakingDataChanged(CPShakingType shakingType, String data) {
            super.onShakingDataChanged(shakingType, data);

            if (ShareServerService.clientService != null) {
                try {
                    ShareServerService.clientService.onShakingDataChanged(shakingType.getValue(), data);
                } catch (Exception e) {
                }
            }

            notifyChanged(onShakingDataChanged, shakingType, data);
            dataAdd();
        }
    };

    public void addCallBack(CPCallBack bleCallBack) {
        // The contains check uses equals, so registering the same listener twice still gives one
        // notification per event.
        if (!callBacks.contains(bleCallBack)) {
            callBacks.add(bleCallBack);
        }
    }

    /**
     * Local binder: it hands back the service object directly, so it only works for clients in the
     * same process.
     */
    public class BLEBinder extends Binder {
        public BLEService getService() {
            return manager;
        }
    }

    /**
     * Created on the first bind and reused for every later bind.
     */
    private BLEBinder mBinder = null;

    /**
     * The objects must match the order and types cast for typeOfChanged; onRidingDataChanged, for
     * example, expects (CPRidingType, String), and a mismatch throws ClassCastException. A
     * listener that adds or clears callbacks during this loop does not change the list it walks.
     */
    private void notifyChanged(int typeOfChanged, Object... objects) {
        // Walks a snapshot of the list, and null entries are skipped.
        for (CPCallBack callBack : callBacks) {
            if (callBack != null) {
                switch (typeOfChanged) {
                    case onDevicesChanged:
                        callBack.onDevicesChanged((String) objects[0],
                                (String) objects[1]);
                        break;
                    case onStateChanged:
                        callBack.onStateChanged((CPDeviceState) objects[0]);
                        break;
                    case onRidingDataChanged:
                        callBack.onRidingDataChanged((CPRidingType) objects[0],
                                (String) objects[1]);
                        break;
                    case onJumpingDataChanged:
                        // The int passed through the varargs was boxed to Integer, and this cast
                        // unboxes it; anything other than an Integer throws.
                        callBack.onJumpingDataChanged((int) objects[0]);
                        break;
                    case onRunningDataChanged:
                        callBack.onRunningDataChanged((CPRunningType) objects[0],
                                (String) objects[1]);
                        break;
                    case onShakingDataChanged:
                        callBack.onShakingDataChanged((CPShakingType) objects[0],
                                (String) objects[1]);
                        break;
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Lazily created once, so every client receives the same binder.
        if (mBinder == null) {
            mBinder = new BLEBinder();
        }
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Returns -1 when the device cannot be cast to IDampable or the call throws; otherwise it
     * returns the device's own value.
     */
    @Override
    public int getMaxDamp() {
        int result = -1;
        try {
            IDampable iDampable = ((IDampable) androidBleUtil.getDevice());
            result = iDampable.getMaxDamp();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * True only says the request call returned without an exception; no damp value is returned
     * here.
     */
    @Override
    public boolean getDamp() {
        boolean result = false;
        try {
            IDampable iDampable = ((IDampable) androidBleUtil.getDevice());
            iDampable.getDamp();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void setDamp(int damp) {
        try {
            IDampable iDampable = ((IDampable) androidBleUtil.getDevice());
            iDampable.setDamp(damp);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean getCalorie() {
        boolean result = false;
        try {
            ICalorieable iCalorieable = ((ICalorieable) androidBleUtil.getDevice());
            iCalorieable.getCalorie();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void setCalorie(float calorie) {
        try {
            ICalorieable iCalorieable = ((ICalorieable) androidBleUtil.getDevice());
            iCalorieable.setCalorie(calorie);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean getDistance() {
        boolean result = false;
        try {
            IDistanceable iDistanceable = ((IDistanceable) androidBleUtil.getDevice());
            iDistanceable.getDistance();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void setDistance(float distance) {
        try {
            IDistanceable iDistanceable = ((IDistanceable) androidBleUtil.getDevice());
            iDistanceable.setDistance(distance);
        } catch (Exception e) {
        }
    }

    @Override
    public int getMaxSlope() {
        int result = -1;
        try {
            ISlopeable iSlopeable = ((ISlopeable) androidBleUtil.getDevice());
            result = iSlopeable.getMaxSlope();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void setSlope(int slope) {
        try {
            ISlopeable iSlopeable = ((ISlopeable) androidBleUtil.getDevice());
            iSlopeable.setSlope(slope);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean getSlope() {
        boolean result = false;
        try {
            ISlopeable iSlopeable = ((ISlopeable) androidBleUtil.getDevice());
            iSlopeable.getSlope();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The float -1 is returned when no ISpeedable device is available or its call throws.
     */
    @Override
    public float getMaxSpeed() {
        float result = -1;
        try {
            ISpeedable iSpeedable = ((ISpeedable) androidBleUtil.getDevice());
            result = iSpeedable.getMaxSpeed();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public float getMinSpeed() {
        // Same fallback as getMaxSpeed; a caller cannot tell failure from a device that reports -1
        // itself.
        float result = -1;
        try {
            ISpeedable iSpeedable = ((ISpeedable) androidBleUtil.getDevice());
            result = iSpeedable.getMinSpeed();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean getSpeed() {
        boolean result = false;
        try {
            ISpeedable iSpeedable = ((ISpeedable) androidBleUtil.getDevice());
            iSpeedable.getSpeed();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void setSpeed(float speed) {
        try {
            ISpeedable iSpeedable = ((ISpeedable) androidBleUtil.getDevice());
            iSpeedable.setSpeed(speed);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean getTime() {
        boolean result = false;
        try {
            ITimeable iTimeable = ((ITimeable) androidBleUtil.getDevice());
            iTimeable.getTime();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void setTime(int second) {
        try {
            ITimeable iTimeable = ((ITimeable) androidBleUtil.getDevice());
            iTimeable.setTime(second);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean getOnOff() {
        boolean result = false;
        try {
            IOnOffable iOnOffable = ((IOnOffable) androidBleUtil.getDevice());
            iOnOffable.getOnOff();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void setOnOff(boolean isOn) {
        try {
            IOnOffable iOnOffable = ((IOnOffable) androidBleUtil.getDevice());
            iOnOffable.setOnOff(isOn);
        } catch (Exception e) {
        }
    }

    @Override
    public void setProgram(int index) {
        try {
            IProgramable iProgramable = ((IProgramable) androidBleUtil.getDevice());
            iProgramable.setProgram(index);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean getProgram() {
        boolean result = false;
        try {
            IProgramable iProgramable = ((IProgramable) androidBleUtil.getDevice());
            iProgramable.getProgram();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean setModel(String model) {
        boolean result = false;
        try {
            IModelable iModelable = ((IModelable) androidBleUtil.getDevice());
            iModelable.setModel(model);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public String getModel() {
        // null is the failure result; any model string comes only from a successful IModelable
        // call.
        String result = null;
        try {
            IModelable iModelable = ((IModelable) androidBleUtil.getDevice());
            result = iModelable.getModel();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean getData() {
        boolean result = false;
        try {
            // True only means the data request was issued without an exception.
            IDataable iDataable = ((IDataable) androidBleUtil.getDevice());
            iDataable.getData();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }


    @Override
    public void onDestroy() {
        // The base class runs first, then the service's own timers and connection are torn down.
        super.onDestroy();
        // The scan and security loops end with the service, and the BLE util is disconnected and
        // closed.
        handler.removeCallbacks(scanRunnable);
        handler.removeCallbacks(securityRunnable);
        handler.removeMessages(2);
        handler.removeMessages(3);
        // The current device is disconnected before close() stops scanning and closes the helper.
        androidBleUtil.disconnectCurrentDevice();
        close();
        // isBack is static and would otherwise carry over to the next instance of the service.
        isBack = false;
        manager = null;
    }

    /**
     * Removes every listener at once; the copy-on-write list lets a notification already in
     * progress finish with its snapshot.
     */
    public void clearCallBacks() {
        callBacks.clear();
    }

    private void newDevice() {
        // Only a started service sends the activity-start broadcast, with the target named in the
        // "lanbefen" extra.
        if (isBack) {

            Intent intent = new Intent("cn.lanbefen.action.activity.start");
            intent.putExtra("lanbefen", "cn.lanbefen.action.activity.logoactivity");
            sendBroadcast(intent);

            // After the broadcast the counter is set to -1; a later disconnect resets it to 0.
            dataTimes = -1;
        }
    }


    private void dataAdd() {
    }

}
