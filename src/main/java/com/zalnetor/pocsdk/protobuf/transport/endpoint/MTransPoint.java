/*
 * Contract for a message transport: send a message, start and stop it, report whether it is
 * usable, and create or check endpoints.
 */
package com.zalnetor.pocsdk.protobuf.transport.endpoint;

import com.zalnetor.pocsdk.protobuf.transport.MMessage;

public interface MTransPoint {
	/*发送一个消息*/
	int sendMessage(MMessage msg);
	
	/*关闭、打开、查询传输点状态 */
	void initital(); 
	
	void deinitial();

	boolean isEnable();
	//类型名称
	public String getTypeName();
	
	
	MEndPoint genEndPoint(String rmInfo);
	public void establishTrigger() ;
	boolean isValidEndPoint(MEndPoint endpoint);


}
