/*
 * Runs a jump-rope session against a Bluetooth device: it binds the BLE service, scans for devices
 * and lists them, connects to the one picked, then turns the device's step and time reports into
 * on-screen counts, calories, elapsed time and a rolling speed chart. Device callbacks arrive
 * through CPCallBack and are passed to myHandler, which makes every view change. A background
 * timer samples the shared count field every three seconds to get the speed, and a five-second
 * runnable pauses the session when steps stop. The first successful connection starts the session
 * by itself. On destroy the timers stop, the session is saved to the local database and
 * preferences, the device is disconnected and the service is unbound.
 */
package tv.lanbefen.shakeweight.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.service.BLEService;
import tv.lanbefen.blemodule.service.ShareServerService;
import tv.lanbefen.blemodule.type.CPDevice;
import tv.lanbefen.blemodule.type.CPDeviceState;
import tv.lanbefen.blemodule.type.CPShakingType;
import tv.lanbefen.db.FinalDb;
import tv.lanbefen.netmodule.bean.DeviceStatisticsRequest;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.adapter.DeviceInfoAdapter;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.bean.DeviceItem;
import tv.lanbefen.shakeweight.bean.JumpData;
import tv.lanbefen.shakeweight.bean.SportsDataDBBean;
import tv.lanbefen.shakeweight.net.DeviceStatisticsTask;
import tv.lanbefen.shakeweight.net.UploadDataTask;
import tv.lanbefen.shakeweight.util.HeaderUtil;
import tv.lanbefen.shakeweight.util.SportDataUtil;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.number.NumberUtil;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;
import tv.lanbefen.utils.time.CalendarUtil;
import tv.lanbefen.utils.toast.ToastUtil;
import tv.lanbefen.widget.fancychart.ChartData;
import tv.lanbefen.widget.fancychart.FancyChart;

/**
 * 跳绳功能界面
 */
public class ShakeWeightActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Device type sent in deviceStatistics; scanning passes CPDevice.SHAKING directly.
     */
    private final CPDevice cpDevice = CPDevice.SHAKING;
    private TextView title;
    private LinearLayout connectLayout;
    private LinearLayout jumpingLayout;
    private Button connect;
    private LinearLayout deviceslist_ll;
    private ListView devices_lv;
    private TextView count;
    private TextView calculCalorie;
    private TextView time;
    private TextView calory;
    private TextView speed;
    private TextView target_tv;
    private FancyChart chart;
    private ImageView reset, start;
    private ChartData data;
    private DeviceInfoAdapter deviceInfoAdapter;
    private List<DeviceItem> devices = new ArrayList<DeviceItem>();
    private BLEService bleService;
    /**
     * Set once the device reports STATE_OK; onDestroy uploads data only when it is true.
     */
    private boolean isConnect = false;
    /**
     * isStop becomes true in onDestroy, after which disconnect reports no longer switch back to
     * the connect layout. While isReset is true, step reports are dropped and the time display
     * holds at zero.
     */
    public boolean isStop = false, isReset = false;
    private DeviceItem currentDeviceItem;
    /**
     * Taken when the activity object is created, not when the session starts, so the saved
     * totalTime covers the whole stay on this screen.
     */
    private long startTime = System.currentTimeMillis();
    private Timer timer = null;
    private TimerTask task = null;
    private Timer timer_speed = null;
    private TimerTask task_speed = null;
    /**
     * Speed is sampled every 3 seconds, and multiplying the count difference by 20 scales it to a
     * per-minute figure, since 3 s × 20 = 60 s.
     */
    private int DURATION_TIME = 20;// 时间差
    /**
     * Count seen at the previous speed sample; the next sample subtracts it.
     */
    private int tmpCount = 0;

    /**
     * Tick counter for the elapsed-time display, read as hundredths of a second.
     */
    private long mlCount = 0;
    /**
     * Latest step value from the device. Each report replaces it rather than adding to it, so it
     * holds the device's running total. It is written on the callback thread and read by the speed
     * timer and the handler.
     */
    private int counts;

    /**
     * Holds the last SPEEDCOUNT speed samples, oldest first, already divided by 5 for the chart.
     */
    private int[] yValues;// 更新图的数值

    private final int SPEEDCOUNT = DURATION_TIME; // 速度图表的点数
    /**
     * Serves both as the interval of the inactivity check and as the idle time after which a
     * running session is paused.
     */
    private long maxnosoport_time = 5 * 1000; // 无故停止超过5秒  判断运动结束
    /**
     * Time of the last calorie recalculation, which follows each counted step; the inactivity
     * check compares against it. It starts at 0, so if no step is counted within the first five
     * seconds, the first check already finds the session idle.
     */
    private long nowTime = 0;
    private BaseDialogFragment DeviceErrorDialog;// 设备连接异常提示dialog
    /**
     * Once set, the error and pause dialogs are still built but no longer shown.
     */
    private boolean isFinish = false; //activity 是否已经结束，用于显示dialog
    private boolean isLockScreen = false;

    /**
     * Message codes for myHandler; STATE_CONNECT and STATE_JUMPING_ROPE switch between the connect
     * layout and the jumping layout.
     */
    private static final int UPDATE_COUNTS = 0;
    private static final int UPDATE_SPEED = 3;
    private static final int TIME_COME = 2;
    private static final int UPDATE_CALORY = 4;
    private static final int UPDATE_DEVICES_LIST = 7;
    public static final int STATE_CONNECT = 5;
    public static final int STATE_JUMPING_ROPE = 6;

    /**
     * Starts the share service and binds BLEService before building the views. bleService stays
     * null until onServiceConnected runs, so scanning and connecting depend on the bind having
     * finished. initView must come before initData, which writes into the target and calorie
     * views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, ShareServerService.class));
        bindService(new Intent(this, BLEService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.jumping_rope_main);
        initView();
        checkBleIsOpen();
        initData();
    }

    @Override
    protected String initChildName() {
        return "ShakeWeightActivity";
    }

    /**
     * Shows how many calories remain toward today's goal. A stored goal of 0 counts as unset and
     * falls back to 100. Today's JumpData rows for the online user are summed: with a goal of 100
     * and rows of 30 and 45 calories, the target shows 25. Nothing clamps the result, so 130
     * burned shows -30.
     */
    private void initData() {
        int myGoal;
        if (AppSharedPreferenceUtils.getInt(this, "USER_GOAL") == 0) {
            myGoal = 100;
        } else {
            myGoal = AppSharedPreferenceUtils.getInt(this, "USER_GOAL");
        }
        // Same database file that saveSportData writes JumpData into, so sessions saved on earlier
        // visits today lower the target.
        FinalDb db = FinalDb.create(this, "lanbefen_shakeweight.db");
        List<JumpData> list = db.findAllByWhere(JumpData.class,
                " userId=\"" + UserInfo.getOnLineUserId(this) + "\" and uploadDate=\""
                        + CalendarUtil.getCurrentDay() + "\"");
        int calorie = 0;
        if (list != null && list.size() > 0) {
            for (JumpData data : list) {
                calorie += data.calorie;
            }
        }
        target_tv.setText(String.format(getResources().getString(R.string.jump_target), myGoal - calorie));
        // The header calorie starts at zero and is raised by UPDATE_CALORY as the session burns
        // more.
        calculCalorie.setText(HeaderUtil.getUserCalorie(0));
    }

    // 初始化UI
    private void initView() {
        getSupportActionBar().setTitle(R.string.jumping_rope);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectLayout = (LinearLayout) findViewById(R.id.connect_Layout);
        jumpingLayout = (LinearLayout) findViewById(R.id.jump_Layout);
        connect = (Button) findViewById(R.id.connect_btn);
        connect.setOnClickListener(this);
        deviceslist_ll = (LinearLayout) findViewById(R.id.deviceslist_ll);
        deviceslist_ll.setVisibility(View.GONE);
        devices_lv = (ListView) findViewById(R.id.devices_lv);
        devices_lv.setOnItemClickListener(this);
        deviceInfoAdapter = new DeviceInfoAdapter(this);
        devices_lv.setAdapter(deviceInfoAdapter);

        count = (TextView) findViewById(R.id.jumping_counts);
        calculCalorie = (TextView) findViewById(R.id.calculCalorie);
        time = (TextView) findViewById(R.id.jumping_time);
        calory = (TextView) findViewById(R.id.jumping_calory);
        speed = (TextView) findViewById(R.id.jumping_speed);
        target_tv = (TextView) findViewById(R.id.target_tv);
        chart = (FancyChart) findViewById(R.id.chart);
        data = new ChartData("#3b86c4");
        // One slot per chart point, starting flat at zero so new samples scroll in from the right.
        yValues = new int[SPEEDCOUNT];
        for (int i = 0; i < yValues.length; i++) {
            yValues[i] = 0;
        }
    }

    public void onResume() {
        super.onResume();
        // Once a session has ever started, returning to the screen clears isStart. The next step
        // report then goes through pauseSport(false), which sets it again and restarts the
        // inactivity check.
        isStart = isStartJump ? false : isStart;
        updateView();
    }

    /**
     * Resets the connect UI to idle and drops any scan results; a new scan is needed to list
     * devices again.
     */
    private void updateView() {
        if (devices != null) {
            devices.clear();
        }
        connect.setText(getResources().getString(R.string.connect));
        connect.setEnabled(true);
        deviceslist_ll.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help://help UI
                // The connection-failure dialog is created in showDisclaimerDialog, which
                // registers these ids.
                DeviceErrorDialog.dismiss();
                setCurrentTab(STATE_HELP);
                break;
            // Retry only closes the dialog; it starts no new connection itself.
            case R.id.retry://retry UI
                DeviceErrorDialog.dismiss();
                break;
            case R.id.connect_btn: // 查找设备
                showDevicesListDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Connects to the tapped scan result. The button is reset and the list hidden before the
     * connect call, and the outcome arrives later through onStateChanged. position indexes
     * devices, which must still match what the adapter shows.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.devices_lv:
                ToastUtil.toastShortById(this, R.string.connecting);
                connect.setText(getResources().getString(R.string.connect));
                connect.setEnabled(true);
                deviceslist_ll.setVisibility(View.GONE);
                bleService.connectDevice(devices.get(position).name, devices.get(position).mac_address);
                // Kept for deviceStatistics, which reads its mac and name once the connection
                // succeeds.
                currentDeviceItem = devices.get(position);
                break;
            default:
                break;
        }
    }

    // 蓝牙硬件检测是否开启
    private void checkBleIsOpen() {
        // A null adapter means the hardware has no Bluetooth, and no prompt is shown; only an
        // adapter that exists but is off triggers the dialog.
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba != null && !ba.isEnabled()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(R.string.warn));
            dialog.setMessage(getResources().getString(R.string.un_open_bluetooth));
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setPositiveButton(getResources().getString(R.string.open_bluetooth),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks the system to turn Bluetooth on; the result is not awaited
                            // here.
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivity(intent);
                        }
                    });
            dialog.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling leaves the connect button enabled so a scan can still be
                            // tried later.
                            connect.setText(getResources().getString(R.string.connect));
                            connect.setEnabled(true);
                            deviceslist_ll.setVisibility(View.GONE);
                        }
                    });
            dialog.show();
        }
    }

    private boolean isStart = false;
    private boolean isPause = false;
    private boolean isStartJump = false;

    /**
     * One switch for pausing and resuming. Pausing clears isStart so step reports stop updating
     * counts, and it shows the pause dialog; stopsport_timer does not repost itself after a pause.
     * Resuming sets isStart, reposts the inactivity check and closes the pause dialog if there is
     * one.
     */
    private void pauseSport(boolean isPause) {
        if (isPause) {
            isStart = false;
            showPauseDialog();
        } else {
            isStart = true;
            handler.postDelayed(stopsport_timer, maxnosoport_time);
            if (pauseDialog != null) {
                pauseDialog.dismiss();
            }
        }


    }

    /**
     * The first start sets the flags, starts the speed sampler and schedules the inactivity check.
     * isStartJump then stays true for the life of the activity, so onDestroy saves the session.
     * Calling this while the session runs instead marks it paused.
     */
    private void startSports() {
        if (!isStart) {
            this.isStart = true;
            this.isReset = false;
            isStartJump = true;
            isPause = false;
            startTimeListener();
            handler.postDelayed(stopsport_timer, maxnosoport_time);
        } else {
            this.isStart = false;
            this.isPause = true;
        }

    }

    /**
     * Creates the speed sampler only once; the null check on timer_speed stops repeated starts
     * from adding more timers.
     */
    private void startTimeListener() {
        if (timer_speed == null) {
            if (task_speed == null) {
                task_speed = new TimerTask() {
                    // Runs on the timer's own thread, so the result goes to myHandler rather than
                    // straight to the views. Example: counts at 45 now and 30 three seconds ago
                    // gives 15 × 20 = 300 per minute.
                    public void run() {
                        // start speed listener
                        int nowCount = counts;
                        int speed = (nowCount - tmpCount) * DURATION_TIME;
                        Message msg = Message.obtain();
                        msg.what = UPDATE_SPEED;
                        msg.arg1 = speed;
                        myHandler.sendMessage(msg);
                        // The snapshot is taken after sending, so the next sample measures only
                        // the following 3 seconds.
                        tmpCount = nowCount;
                    }
                };
            }
            // A daemon timer, so it does not keep the process alive; onDestroy cancels it.
            timer_speed = new Timer(true);
            // 延时3秒后执行，之后每隔3秒执行1次task
            timer_speed.schedule(task_speed, 3000, 3000);
        }
    }

    /**
     * Created while the activity is constructed, so it runs on the main looper and every view
     * change below happens on the UI thread. Returning false lets the handler's own handleMessage
     * run as well.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_CONNECT://设备连接中断
                    ToastUtil.toastShortById(ShakeWeightActivity.this,
                            R.string.connect_interrupt);
                    connectLayout.setVisibility(View.VISIBLE);
                    jumpingLayout.setVisibility(View.GONE);
                    // Clears old scan results so the next search starts empty.
                    ShakeWeightActivity.this.devices.clear();
                    break;
                case STATE_JUMPING_ROPE: //连接上设备 跳绳数据连接
                    ToastUtil.toastShortById(ShakeWeightActivity.this,
                            R.string.connectsuccess);
                    jumpingLayout.setVisibility(View.VISIBLE);
                    connectLayout.setVisibility(View.GONE);
                    break;
                case UPDATE_DEVICES_LIST:
                    deviceInfoAdapter.setData(devices);
                    break;
                // Every count update leads to a calorie recalculation through a second message.
                case UPDATE_COUNTS: // 更新计算次数
                    count.setText(counts + "");
                    Message msgs = new Message();
                    msgs.what = UPDATE_CALORY;
                    myHandler.sendMessage(msgs);
                    break;
                case UPDATE_CALORY:
                    // Refreshes the idle timestamp that stopsport_timer checks.
                    nowTime = System.currentTimeMillis();
                    int cal = SportDataUtil.getCalorieValue(UserInfo.getOnLineUserHeight(ShakeWeightActivity.this),
                            UserInfo.getOnLineUserWeight(ShakeWeightActivity.this), counts);
                    // The calorie display only ever rises: a value not above oldColarie is
                    // ignored, and oldColarie is the figure saveSportData stores.
                    if (!isCalorie && cal > oldColarie) {
                        oldColarie = cal;
                        calory.setText(String.valueOf(cal));
                        calculCalorie.setText(HeaderUtil.getUserCalorie(cal));
                    }
                    break;
                case TIME_COME:
                    // mlCount counts ticks, 100 per second. Example: 6150 ticks is 61 whole
                    // seconds, so fen is 1, miao is 1 and haomiao is 50. While isReset is set, the
                    // count and the display stay at zero.
                    if (isReset) {
                        mlCount = 0;
                    } else {
                        mlCount++;
                    }
                    int miao = (int) mlCount / 100 % 60;
                    int fen = (int) mlCount / 100 / 60;
                    int haomiao = (int) (mlCount % 100);
                    time.setText(NumberUtil.getFormatNumber(fen) + ":" + NumberUtil.getFormatNumber(miao) + ":" + NumberUtil.getFormatNumber(haomiao));
                    break;
                case UPDATE_SPEED:
                    // arg1 is jumps per minute from the speed sampler; the chart receives it
                    // scaled down.
                    speed.setText(msg.arg1 + "");
                    setNewData(msg.arg1);
                    break;
                case R.id.jumping_time:// 实时更新跳绳时间
                    // The device's own time string replaces the displayed time unchanged.
                    time.setText((String) msg.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 开始根据唯一的deviceId进行数据统计
     */
    private void deviceStatistics() {
        // Reports which device the user connected to, and leaves the network work to
        // DeviceStatisticsTask. currentDeviceItem must be non-null here; onDevicesChanged and
        // onItemClick set it.
        DeviceStatisticsRequest deviceStatisticsRequest = new DeviceStatisticsRequest();
        deviceStatisticsRequest.channel = "coolplayybl10001 ";
        deviceStatisticsRequest.characterid = UserInfo.getOnLineCharacterId(mActivity);
        deviceStatisticsRequest.userid = UserInfo.getOnLineUserId(mActivity);
        deviceStatisticsRequest.deviceid = cpDevice.getValue();
        deviceStatisticsRequest.mac = currentDeviceItem.mac_address;
        deviceStatisticsRequest.name = currentDeviceItem.name;
        deviceStatisticsRequest.tvmodel = Build.MODEL;
        // If getting the address fails, this field carries an error text instead of an address.
        deviceStatisticsRequest.ip = getLocalIpAddress(this);

        new DeviceStatisticsTask(this, deviceStatisticsRequest).execute();
    }

    //将一个int数值转换成字符串型的IP
    public String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    //获取IP
    public String getLocalIpAddress(Context context) {
        // Any failure, such as a missing Wi-Fi service, returns a readable message in place of an
        // address, so callers get a string either way.
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return int2ip(ipAddress);
        } catch (Exception ex) {
            return " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }

    }

    // 开启设备查找功能
    private void showDevicesListDialog() {
        // Starts a fresh search. Old results are cleared, and the button shows a searching label
        // and stays disabled until updateView or a tap on a result enables it again. bleService
        // must be bound by now.
        if (devices != null) {
            devices.clear();
        }
        connect.setText(getResources().getString(R.string.searchdevice));
        connect.setEnabled(false);
        deviceslist_ll.setVisibility(View.VISIBLE);
        bleService.scanDevices(CPDevice.SHAKING);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Order matters here. The timers stop first so no more samples are posted. The session is then
     * saved while counts and oldColarie still hold their values, and the device is disconnected
     * and the service unbound before the counters are cleared. The upload uses the same device
     * code 11 that saveSportData stores. isStop and isFinish are set last, so later disconnect
     * reports take the other branch and no more dialogs are shown.
     */
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            task.cancel();
            task = null;
            timer.cancel(); // 退出计时器
            timer.purge();
            timer = null;
        }
        if (timer_speed != null) {
            // speed_timer
            task_speed.cancel();
            task_speed = null;
            timer_speed.cancel(); // 退出计时器
            timer_speed.purge();
            timer_speed = null;
        }
        if (isStartJump) {//只有在启动过开始模式下才会有数据给予存储
            saveSportData();
        }
        disconnectCurrentConnect();
        if (isConnect) {
            new UploadDataTask(ShakeWeightActivity.this, 11).execute();
        }
        mlCount = 0;
        oldColarie = 0;
        isStop = true;
        isFinish = true;
        System.gc();
    }

    /**
     * Callbacks are cleared before unbinding so this activity stops receiving device events.
     */
    private void disconnectCurrentConnect() {
        bleService.disconnectDevice();
        bleService.clearCallBacks();
        unbindService(serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the bound service to be the local BLEService. The callback is
            // registered as soon as the service is available.
            BLEService.BLEBinder binder = (BLEService.BLEBinder) service;
            bleService = binder.getService();
            if (bleService != null) {
                bleService.addCallBack(callBack);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private CPCallBack callBack = new CPCallBack() {
        public void onStateChanged(CPDeviceState state) {
            super.onStateChanged(state);
            if (state == CPDeviceState.STATE_OK) {
                isConnect = true;
                //suppose jump rope state connect is successful
                myHandler.sendEmptyMessage(STATE_JUMPING_ROPE);
                // A successful connection starts the session directly, with no separate start
                // action; a reconnect leaves a running session running.
                if (!isStart) startSports();
                // Runs on every STATE_OK, so each reconnect sends the statistics again.
                deviceStatistics();
            } else if (state == CPDeviceState.SERVICEFAIL) {
                showDisclaimerDialog();
            } else if (state == CPDeviceState.STATE_DISCONNECTED) {
                // While the screen is active, a disconnect returns to the connect layout. After
                // onDestroy the report goes to handler instead, with a string id as the message
                // code.
                if (!isStop) {
                    myHandler.sendEmptyMessage(STATE_CONNECT);
                } else {
                    Message msg = new Message();
                    msg.what = R.string.connect_interrupt;
                    handler.sendMessage(msg);
                }
            }
        }

        public void onDevicesChanged(String mac, String name) {
            // There is no check against earlier entries, so a device reported twice is listed
            // twice.
            DeviceItem item = new DeviceItem();
            item.name = name;
            item.mac_address = mac;
            // Scan results accumulate here until the next scan or a disconnect clears the list.
            // The adapter is refreshed on the handler. An auto-connect has no pick, so
            // deviceStatistics reports the found item until a pick replaces it.
            devices.add(item);
            currentDeviceItem = item;
            myHandler.sendEmptyMessage(UPDATE_DEVICES_LIST);
        }

        public void onShakingDataChanged(CPShakingType type, String value) {
            super.onShakingDataChanged(type, value);
            if (type == CPShakingType.STEP) {
                // While isReset is set, step reports are ignored entirely.
                if (isReset) {
                    return;
                }
                // While isStart is false, the value is not stored. Unless isPause is set, the
                // report instead resumes the session through pauseSport(false), and the next step
                // then sets counts.
                if (isStart) {
                    counts = Integer.valueOf(value);//读取次数信息
                    Message msg = new Message();
                    msg.what = UPDATE_COUNTS;
                    myHandler.sendMessage(msg);
                } else {
                    //有数据没运动
                    if (!isPause)
                        pauseSport(false);
                }
            }
            // Time reports skip the running check and update the display even while paused.
            if (type == CPShakingType.TIME) {
                Message msg = Message.obtain();
                msg.what = R.id.jumping_time;
                msg.obj = value;
                myHandler.sendMessage(msg);
            }
        }
    };
    /**
     * Polls every maxnosoport_time. Example: a last step at 10 s and a check at 16 s gives 6 s ≥ 5
     * s, so the session pauses and polling stops until pauseSport(false) restarts it. While
     * isStart is already false, the check just reposts itself.
     */
    private Runnable stopsport_timer = new Runnable() {

        @Override
        public void run() {
            if ((System.currentTimeMillis() - nowTime >= maxnosoport_time) && isStart) {
                pauseSport(true);
            } else {
                handler.postDelayed(stopsport_timer, maxnosoport_time);
            }

        }
    };

    /**
     * Stores one session row and adds it to the per-user running totals.
     */
    private void saveSportData() {
        SportsDataDBBean entity = new SportsDataDBBean();
        entity.userId = UserInfo.getOnLineUserId(this);
        entity.characterId = UserInfo.getOnLineCharacterId(ShakeWeightActivity.this);
        entity.deviceId = 11;
        entity.uploadDate = CalendarUtil.getCurrentDay();
        // The millisecond difference is cut to whole seconds: 125,000 ms gives 125.
        entity.totalTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        // 跳绳统计没有公里数
        entity.totalMileage = 0;
        entity.frequency = counts;
        entity.source = 2;
        if (entity.totalTime > 0) {
            //平均速度
            entity.averageSpeed = entity.frequency / entity.totalTime;
        }
        // The highest calorie figure shown during the session.
        entity.calorie = oldColarie;
        FinalDb db = FinalDb.create(this, "lanbefen_shakeweight.db");
        db.save(entity);

        //在shareprefrence中记录有效的次数
        int calories = UserInfo.getOnLineUserLastJumpCalories(this);
        int newCalorie = (int) entity.calorie + calories;
        UserInfo.setOnLineUserLastJumpCalories(this, newCalorie);
        // This local counts hides the field from here on, which is why entity.frequency supplies
        // the session count.
        int counts = UserInfo.getOnLineUserLastJumpCounts(this);
        UserInfo.setOnLineUserLastJumpCounts(this, entity.frequency + counts);
        int times = UserInfo.getOnLineUserLastJumpTime(this);
        UserInfo.setOnLineUserLastJumpTime(this, entity.totalTime + times);
        // Broadcast after the preference totals are updated, so receivers read the new values.
        Intent intent = new Intent("tv.lanbefen.load.data.done");
        sendBroadcast(intent);

        //记录本次跳绳数据
        JumpData jumpData = new JumpData();
        jumpData.userId = UserInfo.getOnLineUserId(this);
        jumpData.calorie = (int) entity.calorie;
        jumpData.frequency = entity.frequency;
        jumpData.totalTime = entity.totalTime;
        jumpData.uploadDate = entity.uploadDate;
        db.save(jumpData);
    }

    /**
     * UPDATE_CALORY skips calorie updates while isCalorie is true; oldColarie is reset to 0 in
     * onDestroy.
     */
    private boolean isCalorie = false;
    private int oldColarie = 0;

    private BaseDialogFragment pauseDialog;

    /**
     * 设备连接失败 弹出提示
     */
    private BaseDialogFragment showDisclaimerDialog() {
        View dialog = View
                .inflate(this, R.layout.connect_fail, null);
        FrameLayout help = (FrameLayout) dialog
                .findViewById(R.id.help);
        FrameLayout retry = (FrameLayout) dialog
                .findViewById(R.id.retry);
        help.setOnClickListener(this);
        retry.setOnClickListener(this);
        DeviceErrorDialog = new BaseDialogFragment(dialog);
        if (!isFinish) {
            DeviceErrorDialog.show(getFragmentManager(), "");
        }
        return DeviceErrorDialog;
    }

    /**
     * Each call replaces pauseDialog, so pauseSport(false) dismisses only the latest one; it is
     * shown only while isFinish is false.
     */
    private BaseDialogFragment showPauseDialog() {
        View dialog = View
                .inflate(this, R.layout.jump_pause, null);
        pauseDialog = new BaseDialogFragment(dialog);
        if (!isFinish) {
            pauseDialog.show(getFragmentManager(), "");
        }
        return pauseDialog;
    }

    /**
     * 更新实时速度数据变化
     */
    private void setNewData(int newData) {
        LOG.i(true, "soda_test", "setNewData" + newData);
        // Shifts every sample one slot left and puts newData / 5 in the last slot; 300 per minute
        // is stored as 60.
        for (int i = 0; i < yValues.length; i++) {
            if (i < yValues.length - 1) {
                yValues[i] = yValues[i + 1];
            } else {
                yValues[i] = newData / 5;
            }
        }
        // The chart data is rebuilt for each sample: point i at its stored value, x label i, and a
        // y label reading i at height i × 5.
        data.clearValues();
        for (int i = 0; i < yValues.length; i++) {
            data.addPoint(i, yValues[i]);
            data.addXValue(i, String.valueOf(i));
            data.addYValue(i * 5, String.valueOf(i));
        }
        // The old series is removed before the rebuilt one is added, then invalidate redraws the
        // chart.
        chart.clearValues();
        chart.addData(data);
        chart.invalidate();
    }
}
