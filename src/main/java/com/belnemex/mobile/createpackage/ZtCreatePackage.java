/*
 * Copies the bundled asset WXPayEntryActivity.txt byte for byte into the app's internal files
 * directory as WXPayEntryActivity.java. createPackage hands off to wirteData, which gets the asset
 * stream from getInputStr and writes it out in 1024-byte chunks. getInstance hands out one shared
 * instance.
 */
package com.belnemex.mobile.createpackage;

import android.app.Activity;
import android.content.res.AssetManager;

import com.belnemex.mobile.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 提供java文件的创建
 *
 */
public class ZtCreatePackage {

	private static ZtCreatePackage mCreatePackage;

	private final String TAG = "ZtCreatePackage";
	
	public ZtCreatePackage() {
		
	}

	/**
	 * @return 实例
	 */
	public synchronized static ZtCreatePackage getInstance() {
		if (mCreatePackage == null) {
			mCreatePackage = new ZtCreatePackage();
		}

		return mCreatePackage;
	}

	/**
	 * 将资源中的WXPayEntryActivity写入应用文件目录
	 * @param mActivity
	 */
	public void createPackage(Activity mActivity){
		wirteData(mActivity);
	}
	/**
	 * 具体文件的创建工作
	 * @param mActivity
	 */
	private void wirteData(Activity mActivity){
		try {
			InputStream is = getInputStr( mActivity);      
			// Opening a FileOutputStream creates the file or truncates an existing one, so each
			// call replaces the earlier copy.
			OutputStream os = new FileOutputStream(mActivity.getFilesDir()+"/WXPayEntryActivity.java");
			byte[] buffer = new byte[1024];  
			  
			int len = -1;    
			  
			// read returns -1 at end of stream, and only the first len bytes of the buffer are
			// filled, so write uses len rather than buffer.length.
			while ((len = is.read(buffer)) != -1) {      
				os.write(buffer, 0, len);      
			}     
			os.close();      
			Log.i(TAG,"写入完成！");
		} catch (FileNotFoundException e) {
			Log.i(TAG,"IO异常！");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i(TAG,"IO异常！");
			e.printStackTrace();
		}  
		
		
	}
	
	private InputStream getInputStr(Activity mActivity){
		AssetManager am = mActivity.getAssets();
		InputStream is = null;
		try{
			 is = am.open("WXPayEntryActivity.txt");  
		}catch(IOException e){
			Log.i(TAG,"出异常了");
		} 		
		return is;
	}
	
	private File getOutputFile(Activity mActivity){
		
		String pkName = mActivity.getPackageName();
		// Dots become slashes, so the package a.b.c gives the relative path a/b/c/wxapii/.
		String desPath = pkName.replace(".", "/")+"/wxapii/";
		File dirFile = new File(desPath);
		Log.i(TAG,"desPath="+desPath);
		if(!dirFile.exists()){
			// mkdir creates only the last directory level and returns false if a parent directory
			// is missing.
			dirFile.mkdir();
		}
		dirFile = new File("");
		Log.i(TAG,"dirFile="+dirFile.toString());
		return dirFile;
	}
}
