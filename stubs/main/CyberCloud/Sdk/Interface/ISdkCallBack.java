// Stands in for the CyberCloud SDK's callback interface.
package CyberCloud.Sdk.Interface;

import CyberCloud.Sdk.Vo.CSDK_Result;
import CyberCloud.Sdk.Vo.DIYDevInputMsg;

public interface ISdkCallBack {
	void InitCalBack(CSDK_Result result);

	void RegisterDIYDevInputMsgCallBack(CSDK_Result result, String s);

	void DIYDevInputMsgCallBack(DIYDevInputMsg msg, String s, int i);

	void DevOutputMsgCallBack(CSDK_Result result, String s, int i);
}
