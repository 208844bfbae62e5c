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
	public String getUrl() {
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
	public String getChannel() {
		return null;
	}

	@Override
	public String getVersionCode() {
		return null;
	}

	@Override
	public String getSignature() {
		return null;
	}

	@Override
	public String getAppId() {
		return null;
	}
}
