/*
 * Loads one of two native libraries when the class is first used, choosing by the device's
 * reported CPU ABI, and wraps two native byte-array transforms so that a thrown Exception yields
 * null.
 */
package com.baidu.wuse.jni;

import android.os.Build;
import android.text.TextUtils;

public class JniCommon
{
	static 
	{
		boolean isArm = false;
		String cpuAbi = Build.CPU_ABI;
		if(TextUtils.isEmpty(cpuAbi)){
			isArm = false;
		}else{
			// Any ABI containing "armeabi", such as "armeabi-v7a", loads the ARM library; an empty
			// ABI or one like "x86" loads the other.
			isArm = cpuAbi.toLowerCase().contains("armeabi");
		}
		if(isArm){
			System.loadLibrary("wscom");
		}else{
			System.loadLibrary("wscom_86");
		}
	}
	
	private static native byte[] encode(byte[] data);
	
	private static native byte[] encodep(byte[] data);
	
	public static byte[] safeEncode(byte[] data){
		byte[] result = null;
		try {
			result = encode(data);
		} catch (Exception e) {
		}
		return result;
	}
	
	public static byte[] safeEncodeP(byte[] data){
		byte[] result = null;
		try {
			result = encodep(data);
		} catch (Exception e) {
		}
		return result;
	}

}
