/*
 * Supplies no update information: every text getter returns null and the icon id is 0. It can
 * stand wherever an UpdateInfoProvider is required but no values are set.
 */
package com.baidu.vslib.update;

/**
 * <code>NullUpdateInfo</code> 实现 <code>UpdateInfoProvider</code> 接口。
 */
public class NullUpdateInfo implements UpdateInfoProvider {

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getFileName() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public int getIconResId() {
		return 0;
	}

	@Override
	public String getVersionName() {
		return null;
	}

	@Override
	public String getVersionCode() {
		return null;
	}

	@Override
	public String getChannel() {
		return null;
	}

	@Override
	public String getCheckUrl() {
		return null;
	}
}
