/*
 * Bound service through whose binder a client registers a ClientService. The callback is kept in a
 * static field, so code elsewhere can push device state and data to it as int codes without
 * holding the service.
 */
package tv.lanbefen.blemodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 向绑定的客户端转发设备状态与数据（BLEService调用clientService）
 */
public class ShareServerService extends Service {

    /** 绑定的客户端交来的回调，未绑定时为null */
    public static ClientService clientService = null;

    /** 客户端回调，状态与类型传其int值 */
    public interface ClientService {
        void onStateChanged(int state);

        void onRidingDataChanged(int ridingType, String data);

        void onJumpingDataChanged(int times);

        void onRunningDataChanged(int runningType, String data);

        void onShakingDataChanged(int shakingType, String data);
    }

    public class ShareBinder extends Binder {
        public void setClientService(ClientService client) {
            // Every bind returns a fresh binder, yet all of them write the same static field, so
            // the most recent registration replaces any earlier one.
            clientService = client;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ShareBinder();
    }
}
