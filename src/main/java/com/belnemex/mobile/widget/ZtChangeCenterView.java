/*
 * Static front end for switching inner pages. init stores a ZtManageInnerView, and most methods
 * forward to it; when none is set they return a default or do nothing. A ZtTransferInfo passed
 * with a navigation request is stored in a shared map under its info ID, where getTransferInfo and
 * removeTransferInfo later fetch and clear it. toShowView instead launches ControlCenterActivity,
 * with the category and view tags as intent extras.
 */
package com.belnemex.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.belnemex.mobile.activity.ControlCenterActivity;
import com.belnemex.mobile.log.Log;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class ZtChangeCenterView {
	/**
	 * This map is shared by all callers and keyed by getInfoId(). It is created on the first add
	 * and discarded when init receives null.
	 */
	protected static HashMap<Integer, ZtTransferInfo> mHashMap;//数据反射集合
	protected static ZtManageInnerView mHandleChanges;
	private static final String TAG = "ZtChangeCenterView";
	
	public static final String INTENT_VIEW="intent_view";
	public static final String INTENT_CATEGORY="intent_category";
	public static final String INTENT_CONTROL_CENTER="intent_control_center";
	public static final String INTENT_ACCOUNT="intent_account";
	
	/**
	 * Passing null also drops the transfer map, so stored info does not outlive the handler; a
	 * non-null handler keeps the existing entries.
	 */
	public static void init(ZtManageInnerView avHandleChanges){
		mHandleChanges=avHandleChanges;
	      if( (avHandleChanges==null) && (mHashMap != null) )
	      {
	         mHashMap.clear();
	         mHashMap=null;
	      }
	}
	
	public static Activity getActivity(){
		if( mHandleChanges==null ){
			return null;
		}
		return mHandleChanges.getActivity();
	}
	
	public static Intent getIntent()
	{
		Intent lresult=null;
		
		// This returns null with no handler; once a handler is set, its getActivity() must be
		// non-null, because the result is dereferenced directly.
		if( mHandleChanges==null ){
			return lresult;
		}		
		Activity lActivity = mHandleChanges.getActivity();
		lresult = lActivity.getIntent();
		
		return lresult;
	}
	
	public static int getStackIndex(){
	    // A result of -1 means no handler is set; otherwise the index comes from the handler.
	    int lresult=-1;
	    
	    if(mHandleChanges==null)
	    	return lresult;
	    
	    lresult = mHandleChanges.getIndex();
	    return lresult;
	}
	
	public static void exitPlatform()
	{
	   if(mHandleChanges==null) 
	   {
	      Log.i( TAG, "mHandleChanges= null" );
	      return;
	   }
	   
	   mHandleChanges.exit();
	}
	
	//隐藏软件键盘
	public static void initSoftInput(){
		// This needs the handler's activity, helper and frame view to be non-null. It runs before
		// initCenterView, toShowNextView and back switch pages.
		if( mHandleChanges == null )
			return;
		
		Activity lContext = mHandleChanges.getActivity();
		InputMethodManager imManager = (InputMethodManager) lContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imManager.hideSoftInputFromWindow(mHandleChanges.getHelper().getFrameView().getWindowToken(), 0);
	}
	
	//横竖屏下判断是否是竖屏
	public static boolean isPortrait(){
		// With no handler this reports portrait. Otherwise it compares display height and width,
		// so 1920 by 1080 gives true, while a square display (h equals w) gives false.
		boolean portrait=true;
		
		if( mHandleChanges == null )
			return portrait;
		
		Display display = mHandleChanges.getActivity().getWindow().getWindowManager().getDefaultDisplay();
		int h = display.getHeight();
		int w = display.getWidth();		
		Log.i(TAG, "isPortrait: h->"+h+"|w->"+w);
		if(h > w) {			
			portrait=true;
        } else {
        	portrait=false;
        }
		
		return portrait;
	}
	
	public static ZtTransferInfo addTransferInfo(ZtTransferInfo obj)
	{
		ZtTransferInfo reObj = null;
		// A null argument stores nothing and returns null. A second object with the same info ID
		// replaces the first in the map.
		if( obj != null )
		{   
			if( mHashMap == null )
		    {
				mHashMap = new HashMap<Integer, ZtTransferInfo>();
		    }
			mHashMap.put(obj.getInfoId(), obj);
			reObj=obj;
		}
		return reObj;
	}
	
	public static ZtTransferInfo getTransferInfo(int avInfoId)
	{
		ZtTransferInfo reObj = null;
		if( mHashMap != null )
		    reObj = mHashMap.get(avInfoId);
		
		return reObj;
	}
	
	public static ZtTransferInfo removeTransferInfo(int avInfoId)
	{
		ZtTransferInfo reObj = null;
		if( mHashMap != null )
		{
			// clearMap runs on the entry before it leaves the map, and that same object is
			// returned. A missing ID only logs and returns null.
			ZtTransferInfo lRemove = mHashMap.get(avInfoId);
			if( lRemove != null)
			{
			   lRemove.clearMap();
			   reObj = mHashMap.remove(avInfoId);
			   lRemove = null;
			}
			else
			{
				Log.i(TAG, "removeTransferInfo: remove null");
			}
		}
		
		return reObj;
	}
	
	/**首页面直接跳转  注意：使用ZtTransferInfo因为返回会删除*/
	public static void initCenterView(int categoryTag, int viewTag, ZtTransferInfo obj){
		// The info is stored before the handler builds the page, so the new page can look it up by
		// ID while it initialises.
		if( mHandleChanges == null )
			return;
		initSoftInput();
		addTransferInfo(obj);
		mHandleChanges.initCenterView(categoryTag, viewTag);
	}

	/**下一页面返回刷新*/
	public static void toShowNextView(int viewTagId, ZtTransferInfo obj){
		if( mHandleChanges == null )
			return;
		initSoftInput();
		addTransferInfo(obj);
		mHandleChanges.showNextInnerView(viewTagId);
	}
	
	/**
	 * Unlike the other navigation methods, this needs no handler. FLAG_ACTIVITY_NEW_TASK allows
	 * starting the activity from a Context that is not an Activity.
	 */
	public static void toShowView(Context context, int categoryTag, int viewTagId, ZtTransferInfo obj){
		addTransferInfo(obj);
		Intent browseIntent = new Intent();
        browseIntent.setClass(context, ControlCenterActivity.class);
        browseIntent.putExtra( INTENT_CATEGORY, categoryTag );
        browseIntent.putExtra( INTENT_VIEW, viewTagId );		
        browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browseIntent);
	}
	
	/**后退*/
	public static void back(Context context){
		// This hides the keyboard, then asks the handler to show the previous page; with no
		// handler nothing happens.
		if( mHandleChanges == null )
			return;
		initSoftInput();
		mHandleChanges.showBackView();	
	}
	
	
	/**
	 * Unlike initCenterView, this neither hides the keyboard nor stores transfer info.
	 */
	public static void initShowView(int avViewId)
	{
	   if( mHandleChanges == null )
	      return;
	   mHandleChanges.initView(avViewId);
	}
}
