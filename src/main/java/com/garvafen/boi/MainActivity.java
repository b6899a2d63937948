/*
 * Runs the Unity player activity unchanged; onCreate only calls the parent.
 */
package com.garvafen.boi;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
