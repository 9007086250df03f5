package com.obranex.wxsh.v5;

public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean(null);
}
