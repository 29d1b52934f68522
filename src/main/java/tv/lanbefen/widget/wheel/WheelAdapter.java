package tv.lanbefen.widget.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
	/**
	 * Returns the number of items in wheel.
	 *
	 * @return the number of items in wheel.
	 */
	int getItemsCount();
	
	/**
	 * Returns the item, which is labelled with passed index.
	 *
	 * @param index the item index (0..getItemsCount())
	 * @return the item label
	 */
	String getItem(int index);
	
	/**
	 * Returns the maximum length of items in wheel.
	 * <li> Adapter will return the most length item's label
	 * <li> Wheel will return value measured in symbols quantity
	 * Workaround is to use only digits (0-9) in your labels
	 * which length is equal to value and use digits as width units when measure wheel
	 * 
	 * @return the maximum length value
	 */
	int getMaximumLength();
}
