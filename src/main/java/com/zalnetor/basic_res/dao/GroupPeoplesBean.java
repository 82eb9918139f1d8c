/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.zalnetor.basic_res.dao;

public class GroupPeoplesBean {
}
