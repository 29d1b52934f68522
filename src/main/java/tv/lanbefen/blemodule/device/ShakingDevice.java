/*
 * Talks to a Bluetooth LE exercise device over one GATT service, reading from one characteristic
 * and writing to another, with every frame carried as a hex string. sportData strips the header
 * and trailing check byte from each incoming frame, picks a Command from the first payload byte
 * and forwards the decoded fields to the callback. Live stats go out field by field, and an
 * offline record goes out as one JSON object. Outgoing frames from requestDeviceInfo,
 * setDeviceTime and setSecurity start with the flag prefix and end with a check value. getSecurity
 * and setSecurity read the address from bluetoothGatt, so they need a connected GATT.
 */
package tv.lanbefen.blemodule.device;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.UUID;

import tv.lanbefen.blemodule.ablilty.ISecurityable;
import tv.lanbefen.blemodule.bean.RidingDataBean;
import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.type.CPShakingType;
import tv.lanbefen.blemodule.util.BLEValueUtil;

public class ShakingDevice extends BaseDevice implements ISecurityable{
    public static String SHAKING_SERVICE = "0000fee7-0000-1000-8000-00805f9b34fb";
    /**
     * Hex prefix inserted at the front of every frame built in this class, after the check value
     * is computed, so it is left out of the check.
     */
    private final String flag = "faf3";
    private String SHAKING_READ = "0000fec8-0000-1000-8000-00805f9b34fb";
    private String SHAKING_WRITE = "0000fec7-0000-1000-8000-00805f9b34fb";

    /**
     * Device command codes. Each constant keeps its hex text for building frames and its decimal
     * value for matching parsed bytes; for example "a3" is stored as 163.
     */
    private enum Command{
        _23("23"),_24("24"),_25("25"),_30("30"),_A3("a3"),_A4("a4"),_B0("b0");
        private int _10value;
        private String _16value;

        private Command(String value) {
            this._16value = value;
            this._10value = BLEValueUtil.parse16to10(value);
        }

        /**
         * Linear scan that returns the first command whose decimal code matches, or null when none
         * does.
         */
        public static Command getCommand(int _10value) {
            Command command = null;
            for (Command cmd : values()) {
                if (_10value == cmd._10value) {
                    command = cmd;
                    break;
                }
            }
            return command;
        }

        /**
         * Matches on the exact hex text, so case counts: "A3" finds nothing, because the stored
         * text is "a3".
         */
        public static Command getCommand(String _16value) {
            Command command = null;
            for (Command cmd : values()) {
                if (cmd._16value.equals(_16value)) {
                    command = cmd;
                    break;
                }
            }
            return command;
        }
    }

    public ShakingDevice(Context context, CPCallBack callback) {
        super(context, callback);
    }

    @Override
    public void startSport() {
        super.startSport(SHAKING_SERVICE,SHAKING_READ);
    }

    @Override
    public boolean isData(UUID uuid) {
        return super.isData(SHAKING_READ,uuid);
    }

    @Override
    public boolean pushDataToBLE(String data) {
        return super.pushDataToBLE(SHAKING_SERVICE,SHAKING_WRITE,data);
    }

    @Override
    public void sportData(String data) {
        // Drops the first 4 hex chars (2 bytes) and the last 2 (1 byte), leaving the command byte
        // followed by its payload. A frame shorter than 6 chars throws here.
        String tmpData = data.substring(4, data.length() - 2);
        Command command = Command.getCommand(BLEValueUtil.parse16to10(tmpData.substring(0, 2)));
        // Frames with an unknown command byte are ignored without any callback.
        if (command == null) {
            return;
        }
        String realValue = tmpData.substring(2);
        switch (command) {
            // Payload layout: time, distance and calorie take 2 bytes each (4 hex chars), pulse
            // takes 1 byte, and step takes 2 bytes. Each field fires its own callback in that
            // order.
            case _23:
                String time = realValue.substring(0, 4);
                callback.onShakingDataChanged(CPShakingType.TIME, BLEValueUtil.getTimeStr(BLEValueUtil.parse16to10(time)));
                String distance = realValue.substring(4, 8);
                callback.onShakingDataChanged(CPShakingType.DISTANCE, BLEValueUtil.getDistanceStr(BLEValueUtil.parse16to10(distance)));
                String calorie = realValue.substring(8, 12);
                callback.onShakingDataChanged(CPShakingType.CALORIE, BLEValueUtil.getCalorieStr(BLEValueUtil.parse16to10(calorie)));
                String pulse = realValue.substring(12,14);
                callback.onShakingDataChanged(CPShakingType.PULSE, BLEValueUtil.getPulseStr(BLEValueUtil.parse16to10(pulse)));
                String step = realValue.substring(14, 18);
                callback.onShakingDataChanged(CPShakingType.STEP, String.valueOf(BLEValueUtil.parse16to10(step)));
                break;
            case _24:
                String time_d = realValue.substring(0, 2);
                String distance_d = realValue.substring(2, 4);
                String calorie_d = realValue.substring(4, 6);
                String step_d = realValue.substring(6, 8);
                String slopeAngle = realValue.substring(8, 10);
                String slopecount = realValue.substring(10,12);
                String fstep = realValue.substring(12,14);
                break;
            case _25:
                // Offline record layout: group, month and day take 1 byte each, then 2 unread
                // bytes, then 2-byte time, distance, calorie and speed, then 1-byte damp, slope
                // and pulse. At least 32 payload hex chars are needed.
                String group_old = realValue.substring(0, 2);
                String month_old = realValue.substring(2,4);
                String day_old = realValue.substring(4, 6);
                realValue.substring(6, 8);
                realValue.substring(8, 10);
                String time_old = realValue.substring(10, 14);
                String distance_old = realValue.substring(14, 18);
                String calorie_old = realValue.substring(18, 22);
                String speed_old = realValue.substring(22, 26);
                String damp_old = realValue.substring(26, 28);
                String slope_old = realValue.substring(28, 30);
                String pulse_old = realValue.substring(30, 32);

                RidingDataBean ridingDataBean = new RidingDataBean();
                // Month and day are zero-padded to two digits, so hex "03" and "0a" become
                // "03-10".
                ridingDataBean.dataTime = String.format("%02d", BLEValueUtil.parse16to10(month_old)) + "-" + String.format("%02d", BLEValueUtil.parse16to10(day_old));
                ridingDataBean.time = BLEValueUtil.getTimeStr(BLEValueUtil.parse16to10(time_old));
                ridingDataBean.distance = BLEValueUtil.getDistanceStr(BLEValueUtil.parse16to10(distance_old));
                ridingDataBean.calorie = BLEValueUtil.getCalorieStr(BLEValueUtil.parse16to10(calorie_old));
                ridingDataBean.speed = BLEValueUtil.getSpeedStr(BLEValueUtil.parse16to10(speed_old));
                ridingDataBean.pulse = BLEValueUtil.getPulseStr(BLEValueUtil.parse16to10(pulse_old));
                ridingDataBean.slope = String.valueOf(BLEValueUtil.parse16to10(slope_old));
                ridingDataBean.group = String.valueOf(BLEValueUtil.parse16to10(group_old));
                ridingDataBean.damp = BLEValueUtil.getDampStr(BLEValueUtil.parse16to10(damp_old));

                callback.onShakingDataChanged(CPShakingType.OFFLINEDATA,new Gson().toJson(ridingDataBean));
                break;
            case _30:
                getSecurity(data);
                break;
        }
    }

    /**
     * Builds a query frame: flag, "a3", the queried command, "00", then getCheckStr of the summed
     * decimal codes. For _24 that sum is 163 + 36 = 199.
     */
    private void requestDeviceInfo(Command cmd) {
        Command type = Command._A3;
        pushDataToBLE(flag + type._16value + cmd._16value + "00" + getCheckStr(type._10value + cmd._10value));
    }

    /**
     * A4 同步手表时间
     */
    public void setDeviceTime() {
        Command type = Command._A4;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to send January as 1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, and it is sent before the day of month.
        int week = c.get(Calendar.DAY_OF_WEEK);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        StringBuilder builder = new StringBuilder().append(type._16value)
                .append(BLEValueUtil.parse10to16L2(year % 100))
                .append(BLEValueUtil.parse10to16L2(month))
                .append(BLEValueUtil.parse10to16L2(week))
                .append(BLEValueUtil.parse10to16L2(day))
                .append(BLEValueUtil.parse10to16L2(hour))
                .append(BLEValueUtil.parse10to16L2(minute))
                .append(BLEValueUtil.parse10to16L2(second));
        // The check value covers the command byte and the time fields only, because the flag is
        // inserted afterwards.
        builder.append(BLEValueUtil.getCheckValue(builder.toString()));
        builder.insert(0,flag);
        pushDataToBLE(builder.toString());
    }

    /**
     * Sends an a3 query for command 24. Its reply is handled in sportData, where the _24 case
     * parses fields but fires no callback.
     */
    public void getDeviceTime() {
        requestDeviceInfo(Command._24);
    }

    @Override
    public void getSecurity(String data) {
        // The key is the byte right after the 2-byte prefix and the command byte, read as 0 to
        // 255.
        int key = BLEValueUtil.parse16to10(data.substring(6, 8));
        Command type = Command._30;
        StringBuffer builder = new StringBuffer();
        char[] book = "qazxsw12345edcvfrtgbpooppjm56ujmkiopklmbvgyy67980o8uuj7IJNGFVVFRE490KMMBGF45678900kjjhtrfh44dwTGgjgfiifeqwiqobbcbcksdlo0963535dgwyhehdgey8298766hbncbhhjT5541GGHHHJfg2bhnjdjiiddhhdjdkdjkdkdi8766RGGVVDE345Gy787uJKO99UHJJK9uhhhgt6ttghjkkkko99jjhHGTGHr55434fgg".toCharArray();
        // Splitting the colon-separated MAC address yields one hex octet per element.
        String[] addressStrings = bluetoothGatt.getDevice().getAddress().split(":");
        builder.append(type._16value);
        builder.append(BLEValueUtil.parse10to16L2(key));
        // XOR each MAC address byte with a character of the code book, walking forward from the key
        for (int i = 0;i<addressStrings.length;i++) {
            int xo = BLEValueUtil.parse16to10(addressStrings[i]);
            int index = key + i;
            // The index wraps past the end of the book once. For example, a key 2 below the book
            // length with i = 3 gives index 1.
            if (index >= book.length) {
                index = key + i - book.length;
            }
            char codePoint = book[index];
            int xor = xo ^ codePoint;
            String xor16 = BLEValueUtil.parse10to16L2(xor);
            builder.append(xor16);
        }
        builder.append(BLEValueUtil.getCheckValue(builder.toString()));
        builder.insert(0,flag);
        if (builder.toString().equals(data)) {

        }
    }

    @Override
    public void setSecurity() {
        // nextInt(255) + 1 gives 1 to 255. Even values are bumped up by one, so the key is always
        // odd; for example 100 becomes 101 and 254 becomes 255.
        int key = random.nextInt(255) + 1;
        if (key % 2 == 0) {
            key = key + 1;
        }
        Command type = Command._B0;
        StringBuffer builder = new StringBuffer();
        char[] book = "qazxsw12345edcvfrtgbpooppjm56ujmkiopklmbvgyy67980o8uuj7IJNGFVVFRE490KMMBGF45678900kjjhtrfh44dwTGgjgfiifeqwiqobbcbcksdlo0963535dgwyhehdgey8298766hbncbhhjT5541GGHHHJfg2bhnjdjiiddhhdjdkdjkdkdi8766RGGVVDE345Gy787uJKO99UHJJK9uhhhgt6ttghjkkkko99jjhHGTGHr55434fgg".toCharArray();
        String[] addressStrings = bluetoothGatt.getDevice().getAddress().split(":");
        // Frame layout: flag, "b0", key byte, one XORed byte per MAC octet, then the check value.
        builder.append(type._16value);
        builder.append(BLEValueUtil.parse10to16L2(key));
        // XOR each MAC address byte with a character of the code book, walking backward from the key
        for (int i = 0;i<addressStrings.length;i++) {
            int xo = BLEValueUtil.parse16to10(addressStrings[i]);
            int index = key - i;
            // Small keys can index below zero. For example, key 3 with i = 5 gives -2, which wraps
            // to two places before the end of the book.
            if (index < 0) {
                index = key - i + book.length;
            }
            char codePoint = book[index];
            // The octet is XORed with the character's UTF-16 code.
            int xor = xo ^ codePoint;
            String xor16 = BLEValueUtil.parse10to16L2(xor);
            builder.append(xor16);
        }
        builder.append(BLEValueUtil.getCheckValue(builder.toString()));
        builder.insert(0,flag);
        pushDataToBLE(builder.toString());
    }
}
