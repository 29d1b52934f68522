/*
 * Plain holder for one offline workout record, with every metric, time and resistance included,
 * kept as a String.
 */
package tv.lanbefen.blemodule.bean;

/**
 * 一条离线运动数据
 */
public class RidingDataBean {
    public String dataTime;
    public String time;
    public String distance;
    public String calorie;
    public String speed;
    public String pulse;
    public String slope;
    public String group;
    public String damp;
}
