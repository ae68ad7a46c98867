/* Stand-in for the game's native library cocos2dcpp (the Cocos2d-x C++ side, not rebuilt):
   it only writes on stderr what the Java side tells the game. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_selladex_CSResidentEvil_CSResidentEvil_callBack(JNIEnv *env, jclass cls, jint code)
{
	fprintf(stderr, "callBack %d\n", code);
}

JNIEXPORT void JNICALL Java_com_selladex_CSResidentEvil_CSResidentEvil_exitCallBack(JNIEnv *env, jclass cls, jint code)
{
	fprintf(stderr, "exitCallBack %d\n", code);
}
