/*
 * Account operations against the passport endpoints: login, registration by name or phone, a
 * device-based account lookup, phone and mail binding, password recovery and change, and logout.
 * Each method takes the current time in milliseconds and signs it as the MD5 of the app-specific
 * KEY followed by that time. It then builds a form body, posts it with callHttpRequestAndResponse,
 * and maps the JSON reply to a model through JsonUtility. Most methods run transformsException
 * first, so a non-200 status surfaces as an exception. Methods that send uuid depend on
 * encryptUDID, and so on the shared context's key and device id.
 */
package com.belnemex.sdk.net.service;

import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.sdk.net.context.ApplicationContext;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.sdk.net.model.EncryptType;
import com.belnemex.sdk.net.model.HistoryLoginResult;
import com.belnemex.sdk.net.model.LoginInfo;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.sdk.net.model.RegisterModel;
import com.belnemex.sdk.net.utilss.MD5;
import com.belnemex.sdk.net.utilss.StringHelper;
import com.belnemex.sdk.net.utilss.json.JsonUtility;
import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class LoginService extends BaseService {

	public LoginReturn login(String username, String password, EncryptType passwordEncryptType,String appid) throws Exception {

		long time=System.currentTimeMillis();
		// With appid 17 and time 123, the digest covers KEY formatted with 17, followed by the
		// digits 123. The same time value is sent next to sign in the body.
		String sign=MD5.getMD5String(String.format(KEY, appid)+time);
		int type=1;
		// a 32-character password is sent with type 2
		if (password.length()==32) type=2;
		String parameter ="sign="+sign+"&time="+time +"&do=login&uname=" + URLEncoder.encode(username, "UTF-8") + "&pwd=" + URLEncoder.encode(password, "UTF-8")+ "&uuid=" + encryptUDID()
				+"&type="+type+"&appid="+appid;

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);
		// The body is parsed without inspecting any status field inside it; callers read the
		// outcome from LoginReturn.
		return (LoginReturn) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class), result.result);
	}

	public RegisterModel register(
			String username,
			String password,
			HashMap<String, String> parasMap) throws Exception {  
		
		long time=System.currentTimeMillis();
		
		// The appid entry of parasMap drives both the signature and the appid field. Map values
		// are appended without URL encoding, and a missing key appears as the text null, because
		// string concatenation renders null that way.
		String sign=MD5.getMD5String(String.format(KEY, parasMap.get("appid"))+time);
	  
		   String parmas = "sign="+sign+"&time="+time +"&do=reg&uname=" + URLEncoder.encode(username, "UTF-8") + "&pwd=" + URLEncoder.encode(password, "UTF-8") +
		    		"&agent_id=" + (String) parasMap.get("agent_id") + 
		    		"&placeid=" + (String) parasMap.get("placeid") + 
		    		"&cplaceid=" + (String) parasMap.get("cplaceid") +
		    		"&adid=" + (String) parasMap.get("adid") +
		    		"&appid=" + (String) parasMap.get("appid") +   
		    		"&server_id=" + (String) parasMap.get("server_id") +
		    		"&uuid="+ encryptUDID()+
		    		"&reg_type=1";
		    
			HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parmas,
					HttpMethod.POST);
			transformsException(result);
			return (RegisterModel) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), result.result);
		   
	}
	
	  /**
	   * Phone registration posts to DATAS_URL. Only pwd is URL-encoded; code and phpsessid are
	   * passed through as given.
	   */
	  public RegisterModel registerByPhone(
				String appid,
				String phpsessid,
				String pwd,
				String code
				) throws Exception {  
			
			long time=System.currentTimeMillis();
			
			String sign=MD5.getMD5String(String.format(KEY, appid)+time);
		  
			   String parmas = "sign="+sign+"&time="+time +"&do=reg_phone&os=android"+
					   			"&uuid="+ encryptUDID()+"&pwd="+URLEncoder.encode(pwd, "UTF-8")+
					   			"&code="+code+
					   			"&phpsessid="+phpsessid+"&appid="+appid;
			   // Logs only the action and appid, which keeps the password and code out of the log.
			   Log.i("zantairegister", "parameter = do=reg_phone&appid="+appid);
			   HttpCallResult result = callHttpRequestAndResponse(DATAS_URL, "utf8", parmas,
						HttpMethod.POST);
				transformsException(result);
				return (RegisterModel) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), result.result);
			   
		}    
	
	 /**
	  * The status is not run through transformsException here. The body is parsed whatever the
	  * HTTP status, and its message is then logged.
	  */
	 public CommenHttpResult getRegisterVerificationCode(String appid,String phone) throws Exception{
		 
		    long time=System.currentTimeMillis();
			
			String sign=MD5.getMD5String(String.format(KEY, appid)+time);
		  
			   String parmas = "sign="+sign+"&time="+time +"&do=get_reg_phone_code&os=android"+
					   			"&phone="+phone+
					   			"&appid="+appid+"&uuid="+encryptUDID();
				HttpCallResult result = callHttpRequestAndResponse(DATAS_URL, "utf8", parmas,
						HttpMethod.POST);
				
				CommenHttpResult obj =(CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
				Log.i("zantairegister", obj.getMsg());
				return obj;
	 }

	/**
	 * Returns the accounts the server reports for this device, or null when the reply is null or
	 * shorter than 10 characters.
	 */
	public List<LoginInfo> getHistoryAccount(String appid,HashMap<String, String> parasMap,String platformType) throws Exception {

		// Checked here as well as in encryptUDID, so a blank UDID fails with this message before
		// any signing happens.
		if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
			throw new IllegalArgumentException("设备id不能为空");
		}
		
		long time=System.currentTimeMillis();
		String sign=MD5.getMD5String(String.format(KEY, appid)+time);

		String PARMAS_FORMAT;
		// App id 17 uses the autogetuuid action and adds the channel fields from parasMap plus
		// reg_type=1. Every other app uses getuuid and sends only uuid, appid and mtype.
		if (appid.equals("17"))
	    PARMAS_FORMAT = "sign="+sign+"&time="+time +"&do=autogetuuid&os=android"+"&agent_id=" + (String) parasMap.get("agent_id") + 
	    		"&placeid=" + (String) parasMap.get("placeid") + 
	    		"&cplaceid=" + (String) parasMap.get("cplaceid") + 
	    		"&adid=" + (String) parasMap.get("adid") +
	    		"&server_id=" + (String) parasMap.get("server_id") +
	    		"&reg_type=1"+
				"&uuid="+ encryptUDID()+
				 "&appid="+appid+
				 "&mtype="+platformType;
	    else
	    PARMAS_FORMAT = "sign="+sign+"&time="+time +"&do=getuuid&os=android"+
				"&uuid="+ encryptUDID()+
				 "&appid="+appid+
				 "&mtype="+platformType;
		
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",PARMAS_FORMAT, HttpMethod.POST);
		transformsException(result);
		List<LoginInfo> data=null;
		
		// For example, a 2-character body skips parsing and returns null, so callers must handle
		// null as well as an empty list.
		if(result.result !=null &&result.result.length()>=10)
		{
			HistoryLoginResult obj =(HistoryLoginResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HistoryLoginResult.class), result.result);
			data=obj.getData();
		}	
		return data;
		
	}

	/**
	 * Values are sent without URL encoding. The reply body must be a bare integer, because a
	 * non-numeric body makes Integer.parseInt throw NumberFormatException.
	 */
	public int bindMail(String username, String password, String email) throws Exception {

		long time=System.currentTimeMillis();
		String sign=MD5.getMD5String(KEY+time);
		String parameter = "sign="+sign+"&time="+time +"&do=bindemail&uname=" + username + "&pwd=" + password + "&email=" + email;
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);
		return Integer.parseInt(result.result);
	}

	/**
	 * Sends the phone number and session id under the bind_phone_code action. The HTTP status is
	 * not checked before the body is parsed.
	 */
	public int bindPhoneCode(String username, String appid, String phone, String sessionid) throws Exception{
		long time=System.currentTimeMillis();
		String sign=MD5.getMD5String(String.format(KEY, appid)+time);
		String parameter = "sign="+sign+"&time="+time +"&do=bind_phone_code&os=android&uname=" + username + "&phone=" + phone + "&appid=" + appid + "&phpsessid=" + sessionid;
		// Logs only uname and appid, not the phone number or session id.
		Log.i("belnemex", "bindphonecode : uname=" + username + "&appid=" + appid);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		Log.i("belnemex", "result.result : "+result.result);
		CommenHttpResult obj =(CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
		// A ret of 1 is returned as 1. Any other ret returns getError() instead; for example, ret
		// 0 with error 1003 returns 1003.
		return obj.getRet() == 1 ? obj.getRet() : obj.getError();
	}
	
	/**
	 * Confirms the binding with the code and session id, and returns 1 or the error code the same
	 * way as bindPhoneCode.
	 */
	public int bindPhone(String appid, String code, String sessionid) throws Exception{
		long time=System.currentTimeMillis();
		String sign=MD5.getMD5String(String.format(KEY, appid)+time);
		String parameter = "sign="+sign+"&time="+time +"&do=bind_phone&os=android&code=" + code + "&appid=" + appid + "&phpsessid=" + sessionid;
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);
		CommenHttpResult obj =(CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
		return obj.getRet() == 1 ? obj.getRet() : obj.getError();
	}
	
	/**
	 * Sends the new password with the session id. Only username and newpwd are URL-encoded; the
	 * result maps to 1 or the error code.
	 */
	public int findPassword(String username,String newpwd, String appid, String sessionid) throws Exception {
		long time=System.currentTimeMillis();
		String sign=MD5.getMD5String(String.format(KEY, appid)+time);
		String parameter = "sign="+sign+"&time="+time +"&do=getpwd_mobile_reset&"
						+"uname=" + URLEncoder.encode(username, "UTF-8") + "&newpwd=" + URLEncoder.encode(newpwd, "UTF-8") 
						+"&appid=" + appid + "&os=android&phpsessid=" + sessionid;
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);
		CommenHttpResult obj =(CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
		return obj.getRet() == 1 ? obj.getRet() : obj.getError();
	}
	
	/**
	 * Returns the whole parsed CommenHttpResult rather than an int, so the caller reads ret, error
	 * and msg itself.
	 */
	public CommenHttpResult findPasswordCode(String username,String phone, String appid) throws Exception {
		long time=System.currentTimeMillis();
		String sign=MD5.getMD5String(String.format(KEY, appid)+time);
		String parameter = "sign="+sign+"&time="+time +"&do=getpwd_mobile_code&"
						+"uname=" + username + "&phone=" + phone 
						+"&appid=" + appid + "&os=android";
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);
		CommenHttpResult obj =(CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
		return obj;
	}
	
	/**
	 * Checks the reset code against the session and returns 1 or the server's error code.
	 */
	public int findPasswordCodeCheck(String username,String code ,String appid, String sessionid) throws Exception {
		long time=System.currentTimeMillis();
		String sign=MD5.getMD5String(String.format(KEY, appid)+time);
		String parameter = "sign="+sign+"&time="+time +"&do=getpwd_mobile_check&"
						+"uname=" + username + "&code=" + code 
						+"&appid=" + appid + "&os=android&phpsessid=" + sessionid;
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);
		CommenHttpResult obj =(CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
		return obj.getRet() == 1 ? obj.getRet() : obj.getError();
	}
	
	/**
	 * Returns the raw ret value rather than mapping a failure to getError().
	 */
	public int logout(String appid) throws Exception{
		long time=System.currentTimeMillis();
		String sign=MD5.getMD5String(String.format(KEY, appid)+time);			
		String parameter = "sign="+sign+"&time="+time+"&do=unlogin&"
				+"&appid="+appid+"&os=android";
		
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);
		CommenHttpResult obj =(CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
		return obj.getRet();
	}
	
	/**
	 * Both passwords are URL-encoded but username is not. The log lines leave the passwords out
	 * but record the full reply body.
	 */
	public int changePassword(String username,String password, String newPassword,String appid, String sessionid) throws Exception{
		long time=System.currentTimeMillis();
		String sign=MD5.getMD5String(String.format(KEY, appid)+time);
		String parameter = "sign="+sign+"&time="+time +"&do=password&os=android"
				+"&uname=" + username + "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&newpwd=" + URLEncoder.encode(newPassword, "UTF-8")
				+"&appid="+appid+"&phpsessid=" + sessionid;
		Log.i("belnemex", "changePassword--parameter : uname=" + username + "&appid=" + appid);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		Log.i("belnemex", "changePassword--result.result : "+result.result);
		// The status is checked only after the reply has been logged, so failing responses still
		// reach the log.
		transformsException(result);
		CommenHttpResult obj =(CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
		return obj.getRet() == 1 ? obj.getRet() : obj.getError();
	}
}
