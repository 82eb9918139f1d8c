/*
 * Has no fields, so the message type itself is the notice.
 */
package com.zalnetor.pocsdk.bean;

public class QuitGroupCallMsg {
}
