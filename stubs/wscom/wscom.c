/*
 * Stand-in for the native library wscom (and wscom_86) that com.baidu.wuse.jni.JniCommon loads.
 * Its real encoding is unknown: encode and encodep hand back the bytes unchanged, so request
 * bodies travel as plain JSON.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL
Java_com_baidu_wuse_jni_JniCommon_encode(JNIEnv *env, jclass cls, jbyteArray data)
{
	(void) env;
	(void) cls;
	return data;
}

JNIEXPORT jbyteArray JNICALL
Java_com_baidu_wuse_jni_JniCommon_encodep(JNIEnv *env, jclass cls, jbyteArray data)
{
	(void) env;
	(void) cls;
	return data;
}
