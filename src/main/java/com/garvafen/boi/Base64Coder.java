package com.garvafen.boi;

import android.util.Base64;

/**
 * Base64 for the picture sent to Unity, in lines of 76 characters.
 */
public class Base64Coder
{
	public static String encodeLines(byte[] in)
	{
		return Base64.encodeToString(in, Base64.DEFAULT);
	}
}
