/*
 * Plain data holder of six public fields, with no behaviour.
 */
package tv.lanbefen.netmodule.bean;

public class HomeMoudle {
	public int id;
	public String imageurl;
	public String address;
	public int index;
	public int label;
	public int size;
}
