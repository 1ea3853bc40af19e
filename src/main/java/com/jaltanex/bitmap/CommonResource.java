/*
 * Holds the client logo bitmap shared between the sign-in and list screens.
 */
package com.jaltanex.bitmap;

import android.graphics.Bitmap;

public class CommonResource {
	public static Bitmap ClientLogo = null;
}
