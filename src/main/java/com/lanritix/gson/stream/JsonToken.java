package com.lanritix.gson.stream;

/**
 * A structure, name or value type in a JSON-encoded string.
 */
public enum JsonToken {

  /**
   * The opening of a JSON array.
   */
  /**
   * JSON数组的开始。
   */
  BEGIN_ARRAY,

  /**
   * The closing of a JSON array.
   */
  /**
   * JSON数组的结束。
   */
  END_ARRAY,

  /**
   * The opening of a JSON object.
   */
  /**
   * JSON对象的开始。
   */
  BEGIN_OBJECT,

  /**
   * The closing of a JSON object.
   */
  /**
   * JSON对象的结束。
   */
  END_OBJECT,

  /**
   * A JSON property name. Within objects, tokens alternate between names and
   * their values.
   */
  /**
   * JSON属性名。在对象内部，标记在名称和值之间交替。
   */
  NAME,

  /**
   * A JSON string.
   */
  /**
   * JSON字符串。
   */
  STRING,

  /**
   * A JSON number.
   */
  /**
   * JSON数字。
   */
  NUMBER,

  /**
   * A JSON {@code true} or {@code false}.
   */
  /**
   * JSON的 {@code true} 或 {@code false}。
   */
  BOOLEAN,

  /**
   * A JSON {@code null}.
   */
  /**
   * JSON的 {@code null}。
   */
  NULL,

  /**
   * The end of the JSON stream.
   */
  /**
   * JSON流的结束。
   */
  END_DOCUMENT
}
