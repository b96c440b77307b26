/*
 * Shared keys for two intent extras, plus integer codes that tell dialog types apart.
 */
package com.welbevia.smallliving.util;

public class Constants {

	public static final String EXTRA_FIRST = "extra_first";
	public static final String EXTRA_SECONDE = "extra_seconde";

	/**
	 * dialog类型
	 */
	public static final int DIALOG_TYPE_CHOSE = 1;
	public static final int DIALOG_TYPE_CHOSE_TIME = 2;
}
