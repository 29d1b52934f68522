package tv.lanbefen.netmodule.bean;

import java.util.List;

/**
 * Medal query reply holding an error number and medals grouped per MedalResult.
 */
public class GetMedalResult {
	public int errno;
	public List<MedalResult> result;
}
