/*
 * Connects the shared device logic to the CyberCloud SDK: init stores the context and callback in
 * the base class, then calls CSDK_Init with this object as the SDK callback. All four ISdkCallBack
 * methods have empty bodies, so SDK results go unhandled.
 */
package tv.lanbefen.blemodule.util;

import CyberCloud.Sdk.CyberSDK;
import CyberCloud.Sdk.Interface.ISdkCallBack;
import CyberCloud.Sdk.Vo.CSDK_Result;
import CyberCloud.Sdk.Vo.DIYDevInputMsg;

import android.content.Context;

import tv.lanbefen.blemodule.callback.CPCallBack;

/**
 * CyberCloud SDK连接
 */
public class CyberCloudUtil extends CPDeviceUtil implements ISdkCallBack {


    private static CyberCloudUtil instance = null;

    public CyberCloudUtil(){}

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static CyberCloudUtil getInstance(){
        if(instance == null){
            synchronized (CyberCloudUtil.class){
                if(instance == null) instance = new CyberCloudUtil();
            }
        }
        return instance;
    }

    @Override
    public void init(Context context, CPCallBack callback) {
        super.init(context, callback);
        CyberSDK.CSDK_Init(context,this);
    }

    @Override
    public void InitCalBack(CSDK_Result csdk_result) {

    }

    @Override
    public void RegisterDIYDevInputMsgCallBack(CSDK_Result csdk_result, String s) {

    }

    @Override
    public void DIYDevInputMsgCallBack(DIYDevInputMsg diyDevInputMsg, String s, int i) {

    }

    @Override
    public void DevOutputMsgCallBack(CSDK_Result csdk_result, String s, int i) {

    }
}
