package com.obvelia.jni;

/**
 * Java's calls into the C++ game (libgame, loaded by GameActivity).
 */
public class NativeInterface {
	public static native void payResult(int id, boolean ok, boolean ok2);
}
