package tv.lanbefen.blemodule.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.type.CPShakingType;

public class ShakingDeviceTest {
    private final Map<CPShakingType, String> values = new LinkedHashMap<>();
    private final ShakingDevice device = new ShakingDevice(null, new CPCallBack() {
        @Override
        public void onShakingDataChanged(CPShakingType shakingType, String data) {
            values.put(shakingType, data);
        }
    });

    @Test
    public void countFrameGivesTimeDistanceCaloriePulseAndCount() {
        // faf3 | 23 | time 0e11 | distance 0102 | calorie 0010 | pulse 48 | count 0123 | checksum c1
        device.sportData("faf3" + "23" + "0e11" + "0102" + "0010" + "48" + "0123" + "c1");

        Map<CPShakingType, String> expected = new LinkedHashMap<>();
        expected.put(CPShakingType.TIME, "01:00:01");
        expected.put(CPShakingType.DISTANCE, "258");
        expected.put(CPShakingType.CALORIE, "16");
        expected.put(CPShakingType.PULSE, "72");
        expected.put(CPShakingType.STEP, "291");
        assertEquals(expected, values);
    }

    @Test
    public void framesOfOtherCommandsGiveNoValues() {
        device.sportData("faf3" + "99" + "0e11" + "0102" + "0010" + "48" + "0123" + "37");
        device.sportData("faf3" + "24" + "0102030405060708" + "48");
        assertTrue(values.isEmpty());
    }
}
