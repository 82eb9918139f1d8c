/*
 * Serializable with no fields; its type alone carries the meaning.
 */
package com.zalnetor.pocsdk.bean;

import java.io.Serializable;

public class NetStateUploadMsg implements Serializable {
}
