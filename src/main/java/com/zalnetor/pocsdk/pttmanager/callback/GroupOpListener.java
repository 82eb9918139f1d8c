/*
 * Single-method callback that receives an operation code, a result code and an untyped payload.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

public interface GroupOpListener {
	void callback(int op, int result,Object data);
}
