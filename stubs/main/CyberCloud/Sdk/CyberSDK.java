// Stands in for the CyberCloud SDK; there is no cloud to connect to, so start-up does nothing.
package CyberCloud.Sdk;

import android.content.Context;

import CyberCloud.Sdk.Interface.ISdkCallBack;

public class CyberSDK {
	public static void CSDK_Init(Context context, ISdkCallBack callBack) {
	}
}
