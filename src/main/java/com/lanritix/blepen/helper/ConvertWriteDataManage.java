/*
 * Declares an empty class that holds no fields or methods.
 */
package com.lanritix.blepen.helper;

public class ConvertWriteDataManage {
}
