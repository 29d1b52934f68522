package tv.lanbefen.blemodule.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ShakeDevice;
import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.type.CPDevice;
import tv.lanbefen.blemodule.type.CPDeviceState;
import tv.lanbefen.blemodule.type.CPShakingType;

@RunWith(RobolectricTestRunner.class)
public class BLEServiceTest {
    private final List<String> events = new ArrayList<>();
    private final List<String> client = new ArrayList<>();

    @After
    public void forgetClient() {
        ShareServerService.clientService = null;
    }

    @Test
    public void sessionScansConnectsCountsShakesAndSeesTheDrop() {
        BLEService service = Robolectric.buildService(BLEService.class).create().get();
        service.addCallBack(new CPCallBack() {
            @Override
            public void onDevicesChanged(String mac, String name) {
                events.add(name + " " + mac);
            }

            @Override
            public void onStateChanged(CPDeviceState state) {
                events.add(state.name());
            }

            @Override
            public void onShakingDataChanged(CPShakingType shakingType, String data) {
                if (shakingType == CPShakingType.STEP) events.add("count " + data);
            }
        });
        ShareServerService share = Robolectric.buildService(ShareServerService.class).create().get();
        ShareServerService.ShareBinder binder = (ShareServerService.ShareBinder) share.onBind(new Intent());
        binder.setClientService(new ShareServerService.ClientService() {
            @Override
            public void onStateChanged(int state) {
                client.add("state " + state);
            }

            @Override
            public void onRidingDataChanged(int ridingType, String data) {
            }

            @Override
            public void onJumpingDataChanged(int times) {
            }

            @Override
            public void onRunningDataChanged(int runningType, String data) {
            }

            @Override
            public void onShakingDataChanged(int shakingType, String data) {
                if (shakingType == CPShakingType.STEP.getValue()) client.add("count " + data);
            }
        });

        service.scanDevices(CPDevice.SHAKING);
        ShakeDevice.advertise();
        service.connectDevice(ShakeDevice.NAME, ShakeDevice.ADDRESS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShakeDevice.shake(3);
        ShakeDevice.drop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("HNKSPFAF3 " + ShakeDevice.ADDRESS, "STATE_CONNECTING", "STATE_CONNECTED", "STATE_OK",
                "count 1", "count 2", "count 3", "STATE_DISCONNECTED"), events);
        assertEquals(Arrays.asList("state 1", "state 0", "state 4", "count 1", "count 2", "count 3", "state 2"), client);
    }
}
