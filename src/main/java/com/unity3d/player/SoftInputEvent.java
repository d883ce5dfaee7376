/*
 * Hands a soft-input result to the UnityPlayer: when run, it either calls a player helper or sends
 * the input string to native code, then reports closing when mode is 1.
 */
package com.unity3d.player;

final class SoftInputEvent extends UnityPlayer.c
{
	final boolean flag;
	final String inputString;
	final int mode;
	final UnityPlayer unityPlayer;

	SoftInputEvent(UnityPlayer unityPlayer, boolean flag, String inputString, int mode)
	{
		unityPlayer.super((byte) 0);
		this.unityPlayer = unityPlayer;
		this.flag = flag;
		this.inputString = inputString;
		this.mode = mode;
	}

	@Override
	public final void a()
	{
		// A true flag wins, so the string is never sent then, even if non-null; the mode check
		// below runs either way.
		if (flag) {
			UnityPlayer.access$4100(unityPlayer);
		} else if (inputString != null) {
			unityPlayer.nativeSetInputString(inputString);
		}
		if (mode == 1) {
			unityPlayer.nativeSoftInputClosed();
		}
	}
}
