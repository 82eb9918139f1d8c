package com.zalnetor.mine.module.aprs.utils;

/**
 * The kinds of APRS report, from the data type identifier of the information field.
 */
public enum APRSTypes {
	T_POSITION, T_ITEM, T_OBJECT, T_MESSAGE, T_STATUS, T_UNSPECIFIED
}
