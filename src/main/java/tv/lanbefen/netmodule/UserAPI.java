/*
 * Handles account and character calls: device and phone logins, user creation, password change and
 * recovery, email binding, character create, update, delete, lookup and bind, and trainer data.
 * Every method uses the same pattern. Gson turns the request into JSON, DoHttpPost posts it, and
 * the raw reply is read from the "response" entry of the returned map. That entry is then
 * overwritten with the parsed bean, or with null when the reply is null or empty, and the same map
 * is returned. Some methods stamp channel and MAC fields onto the caller's request first, which
 * changes that object.
 */
package tv.lanbefen.netmodule;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import tv.lanbefen.netmodule.bean.BaiduLoginRequest;
import tv.lanbefen.netmodule.bean.BaiduLoginResult;
import tv.lanbefen.netmodule.bean.BindEmailRequest;
import tv.lanbefen.netmodule.bean.BindEmailResult;
import tv.lanbefen.netmodule.bean.CharacterBindRequest;
import tv.lanbefen.netmodule.bean.CharacterBindResult;
import tv.lanbefen.netmodule.bean.FindPwdRequest;
import tv.lanbefen.netmodule.bean.GetUserInfoRequest;
import tv.lanbefen.netmodule.bean.GetUserInfoResult;
import tv.lanbefen.netmodule.bean.LoginRequest;
import tv.lanbefen.netmodule.bean.LoginResult;
import tv.lanbefen.netmodule.bean.ModifyPassWordRequest;
import tv.lanbefen.netmodule.bean.ModifyPassWordResult;
import tv.lanbefen.netmodule.bean.RoleCreatRequest;
import tv.lanbefen.netmodule.bean.RoleCreatResult;
import tv.lanbefen.netmodule.bean.RoleDeleteRequest;
import tv.lanbefen.netmodule.bean.RoleDeleteResult;
import tv.lanbefen.netmodule.bean.RoleUpdateRequest;
import tv.lanbefen.netmodule.bean.RoleUpdateResult;
import tv.lanbefen.netmodule.bean.TrainerMessageRequest;
import tv.lanbefen.netmodule.bean.TrainerMessageResult;
import tv.lanbefen.netmodule.bean.TrainerVideoRequest;
import tv.lanbefen.netmodule.bean.TrainerVideoResult;
import tv.lanbefen.netmodule.bean.UserCreateRequest;
import tv.lanbefen.netmodule.bean.UserCreateResult;
import tv.lanbefen.netmodule.bean.UserLoginRequest;
import tv.lanbefen.netmodule.bean.UserLoginResult;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.LogUtil;
import tv.lanbefen.utils.http.DoHttpPost;
import tv.lanbefen.utils.network.MacAddress;

public class UserAPI {
	private static final String TAG = UserAPI.class.getSimpleName();
	private static final boolean DBG = true;

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static UserAPI instance = null;
	
	public static UserAPI getInstance() {
		if (instance == null) {
			instance = new UserAPI();
		}
		return instance;
	}
	
	public Map<String, Object> login() {
		// login builds its own request, so it takes no arguments. The device MAC from MacAddress
		// and a fixed channel are all it sends.
		LoginRequest nf = new LoginRequest();
		nf.channel = "YOUR_CHANNEL_ID";
		nf.mac = MacAddress.getMacAddress();
		LOG.d(DBG, TAG, "login():mac：" + nf.mac);
		Gson gson = new Gson();
		String json = gson.toJson(nf);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/user/login", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "login():" + response);
		
		if (!TextUtils.isEmpty(response)) {
			LoginResult nr = gson.fromJson(response, LoginResult.class);
			// This runs only after a non-empty reply has been parsed into a LoginResult.
			LOG.d(DBG, TAG, "login():userId:" + nr.userId);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;	
	}


	/**
	 * RoleCreate, RoleEdit and RoleDelete differ only in endpoint and bean types. "response"
	 * becomes a RoleCreatResult, RoleUpdateResult or RoleDeleteResult respectively, or null on an
	 * empty reply.
	 */
	public Map<String, Object> RoleCreate(RoleCreatRequest request) {
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/character/create", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "RoleCreate():" + response);

		if (!TextUtils.isEmpty(response)) {
			RoleCreatResult nr = gson.fromJson(response, RoleCreatResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}

	public Map<String, Object> RoleEdit(RoleUpdateRequest request) {
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/character/update", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "RoleEdit():" + response);

		if (!TextUtils.isEmpty(response)) {
			RoleUpdateResult nr = gson.fromJson(response, RoleUpdateResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}

	public Map<String, Object> RoleDelete(RoleDeleteRequest request) {
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/character/delete", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "RoleDelete():" + response);

		if (!TextUtils.isEmpty(response)) {
			RoleDeleteResult nr = gson.fromJson(response, RoleDeleteResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}

	public Map<String, Object> createPhoneUser(UserCreateRequest request) {
		// This overwrites channel and mac on the caller's object. Values the caller set are
		// ignored, and the object keeps the new ones after return.
		request.channel = "YOUR_PHONE_CHANNEL_KEY";
		request.mac = MacAddress.getMacAddress();
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/user/create", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "createPhoneUser():" + response);

		if (!TextUtils.isEmpty(response)) {
			UserCreateResult nr = gson.fromJson(response, UserCreateResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}

	/**
	 * The request is sent exactly as given. Unlike createPhoneUser and phoneLoginFromBaidu, no
	 * channel or mac is stamped.
	 */
	public Map<String, Object> phoneLogin(UserLoginRequest request) {
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/phone/login", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "phoneLogin():" + response);

		if (!TextUtils.isEmpty(response)) {
			UserLoginResult nr = gson.fromJson(response, UserLoginResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}

	/**
	 * "response" becomes a ModifyPassWordResult, or null when the reply is null or empty.
	 */
	public Map<String, Object> modifyPwd(ModifyPassWordRequest request) {
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/user/modify/password", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "modifyPwd():" + response);

		if (!TextUtils.isEmpty(response)) {
			ModifyPassWordResult nr = gson.fromJson(response, ModifyPassWordResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}

	public Map<String, Object> phoneLoginFromBaidu(BaiduLoginRequest request) {
		// baiduId is read before anything else, so a null request throws NullPointerException
		// here, before any network call.
		LOG.d(DBG, TAG, "phoneLoginFromBaidu():" + request.baiduId);
		// This stamps channel and mac the same way createPhoneUser does, again changing the
		// caller's object.
		request.channel = "YOUR_PHONE_CHANNEL_KEY";
		request.mac = MacAddress.getMacAddress();
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/baidu/login", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "phoneLoginFromBaidu():" + response);

		if (!TextUtils.isEmpty(response)) {
			BaiduLoginResult nr = gson.fromJson(response, BaiduLoginResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}

	/**
	 * "response" becomes a BindEmailResult or null. No request fields are altered.
	 */
	public Map<String, Object> bindEmail(BindEmailRequest request) {
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/user/bind/email", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "bindEmail():" + response);

		if (!TextUtils.isEmpty(response)) {
			BindEmailResult nr = gson.fromJson(response, BindEmailResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}

	/**
	 * Posts to the character meta endpoint. "response" becomes a GetUserInfoResult or null.
	 */
	public Map<String, Object> getUserInfoByIndex(GetUserInfoRequest request) {
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/character/meta", json);
		String response = (String)httpResponse.get("response");
		LOG.d(DBG, TAG, "getUserInfoByIndex():" + response);

		if (!TextUtils.isEmpty(response)) {
			GetUserInfoResult nr = gson.fromJson(response, GetUserInfoResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}

	public Map<String, Object> getCharacterBind(CharacterBindRequest request) {
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/character/bind", json);
		String response = (String)httpResponse.get("response");
		// Logs through LogUtil instead of LOG, so DBG does not control this output.
		LogUtil.log("respone:====" + response);
		
		if (!TextUtils.isEmpty(response)) {
			CharacterBindResult nr = gson.fromJson(response, CharacterBindResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}
	
	//训练师信息
	public Map<String, Object> getTrainersMessage(TrainerMessageRequest request){
		// Nothing is logged here. "response" becomes a TrainerMessageResult, or null on an empty
		// reply.
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/coach/retrieve", json);
		String response = (String)httpResponse.get("response");
		
		if (!TextUtils.isEmpty(response)) {
			TrainerMessageResult nr = gson.fromJson(response, TrainerMessageResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}
	
	//训练师视频绑定
	public Map<String, Object> getTrainerVideoBind(TrainerVideoRequest request){
		// Posts to the coach video endpoint without logging. "response" becomes a
		// TrainerVideoResult or null.
		Gson gson = new Gson();
		String json = gson.toJson(request);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/coach/video", json);
		String response = (String)httpResponse.get("response");
		
		if (!TextUtils.isEmpty(response)) {
			TrainerVideoResult nr = gson.fromJson(response, TrainerVideoResult.class);
			httpResponse.put("response", nr);
		}
		else {
			httpResponse.put("response", null);
		}
		return httpResponse;
	}
	
	public Map<String, Object> getUserPwdFromEmail(FindPwdRequest request){
		Gson gson = new Gson();
		String json = gson.toJson(request);
		// The serialized request is logged before posting. The other methods log only the reply.
		LogUtil.log("request***"+json);
		Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/mailer/sendmail", json);
		String response = (String)httpResponse.get("response");
		LogUtil.log("response***"+response);
		if(!TextUtils.isEmpty(response)){
			// The reply is parsed into FindPwdRequest, the same type as the request. Callers must
			// cast "response" to FindPwdRequest, not to a separate result type.
			FindPwdRequest mnr = gson.fromJson(response, FindPwdRequest.class);
			httpResponse.put("response", mnr);
		}else{
			// A null or empty reply leaves "response" null, as in every other method here.
			httpResponse.put("response",null);
		}
		return httpResponse;
	}
}
