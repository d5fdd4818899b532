/*
 * Declares a class in the service package with no fields or methods.
 */
package com.lanritix.blepen.service;

public class WriteDownService {
}
