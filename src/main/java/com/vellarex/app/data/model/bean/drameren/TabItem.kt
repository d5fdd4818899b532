/*
 * Generic tab entry that pairs a title and subtitle with a payload of any type T.
 */
package com.vellarex.app.data.model.bean.drameren

data class TabItem<T>(val title: String, val subtitle: String, val data: T)
