/*
 * Plain data holder carrying one public string field, channel.
 */
package tv.lanbefen.netmodule.bean;

public class TrainerMessageRequest {
	public String channel;
}
