package com.zalnetor.basic_core.base;

/**
 * Base of the repositories that the view models hold as their model.
 */
public class BaseModel {
}
