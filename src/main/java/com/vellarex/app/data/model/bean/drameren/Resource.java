/*
 * Empty class with no fields or methods.
 */
package com.vellarex.app.data.model.bean.drameren;

public final class Resource {}
