/*
 * Turns a Serializable into text: a String or null comes back unchanged, and anything else becomes
 * JSON through a new Gson on each call.
 */
package com.zalnetor.pocsdk.protobuf.transport.serializer;

import com.google.gson.Gson;
import com.zalnetor.pocsdk.protobuf.transport.MSerializer;

import java.io.Serializable;

public class JsonSerializer implements MSerializer {

	@Override
	public String getTransmittable(Serializable obj){
		if (obj instanceof String||obj==null) {
			return (String)obj;
		}
		return new Gson().toJson(obj);
	}
	@Override
	public String getName() {
		return "json";
	}

}
