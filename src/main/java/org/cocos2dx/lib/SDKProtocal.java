package org.cocos2dx.lib;

/**
 * The calls that the native game makes into Java through Cocos2dxSDKHelper.
 */
public interface SDKProtocal {
	/**
	 * method_name picks the action; methon_param carries its single text argument.
	 */
	void callMethodCallback(String method_name, String methon_param);

	boolean callMethodBool(String method_name, String methon_param);

	float callMethodFloat(String method_name, String methon_param);

	int callMethodInt(String method_name, String methon_param);

	String callMethodString(String method_name, String methon_param);
}
