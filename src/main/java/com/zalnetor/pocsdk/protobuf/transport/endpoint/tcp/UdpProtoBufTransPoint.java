/*
 * Transport point that hands protobuf messages to a MinaTcpClientThread and reports whether that
 * thread's connection is up. The thread lives in a static field, so all instances share one
 * thread; the first initital call creates it with that instance's context and address.
 * establishTrigger starts the thread when none exists and otherwise asks it to keep the link
 * established; deinitial stops the thread and drops it.
 */
package com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp;

import android.content.Context;

import com.zalnetor.pocsdk.protobuf.transport.MCache;
import com.zalnetor.pocsdk.protobuf.transport.MMessage;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MTransPoint;

import java.net.InetSocketAddress;

public class UdpProtoBufTransPoint  implements MTransPoint {


    private Context mContext;
    private static MinaTcpClientThread mTcpThread;
    private MCache mCache;
    private InetSocketAddress mAddress;
    public UdpProtoBufTransPoint(Context context,MCache cache,InetSocketAddress address) {
    	mContext=context;
    	mCache=cache;
    	mAddress=address;
    }
	@Override
	public int sendMessage(MMessage msg) {
		// A null message returns -2 without touching the thread; otherwise the message id and
		// transmittable payload are wrapped, and 0 is returned whatever happens to delivery.
		if (msg==null) {
			return -2;
		}
		mTcpThread.sendMessage(new MinaTcpClientThread.MinaMessage(msg.getMsgId(),msg.getTransmittable()));
		return 0;
	}

	@Override
	public synchronized void initital() {

        if (mTcpThread ==null){
            mTcpThread =new MinaTcpClientThread(mContext,mAddress, getTypeName());
        }
        mTcpThread.startWork();
	}

	@Override
	public  synchronized void deinitial() {
		mTcpThread.stopWork();
		mTcpThread =null;

    }

	@Override
	public boolean isEnable() {
        // Usable only when all three hold: the thread exists, it is alive, and its connection is
        // established.
        if (mTcpThread ==null)return false;
		if (!mTcpThread.isAlive())return false;
        if (!mTcpThread.isEstablished()) return false;
		return true;
	}

	@Override
	public String getTypeName() {
		return "udp";
	}
    @Override
    public void establishTrigger() {
        if(mTcpThread==null) {
            initital();
        }else{
            mTcpThread.publicKeepEstablish();
        }
    }
	@Override
	public MEndPoint genEndPoint(String rmInfo) {
		return null;
	}

    @Override
    public boolean isValidEndPoint(MEndPoint endpoint) {
        return true;
    }

}
