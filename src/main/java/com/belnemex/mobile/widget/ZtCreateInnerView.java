/*
 * Factory that maps a numeric page code to a new ZtFrameInnerView subclass built on the given
 * activity. The codes fall into a few ranges (100s, 200, 600s, 9000s), and any code not listed
 * yields null. Each created view records the current orientation from
 * ZtChangeCenterView.isPortrait, which reports portrait when no handler is set.
 */
package com.belnemex.mobile.widget;

import android.app.Activity;

import com.belnemex.mobile.widget.view.ZtInnerAlipayView;
import com.belnemex.mobile.widget.view.ZtInnerBBSMenuView;
import com.belnemex.mobile.widget.view.ZtInnerBindingPhone;
import com.belnemex.mobile.widget.view.ZtInnerChangePwdView;
import com.belnemex.mobile.widget.view.ZtInnerForgetPwdView;
import com.belnemex.mobile.widget.view.ZtInnerFragementPayCenterView;
import com.belnemex.mobile.widget.view.ZtInnerPayPassView;
import com.belnemex.mobile.widget.view.ZtInnerPersonalCenterView;
import com.belnemex.mobile.widget.view.ZtInnerResetPasswordView;
import com.belnemex.mobile.widget.view.ZtInnerUpmpView;
import com.belnemex.mobile.widget.view.ZtInnerWebView;
import com.belnemex.mobile.widget.view.ZtRegisterByPhoneInnerView;
import com.belnemex.mobile.widget.view.ZtRegisterInnerView;

public class ZtCreateInnerView {
	
	private static final String TAG = "ZtCreateInnerView";
	
	public static ZtFrameInnerView createInnerView(Activity activity,int forward){
	     
		ZtFrameInnerView lFrameInnerView=null;
		
		 // For example, forward 602 builds a ZtInnerChangePwdView, while forward 300 matches no
		 // case and returns null without reading the orientation.
		 switch( forward )
		 {
		    /**注册界面*/
		    case 100:
		        lFrameInnerView = (ZtFrameInnerView)new ZtRegisterInnerView((Activity) activity);
		      break;
            /**手机号注册界面*/
		    case 101:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtRegisterByPhoneInnerView((Activity) activity);
		    	break;
		    /**界面-新首页*/
		    case 200:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerBBSMenuView((Activity) activity);
		    	break;		    
		    /**个人中心主页*/
		    case 600:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerPersonalCenterView((Activity) activity);
		    	break;
		    /**WEB 页面*/
		    case 601:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerWebView((Activity) activity);
		    	break;
		    /**修改密码界面*/
		    case 602:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerChangePwdView((Activity) activity);
		    	break;
		    /**绑定手机号界面*/
		    case 603:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerBindingPhone((Activity) activity);
		    	break;
		    /**找回密码界面*/
		    case 604:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerForgetPwdView((Activity)activity);
		    	break;
		    /**重置密码界面*/
		    case 605:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerResetPasswordView((Activity)activity);
		    	break;
		    /**支付中心界面*/
		    case 9001:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerFragementPayCenterView((Activity)activity);
		    	break;
		    /**支付宝SDK支付界面*/
		    case 9002:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerAlipayView((Activity)activity);
		    	break;
		    /**银联SDK支付界面*/
		    case 9003:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerUpmpView((Activity)activity);
		    	break;
		    /**设置支付密码界面*/
		    case 9070:
		    	lFrameInnerView = (ZtFrameInnerView)new ZtInnerPayPassView((Activity) activity);
		    default:
		    	break;
		} 
		 
		// The orientation is read once, at creation; nothing here updates it if the display later
		// changes shape.
		if( lFrameInnerView != null ){
			 lFrameInnerView.setIsPortrait(ZtChangeCenterView.isPortrait());
		}
         
	    return lFrameInnerView;
	}
    
	 
}
