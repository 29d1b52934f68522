/*
 * Feeds hex frames to ShakingDevice's parser and checks which values each command yields, through
 * a callback that records each type's latest string; also checks the length and year byte of the
 * frame setDeviceTime sends.
 */
package tv.lanbefen.blemodule.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.google.gson.Gson;

import tv.lanbefen.blemodule.bean.RidingDataBean;
import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.type.CPShakingType;

public class ShakingDeviceTest {
    /**
     * Keeps call order, and a repeated type overwrites its earlier value.
     */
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

        // Each field reads as a big-endian hex number: 0e11 is 3601 seconds, shown as 01:00:01;
        // 0102 is 258, 0010 is 16, 48 is 72 and 0123 is 291.
        Map<CPShakingType, String> expected = new LinkedHashMap<>();
        expected.put(CPShakingType.TIME, "01:00:01");
        expected.put(CPShakingType.DISTANCE, "258");
        expected.put(CPShakingType.CALORIE, "16");
        expected.put(CPShakingType.PULSE, "72");
        expected.put(CPShakingType.STEP, "291");
        assertEquals(expected, values);
    }

    @Test
    public void offlineRecordDateIsDecimal() {
        // faf3 | 25 | group 01 | month 0a | day 0f | 0000 | time 0000 | distance 0000 | calorie 0000 | speed 0000 | damp, slope, pulse 000000 | checksum 3f
        device.sportData("faf3" + "25" + "01" + "0a" + "0f" + "0000" + "0000" + "0000" + "0000" + "0000" + "000000" + "3f");

        // Month 0a and day 0f must come out as decimal 10 and 15, read back from the JSON that the
        // OFFLINEDATA value holds.
        assertEquals("10-15", new Gson().fromJson(values.get(CPShakingType.OFFLINEDATA), RidingDataBean.class).dataTime);
    }

    @Test
    public void deviceTimeFrameHasOneByteForTheYear() {
        // A one-slot array lets the anonymous subclass hand out the frame, since it can capture
        // only effectively final locals.
        String[] sent = new String[1];
        new ShakingDevice(null, null) {
            @Override
            public boolean pushDataToBLE(String data) {
                sent[0] = data;
                return true;
            }
        }.setDeviceTime();

        // faf3 | a4 | year month week day hour minute second | checksum
        assertEquals(22, sent[0].length());
        // The frame is eleven bytes written as 22 hex digits, and the year byte, the year modulo
        // 100, sits right after the two header bytes and the command byte.
        assertEquals(String.format("%02x", Calendar.getInstance().get(Calendar.YEAR) % 100), sent[0].substring(6, 8));
    }

    @Test
    public void framesOfOtherCommandsGiveNoValues() {
        // An unknown command, then a 0x24 frame, must leave the callback untouched.
        device.sportData("faf3" + "99" + "0e11" + "0102" + "0010" + "48" + "0123" + "37");
        device.sportData("faf3" + "24" + "0102030405060708" + "48");
        assertTrue(values.isEmpty());
    }
}
