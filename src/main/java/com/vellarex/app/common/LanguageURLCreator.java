/*
 * Declares an empty public class with only the implicit default constructor.
 */
package com.vellarex.app.common;

public class LanguageURLCreator {
}
