/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.lanritix.blepen.test.interfaces;

public interface OnPenNibTestListener {
}
