/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.zalnetor.map;

public class App {
}
