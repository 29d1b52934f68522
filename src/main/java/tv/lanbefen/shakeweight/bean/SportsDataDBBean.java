/*
 * One sports record as stored in the SportsData table and as UploadDataTask sends it. While
 * stored, extra and location data live as JSON strings in extraStr and locationStr. Before upload,
 * those strings are parsed into the extra and locations lists and then set to null. The JSON sent
 * therefore carries the lists rather than the strings.
 */
package tv.lanbefen.shakeweight.bean;

import java.util.List;

import tv.lanbefen.db.annotation.Id;
import tv.lanbefen.db.annotation.Table;
import tv.lanbefen.netmodule.bean.Extra;
import tv.lanbefen.netmodule.bean.Location;

@Table(name = "SportsData")
public class SportsDataDBBean {
	/**
	 * Boxed Long so UploadDataTask can null it, and Gson leaves a null id out of its output by
	 * default.
	 */
	@Id
	public Long id;

	public int userId;
	public int characterId;
	public int deviceId;
	public int totalTime;
	public float calorie;
	public int frequency;
	public float averageSpeed;
	public float totalMileage;
	public String uploadDate;
	/**
	 * A JSON object whose extra array Gson maps through the Extras wrapper.
	 */
	public String extraStr;
	/**
	 * A JSON object whose location array Gson maps through the Locations wrapper.
	 */
	public String locationStr;
    /**
     * Filled from extraStr only on the upload path; locations is filled from locationStr the same
     * way.
     */
    public List<Extra> extra;
    public List<Location> locations;
    public int source;

	/**
	 * Unboxes id, so calling this while id is null throws NullPointerException.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getCharacterId() {
		return characterId;
	}

	public void setCharacterId(int characterId) {
		this.characterId = characterId;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public float getCalorie() {
		return calorie;
	}

	public void setCalorie(float calorie) {
		this.calorie = calorie;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public float getAverageSpeed() {
		return averageSpeed;
	}

	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public float getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(float totalMileage) {
		this.totalMileage = totalMileage;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public String getExtraStr() {
		return extraStr;
	}

	public void setExtraStr(String extra) {
		this.extraStr = extra;
	}

	public String getLocationStr() {
		return locationStr;
	}

	public void setLocationStr(String location) {
		this.locationStr = location;
	}

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * The gps accessors read and write the locations field.
     */
    public List<Location> getGps() {
        return locations;
    }

    public void setGps(List<Location> gps) {
        this.locations = gps;
    }
}
