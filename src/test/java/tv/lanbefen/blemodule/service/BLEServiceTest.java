/*
 * Drives BLEService under Robolectric: it scans for and connects a shaking device, starts the
 * service as a started service, and advances the main looper to check when the periodic scan runs
 * and that destroy stops it.
 */
package tv.lanbefen.blemodule.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import standin.ShakeDevice;
import tv.lanbefen.blemodule.type.CPDevice;
import tv.lanbefen.blemodule.util.CPDeviceUtil;

/** The service started, as well as bound: its background scan loop. */
@RunWith(RobolectricTestRunner.class)
public class BLEServiceTest {
    /**
     * A new controller for each test, already through onCreate; tests add startCommand as they
     * need it.
     */
    private final ServiceController<BLEService> controller = Robolectric.buildService(BLEService.class).create();

    @After
    public void destroy() {
        controller.destroy();
    }

    /**
     * Counts as scanning while the shadow Bluetooth adapter holds any LE scan callback.
     */
    private static boolean scanning() {
        return !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty();
    }

    @Test
    public void startWhileConnectedKeepsTheDeviceAndScansNot() {
        BLEService service = controller.get();
        service.scanDevices(CPDevice.SHAKING);
        ShakeDevice.advertise();
        service.connectDevice(ShakeDevice.NAME, ShakeDevice.ADDRESS);
        // Runs the queued connect work before the service is started.
        shadowOf(getMainLooper()).idle();

        controller.startCommand(0, 1);
        // Ten seconds covers one scan period, after which the connected device must still be
        // current and no scan running.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(CPDevice.SHAKING, CPDeviceUtil.getCurrentDevice());
        assertFalse(scanning());
    }

    @Test
    public void startedTwiceScansOnceEveryTenSeconds() {
        controller.startCommand(0, 1);
        controller.startCommand(0, 2);
        shadowOf(getMainLooper()).idle();
        // Drops the start-up logs so that only scans within the next ten seconds are counted; the
        // second startCommand must not add a second loop.
        ShadowLog.clear();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, ShadowLog.getLogsForTag("CPDeviceUtil").stream().filter(l -> l.msg.startsWith("**startScan**")).count());
    }

    @Test
    public void destroyedServiceLeavesNoScanNorLoop() {
        controller.startCommand(0, 1);
        controller.destroy();
        assertFalse(scanning());
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }
}
