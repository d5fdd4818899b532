/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.lanritix.blepen.bean.data.offDat;

public class Dot02 {
}
