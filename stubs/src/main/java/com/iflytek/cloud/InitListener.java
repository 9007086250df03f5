// Stand-in for iFlytek's speech SDK (the speech cloud can't be had): the engine's init callback.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
